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

import com.galvimex.stubs.EntitlementServer;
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
import com.renrovo.commons.reactive.IDisposable;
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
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

	private PlayerTestSupport support;


	@Before
	public void setUp() throws Exception {
		support = new PlayerTestSupport();
	}

	@Test
	public void onDemandVideoPlaysOnTheEngineThroughTheCommandQueue() throws Exception {
		final IDivaPlayerControl<Instant> player = support.play("vod1");
		PlayerTestSupport.await(() -> player.getPlayerStatus() == PlayerStatus.Playing);

		IMediaPlayer mediaPlayer = support.mediaPlayer();
		assertTrue(mediaPlayer instanceof DivaExoplayer);
		assertEquals(30000, mediaPlayer.getDuration());
		IVideoPlayer videoPlayer = support.injector.get(IVideoPlayer.class);
		assertEquals(Uri.parse("http://127.0.0.1:8765/diva/streams/vod1/master.m3u8"), videoPlayer.getUri());
		assertEquals(400000, mediaPlayer.getBitrate());
		PlayerTestSupport.await(() -> player.getPlayerContext() != null);
		assertEquals(new Instant(1420167845000L), player.getPlayerContext().getStartPosition());
		assertEquals(new Instant(1420167875000L), player.getPlayerContext().getEndPosition());
	}

	@Test
	public void liveVideoStartsAtTheLiveEdgeLessTheBackOff() throws Exception {
		DivaCoreSettings core = new DivaCoreSettings();
		core.liveBackoff = "00:10";
		support.settings.push(core);
		final IDivaPlayerControl<Instant> player = support.play("live1");
		PlayerTestSupport.await(() -> player.getPlayerStatus() == PlayerStatus.Playing);

		IMediaPlayer mediaPlayer = support.mediaPlayer();
		assertTrue(mediaPlayer instanceof DivaExoplayer);
		assertTrue(mediaPlayer.getDuration() >= 30000);
		assertTrue(mediaPlayer.getCurrentPosition() >= 20000);
		assertTrue(mediaPlayer.getCurrentPosition() < mediaPlayer.getDuration());
	}

	@Test
	public void progressiveFilePlaysOnThePlatformPlayer() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(support.activity, Uri.parse("http://127.0.0.1:8765/diva/streams/clip1.mp4")),
				new ShadowMediaPlayer.MediaInfo(30000, 100));
		final IDivaPlayerControl<Instant> player = support.play("clip1");
		PlayerTestSupport.await(() -> player.getPlayerStatus() == PlayerStatus.Prepared);
		PlayerTestSupport.await(() -> support.mediaPlayer().isPlaying());

		IMediaPlayer mediaPlayer = support.mediaPlayer();
		assertTrue(mediaPlayer instanceof NativeMediaPlayer);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) mediaPlayer.getPlaybackComponent()).getState());
		assertEquals(30000, mediaPlayer.getDuration());
	}

	@Test
	public void videoOfAnotherStateIsAnInvalidAssetAndNeverPlays() throws Exception {
		final IDivaPlayerControl<Instant> player = support.play("scheduled1");
		PlayerTestSupport.await(() -> !support.failures.isEmpty());

		assertTrue(support.failures.get(0) instanceof DivaFailure.VideoDataInvalidAssetState);
		assertEquals(Failure.Severity.Severe, support.failures.get(0).severity);
		assertNull(support.injector.get(IVideoPlayer.class).getUri());
		assertEquals(PlayerStatus.Reset, player.getPlayerStatus());
	}

	@Test
	public void refusedEntitlementNeverStartsPlayback() throws Exception {
		EmbeddedEntitlementSettings entitlement = new EmbeddedEntitlementSettings();
		entitlement.entitlementCallPath = "http://127.0.0.1:8765/diva/entitlement/open";
		entitlement.secretTxt = EntitlementServer.SECRET;
		support.settings.push(entitlement);
		final IDivaPlayerControl<Instant> player = support.play("vod1");
		PlayerTestSupport.await(() -> !support.failures.isEmpty() && ShadowAlertDialog.getLatestAlertDialog() != null);

		EmbeddedEntitlementFailure failure = (EmbeddedEntitlementFailure) support.failures.get(0);
		assertEquals(3, failure.returnCode);
		assertEquals("No subscription for video vod1", failure.message);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("entitlementCode_3", shadowOf(alert).getMessage().toString());
		assertNull(support.injector.get(IVideoPlayer.class).getUri());
		assertNull(support.mediaPlayer());
		assertEquals(PlayerStatus.Reset, player.getPlayerStatus());
	}

	@Test
	public void protectedStreamFailsThroughThePlayerErrorPath() throws Exception {
		final IDivaPlayerControl<Instant> player = support.play("protected1");
		final List<PlayerStatus> statuses = new ArrayList<PlayerStatus>();
		player.onPropertyChanged().subscribe(new Observer<String>() {
			@Override
			public void onNext(String property) {
				if (property.equals("PlayerStatus"))
					statuses.add(player.getPlayerStatus());
			}
		});
		PlayerTestSupport.await(() -> !support.failures.isEmpty());

		assertTrue(support.failures.get(0) instanceof DivaFailure.VideoPlayerFailed);
		assertTrue(statuses.contains(PlayerStatus.Error));
		assertFalse(statuses.contains(PlayerStatus.Prepared));
		assertNull(support.mediaPlayer());
		assertEquals(Uri.parse("http://127.0.0.1:8765/diva/streams/protected1.ism/Manifest"), support.injector.get(IVideoPlayer.class).getUri());
	}

	@Test
	public void configuredTokenisationSignsTheStreamOrPlaybackFails() throws Exception {
		StreamingProtectionSettings protection = new StreamingProtectionSettings();
		protection.tokenisation = "akamai-v2";
		protection.sharedSecret = "0a0b0c0d";
		protection.timeServiceUrl = "http://127.0.0.1:8765/diva/time.txt";
		support.settings.push(protection);
		String stream = "http://127.0.0.1:8765/diva/streams/vod1/master.m3u8";
		String token = "st=1420167845~exp=1420167890~acl=/diva/streams/vod1/*";
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(new byte[] { 10, 11, 12, 13 }, "HmacSHA256"));
		StringBuilder hmac = new StringBuilder();
		for (byte b : mac.doFinal(token.getBytes("UTF-8")))
			hmac.append(String.format("%02x", b));
		assertEquals(stream + "?auth=" + token + "~hmac=" + hmac, support.injector.get(StreamUrlTokenizer.class).tokenize(stream).value());

		protection.tokenisation = "edgecast";
		support.settings.push(protection);
		final IDivaPlayerControl<Instant> player = support.play("vod1");
		PlayerTestSupport.await(() -> !support.failures.isEmpty());
		assertTrue(support.failures.get(0) instanceof DivaFailure.VideoPlayerFailed);
		assertNull(support.injector.get(IVideoPlayer.class).getUri());
		assertEquals(PlayerStatus.Reset, player.getPlayerStatus());
	}

	@Test
	public void grantedEntitlementPlaysItsContentUrlAndKeepsBeating() throws Exception {
		final List<String> calls = java.util.Collections.synchronizedList(new ArrayList<String>());
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			String challenge = new Gson().fromJson(body, JsonObject.class).get("Challenge").getAsString();
			calls.add(exchange.getRequestURI().getPath());
			String url = "http://127.0.0.1:8765/diva/streams/vod1/master.m3u8?token=granted";
			Mac mac = null;
			try {
				mac = Mac.getInstance("HmacSHA1");
				mac.init(new SecretKeySpec((challenge + "secret").getBytes("UTF-8"), "HmacSHA1"));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			StringBuilder signature = new StringBuilder();
			for (byte b : mac.doFinal(("OK0" + url + "1").getBytes("UTF-8")))
				signature.append(String.format("%02X", b));
			byte[] answer = ("{\"Response\":\"OK\",\"ResponseCode\":0,\"ContentUrl\":\"" + url
					+ "\",\"HeartBeatTime\":1,\"Signature\":\"" + signature + "\"}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		try {
			EmbeddedEntitlementSettings entitlement = new EmbeddedEntitlementSettings();
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			entitlement.entitlementCallPath = base + "/open";
			entitlement.heartBeatCallPath = base + "/heartbeat";
			entitlement.secretTxt = "secret";
			support.settings.push(entitlement);
			final IDivaPlayerControl<Instant> player = support.play("vod1");
			PlayerTestSupport.await(() -> player.getPlayerStatus() == PlayerStatus.Playing && calls.contains("/heartbeat"));

			assertEquals(Uri.parse("http://127.0.0.1:8765/diva/streams/vod1/master.m3u8?token=granted"), support.injector.get(IVideoPlayer.class).getUri());
			assertEquals("/open", calls.get(0));
			assertTrue(support.failures.isEmpty());
		} finally {
			((IDisposable) support.injector.get(IDivaPlayerControl.class)).dispose();
			support.injector.get(IVideoPlayer.class).dispose();
			server.stop(0);
		}
	}
}
