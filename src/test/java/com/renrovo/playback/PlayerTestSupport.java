package com.renrovo.playback;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.stubs.FeedServer;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.diva.presentation.DivaLauncher;
import com.renrovo.diva.presentation.instantiation.project.D3DivaStarter;
import com.renrovo.diva.presentation.instantiation.project.DivaPlayerConfiguration;
import com.renrovo.failure.Failure;
import com.renrovo.failure.interfaces.IFailureManager;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playback.interfaces.IMediaPlayer;
import com.renrovo.playback.interfaces.IVideoPlayer;

import org.joda.time.Instant;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player as the app opens it: the starter launches DivaLauncher for a video with the feed's
 * configuration, or with that configuration and some sections added to it, signed again for the
 * master key; the failures the launcher's failure manager receives are collected. The launcher is
 * resumed but not made visible, as that step runs the main looper: nothing the launcher posts runs
 * before the test lets it.
 */
public class PlayerTestSupport {

	public static final String FEED = "http://127.0.0.1:" + FeedServer.PORT + "/diva/";
	public static final String KEY = "diva-master-key";
	/** A configuration section that switches the feed's wizard off. */
	public static final String NO_WIZARD = "<wizard enabled=\"false\"/>";

	public final List<Failure> failures = Collections.synchronizedList(new ArrayList<Failure>());
	public final ActivityController<DivaLauncher> controller;
	public final DivaLauncher launcher;
	public final IInjector injector;

	public PlayerTestSupport(String videoId, String... sections) throws Exception {
		this(sections.length == 0 ? FEED + "configuration.xml" : configuration(sections), KEY, videoId);
	}

	public PlayerTestSupport(String configurationUrl, String key, String videoId) throws Exception {
		FeedServer.start();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		DivaPlayerConfiguration configuration = new DivaPlayerConfiguration();
		configuration.configurationFileUrl = configurationUrl;
		configuration.configurationKey = key;
		configuration.videoId = videoId;
		configuration.missingConfigurationErrorMsg = "The player is not available";
		configuration.networkErrorMsg = "Check your connection";
		D3DivaStarter.startDivaPlayer(host, configuration);
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(DivaLauncher.class.getName(), started.getComponent().getClassName());
		controller = Robolectric.buildActivity(DivaLauncher.class, started).create();
		launcher = controller.get();
		injector = (IInjector) field("injector");
		if (injector != null)
			injector.get(IFailureManager.class).addHandler(Failure.class, failures::add);
		controller.start().postCreate(null).resume();
	}

	private static String configuration(String... sections) throws Exception {
		FeedServer.start();
		String document = new String(new URL(FEED + "configuration.xml").openStream().readAllBytes(), "UTF-8");
		document = document.substring(0, document.indexOf("<!--DivaS:")).replace("</settings>", String.join("", sections) + "</settings>");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(KEY.getBytes("UTF-8"), "HmacSHA1"));
		String signature = Base64.getEncoder().encodeToString(mac.doFinal(document.getBytes("UTF-8")));
		File file = File.createTempFile("configuration", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), (document + "<!--DivaS:" + signature + "-->").getBytes("UTF-8"));
		return file.toURI().toString();
	}

	public Object field(String name) throws Exception {
		java.lang.reflect.Field field = DivaLauncher.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(launcher);
	}

	/**
	 * The player control, once the launcher has read the configuration and started playback.
	 */
	@SuppressWarnings("unchecked")
	public IDivaPlayerControl<Instant> player() throws Exception {
		until("player");
		return (IDivaPlayerControl<Instant>) field("player");
	}

	/**
	 * Waits until the launcher has set up the modules the configuration enables.
	 */
	public void modules() throws Exception {
		until("modules");
	}

	/**
	 * Runs the main looper one task at a time until the launcher has set the field, so nothing
	 * posted after that has run yet.
	 */
	private void until(String name) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (field(name) == null) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			if (shadowOf(Looper.getMainLooper()).isIdle())
				Thread.sleep(5);
			else
				shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	public IMediaPlayer mediaPlayer() throws Exception {
		java.lang.reflect.Field field = VideoPlayer.class.getDeclaredField("basePlayer");
		field.setAccessible(true);
		return (IMediaPlayer) field.get(injector.get(IVideoPlayer.class));
	}

	public void close() {
		controller.pause().stop().destroy();
	}

	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The texts shown by the TextViews under the view, in order.
	 */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof android.widget.TextView)
			texts.add(((android.widget.TextView) view).getText().toString());
		if (view instanceof android.widget.AdapterView) {
			android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
				collect(list.getAdapter().getView(i, null, list), texts);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				collect(group.getChildAt(i), texts);
		}
	}
}
