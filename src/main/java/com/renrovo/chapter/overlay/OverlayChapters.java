/*
 * Shows the chapters list as an overlay: the layout is inflated and bound to the view model on
 * first request, and unbound again on dispose.
 */
package com.renrovo.chapter.overlay;

import android.content.Context;
import android.view.View;

import com.renrovo.chapter.viewmodels.ChaptersViewModel;
import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.IOverlay;

/**
 * The chapters list, its layout bound to the shared chapters view model.
 */
public class OverlayChapters implements IOverlay {
    private final Context context;
    private final IViewBinder viewBinder;
    private final ChaptersViewModel viewModel;
    private final int layoutId;
    private View view;

    public OverlayChapters(OverlayConfigBase config, Context context, IViewBinder viewBinder, ChaptersViewModel viewModel, int layoutId) {
        this.context = context;
        this.viewBinder = viewBinder;
        this.viewModel = viewModel;
        this.layoutId = layoutId;
    }

    @Override
    public View getView() {
        // The view is built once and reused by later calls until dispose.
        if (view == null) {
            view = viewBinder.inflate(context, viewModel, layoutId, null);
        }
        return view;
    }

    @Override
    public void dispose() {
        // Clearing ends the subscriptions this view holds on the view model; dropping the
        // reference makes the next getView inflate a fresh view.
        if (view != null) {
            viewBinder.clearBindingForViewAndChildren(view);
            view = null;
        }
    }
}
