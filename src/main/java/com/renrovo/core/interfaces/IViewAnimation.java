package com.renrovo.core.interfaces;

/**
 * How a view moves in or out: its start and end alpha and offsets (fractions of its size), and
 * how long it takes.
 */
public interface IViewAnimation {
	long getDuration();

	float getFromAlpha();

	float getToAlpha();

	float getFromX();

	float getToX();

	float getFromY();

	float getToY();
}
