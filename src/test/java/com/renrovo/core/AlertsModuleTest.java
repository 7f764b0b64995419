/*
 * Runs the alerts module end to end through a player that PlayerTestSupport starts with an alerts
 * block, which points at the local feed's alerts JSON and sets delay and display times. The test
 * waits until two dialogs have been shown, checks the first dialog's title and message, and waits
 * for it to close.
 */
package com.renrovo.core;

import android.app.AlertDialog;
import android.app.Application;

import com.renrovo.playback.PlayerTestSupport;
import com.renrovo.playback.ShadowLiveSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowLiveSurfaceView.class)
public class AlertsModuleTest {

	@Test
	public void newAlertsShowAfterTheirDelayAndGoAfterTheirDisplayTime() throws Exception {
		// delayTime and displayTime give each alert its wait before showing and its time on
		// screen, so the later await on first.isShowing ends once the display time has passed.
		PlayerTestSupport support = new PlayerTestSupport("vod1", "<alerts><parameter name=\"alertsPath\" value=\"http://127.0.0.1:8765/diva/alerts/{V.ID}.json\"/>"
				+ "<parameter name=\"delayTime\" value=\"00:01\"/><parameter name=\"displayTime\" value=\"00:03\"/></alerts>");
		PlayerTestSupport.await(() -> ShadowDialog.getShownDialogs().size() == 2);

		AlertDialog first = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("The final starts in ten minutes", shadowOf(first).getMessage().toString());
		assertEquals("Kick-off", shadowOf(first).getTitle().toString());
		assertTrue(first.isShowing());
		PlayerTestSupport.await(() -> !first.isShowing());
		support.close();
	}
}
