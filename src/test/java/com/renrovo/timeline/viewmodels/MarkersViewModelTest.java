package com.renrovo.timeline.viewmodels;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.renrovo.commons.binding.interfaces.ICommand;
import com.renrovo.commons.pushengine.IPushCollection;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.core.ActionItem;
import com.renrovo.core.OverlaysFixture;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.INotificationManager;
import com.renrovo.core.interfaces.IPushEngineProxy;
import com.renrovo.core.interfaces.IVideoDatasProvider;
import com.renrovo.diva.R;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.ShadowLiveSurfaceView;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playback.viewmodels.TransformableCollection;
import com.renrovo.timeline.drawables.TimelineMarkersDrawable;
import com.renrovo.timeline.models.MulticamMarker;
import com.renrovo.timeline.models.TimelineMarker;

import org.joda.time.Instant;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowLiveSurfaceView.class)
public class MarkersViewModelTest {

	private OverlaysFixture fixture;

	@Before
	public void setUp() throws Exception {
		fixture = new OverlaysFixture();
		fixture.bindPlayer();
	}

	@After
	public void tearDown() {
		fixture.close();
	}

	/**
	 * The left and right edges of what the drawable draws on a timeline of the given width.
	 */
	private static List<String> drawn(Drawable drawable, int width) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888));
		if (drawable.getBounds().width() != width)
			drawable.setBounds(0, 0, width, 20);
		drawable.draw(canvas);
		ShadowCanvas shadow = Shadow.extract(canvas);
		List<String> edges = new ArrayList<String>();
		for (int i = 0; i < shadow.getRectPaintHistoryCount(); i++)
			edges.add((int) shadow.getDrawnRect(i).left + "-" + (int) shadow.getDrawnRect(i).right);
		return edges;
	}

	@Test
	public void pushedMarkersAreDrawnAtTheirPlacesAndOneWithAnotherAngleShowsItsTooltipWhenPlayed() throws Exception {
		fixture.startModules();
		IPushCollection<MulticamMarker> multicam = fixture.injector.get(IPushEngineProxy.class).getCollection("multicamMarkers", MulticamMarker.class);
		IPushCollection<TimelineMarker> markers = TransformableCollection.from(multicam).select(
				marker -> new TimelineMarker(marker.getPosition(), R.color.diva_tooltip_background, false, null, ""));
		fixture.injector.get(IActionItemStore.class).put(new ActionItem("multicam", "OTHER ANGLES"));
		final List<Object> switched = new ArrayList<Object>();
		ICommand command = new ICommand() {
			@Override
			public boolean canExecute(Object parameter) {
				return true;
			}

			@Override
			public void execute(Object parameter) {
				switched.add(parameter);
			}
		};
		MarkersViewModel.setCollectionMulticam(multicam);
		IDivaPlayerControl<Instant> player = fixture.play();
		MarkersViewModel timeline = new MarkersViewModel(fixture.activity.getResources(), markers, null, 0, R.drawable.ic_cam_label, command,
				fixture.injector.get(INotificationManager.class), fixture.injector.get(IVideoDatasProvider.class), player,
				fixture.injector.get(IActionItemStore.class), "multicam", true, true, false, fixture.activity, "");
		final List<String> changes = new ArrayList<String>();
		timeline.onPropertyChanged().subscribe(new Observer<String>() {
			@Override
			public void onNext(String name) {
				changes.add(name);
			}
		});
		timeline.setViewWidth(400);
		timeline.setViewLocationY(300);
		OverlaysFixture.await(() -> changes.contains("Drawable") && player.getPlayerStatus() == PlayerStatus.Playing);
		assertEquals(Arrays.asList("90-110", "290-310"), drawn(timeline.getDrawable(), 400));

		player.seek(new Instant(1420167855000L));
		OverlaysFixture.await(() -> changes.contains("PosX"));
		assertEquals(100 - 8, timeline.getPosX());
		assertEquals(300 - 16, timeline.getPosY());
		OverlaysFixture.await(() -> OverlaysFixture.texts(fixture.overlays).equals(Arrays.asList("OTHER ANGLES")));
		timeline.doMulticam();
		assertEquals("m1", ((MulticamMarker) switched.get(0)).getId());
		OverlaysFixture.await(() -> OverlaysFixture.texts(fixture.overlays).isEmpty());
	}

	@Test
	public void theDrawableKeepsWhatTheSkipStrategyLeavesForItsBoundsAndSkipsMissingImages() {
		List<TimelineMarker> markers = Arrays.asList(new TimelineMarker(0.25, R.color.diva_tooltip_background, false, null, ""),
				new TimelineMarker(0.5, 0x7f7fffff, false, null, ""), new TimelineMarker(0.75, R.color.diva_tooltip_background, false, null, ""));
		final List<Rect> asked = new ArrayList<Rect>();
		TimelineMarkersDrawable drawable = new TimelineMarkersDrawable(markers, fixture.activity.getResources(), (items, bounds) -> {
			asked.add(new Rect(bounds));
			return bounds.width() > 300 ? items : items.subList(0, 1);
		}, fixture.activity, "");
		assertEquals(Arrays.asList("90-110", "290-310"), drawn(drawable, 400));
		assertEquals(Arrays.asList("90-110", "290-310"), drawn(drawable, 400));
		assertEquals(1, asked.size());

		assertEquals(Arrays.asList("40-60"), drawn(drawable, 200));
		assertEquals(2, asked.size());
	}
}
