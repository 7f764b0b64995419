package com.renrovo.social.overlay;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renrovo.playback.ShadowLiveSurfaceView;
import com.renrovo.core.OverlaysFixture;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.diva.R;
import com.renrovo.settings.SocialSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowLiveSurfaceView.class)
public class SocialOverlayTest {

	private OverlaysFixture fixture;

	@Before
	public void setUp() throws Exception {
		fixture = new OverlaysFixture();
		fixture.injector.bind(IModule.class).to(ModuleSocial.class).asSingleton();
		Map<String, String> words = new HashMap<String, String>();
		words.put("diva_social", "Social");
		words.put("diva_social_message", "Watching video {V.ID}");
		words.put("diva_social_be_part_of_the_commentary", "Be part of the commentary");
		words.put("diva_social_post_your_comment", "Post your comment");
		words.put("diva_social_comment_button", "Comment");
		fixture.vocabulary.putWords(words);
	}

	@After
	public void tearDown() {
		fixture.close();
	}

	private List<Button> open(boolean facebook, boolean twitter) {
		SocialSettings social = new SocialSettings();
		social.buttonFacebookEnable = facebook;
		social.buttonTwitterEnable = twitter;
		social.messageWordTagFacebook = "diva_social_message";
		social.messageWordTagTwitter = "diva_social_message";
		fixture.settings.push(social);
		fixture.startModules();
		fixture.injector.get(IActionItemStore.class).get("social").execute();
		OverlaysFixture.idle();
		List<Button> buttons = new ArrayList<Button>();
		collect(fixture.overlays.findViewById(R.id.diva_location_right).getParent(), buttons);
		return buttons;
	}

	private static void collect(Object view, List<Button> buttons) {
		if (view instanceof Button)
			buttons.add((Button) view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			collect(((ViewGroup) view).getChildAt(i), buttons);
	}

	private void install(String packageName, String activity) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.name = activity;
		info.activityInfo.packageName = packageName;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		shadowOf(fixture.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	@Test
	public void openedSocialOverlaySharesTheComposedMessageWithTheTwitterClient() {
		install("com.twitter.android", "com.twitter.android.composer.ComposerActivity");
		List<Button> buttons = open(true, true);
		assertEquals("SOCIAL", fixture.injector.get(IActionItemStore.class).get("social").getLabel());
		assertEquals(Arrays.asList("Be part of the commentary", "Post your comment", "Comment", "Comment"),
				OverlaysFixture.texts((View) buttons.get(0).getParent()));

		buttons.get(0).performClick();
		Intent shared = shadowOf(fixture.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals("com.twitter.android.composer.ComposerActivity", shared.getComponent().getClassName());
		assertEquals("Watching video vod1", shared.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void onlyEnabledButtonsShowAndAMissingClientOpensItsStorePage() {
		install("com.other.app", "com.other.app.ShareActivity");
		List<Button> buttons = open(true, false);
		assertEquals(View.GONE, buttons.get(0).getVisibility());
		assertEquals(View.VISIBLE, buttons.get(1).getVisibility());

		buttons.get(1).performClick();
		Intent store = shadowOf(fixture.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.facebook.katana", store.getDataString());
		assertNull(shadowOf(fixture.activity).getNextStartedActivity());
	}
}
