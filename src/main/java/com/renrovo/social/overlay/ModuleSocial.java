/*
 * Adds the social overlay to the player. PROVIDES binds one shared ModuleSocialConfig and the
 * overlay factory. initUI reads SocialSettings and, when a Facebook or Twitter button is enabled,
 * creates the overlay under OVERLAY_KEY and stores an action item that opens it. The other
 * lifecycle methods do nothing.
 */
package com.renrovo.social.overlay;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.OverlayNavigationOpenerActionItem;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayNavigationManager;
import com.renrovo.diva.R;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.SocialSettings;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import java.util.Arrays;

/**
 * The social overlay and the action item that opens it, when the configuration enables a comment
 * button.
 */
public class ModuleSocial implements IModule {
	public static final String OVERLAY_KEY = "overlay.social";

	@IInjector.Inject private IOverlayManager manager;
	@IInjector.Inject private ISettingsProvider settings;
	@IInjector.Inject private ModuleSocialConfig config;
	@IInjector.Inject private IOverlayNavigationManager navigationManager;
	@IInjector.Inject private IVocabulary vocabulary;
	@IInjector.Inject private IActionItemStore store;

	@IInjector.Provides
	public static void PROVIDES(IInjector injector) {
		injector.bind(ModuleSocialConfig.class).toInstance(new ModuleSocialConfig(R.layout.diva_social, "diva_location_right", "slideright",
				Arrays.asList("com.twitter.android.composer.ComposerActivity"),
				Arrays.asList("com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias")));
		// Bound as a singleton, so one OverlaySocialFactory instance serves every injection of
		// IOverlayFactory.
		injector.bind(IOverlayManager.IOverlayFactory.class).to(OverlaySocialFactory.class).asSingleton();
	}

	@Override
	public void preInit() {
	}

	@Override
	public void init() {
	}

	@Override
	public void initUI() {
		SocialSettings social = settings.pull(SocialSettings.class);
		// With both buttons off, neither the overlay nor its action item exists.
		if (!social.buttonFacebookEnable && !social.buttonTwitterEnable)
			return;
		manager.begin().create(OVERLAY_KEY, new OverlaySocialConfig(config.overlayLocation, config.overlayAnimation)).commit();
		// The item opens OVERLAY_KEY, the key of the overlay created above. Its label is the
		// upper-cased word for "diva_social", or "DIVA_SOCIAL" when the vocabulary has no such
		// word.
		store.put(new OverlayNavigationOpenerActionItem("social", vocabulary.getWord("diva_social").toUpperCase(), OVERLAY_KEY, "social", navigationManager));
	}

	@Override
	public void dispose() {
	}
}
