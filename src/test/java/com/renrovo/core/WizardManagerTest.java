/*
 * Checks that an enabled wizard opens itself once the player reaches Playing, records analytics
 * events for the automatic open and the later close, and stores a flag that stops it opening
 * again. playUntilPlaying builds the player with a wizard cookie name and registers the analytics
 * receiver and the open-state observer before waiting for Playing, so no event raised at start is
 * missed. tracked reduces the received payloads to their event types in arrival order.
 */
package com.renrovo.core;

import android.app.Application;
import android.content.Context;

import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.analytics.AnalyticsTest;
import com.renrovo.analytics.IAnalyticsEventCollector;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.core.interfaces.IWizardManager;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.PlayerTestSupport;
import com.renrovo.playback.ShadowLiveSurfaceView;
import com.renrovo.playback.interfaces.IDivaPlayerControl;

import org.joda.time.Instant;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowLiveSurfaceView.class)
public class WizardManagerTest {

	private PlayerTestSupport support;
	private final AnalyticsTest.Receiver receiver = new AnalyticsTest.Receiver();
	private final List<Boolean> open = new ArrayList<Boolean>();
	private IWizardManager wizard;

	@After
	public void tearDown() {
		support.close();
	}

	private void playUntilPlaying() throws Exception {
		// The cookie name wizard_{V.ID} becomes the preference key wizard_vod1 that is checked
		// below.
		support = new PlayerTestSupport("vod1", "<wizard><parameter name=\"cookieName\" value=\"wizard_{V.ID}\"/></wizard>");
		final IDivaPlayerControl<Instant> player = support.player();
		support.modules();
		((IAnalyticsEventCollector) support.injector.get(IAnalyticsEventTracker.class)).registerReceiver(receiver);
		wizard = support.injector.get(IWizardManager.class);
		wizard.getSubjectWizardOpen().subscribe(new Observer<Boolean>() {
			@Override
			public void onNext(Boolean value) {
				open.add(value);
			}
		});
		PlayerTestSupport.await(() -> player.getPlayerStatus() == PlayerStatus.Playing);
		// Idling after Playing lets the main-thread work that the wizard posts at start run before
		// the assertions.
		PlayerTestSupport.idle();
	}

	private List<String> tracked() {
		List<String> types = new ArrayList<String>();
		for (AnalyticsPayload payload : receiver.payloads)
			types.add(payload.getAnalyticsEvent().getType());
		return types;
	}

	@Test
	public void enabledWizardOpensItselfOnceWhenThePlayerStartsAndRemembersIt() throws Exception {
		playUntilPlaying();
		assertEquals(Arrays.asList(true), open);
		assertEquals(Arrays.asList("wizardAutoOpen", "wizardOpen"), tracked());
		// Reading wizard_vod1 with a default of true and getting false shows that the auto open
		// wrote the flag into the core preferences.
		assertFalse(support.launcher.getSharedPreferences("com.renrovo.diva.core", Context.MODE_PRIVATE).getBoolean("wizard_vod1", true));

		// Closing adds false to the open-state list and a wizardClose event, with no second auto
		// open.
		wizard.close();
		assertEquals(Arrays.asList(true, false), open);
		assertEquals(Arrays.asList("wizardAutoOpen", "wizardOpen", "wizardClose"), tracked());
	}
}
