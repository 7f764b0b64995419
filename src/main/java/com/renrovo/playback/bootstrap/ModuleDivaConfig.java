package com.renrovo.playback.bootstrap;

/**
 * The player's layouts, and how it was opened. subtitleContainerId is the caption container of
 * the video in the root layout.
 */
public class ModuleDivaConfig {
	public int rootLayoutId;
	public int visualCueLayoutId;
	public int subtitleContainerId;
	public boolean modal;
	public boolean multicam;
}
