/*
 * Shows the comment buttons: the constructor inflates the layout bound to the given view model,
 * getView returns that view, and dispose unbinds it.
 */
package com.renrovo.social.overlay;

import android.content.Context;
import android.view.View;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.social.viewmodels.SocialPostsViewModel;

/**
 * The comment buttons; the view model is shared and disposed by the factory.
 */
public class OverlaySocial implements IOverlay {
	private final IViewBinder viewBinder;
	private View view;

	public OverlaySocial(SocialPostsViewModel viewModel, IViewBinder viewBinder, OverlaySocialConfig config, Context context, int layoutId) {
		this.viewBinder = viewBinder;
		this.view = viewBinder.inflate(context, viewModel, layoutId, null);
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void dispose() {
		// The null check makes a repeated dispose harmless; getView returns null afterwards.
		if (view != null) {
			viewBinder.clearBindingForViewAndChildren(view);
			view = null;
		}
	}
}
