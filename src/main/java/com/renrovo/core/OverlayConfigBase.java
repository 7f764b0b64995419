package com.renrovo.core;

/**
 * Where an overlay is placed (the id name of a location of the root layout) and the animation it
 * enters and leaves with.
 */
public class OverlayConfigBase {
	public final String overlayLocation;
	public final String overlayAnimation;

	public OverlayConfigBase(String overlayLocation, String overlayAnimation) {
		this.overlayLocation = overlayLocation;
		this.overlayAnimation = overlayAnimation;
	}
}
