/*
 * Tests how IViewManager places views into named locations of the player layout and animates them
 * in and out, and how the visual cue service adds a loading overlay. setUp starts a player for
 * vod1 with its modules and keeps the launcher activity, its diva_root group and the injected view
 * manager; tearDown closes the support. Enter and exit run animations on the main looper, so the
 * tests advance it with animate before checking visibility, alpha or removal.
 */
package com.renrovo.core;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrovo.core.interfaces.IViewManager;
import com.renrovo.core.interfaces.IVisualCueService;
import com.renrovo.diva.R;
import com.renrovo.playback.PlayerTestSupport;
import com.renrovo.playback.ShadowLiveSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowLiveSurfaceView.class)
public class ViewManagerTest {

	private PlayerTestSupport support;
	private Activity activity;
	private ViewGroup overlays;
	private IViewManager views;

	@Before
	public void setUp() throws Exception {
		support = new PlayerTestSupport("vod1");
		support.modules();
		activity = support.launcher;
		overlays = (ViewGroup) activity.findViewById(R.id.diva_root);
		views = support.injector.get(IViewManager.class);
	}

	@After
	public void tearDown() {
		support.close();
	}

	/**
	 * Advances the paused main looper by 400 ms of clock time, enough for the enter and exit
	 * animations in these tests to finish.
	 */
	private static void animate() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	@Test
	public void aViewEntersACopyOfItsNamedLocationBesideItAndLeavesIt() {
		TextView panel = new TextView(activity);
		// addViewById returns the manager, so enterViewById chains onto it; the location is given
		// as the name of a layout resource id.
		views.addViewById("panel", panel, "diva_location_left", "slideleft").enterViewById("panel");
		View location = overlays.findViewById(R.id.diva_location_left);
		ViewGroup holder = (ViewGroup) panel.getParent();
		// The panel is not put into the location itself but into a new FrameLayout holder beside
		// it under the same parent, which copies the location's left alignment rule and its width.
		assertEquals(FrameLayout.class, holder.getClass());
		assertNotSame(location, holder);
		assertSame(location.getParent(), holder.getParent());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
		assertEquals(location.getLayoutParams().width, params.width);
		animate();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(1f, panel.getAlpha(), 0f);

		// Exiting removes both the panel from its holder and the holder from the layout once the
		// animation has run.
		views.exitViewById("panel");
		animate();
		assertNull(panel.getParent());
		assertNull(holder.getParent());
	}

	@Test
	public void locationsAreFoundInViewsAddedLaterUnknownOnesWaitAndOnlyViewGroupsAreLocations() {
		TextView caption = new TextView(activity);
		// The caption's location does not exist yet, so entering leaves the caption unattached
		// without failing; the "lost" view likewise waits for a location that never appears.
		views.addViewById("caption", caption, "diva_subtitles", "").enterViewById("caption");
		views.addViewById("lost", new TextView(activity), "diva_nowhere", "fade").enterViewById("lost");
		assertNull(caption.getParent());

		FrameLayout host = new FrameLayout(activity);
		RelativeLayout inner = new RelativeLayout(activity);
		inner.setId(R.id.diva_subtitles);
		host.addView(inner);
		TextView label = new TextView(activity);
		label.setId(R.id.diva_message);
		host.addView(label);
		// host brings a diva_subtitles group with it, so the waiting caption is then attached to a
		// RelativeLayout inside host and made visible.
		views.addViewById("host", host, "diva_location_top", "").enterViewById("host");
		assertEquals(RelativeLayout.class, caption.getParent().getClass());
		assertSame(host, ((View) caption.getParent()).getParent());
		assertEquals(View.VISIBLE, caption.getVisibility());
		// diva_message names a TextView, not a ViewGroup, so using it as a location throws a
		// RuntimeException.
		try {
			views.addViewById("label", new TextView(activity), "diva_message", "");
			fail("a TextView taken as a location");
		} catch (RuntimeException expected) {
		}

		TextView replacement = new TextView(activity);
		// Reusing the id "host" replaces the earlier view: the old host leaves the layout and the
		// replacement is attached.
		views.addViewById("host", replacement, "diva_location_top", "").enterViewById("host");
		assertNull(host.getParent());
		assertTrue(replacement.getParent() != null);
	}

	@Test
	public void theLoadingCueShowsOnceOverThePlayerUntilHidden() {
		IVisualCueService cue = support.injector.get(IVisualCueService.class);
		int children = overlays.getChildCount();
		// The second showCue adds nothing, so exactly one overlay child is added, and its first
		// child is a ProgressBar.
		cue.showCue();
		cue.showCue();
		PlayerTestSupport.idle();
		assertEquals(children + 1, overlays.getChildCount());
		ViewGroup shown = (ViewGroup) overlays.getChildAt(children);
		assertTrue(shown.getChildAt(0) instanceof ProgressBar);

		// hideCue removes that overlay, which restores the original child count.
		cue.hideCue();
		PlayerTestSupport.idle();
		assertEquals(children, overlays.getChildCount());
		assertNull(shown.getParent());
	}
}
