package com.renrovo.chapter.overlay;

/**
 * The chapters overlay's layout, bound to a ChaptersViewModel, and where it is shown.
 */
public class ModuleChaptersConfig
{
	public final int layoutId;
	public final String overlayLocation;
	public final String overlayAnimation;

	public ModuleChaptersConfig(int layoutId, String overlayLocation, String overlayAnimation)
	{
		this.layoutId = layoutId;
		this.overlayLocation = overlayLocation;
		this.overlayAnimation = overlayAnimation;
	}
}
