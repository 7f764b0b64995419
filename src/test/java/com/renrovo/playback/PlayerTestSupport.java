package com.renrovo.playback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.galvimex.stubs.FeedServer;
import com.renrovo.analytics.AnalyticsEventCollector;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.common.ProductLogger;
import com.renrovo.commons.common.TimeParser;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.ioc.Injector;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.binding.ViewBinder;
import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.core.ActionItemStore;
import com.renrovo.core.OverlayManager;
import com.renrovo.core.OverlayNavigationManager;
import com.renrovo.core.ViewAnimationRegistry;
import com.renrovo.core.ViewAnimator;
import com.renrovo.core.ViewManager;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayNavigationManager;
import com.renrovo.core.interfaces.IOverlayStatusManager;
import com.renrovo.core.interfaces.IViewAnimationRegistry;
import com.renrovo.core.interfaces.IViewAnimator;
import com.renrovo.core.interfaces.IViewManager;
import com.renrovo.diva.R;
import com.renrovo.core.AlertManager;
import com.renrovo.core.LifeCycleManager;
import com.renrovo.core.interfaces.IAlertManager;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IVideoDatasProvider;
import com.renrovo.entitlement.embedded.EmbeddedEntitlementFailure;
import com.renrovo.entitlement.embedded.EmbeddedEntitlementRequestManager;
import com.renrovo.entitlement.embedded.EmbeddedEntitlementSettings;
import com.renrovo.entitlement.embedded.IEmbeddedEntitlementRequestManager;
import com.renrovo.entitlement.embedded.ModuleEmbeddedEntitlementConfig;
import com.renrovo.failure.DivaFailure;
import com.renrovo.failure.Failure;
import com.renrovo.failure.FailureManager;
import com.renrovo.failure.interfaces.IFailureHandler;
import com.renrovo.failure.interfaces.IFailureManager;
import com.renrovo.path.IPathComposer;
import com.renrovo.path.PathComposer;
import com.renrovo.playback.behaviors.DivaPlayerBehaviorSelector;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;
import com.renrovo.playback.bootstrap.VideoDatasProvider;
import com.renrovo.playback.implementations.MediaPlayerFactory;
import com.renrovo.playback.implementations.NativeMediaPlayer;
import com.renrovo.playback.interfaces.IDivaPlayerBehaviorSelector;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playback.interfaces.IMediaPlayer;
import com.renrovo.playback.interfaces.IMediaPlayerFactory;
import com.renrovo.playback.interfaces.IVideoPlayer;
import com.renrovo.settings.DivaCoreSettings;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.SettingsProvider;
import com.renrovo.settings.StreamingProtectionSettings;
import com.renrovo.settings.VideoDataSettings;
import com.renrovo.vocabulary.Vocabulary;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import org.joda.time.Instant;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import renrovo.exoplayer.library.VideoSurfaceView;
import renrovo.playback.exoplayer.DivaExoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player's parts joined as the launcher joins them, on an activity with a caption container
 * and a video surface, with the feed stand-in running; failures sent to the failure manager are
 * collected.
 */
public class PlayerTestSupport {

	public final List<Failure> failures = new ArrayList<Failure>();
	public final Activity activity;
	public final IInjector injector;
	public final SettingsProvider settings;
	public final VideoSurfaceView surface;
	public final PathComposer pathComposer = new PathComposer();
	public final Vocabulary vocabulary = new Vocabulary();

