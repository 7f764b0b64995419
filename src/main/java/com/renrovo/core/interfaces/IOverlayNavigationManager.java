package com.renrovo.core.interfaces;

import com.renrovo.core.OverlayNavigationOpenerActionItem;

/**
 * Opens the overlay an action item names.
 */
public interface IOverlayNavigationManager {
	void open(OverlayNavigationOpenerActionItem item);
}
