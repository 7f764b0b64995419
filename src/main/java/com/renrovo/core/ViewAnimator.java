/*
 * Plays an IViewAnimation by interpolating a view's alpha and translation between start and end
 * values, telling the listener of the start, each step and the end. A zero or negative duration
 * completes synchronously; otherwise a ValueAnimator runs from 0 to 1 and each frame applies its
 * fraction.
 */
package com.renrovo.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.renrovo.core.interfaces.IViewAnimation;
import com.renrovo.core.interfaces.IViewAnimationListener;
import com.renrovo.core.interfaces.IViewAnimator;

/**
 * Runs an animation on the view's alpha and translation (offsets are fractions of the view's
 * size); an animation without duration completes at once.
 */
public class ViewAnimator implements IViewAnimator {

	@Override
	public void animate(final View view, final IViewAnimation animation, final IViewAnimationListener listener) {
		listener.onStartAnimate(view);
		if (animation.getDuration() <= 0) {
			apply(view, animation, 1f);
			listener.onAnimate(view, 1f);
			listener.onEndAnimate(view);
			return;
		}
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(animation.getDuration());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator value) {
				float time = value.getAnimatedFraction();
				apply(view, animation, time);
				listener.onAnimate(view, time);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator a) {
				listener.onEndAnimate(view);
			}
		});
		// Applied before start so the view jumps to its start values at once instead of staying
		// where it was until the first frame.
		apply(view, animation, 0f);
		animator.start();
	}

	private static void apply(View view, IViewAnimation animation, float time) {
		view.setAlpha(animation.getFromAlpha() + (animation.getToAlpha() - animation.getFromAlpha()) * time);
		// Fraction times current size in pixels: width 400 at time 0.5 of slideleft gives 400 ×
		// (-1 + 1 × 0.5) = -200. A view not yet laid out has width 0 and does not move.
		view.setTranslationX(view.getWidth() * (animation.getFromX() + (animation.getToX() - animation.getFromX()) * time));
		view.setTranslationY(view.getHeight() * (animation.getFromY() + (animation.getToY() - animation.getFromY()) * time));
	}
}
