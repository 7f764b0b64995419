/*
 * Creates video-list overlays for the overlay manager. It reports OverlayVideoListConfig as its
 * only supported config type and builds each overlay from that per-view config plus injected
 * module-wide services and settings.
 */
package com.renrovo.videolist.overlay;

import android.content.Context;

import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayStatusManager;
import com.renrovo.path.IPathComposer;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import java.util.ArrayList;
import java.util.List;

public class OverlayVideoListFactory implements IOverlayManager.IOverlayFactory {

	@IInjector.Inject
	private ModuleVideoListConfig config;
	@IInjector.Inject
	private IViewBinder viewBinder;
	@IInjector.Inject
	private Context context;
	@IInjector.Inject
	private IPathComposer pathComposer;
	@IInjector.Inject
	private IProductLogger mLogger;
	@IInjector.Inject
	private IOverlayStatusManager overlayStatusManager;
	@IInjector.Inject
	private IVocabulary vocabulary;
	@IInjector.Inject
	private IAnalyticsEventTracker tracker;
	
	/**
	 * Builds a new one-element list on each call, so callers may change the result without
	 * affecting the factory.
	 */
	@Override
	public List<Class<?>> supportedConfigs() {
		final List<Class<?>> toRet = new ArrayList<Class<?>>();
		toRet.add(OverlayVideoListConfig.class);
		return toRet;
	}
	
	/**
	 * The cast throws ClassCastException for any config type other than OverlayVideoListConfig,
	 * and the key is not used when building the overlay.
	 */
	@Override
	public IOverlay createOverlay(String key, OverlayConfigBase config) {
		return new OverlayVideoList((OverlayVideoListConfig)config, this.config, viewBinder, context, pathComposer, mLogger, overlayStatusManager, vocabulary, tracker);
	}

}
