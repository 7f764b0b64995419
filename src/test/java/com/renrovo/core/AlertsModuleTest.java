package com.renrovo.core;

import android.app.AlertDialog;
import android.app.Application;

import com.renrovo.playback.PlayerTestSupport;
import com.renrovo.settings.AlertSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertsModuleTest {

	private PlayerTestSupport support;

	@Before
	public void setUp() throws Exception {
		support = new PlayerTestSupport();
		support.pathComposer.setEntry("V.ID", "vod1");
	}

	@Test
	public void newAlertsShowAfterTheirDelayAndGoAfterTheirDisplayTime() throws Exception {
		AlertSettings settings = new AlertSettings();
		settings.enabled = true;
		settings.alertsPath = "http://127.0.0.1:8765/diva/alerts/{V.ID}.json";
		settings.delayTime = 1000;
		settings.displayTime = 3000;
		support.settings.push(settings);
		AlertsModule alerts = support.injector.get(AlertsModule.class);
		alerts.init();
		alerts.initUI();
		PlayerTestSupport.await(() -> ShadowDialog.getShownDialogs().size() == 2);

		AlertDialog first = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("The final starts in ten minutes", shadowOf(first).getMessage().toString());
		assertEquals("Kick-off", shadowOf(first).getTitle().toString());
		assertTrue(first.isShowing());
		PlayerTestSupport.await(() -> !first.isShowing());
		alerts.dispose();
	}
}
