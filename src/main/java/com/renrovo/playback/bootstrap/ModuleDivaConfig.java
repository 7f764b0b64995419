package com.renrovo.playback.bootstrap;

/**
 * The player's layouts, and how it was opened.
 */
public class ModuleDivaConfig {
	public int rootLayoutId;
	public int visualCueLayoutId;
	public boolean modal;
	public boolean multicam;
}
