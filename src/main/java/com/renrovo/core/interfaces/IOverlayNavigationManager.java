package com.renrovo.core.interfaces;

import com.renrovo.core.ActionItem;

/**
 * Opens one overlay at a time on the user's request.
 */
public interface IOverlayNavigationManager
{
	/**
	 * Shows the overlay of the key, hiding the one opened before, and announces the item that
	 * opened it.
	 */
	void open(String overlayKey, ActionItem opener);

	void close();
}
