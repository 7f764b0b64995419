package com.renrovo.core;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.analytics.IAnalyticsEventCollector;
import com.renrovo.analytics.IAnalyticsEventReceiver;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.core.interfaces.IViewManager;
import com.renrovo.core.interfaces.IVisualCueService;
import com.renrovo.core.interfaces.IWizardManager;
import com.renrovo.diva.R;
import com.renrovo.playback.PlayerTestSupport;
import com.renrovo.playback.ShadowLiveSurfaceView;
import com.renrovo.settings.AlertSettings;
import com.renrovo.settings.WizardSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowLiveSurfaceView.class)
public class PlayerServicesTest {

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

	@Test
	public void wizardOpensByItselfOnlyOnTheFirstPlayback() throws Exception {
		WizardSettings settings = new WizardSettings();
		settings.enabled = true;
		settings.automaticEnabled = true;
		settings.cookieName = "wizard_{V.ID}";
		support.settings.push(settings);
		support.injector.bind(IWizardManager.class).to(WizardManager.class).asSingleton();
		final List<String> tracked = new ArrayList<String>();
		((IAnalyticsEventCollector) support.injector.get(IAnalyticsEventTracker.class)).registerReceiver(new IAnalyticsEventReceiver() {
			@Override
			public void track(AnalyticsPayload payload) {
				tracked.add(payload.getAnalyticsEvent().getType());
			}

			@Override
			public void isFinished() {
			}

			@Override
			public void startSession() {
			}

			@Override
			public void stopSession() {
			}
		});
		support.play("vod1");
		IWizardManager wizard = support.injector.get(IWizardManager.class);
		final List<Boolean> open = new ArrayList<Boolean>();
		wizard.getSubjectWizardOpen().subscribe(new Observer<Boolean>() {
			@Override
			public void onNext(Boolean value) {
				open.add(value);
			}
		});
		PlayerTestSupport.await(() -> !open.isEmpty());
		wizard.close();

		assertEquals(Arrays.asList("wizardAutoOpen", "wizardOpen", "wizardClose"), tracked);
		assertEquals(Arrays.asList(true, false), open);
		assertFalse(support.activity.getSharedPreferences("com.renrovo.diva.core", Context.MODE_PRIVATE).getBoolean("wizard_vod1", true));
	}

	@Test
	public void visualCueCoversThePlayerWhileShown() throws Exception {
		IVisualCueService cue = support.injector.get(VisualCueService.class);
		cue.showCue();
		PlayerTestSupport.await(() -> support.activity.findViewById(R.id.diva_visual_cue) != null);
		cue.hideCue();
		PlayerTestSupport.await(() -> support.activity.findViewById(R.id.diva_visual_cue) == null);
	}

	@Test
	public void viewsEnterTheirLocationsEvenOneThatArrivesWithALaterView() throws Exception {
		IViewManager views = support.injector.get(IViewManager.class);
		View inner = new View(support.activity);
		views.addViewById("inner", inner, "diva_location_inner", "fade").enterViewById("inner");
		FrameLayout panel = new FrameLayout(support.activity);
		FrameLayout location = new FrameLayout(support.activity);
		location.setId(R.id.diva_location_inner);
		panel.addView(location, new FrameLayout.LayoutParams(100, 50));
		views.addViewById("panel", panel, "diva_location_bottom", "slideup").enterViewById("panel");
		PlayerTestSupport.await(() -> panel.getTranslationY() == 0 && panel.getVisibility() == View.VISIBLE);

		ViewGroup bottom = (ViewGroup) support.activity.findViewById(R.id.diva_location_bottom);
		assertSame(bottom.getParent(), panel.getParent().getParent());
		assertEquals(bottom.getLayoutParams().height, ((View) panel.getParent()).getLayoutParams().height);
		assertSame(panel, inner.getParent().getParent());
		assertEquals(View.VISIBLE, inner.getVisibility());
		views.exitViewById("panel");
		PlayerTestSupport.await(() -> panel.getParent() == null);
		View[] removed = new View[1];
		views.removeViewByid("inner", removed);
		assertSame(inner, removed[0]);
	}
}
