/*
 * Runs the player screen in order. onCreate checks the configuration URL extra, builds the
 * injector with all bindings, and subscribes to the configuration provider on the UI thread.
 * onConfiguration then rejects an empty or unverified configuration, lets every bound interpreter
 * write it into the settings, and starts playback before the modules. The injector, player,
 * modules and subscription are fields because onDestroy releases each one only if the step that
 * sets it was reached. Every failure path ends in showMessage, which fills the single message view
 * with the error or network text from the extras.
 */
package com.renrovo.diva.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renrovo.analytics.AnalyticsEventCollector;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.chapter.overlay.ModuleChapters;
import com.renrovo.commons.binding.ViewBinder;
import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.common.AndroidLogger;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.common.ProductLogger;
import com.renrovo.commons.common.TimeParser;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.ioc.Injector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.core.ActionItem;
import com.renrovo.core.AlertManager;
import com.renrovo.core.ExtraKeys;
import com.renrovo.core.LifeCycleManager;
import com.renrovo.core.ModuleCore;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IAlertManager;
import com.renrovo.core.interfaces.IConfigurationSettingsProvider;
import com.renrovo.core.interfaces.IDecryptionSection;
import com.renrovo.core.interfaces.IFinderContent;
import com.renrovo.core.interfaces.IGeneratorKeys;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.ISignatureCheck;
import com.renrovo.core.interfaces.IVideoDatasProvider;
import com.renrovo.diva.R;
import com.renrovo.entitlement.embedded.EmbeddedEntitlementRequestManager;
import com.renrovo.entitlement.embedded.IEmbeddedEntitlementRequestManager;
import com.renrovo.entitlement.embedded.ModuleEmbeddedEntitlementConfig;
import com.renrovo.failure.DivaFailure;
import com.renrovo.failure.Failure;
import com.renrovo.failure.FailureManager;
import com.renrovo.failure.interfaces.IFailureHandler;
import com.renrovo.failure.interfaces.IFailureManager;
import com.renrovo.path.IPathComposer;
import com.renrovo.path.PathComposer;
import com.renrovo.playback.DivaPlayerControl;
import com.renrovo.playback.VideoPlayer;
import com.renrovo.playback.behaviors.DivaPlayerBehaviorSelector;
import com.renrovo.playback.bootstrap.Configuration;
import com.renrovo.playback.bootstrap.ConfigurationSettingsProvider;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterAlerts;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterEntitlementCheck;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterMulticam;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterPathResolverOverrides;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterStreamingProtection;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterVideo;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterVideoData;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterVideoLists;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterVocabulary;
import com.renrovo.playback.bootstrap.DecryptionSection;
import com.renrovo.playback.bootstrap.FinderContent;
import com.renrovo.playback.bootstrap.GeneratorKeys;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;
import com.renrovo.playback.bootstrap.ModuleDivaLauncherConfig;
import com.renrovo.playback.bootstrap.SignatureCheck;
import com.renrovo.playback.bootstrap.VideoDatasProvider;
import com.renrovo.playback.implementations.MediaPlayerFactory;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.playback.interfaces.IDivaPlayerBehaviorSelector;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playback.interfaces.IMediaPlayerFactory;
import com.renrovo.playback.interfaces.IVideoPlayer;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.SettingsProvider;
import com.renrovo.settings.VideoDataSettings;
import com.renrovo.social.overlay.ModuleSocial;
import com.renrovo.videolist.overlay.ModuleVideoList;
import com.renrovo.vocabulary.Vocabulary;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import java.util.List;

/**
 * The player's activity. It reads the starter's extras, sets up the injector with the library's
 * parts, loads and checks the remote configuration, lets each interpreter read it into the
 * settings, and then plays the requested video and places the overlays the settings enable. A
 * missing or unusable configuration shows the error message of the extras, a configuration that
 * cannot be downloaded the network one.
 */
public class DivaLauncher extends Activity {
	/**
	 * Null when onCreate returned early for a missing URL; onDestroy touches it only after player
	 * was set, which needs it.
	 */
	private IInjector injector;
	private IDisposable configurationSubscription;
	/**
	 * Set last in startPlayback; non-null means the video player singleton was already resolved
	 * and must be disposed.
	 */
	private IDivaPlayerControl<?> player;
	/**
	 * Null until startModules; afterwards the list getAll returned, disposed in that order on
	 * destroy.
	 */
	private List<IModule> modules;
	private TextView message;

