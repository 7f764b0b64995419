package com.renrovo.playback;

/**
 * What a media player may be asked whether it supports.
 */
public enum CapabilityVideoPlugin {
	/**
	 * Starting at a given position (head or any time) instead of where the media opens.
	 */
	supportDeferredStart
}
