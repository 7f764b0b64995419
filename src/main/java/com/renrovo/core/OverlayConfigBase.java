package com.renrovo.core;

/**
 * Where an overlay is placed (an id name of the root layout) and how it enters.
 */
public class OverlayConfigBase
{
	public final String overlayLocation;
	public final String overlayAnimation;

	public OverlayConfigBase(String overlayLocation, String overlayAnimation)
	{
		this.overlayLocation = overlayLocation;
		this.overlayAnimation = overlayAnimation;
	}
}
