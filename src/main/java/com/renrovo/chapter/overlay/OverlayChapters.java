package com.renrovo.chapter.overlay;

import android.content.Context;
import android.view.View;

import com.renrovo.chapter.viewmodels.ChaptersViewModel;
import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.IOverlay;

/**
 * The chapters list; the view model is shared with the other chapters overlays and is not
 * disposed here.
 */
public class OverlayChapters implements IOverlay
{
	private final IViewBinder viewBinder;
	private View view;

	public OverlayChapters(OverlayConfigBase config, Context context, IViewBinder viewBinder, ChaptersViewModel viewModel, int layoutId)
	{
		this.viewBinder = viewBinder;
		this.view = viewBinder.inflate(context, viewModel, layoutId, null);
	}

	@Override
	public View getView()
	{
		return view;
	}

	@Override
	public void dispose()
	{
		if (view != null)
		{
			viewBinder.clearBindingForViewAndChildren(view);
			view = null;
		}
	}
}
