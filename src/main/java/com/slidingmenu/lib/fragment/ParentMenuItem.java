/*
 * Data for a top-level menu entry; children stays null when it has no sub-entries.
 */
package com.slidingmenu.lib.fragment;

import java.util.ArrayList;

public final class ParentMenuItem {

	public int					id;

	public String                 text;

	public int                icon;

	public ArrayList<ChildMenuItem> children;

}
