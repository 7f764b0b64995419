/*
 * An action item whose execute hands the item itself to the navigation manager, which opens the
 * overlay stored under its key; name and label go to ActionItem.
 */
package com.renrovo.core;

import com.renrovo.core.interfaces.IOverlayNavigationManager;

/**
 * An item that opens an overlay.
 */
public class OverlayNavigationOpenerActionItem extends ActionItem {
	private final String overlayKey;
	private final IOverlayNavigationManager navigationManager;

	public OverlayNavigationOpenerActionItem(String name, String label, String overlayKey, String analyticTag,
			IOverlayNavigationManager navigationManager) {
		super(name, label);
		this.overlayKey = overlayKey;
		this.navigationManager = navigationManager;
	}

	public String getOverlayKey() {
		return overlayKey;
	}

	@Override
	public void execute() {
		navigationManager.open(this);
	}
}
