/*
 * Data for one child menu entry: id, label text and drawable resource id.
 */
package com.slidingmenu.lib.fragment;

public final class ChildMenuItem {

	public int 			id;

	public String        text;

    public int         icon;

}