	public PlayerTestSupport() throws Exception {
		FeedServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		settings = new SettingsProvider(activity);
		VideoDataSettings videoData = new VideoDataSettings();
		videoData.url = "http://127.0.0.1:8765/diva/videodata/{V.ID}.xml";
		videoData.pollMilliseconds = "00:05";
		settings.push(videoData);

		FrameLayout root = new FrameLayout(activity);
		RelativeLayout captions = new RelativeLayout(activity);
		captions.setId(View.generateViewId());
		root.addView(captions);
		surface = new VideoSurfaceView(activity);
		root.addView(surface);
		activity.setContentView(root);
		ModuleDivaConfig divaConfig = new ModuleDivaConfig();
		divaConfig.subtitleContainerId = captions.getId();
		divaConfig.rootLayoutId = R.layout.diva_overlay_root;
		divaConfig.visualCueLayoutId = R.layout.diva_visual_cue;

		injector = new Injector();
		injector.bind(Context.class).toInstance(activity);
		injector.bind(Activity.class).toInstance(activity);
		injector.bind(ViewGroup.class).toInstance(root);
		injector.bind(ModuleDivaConfig.class).toInstance(divaConfig);
		injector.bind(ILogger.class).toInstance(NullLogger.instance);
		injector.bind(IProductLogger.class).toInstance(new ProductLogger(LoggingLevel.DEBUG));
		injector.bind(ISettingsProvider.class).toInstance(settings);
		injector.bind(ITimeParser.class).to(TimeParser.class).asSingleton();
		injector.bind(IFailureManager.class).to(FailureManager.class).asSingleton();
		injector.bind(IVocabulary.class).toInstance(vocabulary);
		injector.bind(IPathComposer.class).toInstance(pathComposer);
		injector.bind(IViewBinder.class).toInstance(new ViewBinder());
		injector.bind(IViewAnimator.class).to(ViewAnimator.class);
		injector.bind(IViewAnimationRegistry.class).to(ViewAnimationRegistry.class);
		injector.bind(IViewManager.class).to(ViewManager.class).asSingleton();
		injector.bind(IOverlayManager.class).to(OverlayManager.class).asSingleton();
		injector.bind(IActionItemStore.class).to(ActionItemStore.class).asSingleton();
		injector.bind(IAnalyticsEventTracker.class).to(AnalyticsEventCollector.class).asSingleton();
		injector.bind(IAlertManager.class).to(AlertManager.class).asSingleton();
		bindPlayer(injector);
		OverlayNavigationManager navigation = injector.inject(new OverlayNavigationManager());
		injector.bind(IOverlayNavigationManager.class).toInstance(navigation);
		injector.bind(IOverlayStatusManager.class).toInstance(navigation);
		injector.get(IFailureManager.class).addHandler(Failure.class, new IFailureHandler<Failure>() {
			@Override
			public void onFailure(Failure failure) {
				failures.add(failure);
			}
		});
	}

	/**
	 * Binds the player of the feed's video, as the playback modules do.
	 */
	public static void bindPlayer(IInjector injector) {
		injector.bind(ModuleEmbeddedEntitlementConfig.class).toInstance(new ModuleEmbeddedEntitlementConfig());
		injector.bind(ILifeCycleManager.class).to(LifeCycleManager.class).asSingleton();
		injector.bind(IMediaPlayerFactory.class).to(MediaPlayerFactory.class).asSingleton();
		injector.bind(IVideoPlayer.class).to(VideoPlayer.class).asSingleton();
		injector.bind(IVideoDatasProvider.class).to(VideoDatasProvider.class).asSingleton();
		injector.bind(IDivaPlayerBehaviorSelector.class).to(DivaPlayerBehaviorSelector.class);
		injector.bind(IEmbeddedEntitlementRequestManager.class).to(EmbeddedEntitlementRequestManager.class).asSingleton();
		injector.bind(IDivaPlayerControl.class).to(DivaPlayerControl.class).asSingleton();
	}

	@SuppressWarnings("unchecked")
	public IDivaPlayerControl<Instant> play(String videoId) {
		pathComposer.setEntry("V.ID", videoId);
		injector.get(IVideoPlayer.class).setView(surface);
		return injector.get(IDivaPlayerControl.class);
	}

	public IMediaPlayer mediaPlayer() throws Exception {
		java.lang.reflect.Field field = VideoPlayer.class.getDeclaredField("basePlayer");
		field.setAccessible(true);
		return (IMediaPlayer) field.get(injector.get(IVideoPlayer.class));
	}

	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

}
