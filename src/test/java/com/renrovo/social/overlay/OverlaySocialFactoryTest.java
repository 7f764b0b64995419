package com.renrovo.social.overlay;

import android.app.Application;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.renrovo.diva.R;
import com.renrovo.playback.PlayerTestSupport;
import com.renrovo.settings.SocialSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OverlaySocialFactoryTest {

	@Test
	public void commentsGoToTheInstalledClientOrToItsStorePage() throws Exception {
		PlayerTestSupport support = new PlayerTestSupport();
		support.pathComposer.setEntry("V.ID", "vod1");
		Map<String, String> words = new HashMap<String, String>();
		words.put("diva_social_be_part_of_the_commentary", "Be part of the commentary");
		words.put("diva_social_comment_button", "Comment");
		words.put("share_twitter", "Watching {V.ID} #final");
		support.vocabulary.putWords(words);
		SocialSettings settings = new SocialSettings();
		settings.messageWordTagTwitter = "share_twitter";
		settings.messageWordTagFacebook = "share_facebook";
		settings.buttonTwitterEnable = true;
		settings.buttonFacebookEnable = true;
		support.settings.push(settings);
		ModuleSocialConfig config = new ModuleSocialConfig();
		config.layoutId = R.layout.diva_social;
		config.clientTwitter = Collections.singletonList("com.twitter.android.composer.ComposerActivity");
		config.clientFacebook = Collections.singletonList("com.facebook.composer.shareintent.ImplicitShareIntentHandler");
		support.injector.bind(ModuleSocialConfig.class).toInstance(config);
		ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.android.composer.ComposerActivity");
		IntentFilter plainText = new IntentFilter(Intent.ACTION_SEND);
		plainText.addDataType("text/plain");
		plainText.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(support.activity.getPackageManager()).addActivityIfNotPresent(twitter);
		shadowOf(support.activity.getPackageManager()).addIntentFilterForActivity(twitter, plainText);

		View panel = support.injector.get(OverlaySocialFactory.class)
				.createOverlay("overlay.social", new OverlaySocialConfig("diva_location_right", "fade")).getView();
		assertEquals("Be part of the commentary", ((TextView) panel.findViewById(R.id.diva_social_stream)).getText().toString());
		assertEquals("Comment", ((TextView) panel.findViewById(R.id.diva_social_twitter)).getText().toString());
		panel.findViewById(R.id.diva_social_twitter).performClick();
		panel.findViewById(R.id.diva_social_facebook).performClick();

		assertEquals("market://details?id=com.facebook.katana", shadowOf(support.activity).getNextStartedActivity().getDataString());
		Intent share = shadowOf(support.activity).getNextStartedActivity();
		assertEquals("com.twitter.android", share.getComponent().getPackageName());
		assertEquals("Watching vod1 #final", share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
