/*
 * Drives IDivaPlayerControl through PlayerTestSupport for on-demand, live, progressive, scheduled,
 * protected and tokenised videos and for entitlement checks. Each test then inspects the chosen
 * media engine, the stream URI, the player status and the collected failures. Each test assigns
 * support, and tearDown closes it, which needs that assignment to have happened. Most tests start
 * the player, wait with PlayerTestSupport.await until a status or failure appears, then assert.
 * The last test also runs its own HTTP server for the entitlement calls and resets the player
 * before stopping it.
 */
package com.renrovo.playback;

import android.app.AlertDialog;
import android.app.Application;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.galvimex.stubs.EntitlementServer;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.diva.R;
import com.renrovo.entitlement.embedded.EmbeddedEntitlementFailure;
import com.renrovo.failure.DivaFailure;
import com.renrovo.failure.Failure;
import com.renrovo.playback.implementations.NativeMediaPlayer;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playback.interfaces.IMediaPlayer;
import com.renrovo.playback.interfaces.IVideoPlayer;

import org.joda.time.Instant;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.util.ArrayList;
import java.util.List;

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

	@After
	public void tearDown() {
		support.close();
	}

	/**
	 * Whether the launcher shows the configuration's word for no video.
	 */
	private boolean noVideoShown() {
		// The visibility and the exact text must both match, so a different message on screen does
		// not count.
		TextView message = (TextView) support.launcher.findViewById(R.id.diva_message);
		return message.getVisibility() == View.VISIBLE && message.getText().toString().equals("No video available");
	}

	@Test
	public void onDemandVideoPlaysOnTheEngineThroughTheCommandQueue() throws Exception {
		support = new PlayerTestSupport("vod1");
		final IDivaPlayerControl<Instant> player = support.player();
		PlayerTestSupport.await(() -> player.getPlayerStatus() == PlayerStatus.Playing);

		IMediaPlayer mediaPlayer = support.mediaPlayer();
		// vod1 runs on the DivaExoplayer engine. Its 30000 ms duration matches the player context,
		// whose end instant is 1420167875000 - 1420167845000 = 30000 ms after its start.
		assertTrue(mediaPlayer instanceof DivaExoplayer);
		assertEquals(30000, mediaPlayer.getDuration());
		IVideoPlayer videoPlayer = support.injector.get(IVideoPlayer.class);
		assertEquals(Uri.parse("http://127.0.0.1:8765/diva/streams/vod1/master.m3u8"), videoPlayer.getUri());
		assertEquals(400000, mediaPlayer.getBitrate());
		// The test does not assume the context is set once Playing is reached, so it waits for the
		// context separately.
		PlayerTestSupport.await(() -> player.getPlayerContext() != null);
		assertEquals(new Instant(1420167845000L), player.getPlayerContext().getStartPosition());
		assertEquals(new Instant(1420167875000L), player.getPlayerContext().getEndPosition());
	}

	@Test
	public void liveVideoStartsAtTheLiveEdgeLessTheBackOff() throws Exception {
		// liveBackOff 00:10 asks for a start 10 s behind the live edge: with at least 30000 ms
		// available, the position is at least 20000 and stays below the duration.
		support = new PlayerTestSupport("live1", "<video><parameter name=\"liveBackOff\" value=\"00:10\"/></video>");
		final IDivaPlayerControl<Instant> player = support.player();
		PlayerTestSupport.await(() -> player.getPlayerStatus() == PlayerStatus.Playing);

		IMediaPlayer mediaPlayer = support.mediaPlayer();
		assertTrue(mediaPlayer instanceof DivaExoplayer);
		assertTrue(mediaPlayer.getDuration() >= 30000);
		assertTrue(mediaPlayer.getCurrentPosition() >= 20000);
		assertTrue(mediaPlayer.getCurrentPosition() < mediaPlayer.getDuration());
	}

	@Test
	public void progressiveFilePlaysOnThePlatformPlayer() throws Exception {
		// The Robolectric media player needs media info registered for a data source, so the clip
		// URL is given a 30000 ms duration before the player is created.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("http://127.0.0.1:8765/diva/streams/clip1.mp4")),
				new ShadowMediaPlayer.MediaInfo(30000, 100));
		support = new PlayerTestSupport("clip1");
		final IDivaPlayerControl<Instant> player = support.player();
		// The progressive clip goes to NativeMediaPlayer, and the test waits for Prepared and then
		// for the platform player to be playing.
		PlayerTestSupport.await(() -> player.getPlayerStatus() == PlayerStatus.Prepared);
		PlayerTestSupport.await(() -> support.mediaPlayer().isPlaying());

		IMediaPlayer mediaPlayer = support.mediaPlayer();
		assertTrue(mediaPlayer instanceof NativeMediaPlayer);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) mediaPlayer.getPlaybackComponent()).getState());
		assertEquals(30000, mediaPlayer.getDuration());

		// Firing the shadow's completion listener moves the status to PlaybackCompleted; play then
		// creates a new media player instance, which must reach Prepared and play again.
		shadowOf((MediaPlayer) mediaPlayer.getPlaybackComponent()).invokeCompletionListener();
		PlayerTestSupport.await(() -> player.getPlayerStatus() == PlayerStatus.PlaybackCompleted);
		support.injector.get(IVideoPlayer.class).play();
		PlayerTestSupport.await(() -> player.getPlayerStatus() == PlayerStatus.Prepared && support.mediaPlayer() != mediaPlayer
				&& support.mediaPlayer().isPlaying());
	}

	@Test
	public void videoOfAnotherStateIsAnInvalidAssetAndNeverPlays() throws Exception {
		// scheduled1 raises a severe invalid-asset-state failure, the no-video message shows, no
		// URI is set and the status stays Reset.
		support = new PlayerTestSupport("scheduled1");
		final IDivaPlayerControl<Instant> player = support.player();
		PlayerTestSupport.await(() -> !support.failures.isEmpty() && noVideoShown());

		assertTrue(support.failures.get(0) instanceof DivaFailure.VideoDataInvalidAssetState);
		assertEquals(Failure.Severity.Severe, support.failures.get(0).severity);
		assertNull(support.injector.get(IVideoPlayer.class).getUri());
		assertEquals(PlayerStatus.Reset, player.getPlayerStatus());
	}

	@Test
	public void refusedEntitlementNeverStartsPlayback() throws Exception {
		// The entitlement server refuses vod1 with return code 3. The alert shows
		// entitlementCode_3 as its message, and neither a URI nor a media player is set.
		support = new PlayerTestSupport("vod1", "<entitlementCheck><parameter name=\"entitlementCallPath\" value=\"http://127.0.0.1:8765/diva/entitlement/open\"/>"
				+ "<parameter name=\"secretTxt\" value=\"" + EntitlementServer.SECRET + "\"/></entitlementCheck>");
		final IDivaPlayerControl<Instant> player = support.player();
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
		support = new PlayerTestSupport("protected1");
		final IDivaPlayerControl<Instant> player = support.player();
		final List<PlayerStatus> statuses = new ArrayList<PlayerStatus>();
		// Property change notifications carry the property name, and each PlayerStatus change is
		// recorded, so the test can check every state passed through and not just the final one.
		player.onPropertyChanged().subscribe(new Observer<String>() {
			@Override
			public void onNext(String property) {
				if (property.equals("PlayerStatus"))
					statuses.add(player.getPlayerStatus());
			}
		});
		PlayerTestSupport.await(() -> !support.failures.isEmpty() && statuses.contains(PlayerStatus.Error) && noVideoShown());

		assertTrue(support.failures.get(0) instanceof DivaFailure.VideoPlayerFailed);
		// The protected stream fails without ever reaching Prepared, yet its manifest URI has
		// already been given to the video player.
		assertFalse(statuses.contains(PlayerStatus.Prepared));
		assertNull(support.mediaPlayer());
		assertEquals(Uri.parse("http://127.0.0.1:8765/diva/streams/protected1.ism/Manifest"), support.injector.get(IVideoPlayer.class).getUri());
	}

	@Test
	public void configuredTokenisationSignsTheStreamOrPlaybackFails() throws Exception {
		// The shared secret and the time service are the same in both runs; only the tokenisation
		// value differs.
		String protection = "<parameter name=\"sharedSecret\" value=\"0a0b0c0d\"/><parameter name=\"timeServiceUrl\" value=\"http://127.0.0.1:8765/diva/time.txt\"/></stream>";
		support = new PlayerTestSupport("vod1", "<stream><parameter name=\"tokenisation\" value=\"akamai-v2\"/>" + protection);
		final IDivaPlayerControl<Instant> signed = support.player();
		PlayerTestSupport.await(() -> signed.getPlayerStatus() == PlayerStatus.Playing);
		String stream = "http://127.0.0.1:8765/diva/streams/vod1/master.m3u8";
		// The expected token lists start time, expiry and a path ACL. Its HMAC-SHA256 under key
		// bytes 10, 11, 12, 13, the configured hex secret as bytes, is appended after ~hmac= as
		// lowercase hex.
		String token = "st=1420167845~exp=1420167890~acl=/diva/streams/vod1/*";
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(new byte[] { 10, 11, 12, 13 }, "HmacSHA256"));
		StringBuilder hmac = new StringBuilder();
		for (byte b : mac.doFinal(token.getBytes("UTF-8")))
			hmac.append(String.format("%02x", b));
		assertEquals(Uri.parse(stream + "?auth=" + token + "~hmac=" + hmac), support.injector.get(IVideoPlayer.class).getUri());

		support.close();
		// With the second tokenisation value the stream is not signed: playback fails with
		// VideoPlayerFailed, no URI is set and the status stays Reset.
		support = new PlayerTestSupport("vod1", "<stream><parameter name=\"tokenisation\" value=\"edgecast\"/>" + protection);
		final IDivaPlayerControl<Instant> player = support.player();
		PlayerTestSupport.await(() -> !support.failures.isEmpty());
		assertTrue(support.failures.get(0) instanceof DivaFailure.VideoPlayerFailed);
		assertNull(support.injector.get(IVideoPlayer.class).getUri());
		assertEquals(PlayerStatus.Reset, player.getPlayerStatus());
	}

	@Test
	public void grantedEntitlementPlaysItsContentUrlAndKeepsBeating() throws Exception {
		final List<String> calls = java.util.Collections.synchronizedList(new ArrayList<String>());
		// Port 0 lets the system choose a free port, which is read back below to build the
		// entitlement URLs.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler answers every request, open or heartbeat, with a granted response. The
		// signature covers Response, ResponseCode, ContentUrl and HeartBeatTime joined in that
		// order, keyed by the request's Challenge plus the configured secret.
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			String challenge = new Gson().fromJson(body, JsonObject.class).get("Challenge").getAsString();
			calls.add(exchange.getRequestURI().getPath());
			String url = "http://127.0.0.1:8765/diva/streams/vod1/master.m3u8?token=granted";
			String signature = EntitlementServer.sign("OK0" + url + "1", challenge + "secret");
			byte[] answer = ("{\"Response\":\"OK\",\"ResponseCode\":0,\"ContentUrl\":\"" + url
					+ "\",\"HeartBeatTime\":1,\"Signature\":\"" + signature + "\"}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			support = new PlayerTestSupport("vod1", "<entitlementCheck><parameter name=\"entitlementCallPath\" value=\"" + base + "/open\"/>"
					+ "<parameter name=\"heartBeatCallPath\" value=\"" + base + "/heartbeat\"/><parameter name=\"secretTxt\" value=\"secret\"/></entitlementCheck>");
			final IDivaPlayerControl<Instant> player = support.player();
			// The wait ends only when playback has started and at least one heartbeat call has
			// reached the server.
			PlayerTestSupport.await(() -> player.getPlayerStatus() == PlayerStatus.Playing && calls.contains("/heartbeat"));

			// The player streams the ContentUrl from the grant, token query included, rather than
			// the plain vod1 stream URL.
			assertEquals(Uri.parse("http://127.0.0.1:8765/diva/streams/vod1/master.m3u8?token=granted"), support.injector.get(IVideoPlayer.class).getUri());
			assertEquals("/open", calls.get(0));
			assertTrue(support.failures.isEmpty());
		} finally {
			// reset runs before the server stops, and sits in finally so that it runs even when an
			// assertion fails.
			support.injector.get(IDivaPlayerControl.class).reset();
			server.stop(0);
		}
	}
}
