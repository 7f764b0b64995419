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
 * One video list: its feed read by a view model of its own when its action item opens it, shown
 * in the module's layout. Videos open through the module's switch command; MRSS videos are
 * addressed through the module's base URL, TDMF ones under it in the "p.Environment" path entry's
 * environment.
 */
public class OverlayVideoList implements IOverlay {
	private final Context context;
	private final IViewBinder viewBinder;
	private final VideoListViewModel viewModel;
	private final int layoutId;
	private View view;

	public OverlayVideoList(OverlayVideoListConfig config, ModuleVideoListConfig moduleConfig, IViewBinder viewBinder,
			Context context, IPathComposer pathComposer, IProductLogger logger, IOverlayStatusManager overlayStatusManager,
			IVocabulary vocabulary, IAnalyticsEventTracker tracker) {
		this.context = context;
		this.viewBinder = viewBinder;
		this.layoutId = moduleConfig.layoutResId;
		String environment = pathComposer.getEntry("p.Environment");
		this.viewModel = new VideoListViewModel(config.url, pathComposer, UiThreadScheduler.instance,
				moduleConfig.baseUrl, environment == null ? "" : environment, moduleConfig.baseUrl,
				config.feedFormat, config.analyticBehavior, config.analyticTag, moduleConfig.switchCommand, logger,
				overlayStatusManager, vocabulary, config.id, moduleConfig.actionItemsPrefix, tracker);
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
		viewModel.dispose();
	}
}
