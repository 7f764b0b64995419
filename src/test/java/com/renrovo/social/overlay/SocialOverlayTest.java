/*
 * Opens the player on video vod1, runs the social action item and checks the sharing buttons it
 * shows. A package-manager entry registered by install is the installed share client. Clicking a
 * button either sends the composed text to that client or, when the button's own client is absent,
 * opens its store page. Configuration sections passed to open switch single buttons off.
 */
package com.renrovo.social.overlay;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.diva.R;
import com.renrovo.playback.PlayerTestSupport;
import com.renrovo.playback.ShadowLiveSurfaceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowLiveSurfaceView.class)
public class SocialOverlayTest {

	private PlayerTestSupport support;

	@After
	public void tearDown() {
		support.close();
	}

	/**
	 * The social item exists only once modules() has returned, and idle() runs what executing it
	 * posted before the views are searched. Buttons are gathered from the whole panel that holds
	 * the right-hand location.
	 */
	private List<Button> open(String... sections) throws Exception {
		support = new PlayerTestSupport("vod1", sections);
		support.modules();
		support.injector.get(IActionItemStore.class).get("social").execute();
		PlayerTestSupport.idle();
		List<Button> buttons = new ArrayList<Button>();
		collect(support.launcher.findViewById(R.id.diva_location_right).getParent(), buttons);
		return buttons;
	}

	/**
	 * Depth-first in child order, so buttons.get(0) is the first button in layout order.
	 */
	private static void collect(Object view, List<Button> buttons) {
		if (view instanceof Button)
			buttons.add((Button) view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			collect(((ViewGroup) view).getChildAt(i), buttons);
	}

	/**
	 * Registers one activity that resolves ACTION_SEND with type text/plain, the intent the
	 * buttons share with, so queries for that intent find the given package and activity.
	 */
	private void install(String packageName, String activity) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.name = activity;
		info.activityInfo.packageName = packageName;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	@Test
	public void openedSocialOverlaySharesTheComposedMessageWithTheTwitterClient() throws Exception {
		install("com.twitter.android", "com.twitter.android.composer.ComposerActivity");
		List<Button> buttons = open();
		// The first button's parent holds the caption, the prompt and both buttons, each labelled
		// Comment.
		assertEquals(Arrays.asList("Be part of the commentary", "Post your comment on the match", "Comment", "Comment"),
				PlayerTestSupport.texts((View) buttons.get(0).getParent()));

		buttons.get(0).performClick();
		Intent shared = shadowOf(support.launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals("com.twitter.android.composer.ComposerActivity", shared.getComponent().getClassName());
		assertEquals("Watching video vod1", shared.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void onlyEnabledButtonsShowAndAMissingClientOpensItsStorePage() throws Exception {
		install("com.other.app", "com.other.app.ShareActivity");
		List<Button> buttons = open("<social><parameter name=\"buttonTwitterEnable\" value=\"false\"/></social>");
		assertEquals(View.GONE, buttons.get(0).getVisibility());
		assertEquals(View.VISIBLE, buttons.get(1).getVisibility());

		// Only com.other.app handles the send intent, so the second button's client is not found
		// and its store page opens; the assertNull that follows shows that no share intent was
		// started as well.
		buttons.get(1).performClick();
		Intent store = shadowOf(support.launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.facebook.katana", store.getDataString());
		assertNull(shadowOf(support.launcher).getNextStartedActivity());
	}
}
