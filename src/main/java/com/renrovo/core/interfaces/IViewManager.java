package com.renrovo.core.interfaces;

import android.view.View;

/**
 * Places views by id into named locations of the root layout, and moves them in and out.
 */
public interface IViewManager {
	IViewManager addViewById(String id, View view, String location, String animation);

	/**
	 * The removed view is put in the first slot of the array, when one is given.
	 */
	IViewManager removeViewByid(String id, View[] removed);

	IViewManager enterViewById(String id);

	IViewManager exitViewById(String id);
}