	/**
	 * Read once in onCreate; either may be null, which showMessage turns into empty text.
	 */
	private String errorMessage;
	private String networkErrorMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any findViewById; createInjector, startPlayback and startModules all
		// look views up in this layout.
		setContentView(R.layout.diva_launcher);
		message = (TextView) findViewById(R.id.diva_message);

		Intent intent = getIntent();
		errorMessage = intent.getStringExtra(ExtraKeys.EXTRA_ERROR_MESSAGE);
		networkErrorMessage = intent.getStringExtra(ExtraKeys.EXTRA_NETWORK_ERROR_MESSAGE);
		String url = intent.getStringExtra(ExtraKeys.EXTRA_URL_CONFIGURATION);
		// Without a configuration URL nothing else is built: injector, player and modules stay
		// null and only the error extra is shown.
		if (url == null || url.equals("")) {
			showMessage(errorMessage);
			return;
		}

		injector = createInjector(intent);
		// The result is discarded: the call only forces the lifecycle manager singleton to be
		// built now, before any configuration arrives.
		injector.get(ILifeCycleManager.class);
		IConfigurationSettingsProvider configurationProvider = injector.get(IConfigurationSettingsProvider.class);
		// Delivered on the UI thread because onConfiguration and showMessage touch views; the
		// subscription is kept so onDestroy can stop a delivery that comes after the screen is
		// gone.
		configurationSubscription = Observables.from(configurationProvider)
				.observeOn(UiThreadScheduler.instance)
				.subscribe(new Observer<Configuration>() {
					@Override
					public void onNext(Configuration configuration) {
						onConfiguration(configuration);
					}

					@Override
					public void onError(Throwable error) {
						// A failed load is logged and shown as the general error, whereas a
						// configuration that arrives empty is shown by onConfiguration as the
						// network error.
						injector.get(IProductLogger.class).deliverLog(LoggingLevel.STANDARD, "Configuration failed: " + error, "error", "configuration");
						showMessage(errorMessage);
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Each release is guarded because onCreate or onConfiguration may have stopped before the
		// matching field was set.
		if (configurationSubscription != null)
			configurationSubscription.dispose();
		if (modules != null)
			for (IModule module : modules)
				module.dispose();
		if (player instanceof IDisposable)
			((IDisposable) player).dispose();
		// IVideoPlayer is bound as a singleton already built in startPlayback, so this returns
		// that same instance to dispose.
		if (player != null)
			injector.get(IVideoPlayer.class).dispose();
		super.onDestroy();
	}

	/**
	 * Several bindings share one interface (IConfiguratorInterpreter, IModule); getAll later
	 * returns all of them, which is how onConfiguration and startModules find them.
	 */
	private IInjector createInjector(Intent intent) {
		IInjector injector = new Injector();
		ViewGroup root = (ViewGroup) findViewById(R.id.diva_root);
		// The activity is bound as both Context and Activity, and the root layout as ViewGroup, so
		// injected parts share this one screen.
		injector.bind(Context.class).toInstance(this);
		injector.bind(Activity.class).toInstance(this);
		injector.bind(ViewGroup.class).toInstance(root);

		ILogger logger = new AndroidLogger("Diva");
		injector.bind(ILogger.class).toInstance(logger);
		// Logs at DEBUG only when Android reports the 'Diva' tag loggable at debug level, else at
		// DETAILED; bound under both types so onConfiguration can call flush on the class.
		ProductLogger productLogger = new ProductLogger(Log.isLoggable("Diva", Log.DEBUG) ? LoggingLevel.DEBUG : LoggingLevel.DETAILED);
		injector.bind(IProductLogger.class).toInstance(productLogger);
		injector.bind(ProductLogger.class).toInstance(productLogger);
		injector.bind(ISettingsProvider.class).toInstance(new SettingsProvider(this, logger));
		injector.bind(ITimeParser.class).to(TimeParser.class).asSingleton();
		injector.bind(IFailureManager.class).to(FailureManager.class).asSingleton();
		// One instance under both types, so parts asking for either get the same words.
		Vocabulary vocabulary = new Vocabulary();
		injector.bind(IVocabulary.class).toInstance(vocabulary);
		injector.bind(Vocabulary.class).toInstance(vocabulary);
		ViewBinder viewBinder = new ViewBinder();
		viewBinder.setLogger(logger);
		injector.bind(IViewBinder.class).toInstance(viewBinder);

		// Entries other parts compose paths from: V.ID is the requested video id, p.Platform is
		// fixed to android, and CS1 to CS10 hold the ten custom extras in order.
		PathComposer pathComposer = new PathComposer();
		String videoId = intent.getStringExtra(ExtraKeys.EXTRA_VIDEO_ID);
		// A missing extra becomes an empty entry rather than null; the same holds for each custom
		// value below.
		pathComposer.setEntry("V.ID", videoId == null ? "" : videoId);
		pathComposer.setEntry("p.Platform", "android");
		String[] custom = { ExtraKeys.EXTRA_CS1, ExtraKeys.EXTRA_CS2, ExtraKeys.EXTRA_CS3, ExtraKeys.EXTRA_CS4, ExtraKeys.EXTRA_CS5,
				ExtraKeys.EXTRA_CS6, ExtraKeys.EXTRA_CS7, ExtraKeys.EXTRA_CS8, ExtraKeys.EXTRA_CS9, ExtraKeys.EXTRA_CS10 };
		for (int i = 0; i < custom.length; i++) {
			String value = intent.getStringExtra(custom[i]);
			// i runs 0 to 9, so EXTRA_CS1 lands in CS1 and EXTRA_CS10 in CS10.
			pathComposer.setEntry("CS" + (i + 1), value == null ? "" : value);
		}
		injector.bind(IPathComposer.class).toInstance(pathComposer);

		ModuleDivaLauncherConfig launcherConfig = new ModuleDivaLauncherConfig();
		// Read again from the intent, which onCreate already checked is non-empty; the master key
		// extra is null when absent.
		launcherConfig.urlConfiguration = intent.getStringExtra(ExtraKeys.EXTRA_URL_CONFIGURATION);
		launcherConfig.masterKey = intent.getStringExtra(ExtraKeys.EXTRA_MASTER_KEY);
		injector.bind(ModuleDivaLauncherConfig.class).toInstance(launcherConfig);
		ModuleDivaConfig divaConfig = new ModuleDivaConfig();
		divaConfig.subtitleContainerId = R.id.diva_subtitles;
		injector.bind(ModuleDivaConfig.class).toInstance(divaConfig);
		ModuleEmbeddedEntitlementConfig entitlementConfig = new ModuleEmbeddedEntitlementConfig();
		String credentials = intent.getStringExtra(ExtraKeys.EXTRA_ENTITLEMENT_SESSION_CREDENTIALS);
		// Missing credentials become an empty string.
		entitlementConfig.sessionCredentials = credentials == null ? "" : credentials;
		injector.bind(ModuleEmbeddedEntitlementConfig.class).toInstance(entitlementConfig);

		injector.bind(IFinderContent.class).to(FinderContent.class).asSingleton();
		injector.bind(IGeneratorKeys.class).to(GeneratorKeys.class).asSingleton();
		injector.bind(ISignatureCheck.class).to(SignatureCheck.class);
		injector.bind(IDecryptionSection.class).to(DecryptionSection.class).asSingleton();
		injector.bind(IConfigurationSettingsProvider.class).to(ConfigurationSettingsProvider.class).asSingleton();

		// onConfiguration runs each of these interpreters on the configuration, in the order
		// getAll returns them.
		injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterPathResolverOverrides.class).asSingleton();
		injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterVocabulary.class).asSingleton();
		injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterVideoData.class).asSingleton();
		injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterVideo.class).asSingleton();
		injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterVideoLists.class).asSingleton();
		injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterAlerts.class).asSingleton();
		injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterStreamingProtection.class).asSingleton();
		injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterMulticam.class).asSingleton();
		injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterEntitlementCheck.class).asSingleton();

		injector.bind(ILifeCycleManager.class).to(LifeCycleManager.class).asSingleton();
		injector.bind(IAlertManager.class).to(AlertManager.class).asSingleton();
		injector.bind(IAnalyticsEventTracker.class).to(AnalyticsEventCollector.class).asSingleton();
		injector.bind(IMediaPlayerFactory.class).to(MediaPlayerFactory.class).asSingleton();
		injector.bind(IVideoPlayer.class).to(VideoPlayer.class).asSingleton();
		injector.bind(IVideoDatasProvider.class).to(VideoDatasProvider.class).asSingleton();
		injector.bind(IDivaPlayerBehaviorSelector.class).to(DivaPlayerBehaviorSelector.class);
		injector.bind(IEmbeddedEntitlementRequestManager.class).to(EmbeddedEntitlementRequestManager.class).asSingleton();
		injector.bind(IDivaPlayerControl.class).to(DivaPlayerControl.class).asSingleton();

		injector.bind(IModule.class).to(ModuleCore.class).asSingleton();
		injector.bind(IModule.class).to(ModuleChapters.class).asSingleton();
		injector.bind(IModule.class).to(ModuleSocial.class).asSingleton();
		injector.bind(IModule.class).to(ModuleVideoList.class).asSingleton();
		return injector;
	}

	private void onConfiguration(Configuration configuration) {
		// Compared by identity with the provider's marker values: empty is treated as a network
		// failure, an invalid signature or decryption as the general error; in each of these cases
		// no interpreter runs and nothing plays.
		if (configuration == Configuration.empty) {
			showMessage(networkErrorMessage);
			return;
		}
		if (configuration == Configuration.signature_invalid || configuration == Configuration.decryption_invalid) {
			showMessage(errorMessage);
			return;
		}
		// Interpreters run before the video id is written and before playback, so settings are
		// final when the player and modules read them.
		for (IConfiguratorInterpreter interpreter : injector.getAll(IConfiguratorInterpreter.class))
			interpreter.settingsInterpreter(configuration);
		ISettingsProvider settings = injector.get(ISettingsProvider.class);
		// The video id from the extras (empty when absent) overrides whatever the interpreters put
		// in the video data settings; the rest of the pulled settings is pushed back as it was.
		VideoDataSettings videoData = settings.pull(VideoDataSettings.class);
		videoData.videoId = injector.get(IPathComposer.class).getEntry("V.ID");
		settings.push(videoData);
		injector.get(ProductLogger.class).flush();
		// Playback is set up first, so its failure handlers are registered before any module's
		// preInit runs.
		startPlayback();
		startModules();
	}

	/**
	 * The modules are made once the settings are final and set up in steps, each step for all of
	 * them before the next: the overlays the configuration enables are placed over the player, and
	 * the action items they put show below it as buttons.
	 */
	private void startModules() {
		modules = injector.getAll(IModule.class);
		for (IModule module : modules)
			module.preInit();
		for (IModule module : modules)
			module.init();
		for (IModule module : modules)
			module.initUI();
		// Read after initUI, so only items put during the three steps get a button, in the store's
		// order; each click calls that item's execute.
		for (final ActionItem item : injector.get(IActionItemStore.class).getAll()) {
			Button button = new Button(this);
			button.setText(item.getLabel());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					item.execute();
				}
			});
			((ViewGroup) findViewById(R.id.diva_action_items)).addView(button);
		}
	}

	/**
	 * The player control fetches the video data and plays it on the video view; a video data that
	 * cannot be downloaded before any was shows the network message, a video that is not live or on
	 * demand or that the player cannot play shows the configuration's word for no video.
	 */
	private void startPlayback() {
		// One handler for three failure classes; anything not Severe is ignored, and only a
		// video-data request failure maps to the network text.
		IFailureHandler<Failure> handler = new IFailureHandler<Failure>() {
			@Override
			public void onFailure(Failure failure) {
				// Example: a Severe VideoPlayerFailed shows the vocabulary word
				// diva_novideoavailable, while a non-Severe VideoDataRequestFailed shows nothing.
				if (failure.severity == Failure.Severity.Severe)
					showMessage(failure instanceof DivaFailure.VideoDataRequestFailed ? networkErrorMessage : injector.get(IVocabulary.class).getWord("diva_novideoavailable"));
			}
		};
		injector.get(IFailureManager.class).addHandler(DivaFailure.VideoDataRequestFailed.class, handler);
		injector.get(IFailureManager.class).addHandler(DivaFailure.VideoDataInvalidAssetState.class, handler);
		injector.get(IFailureManager.class).addHandler(DivaFailure.VideoPlayerFailed.class, handler);
		injector.get(IVideoPlayer.class).setView((SurfaceView) findViewById(R.id.diva_video));
		// Kept only so onDestroy can dispose it and the video player.
		player = injector.get(IDivaPlayerControl.class);
	}

	private void showMessage(String text) {
		// A null text, as when an extra was missing, still makes the message visible, just empty.
		message.setText(text == null ? "" : text);
		message.setVisibility(View.VISIBLE);
	}
}
