package com.renrovo.core.interfaces;

import android.view.View;

/**
 * Places views by id in the named locations of the player's root layout.
 */
public interface IViewManager
{
	IViewManager addViewById(String id, View view, String location, String animation);

	/**
	 * The removed view is put in slot 0 of the given array.
	 */
	IViewManager removeViewByid(String id, View[] removed);

	IViewManager enterViewById(String id);

	IViewManager exitViewById(String id);
}
