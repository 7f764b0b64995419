package com.renrovo.core;

/**
 * The layout of the notifications (bound to their action item) and where they are shown.
 */
public class ModuleNotificationConfig
{
	public final int layoutId;
	public final String overlayLocation;
	public final String overlayAnimation;

	public ModuleNotificationConfig(int layoutId, String overlayLocation, String overlayAnimation)
	{
		this.layoutId = layoutId;
		this.overlayLocation = overlayLocation;
		this.overlayAnimation = overlayAnimation;
	}
}
