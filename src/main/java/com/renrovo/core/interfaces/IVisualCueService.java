package com.renrovo.core.interfaces;

/**
 * The loading indicator over the player.
 */
public interface IVisualCueService
{
	void showCue();

	void hideCue();
}
