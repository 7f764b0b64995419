package com.renrovo.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.renrovo.core.interfaces.IViewAnimation;
import com.renrovo.core.interfaces.IViewAnimationListener;
import com.renrovo.core.interfaces.IViewAnimator;

/**
 * Plays a ViewAnimation on the UI thread; the view ends in the animation's final state.
 */
public class ViewAnimator implements IViewAnimator
{
	@Override
	public void animate(final View view, IViewAnimation animation, final IViewAnimationListener listener)
	{
		final ViewAnimation a = (ViewAnimation) animation;
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(a.duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator value)
			{
				float t = value.getAnimatedFraction();
				apply(view, a, t);
				listener.onAnimate(view, t);
			}
		});
		animator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				apply(view, a, 0f);
				listener.onStartAnimate(view);
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				apply(view, a, 1f);
				listener.onEndAnimate(view);
			}
		});
		animator.start();
	}

	private static void apply(View view, ViewAnimation a, float t)
	{
		view.setAlpha(a.fromAlpha + (a.toAlpha - a.fromAlpha) * t);
		view.setTranslationX((a.fromX + (a.toX - a.fromX) * t) * view.getWidth());
		view.setTranslationY((a.fromY + (a.toY - a.fromY) * t) * view.getHeight());
	}
}
