/*
 * Maps an animation name to fixed alpha and offset values; the location argument is never read, so
 * every location gets the same result. Each named animation lasts DURATION and ends fully opaque
 * with no offset, while any other name gives a zero-length animation that the animator applies at
 * once. Reverse animations swap each start and end value.
 */
package com.renrovo.core;

import com.renrovo.core.interfaces.IViewAnimation;
import com.renrovo.core.interfaces.IViewAnimationRegistry;

/**
 * The animations by name, the same at every location: "fade", "slideleft" (in from the left),
 * "slideright", "slideup" (in from below), "slidedown"; any other name appears and disappears at
 * once. The reverse of an animation plays it backwards.
 */
public class ViewAnimationRegistry implements IViewAnimationRegistry {
	/**
	 * Milliseconds, as ViewAnimator passes it to ValueAnimator.setDuration.
	 */
	private static final long DURATION = 300;

	@Override
	public IViewAnimation getAnimation(String animation, String location) {
		// Matching ignores case, and a null name falls through to the instant default.
		String name = animation == null ? "" : animation.toLowerCase();
		if (name.equals("fade"))
			return new ViewAnimation(DURATION, 0, 1, 0, 0, 0, 0);
		if (name.equals("slideleft"))
			return new ViewAnimation(DURATION, 1, 1, -1, 0, 0, 0);
		if (name.equals("slideright"))
			return new ViewAnimation(DURATION, 1, 1, 1, 0, 0, 0);
		if (name.equals("slideup"))
			return new ViewAnimation(DURATION, 1, 1, 0, 0, 1, 0);
		if (name.equals("slidedown"))
			return new ViewAnimation(DURATION, 1, 1, 0, 0, -1, 0);
		return new ViewAnimation(0, 1, 1, 0, 0, 0, 0);
	}

	@Override
	public IViewAnimation getReverseAnimation(String animation, String location) {
		IViewAnimation in = getAnimation(animation, location);
		// Example: reversing fade gives alpha 1 to 0 over 300 ms; reversing slideup moves from 0
		// to one height below (1).
		return new ViewAnimation(in.getDuration(), in.getToAlpha(), in.getFromAlpha(), in.getToX(), in.getFromX(), in.getToY(), in.getFromY());
	}

	private static class ViewAnimation implements IViewAnimation {
		private final long duration;
		private final float fromAlpha, toAlpha, fromX, toX, fromY, toY;

		ViewAnimation(long duration, float fromAlpha, float toAlpha, float fromX, float toX, float fromY, float toY) {
			this.duration = duration;
			this.fromAlpha = fromAlpha;
			this.toAlpha = toAlpha;
			this.fromX = fromX;
			this.toX = toX;
			this.fromY = fromY;
			this.toY = toY;
		}

		@Override
		public long getDuration() {
			return duration;
		}

		@Override
		public float getFromAlpha() {
			return fromAlpha;
		}

		@Override
		public float getToAlpha() {
			return toAlpha;
		}

		@Override
		public float getFromX() {
			return fromX;
		}

		@Override
		public float getToX() {
			return toX;
		}

		@Override
		public float getFromY() {
			return fromY;
		}

		@Override
		public float getToY() {
			return toY;
		}
	}
}
