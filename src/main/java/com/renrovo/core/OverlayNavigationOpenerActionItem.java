package com.renrovo.core;

import com.renrovo.core.interfaces.IOverlayNavigationManager;

/**
 * An item that opens an overlay, reported to analytics with its tag.
 */
public class OverlayNavigationOpenerActionItem extends ActionItem {
	private final String overlayKey;
	private final String analyticTag;
	private final IOverlayNavigationManager navigationManager;

	public OverlayNavigationOpenerActionItem(String name, String label, String overlayKey, String analyticTag,
			IOverlayNavigationManager navigationManager) {
		super(name, label);
		this.overlayKey = overlayKey;
		this.analyticTag = analyticTag;
		this.navigationManager = navigationManager;
	}

	public String getOverlayKey() {
		return overlayKey;
	}

	public String getAnalyticTag() {
		return analyticTag;
	}

	@Override
	public void execute() {
		navigationManager.open(this);
	}
}
