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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowLiveSurfaceView.class)
public class DivaPlayerControlTest {

	private final List<Failure> failures = new ArrayList<Failure>();
	private Activity activity;
	private IInjector injector;
	private SettingsProvider settings;
	private VideoSurfaceView surface;

	@Before
	public void setUp() throws Exception {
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

		injector = new Injector();
		injector.bind(Context.class).toInstance(activity);
		injector.bind(Activity.class).toInstance(activity);
		injector.bind(ViewGroup.class).toInstance(root);
		injector.bind(ModuleDivaConfig.class).toInstance(divaConfig);
		injector.bind(ModuleEmbeddedEntitlementConfig.class).toInstance(new ModuleEmbeddedEntitlementConfig());
		injector.bind(ILogger.class).toInstance(NullLogger.instance);
		injector.bind(IProductLogger.class).toInstance(new ProductLogger(LoggingLevel.DEBUG));
		injector.bind(ISettingsProvider.class).toInstance(settings);
		injector.bind(ITimeParser.class).to(TimeParser.class).asSingleton();
		injector.bind(IFailureManager.class).to(FailureManager.class).asSingleton();
		injector.bind(IVocabulary.class).toInstance(new Vocabulary());
		injector.bind(IAnalyticsEventTracker.class).to(AnalyticsEventCollector.class).asSingleton();
		injector.bind(IAlertManager.class).to(AlertManager.class).asSingleton();
		injector.bind(ILifeCycleManager.class).to(LifeCycleManager.class).asSingleton();
		injector.bind(IMediaPlayerFactory.class).to(MediaPlayerFactory.class).asSingleton();
		injector.bind(IVideoPlayer.class).to(VideoPlayer.class).asSingleton();
		injector.bind(IVideoDatasProvider.class).to(VideoDatasProvider.class).asSingleton();
		injector.bind(IDivaPlayerBehaviorSelector.class).to(DivaPlayerBehaviorSelector.class);
		injector.bind(IEmbeddedEntitlementRequestManager.class).to(EmbeddedEntitlementRequestManager.class).asSingleton();
		injector.bind(IDivaPlayerControl.class).to(DivaPlayerControl.class).asSingleton();
		injector.get(IFailureManager.class).addHandler(Failure.class, new IFailureHandler<Failure>() {
			@Override
			public void onFailure(Failure failure) {
				failures.add(failure);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private IDivaPlayerControl<Instant> play(String videoId) {
		PathComposer pathComposer = new PathComposer();
		pathComposer.setEntry("V.ID", videoId);
		injector.bind(IPathComposer.class).toInstance(pathComposer);
		injector.get(IVideoPlayer.class).setView(surface);
		return injector.get(IDivaPlayerControl.class);
	}

	private IMediaPlayer mediaPlayer() throws Exception {
		java.lang.reflect.Field field = VideoPlayer.class.getDeclaredField("basePlayer");
		field.setAccessible(true);
		return (IMediaPlayer) field.get(injector.get(IVideoPlayer.class));
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	@Test
	public void onDemandVideoPlaysOnTheEngineThroughTheCommandQueue() throws Exception {
		final IDivaPlayerControl<Instant> player = play("vod1");
		await(() -> player.getPlayerStatus() == PlayerStatus.Playing);

		IMediaPlayer mediaPlayer = mediaPlayer();
		assertTrue(mediaPlayer instanceof DivaExoplayer);
		assertEquals(30000, mediaPlayer.getDuration());
		IVideoPlayer videoPlayer = injector.get(IVideoPlayer.class);
		assertEquals(Uri.parse("http://127.0.0.1:8765/diva/streams/vod1/master.m3u8"), videoPlayer.getUri());
		assertEquals(400000, mediaPlayer.getBitrate());
		await(() -> player.getPlayerContext() != null);
		assertEquals(new Instant(1420167845000L), player.getPlayerContext().getStartPosition());
		assertEquals(new Instant(1420167875000L), player.getPlayerContext().getEndPosition());
	}

	@Test
	public void liveVideoStartsAtTheLiveEdgeLessTheBackOff() throws Exception {
		DivaCoreSettings core = new DivaCoreSettings();
		core.liveBackoff = "00:10";
		settings.push(core);
		final IDivaPlayerControl<Instant> player = play("live1");
		await(() -> player.getPlayerStatus() == PlayerStatus.Playing);

		IMediaPlayer mediaPlayer = mediaPlayer();
		assertTrue(mediaPlayer instanceof DivaExoplayer);
		assertTrue(mediaPlayer.getDuration() >= 30000);
		assertTrue(mediaPlayer.getCurrentPosition() >= 20000);
		assertTrue(mediaPlayer.getCurrentPosition() < mediaPlayer.getDuration());
	}

	@Test
	public void progressiveFilePlaysOnThePlatformPlayer() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse("http://127.0.0.1:8765/diva/streams/clip1.mp4")),
				new ShadowMediaPlayer.MediaInfo(30000, 100));
		final IDivaPlayerControl<Instant> player = play("clip1");
		await(() -> player.getPlayerStatus() == PlayerStatus.Prepared);
		await(() -> mediaPlayer().isPlaying());

		IMediaPlayer mediaPlayer = mediaPlayer();
		assertTrue(mediaPlayer instanceof NativeMediaPlayer);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) mediaPlayer.getPlaybackComponent()).getState());
		assertEquals(30000, mediaPlayer.getDuration());
	}

	@Test
	public void videoOfAnotherStateIsAnInvalidAssetAndNeverPlays() throws Exception {
		final IDivaPlayerControl<Instant> player = play("scheduled1");
		await(() -> !failures.isEmpty());

		assertTrue(failures.get(0) instanceof DivaFailure.VideoDataInvalidAssetState);
		assertEquals(Failure.Severity.Severe, failures.get(0).severity);
		assertNull(injector.get(IVideoPlayer.class).getUri());
		assertEquals(PlayerStatus.Reset, player.getPlayerStatus());
	}

	@Test
	public void refusedEntitlementNeverStartsPlayback() throws Exception {
		EmbeddedEntitlementSettings entitlement = new EmbeddedEntitlementSettings();
		entitlement.entitlementCallPath = "http://127.0.0.1:8765/diva/entitlement/open.json";
		entitlement.secretTxt = "secret";
		settings.push(entitlement);
		final IDivaPlayerControl<Instant> player = play("vod1");
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		EmbeddedEntitlementFailure failure = (EmbeddedEntitlementFailure) failures.get(0);
		assertEquals(21, failure.returnCode);
		assertEquals("vod1", failure.videoId);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("entitlementCode_21", shadowOf(alert).getMessage().toString());
		assertNull(injector.get(IVideoPlayer.class).getUri());
		assertNull(mediaPlayer());
		assertEquals(PlayerStatus.Reset, player.getPlayerStatus());
	}

	@Test
	public void protectedStreamFailsThroughThePlayerErrorPath() throws Exception {
		final IDivaPlayerControl<Instant> player = play("protected1");
		final List<PlayerStatus> statuses = new ArrayList<PlayerStatus>();
		player.onPropertyChanged().subscribe(new Observer<String>() {
			@Override
			public void onNext(String property) {
				if (property.equals("PlayerStatus"))
					statuses.add(player.getPlayerStatus());
			}
		});
		await(() -> !failures.isEmpty());

		assertTrue(failures.get(0) instanceof DivaFailure.VideoPlayerFailed);
		assertTrue(statuses.contains(PlayerStatus.Error));
		assertFalse(statuses.contains(PlayerStatus.Prepared));
		assertNull(mediaPlayer());
		assertEquals(Uri.parse("http://127.0.0.1:8765/diva/streams/protected1.ism/Manifest"), injector.get(IVideoPlayer.class).getUri());
	}

	@Test
	public void configuredTokenisationSignsTheStreamOrPlaybackFails() throws Exception {
		StreamingProtectionSettings protection = new StreamingProtectionSettings();
		protection.tokenisation = "akamai-v2";
		protection.sharedSecret = "0a0b0c0d";
		protection.timeServiceUrl = "http://127.0.0.1:8765/diva/time.txt";
		settings.push(protection);
		injector.bind(IPathComposer.class).toInstance(new PathComposer());
		String stream = "http://127.0.0.1:8765/diva/streams/vod1/master.m3u8";
		String token = "st=1420167845~exp=1420167890~acl=/diva/streams/vod1/*";
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(new byte[] { 10, 11, 12, 13 }, "HmacSHA256"));
		StringBuilder hmac = new StringBuilder();
		for (byte b : mac.doFinal(token.getBytes("UTF-8")))
			hmac.append(String.format("%02x", b));
		assertEquals(stream + "?auth=" + token + "~hmac=" + hmac, injector.get(StreamUrlTokenizer.class).tokenize(stream).value());

		protection.tokenisation = "edgecast";
		settings.push(protection);
		final IDivaPlayerControl<Instant> player = play("vod1");
		await(() -> !failures.isEmpty());
		assertTrue(failures.get(0) instanceof DivaFailure.VideoPlayerFailed);
		assertNull(injector.get(IVideoPlayer.class).getUri());
		assertEquals(PlayerStatus.Reset, player.getPlayerStatus());
	}
}
