/*
 * Plays vod1 and checks that the markers view model shows the multicam tooltip when playback
 * reaches a multicam marker from the push engine. It also checks that the tooltip is placed from
 * the view's size and location, that doMulticam hands that marker to the command, and that the
 * tooltip hides afterwards.
 */
package com.renrovo.timeline.viewmodels;

import android.app.Application;

import com.renrovo.commons.binding.interfaces.ICommand;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.core.ActionItem;
import com.renrovo.core.NotificationManager;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IPushEngineProxy;
import com.renrovo.core.interfaces.IVideoDatasProvider;
import com.renrovo.diva.R;
import com.renrovo.playback.PlayerTestSupport;
import com.renrovo.playback.ShadowLiveSurfaceView;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.timeline.models.MulticamMarker;

import org.joda.time.Instant;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowLiveSurfaceView.class)
public class MarkersViewModelTest {


	private PlayerTestSupport support;
	private IPushEngineProxy pushEngineProxy;

	@Before
	public void setUp() throws Exception {
		support = new PlayerTestSupport("vod1");
		support.modules();
		pushEngineProxy = support.injector.get(IPushEngineProxy.class);
	}

	@Test
	public void multicamMomentReachedInPlaybackShowsItsTooltip() throws Exception {
		// Static, so the collection is shared by every MarkersViewModel; it is set before the view
		// model below is built.
		MarkersViewModel.setCollectionMulticam(pushEngineProxy.getCollection("multicamMarkers", MulticamMarker.class));
		// The tooltip caption comes from this action item, stored under the same multicam key that
		// is passed to the view model.
		support.injector.get(IActionItemStore.class).put(new ActionItem("multicam", "Other cameras"));
		NotificationManager tooltip = new NotificationManager();
		final List<Object> chosen = new ArrayList<Object>();
		ICommand multicam = new ICommand() {
			@Override
			public boolean canExecute(Object parameter) {
				return true;
			}

			@Override
			public void execute(Object parameter) {
				chosen.add(parameter);
			}
		};
		IDivaPlayerControl<Instant> player = support.player();
		IObservable<VideoData> videoData = support.injector.get(IVideoDatasProvider.class);
		final MarkersViewModel viewModel = new MarkersViewModel(support.launcher.getResources(), null, null, 0, R.drawable.ans,
				multicam, tooltip, videoData, player, support.injector.get(IActionItemStore.class), "multicam", true, true, false, support.launcher, "");
		viewModel.setViewWidth(300);
		viewModel.setViewLocationX(10);
		viewModel.setViewLocationY(200);
		// await runs the main looper in 20 ms steps, so playback advances until the marker is
		// reached, and it fails after 20 seconds.
		PlayerTestSupport.await(() -> tooltip.getVisible());

		assertEquals("Other cameras", tooltip.getCaption());
		// The expected X is 77: the view location 10 plus 75 minus 8. The expected Y is the
		// location 200 less 16.
		assertEquals(75 - 8 + 10, viewModel.getPosX());
		assertEquals(200 - 16, viewModel.getPosY());
		viewModel.doMulticam();
		assertEquals("m1", ((MulticamMarker) chosen.get(0)).getId());
		PlayerTestSupport.await(() -> !tooltip.getVisible());
		// There is no @After here, so the player is closed at the end of the test itself.
		support.close();
	}
}
