/*
 * Builds social-sharing overlays for the overlay manager, and every overlay it creates shares one
 * lazily built posts view model. Injection fills the fields first, then create() pulls
 * SocialSettings. On its first call, createOverlay builds the view model from those settings and
 * the module config. It then hands the view model, binder, context and layout id to each new
 * OverlaySocial. dispose releases the view model and stops it from being built again.
 */
package com.renrovo.social.overlay;

import android.content.Context;

import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.SocialSettings;
import com.renrovo.social.viewmodels.SocialPostsViewModel;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import java.util.ArrayList;
import java.util.List;

public class OverlaySocialFactory implements IDisposable, IOverlayManager.IOverlayFactory {

	@IInjector.Inject
	private IViewBinder viewBinder;

	@IInjector.Inject
	private ModuleSocialConfig config;

	@IInjector.Inject
	private Context context;

	@IInjector.Inject
	private ISettingsProvider settings;

	@IInjector.Inject
	private IAnalyticsEventTracker eventTracker;

	@IInjector.Inject
	private IProductLogger divaLogger;

	@IInjector.Inject
	private IPathComposer pathComposer;

	@IInjector.Inject
	private IVocabulary vocabulary;


	private SocialSettings socialSettings;
	private SocialPostsViewModel viewModel;

	/**
	 * Runs after injection has finished, so settings is set by now; createViewModel reads
	 * socialSettings, so overlays must not be created before this runs.
	 */
	@IInjector.InjectCompleted
	protected void create(){
		socialSettings = settings.pull(SocialSettings.class);
	}
	@Override
	public List<Class<?>> supportedConfigs() {
		List<Class<?>> list = new ArrayList<Class<?>>();
		list.add(OverlaySocialConfig.class);
		return list;
	}

	@Override
	public IOverlay createOverlay(String type, OverlayConfigBase config) {
		// Once dispose has run, createViewModel leaves viewModel null, and that null is what the
		// new overlay receives.
		createViewModel();
		return new OverlaySocial(viewModel, viewBinder, (OverlaySocialConfig)config, this.context, this.config.layoutId);
	}

	/**
	 * Set by dispose and never cleared again.
	 */
	private boolean disposed;

	@Override
	public void dispose() {
		if(viewModel != null) {
			viewModel.dispose();
			viewModel = null;
		}
		disposed = true;
	}

	private void createViewModel() {
		// Returns early if a view model already exists, so every overlay gets the same instance,
		// and returns early after dispose so none is rebuilt.
		if(disposed || viewModel != null) return;
		viewModel = new SocialPostsViewModel(context,socialSettings.messageWordTagFacebook,socialSettings.messageWordTagTwitter,socialSettings.buttonFacebookEnable,socialSettings.buttonTwitterEnable,config.clientTwitter,config.clientFacebook,eventTracker,vocabulary,pathComposer,divaLogger);
	}
}
