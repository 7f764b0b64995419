/*
 * Starts DivaLauncher against the local feed server, which is started once per class, and checks
 * what the launcher shows. That covers the wizard on the first play only, the action item buttons
 * and the chapter overlay they open, and the messages shown when the configuration fails to verify
 * or to download. The start overloads default the video id to v1 and return the launcher built by
 * PlayerTestSupport. shownMessage waits for diva_message to become visible before reading it, and
 * playing reads the launcher's private player field by reflection.
 */
package com.renrovo.diva.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.stubs.FeedServer;
import com.renrovo.playback.PlayerTestSupport;
import com.renrovo.diva.R;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.ShadowLiveSurfaceView;
import com.renrovo.playback.interfaces.IDivaPlayerControl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowLiveSurfaceView.class)
public class DivaLauncherTest {
	private static final String FEED = "http://127.0.0.1:" + FeedServer.PORT + "/diva/";
	private static final String KEY = "diva-master-key";

	@BeforeClass
	public static void startFeed() throws Exception {
		FeedServer.start();
	}

	private static DivaLauncher start(String configurationUrl, String key) throws Exception {
		return start(configurationUrl, key, "v1");
	}

	private static DivaLauncher start(String configurationUrl, String key, String videoId) throws Exception {
		return new PlayerTestSupport(configurationUrl, key, videoId).launcher;
	}

	private static String shownMessage(DivaLauncher launcher) throws Exception {
		TextView message = (TextView) launcher.findViewById(R.id.diva_message);
		PlayerTestSupport.await(() -> message.getVisibility() == View.VISIBLE);
		return message.getText().toString();
	}

	/**
	 * getDeclaredField looks only at the owner's exact class, so a field declared in a superclass
	 * is not found and NoSuchFieldException is thrown.
	 */
	private static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static boolean playing(DivaLauncher launcher) throws Exception {
		IDivaPlayerControl<?> player = (IDivaPlayerControl<?>) field(launcher, "player");
		// The player field may still be null while the launcher is starting, and that counts as
		// not playing.
		return player != null && player.getPlayerStatus() == PlayerStatus.Playing;
	}

	@Test
	public void theActionItemsAreButtonsThatOpenTheirOverlaysAndTheWizardOpensOnTheFirstPlayOnly() throws Exception {
		final DivaLauncher launcher = start(FEED + "configuration.xml", KEY, "vod1");
		final View root = launcher.findViewById(R.id.diva_root);
		final String wizard = launcher.getString(R.string.diva_wizard);
		// Waits for the wizard text to appear anywhere under the root, then clicks the first view
		// showing it and waits until the text is gone, which closes the wizard.
		PlayerTestSupport.await(() -> PlayerTestSupport.texts(root).contains(wizard));
		ViewGroup buttons = (ViewGroup) launcher.findViewById(R.id.diva_action_items);
		assertEquals(Arrays.asList("CHAPTERS", "SOCIAL", "HIGHLIGHTS"), PlayerTestSupport.texts(buttons));
		ArrayList<View> shown = new ArrayList<View>();
		root.findViewsWithText(shown, wizard, View.FIND_VIEWS_WITH_TEXT);
		shown.get(0).performClick();
		PlayerTestSupport.await(() -> !PlayerTestSupport.texts(root).contains(wizard));

		// The first action button opens chapters; the overlay's container is the parent of
		// diva_location_left, and its texts alternate minute and title for each chapter.
		buttons.getChildAt(0).performClick();
		final View chapters = (View) launcher.findViewById(R.id.diva_location_left).getParent();
		PlayerTestSupport.await(() -> PlayerTestSupport.texts(chapters)
				.equals(Arrays.asList("12'", "First goal", "46'", "Second half starts", "88'", "Winning goal")));
		// After onDestroy, the test waits until the chapters container is back to five children.
		launcher.onDestroy();
		PlayerTestSupport.await(() -> ((ViewGroup) chapters).getChildCount() == 5);

		// A second launcher for the same video must not show the wizard, which appears on the
		// first play only; idling after Playing gives the wizard a chance to appear before the
		// check.
		final DivaLauncher next = start(FEED + "configuration.xml", KEY, "vod1");
		PlayerTestSupport.await(() -> playing(next));
		PlayerTestSupport.idle();
		assertFalse(PlayerTestSupport.texts(next.findViewById(R.id.diva_root)).contains(wizard));
	}

	@Test
	public void aConfigurationWhoseSignatureDoesNotVerifyShowsTheErrorMessage() throws Exception {
		assertEquals("The player is not available", shownMessage(start(FEED + "configuration-bad-signature.xml", KEY)));
		// An empty configuration URL gives the same message as a bad signature.
		assertEquals("The player is not available", shownMessage(start("", KEY)));
	}

	@Test
	public void aConfigurationThatCannotBeDownloadedShowsTheNetworkMessage() throws Exception {
		// The feed server listens on FeedServer.PORT, not on port 1, so the download fails and the
		// network message is shown instead.
		assertEquals("Check your connection", shownMessage(start("http://127.0.0.1:1/diva/configuration.xml", KEY)));
	}
}
