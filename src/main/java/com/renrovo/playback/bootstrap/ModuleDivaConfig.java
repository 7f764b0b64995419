package com.renrovo.playback.bootstrap;

/**
 * The player's layout and mode: the root layout with the named locations of the overlays, the
 * loading cue layout, the caption container of the video, and whether the player is modal or
 * shows a multicam.
 */
public class ModuleDivaConfig {
	public int rootLayoutId;
	public int visualCueLayoutId;
	public int subtitleContainerId;
	public boolean modal;
	public boolean multicam;
}
