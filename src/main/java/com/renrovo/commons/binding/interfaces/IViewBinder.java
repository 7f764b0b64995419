package com.renrovo.commons.binding.interfaces;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates layouts whose views are bound to a view model.
 */
public interface IViewBinder {

	/**
	 * Inflates the layout and binds its views to the view model; with a root the view is added to
	 * it.
	 */
	View inflate(Context context, Object viewModel, int layoutId, ViewGroup root);

	/**
	 * Ends the bindings of the view and of all views inside it.
	 */
	void clearBindingForViewAndChildren(View view);

}
