package com.renrovo.core;

import com.renrovo.core.interfaces.IViewAnimation;

/**
 * Moves a view between two states of alpha and offset; offsets are fractions of the view's own
 * width and height.
 */
public class ViewAnimation implements IViewAnimation
{
	public final float fromAlpha;
	public final float toAlpha;
	public final float fromX;
	public final float toX;
	public final float fromY;
	public final float toY;
	public final long duration;

	public ViewAnimation(float fromAlpha, float toAlpha, float fromX, float toX, float fromY, float toY, long duration)
	{
		this.fromAlpha = fromAlpha;
		this.toAlpha = toAlpha;
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
		this.duration = duration;
	}

	public ViewAnimation reverse()
	{
		return new ViewAnimation(toAlpha, fromAlpha, toX, fromX, toY, fromY, duration);
	}
}
