package com.renrovo.social.overlay;

import android.content.Context;
import android.view.View;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.social.viewmodels.SocialPostsViewModel;

/**
 * The social comment panel, its layout bound to the shared social posts view model.
 */
public class OverlaySocial implements IOverlay {
	private final SocialPostsViewModel viewModel;
	private final IViewBinder viewBinder;
	private final Context context;
	private final int layoutId;
	private View view;

	public OverlaySocial(SocialPostsViewModel viewModel, IViewBinder viewBinder, OverlaySocialConfig config, Context context, int layoutId) {
		this.viewModel = viewModel;
		this.viewBinder = viewBinder;
		this.context = context;
		this.layoutId = layoutId;
	}

	@Override
	public View getView() {
		if (view == null)
			view = viewBinder.inflate(context, viewModel, layoutId, null);
		return view;
	}

	@Override
	public void dispose() {
		if (view != null) {
			viewBinder.clearBindingForViewAndChildren(view);
			view = null;
		}
	}
}
