/*
 * PROVIDES binds the shared services as singletons. created runs once injection completes, fills
 * in the layout defaults and binds the navigation manager and the video-list configuration. init,
 * initUI and dispose then follow the module lifecycle. The injector is the shared state: later
 * steps fetch the singletons from it and cast some of them to concrete classes, so those casts
 * depend on the bindings made in PROVIDES.
 */
package com.renrovo.core;

import android.app.Activity;

import com.renrovo.analytics.AnalyticsEventCollector;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.analytics.VideoDataTracker;
import com.renrovo.colors.ColorsManager;
import com.renrovo.colors.IColorsManager;
import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.ioc.TN;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.INotificationManager;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayNavigationManager;
import com.renrovo.core.interfaces.IOverlayStatusManager;
import com.renrovo.core.interfaces.IPushCollectionParser;
import com.renrovo.core.interfaces.IPushEngineProxy;
import com.renrovo.core.interfaces.IVideoDatasProvider;
import com.renrovo.core.interfaces.IViewAnimationRegistry;
import com.renrovo.core.interfaces.IViewAnimator;
import com.renrovo.core.interfaces.IViewManager;
import com.renrovo.core.interfaces.IVisualCueService;
import com.renrovo.core.interfaces.IWizardManager;
import com.renrovo.diva.R;
import com.renrovo.overlays.parsers.OverlayDataParser;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterOverlays;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.VideoDataSettings;
import com.renrovo.settings.WizardSettings;
import com.renrovo.videolist.overlay.ModuleVideoListConfig;

/**
 * The services the overlays share: view placement and animations, overlays and their navigation,
 * action items, notifications, the loading cue, the wizard, push-engine collections, colours,
 * analytics and the alerts. Bind it before the configuration is read; its interpreter fills their settings. It
 * is made after the configuration, on the UI thread, and then places the overlays' root layout. Once the
 * player is made it starts the wizard and the tracking of the player's video data.
 */
public class ModuleCore implements IModule {
	@IInjector.Inject private IInjector injector;
	@IInjector.Inject private Activity activity;
	@IInjector.Inject private ModuleDivaConfig config;
	@IInjector.Inject private ISettingsProvider settingsProvider;
	@IInjector.Inject private IViewBinder viewBinder;

	private VideoDataTracker videoDataTracker;

	@IInjector.Provides
	public static void PROVIDES(IInjector injector) {
		// Every binding here is a singleton, so each get further down returns the same object that
		// the rest of the player receives.
		injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterOverlays.class).asSingleton();
		injector.bind(IViewAnimator.class).to(ViewAnimator.class).asSingleton();
		injector.bind(IViewAnimationRegistry.class).to(ViewAnimationRegistry.class).asSingleton();
		injector.bind(IViewManager.class).to(ViewManager.class).asSingleton();
		injector.bind(IOverlayManager.class).to(OverlayManager.class).asSingleton();
		injector.bind(IActionItemStore.class).to(ActionItemStore.class).asSingleton();
		injector.bind(INotificationManager.class).to(NotificationManager.class).asSingleton();
		injector.bind(IVisualCueService.class).to(VisualCueService.class).asSingleton();
		injector.bind(IWizardManager.class).to(WizardManager.class).asSingleton();
		injector.bind(IPushCollectionParser.class).to(OverlayDataParser.class).asSingleton();
		injector.bind(IPushEngineProxy.class).to(PushEngineProxy.class).asSingleton();
		injector.bind(IColorsManager.class).to(ColorsManager.class).asSingleton();
		injector.bind(IAnalyticsEventTracker.class).to(AnalyticsEventCollector.class).asSingleton();
		// The alerts module comes in only through this IModule binding; nothing in this module
		// calls it directly.
		injector.bind(IModule.class).to(AlertsModule.class).asSingleton();
		injector.bind(IOverlayManager.IOverlayFactory.class).to(OverlayWizardFactory.class).asSingleton();
	}

	@IInjector.InjectCompleted
	protected void created() {
		// A zero id means no layout was configured, so the defaults fill in only then and a
		// configured layout is kept.
		if (config.rootLayoutId == 0)
			config.rootLayoutId = R.layout.diva_overlay_root;
		if (config.visualCueLayoutId == 0)
			config.visualCueLayoutId = R.layout.diva_visual_cue;
		// One instance is bound to both interfaces, so navigation and status share its state.
		// Because it is built here rather than by the injector, it is injected by hand after the
		// bindings.
		OverlayNavigationManager navigationManager = new OverlayNavigationManager();
		injector.bind(IOverlayNavigationManager.class).toInstance(navigationManager);
		injector.bind(IOverlayStatusManager.class).toInstance(navigationManager);
		injector.inject(navigationManager);
		// The video list gets its layout, the video-data URL from the settings, the string
		// arguments as given, and two open commands, the second made with true.
		injector.bind(ModuleVideoListConfig.class).toInstance(new ModuleVideoListConfig(R.layout.diva_video_list,
				settingsProvider.pull(VideoDataSettings.class).url, "thumbnail", "small", "videolist.", "diva_location_right", "slideright",
				new VideoOpenCommand(activity, false), new VideoOpenCommand(activity, true)));
	}

	@Override
	public void preInit() {
	}

	@Override
	public void init() {
		// The video-data provider is bound as a plain observable of VideoData before the tracker
		// is fetched, so the tracker can receive it when it is made.
		injector.bind(new TN<IObservable<VideoData>>() {}).toInstance(injector.get(IVideoDatasProvider.class));
		videoDataTracker = injector.get(VideoDataTracker.class);
		videoDataTracker.start();
		// Fetching the wizard manager makes its singleton now; the result is not kept.
		injector.get(IWizardManager.class);
	}

	/**
	 * Places the tooltip, bound to the notification manager, in the middle of the player, and there
	 * the wizard when the configuration enables it.
	 */
	@Override
	public void initUI() {
		// The cast relies on INotificationManager being bound to NotificationManager. The tooltip
		// layout is bound to that same instance, so its Caption and Visible changes reach the
		// view.
		NotificationManager notifications = (NotificationManager) injector.get(INotificationManager.class);
		injector.get(IViewManager.class)
				.addViewById("notification", viewBinder.inflate(activity, notifications, R.layout.diva_notification, null), "diva_location_center", "fade")
				.enterViewById("notification");
		if (settingsProvider.pull(WizardSettings.class).enabled)
			injector.get(IOverlayManager.class).begin().create("wizard.overlay", new OverlayWizardConfig("diva_location_center", "fade")).commit();
	}

	@Override
	public void dispose() {
		// videoDataTracker is set only in init, so dispose needs init to have run; the casts again
		// rely on the bindings in PROVIDES.
		videoDataTracker.dispose();
		((PushEngineProxy) injector.get(IPushEngineProxy.class)).dispose();
		((OverlayManager) injector.get(IOverlayManager.class)).dispose();
		((ViewManager) injector.get(IViewManager.class)).dispose();
	}
}
