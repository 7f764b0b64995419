package com.renrovo.core.interfaces;

/**
 * The loading cue over the player.
 */
public interface IVisualCueService {
	void showCue();

	void hideCue();
}
