/*
 * Immutable module-wide settings shared by every video-list overlay: layout, URLs, image naming,
 * overlay placement and animation, two commands, and the prefix for action item names.
 */
package com.renrovo.videolist.overlay;

import com.renrovo.commons.binding.interfaces.ICommand;

public class ModuleVideoListConfig {
	public final int layoutResId;
	public final String baseUrl;
	public final String imageTag;
	public final String imageSizeIdentifier;
	public final String overlayLocation;
	public final String overlayAnimation;
	public final ICommand modalCommand;
	public final ICommand switchCommand;
	public final String actionItemsPrefix;
	
	/**
	 * The parameter order differs from the field order: actionItemsPrefix comes fifth, before
	 * overlayLocation and overlayAnimation, so positional callers must follow this order.
	 */
	public ModuleVideoListConfig(
			int layoutResId,
			String baseUrl,
			String imageTag,
			String imageSizeIdentifier,
			String actionItemsPrefix,
			String overlayLocation,
	        String overlayAnimation,
	        ICommand modaltylCommand,
			ICommand switchCommand) {
		this.layoutResId = layoutResId;
		this.baseUrl = baseUrl;
		this.imageTag = imageTag;
		this.imageSizeIdentifier = imageSizeIdentifier;
		this.actionItemsPrefix = actionItemsPrefix;
		this.overlayLocation = overlayLocation;
		this.overlayAnimation = overlayAnimation;
		this.modalCommand = modaltylCommand;
		this.switchCommand = switchCommand;
	}
}
