/*
 * Builds one video list overlay. The constructor composes the module's base url, creates a
 * VideoListViewModel with the feed, its format, the analytics values and the chosen command, then
 * inflates the module's layout against that view model. dispose clears the view's bindings and
 * disposes the view model.
 */
package com.renrovo.videolist.overlay;

import android.content.Context;
import android.view.View;

import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayStatusManager;
import com.renrovo.path.IPathComposer;
import com.renrovo.videolist.viewmodels.VideoListViewModel;
import com.renrovo.vocabulary.interfaces.IVocabulary;

/**
 * One video list: its view model loads the feed each time the overlay's action item opens it.
 * The "switch" behaviour opens a chosen video with the module's switch command, any other with
 * its modal command.
 */
public class OverlayVideoList implements IOverlay {
	private final IViewBinder viewBinder;
	private VideoListViewModel viewModel;
	private View view;

	public OverlayVideoList(OverlayVideoListConfig config, ModuleVideoListConfig moduleConfig, IViewBinder viewBinder, Context context,
			IPathComposer pathComposer, IProductLogger logger, IOverlayStatusManager overlayStatusManager, IVocabulary vocabulary,
			IAnalyticsEventTracker tracker) {
		this.viewBinder = viewBinder;
		// Both the composed base url and the raw moduleConfig.baseUrl go to the view model.
		String baseUrl = pathComposer.compose(moduleConfig.baseUrl);
		viewModel = new VideoListViewModel(config.url, pathComposer, UiThreadScheduler.instance,
				baseUrl, moduleConfig.imageSizeIdentifier, moduleConfig.baseUrl, config.feedFormat, config.analyticBehavior,
				config.analyticTag,
				"switch".equalsIgnoreCase(config.behavior) ? moduleConfig.switchCommand : moduleConfig.modalCommand,
				logger, overlayStatusManager, vocabulary, config.id, moduleConfig.actionItemsPrefix, tracker);
		// The view model must exist before inflating, because the layout is bound to it.
		view = viewBinder.inflate(context, viewModel, moduleConfig.layoutResId, null);
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void dispose() {
		// The null guard makes a second dispose do nothing, so the view model is disposed only
		// once.
		if (view != null) {
			viewBinder.clearBindingForViewAndChildren(view);
			viewModel.dispose();
			view = null;
		}
	}
}
