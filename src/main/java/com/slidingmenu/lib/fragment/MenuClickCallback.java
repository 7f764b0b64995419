/*
 * Called on a menu group or child click; its result becomes the click's handled flag.
 */
package com.slidingmenu.lib.fragment;

public interface MenuClickCallback {
	public boolean onMenuItemClick();
}
