/*
 * Renders timeline markers into native-graphics bitmaps and reads the pixels back. A marker at
 * fraction f of the bounds shows the card's colour at x = f × width, and the gaps stay
 * transparent. A collection change makes the view model build a new drawable, and a skip strategy
 * decides which markers fit the bounds.
 */
package com.renrovo.timeline.viewmodels;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.renrovo.commons.pushengine.CollectionEvent;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.diva.R;
import com.renrovo.playback.viewmodels.TransformableCollection;
import com.renrovo.timeline.drawables.TimelineMarkersDrawable;
import com.renrovo.timeline.models.TimelineMarker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimelineMarkersDrawingTest {

	@Test
	public void markersAreDrawnAtTheirPositions() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<TimelineMarker> items = new ArrayList<TimelineMarker>();
		Subject<CollectionEvent<TimelineMarker>> changes = new Subject<CollectionEvent<TimelineMarker>>();
		MarkersViewModel viewModel = new MarkersViewModel(activity.getResources(), TransformableCollection.from(items, changes),
				null, null, false, false, false, "");
		items.add(new TimelineMarker(0.2, R.drawable.ic_event_yellow_card, false, null, ""));
		items.add(new TimelineMarker(0.7, R.drawable.ic_event_yellow_card, false, null, ""));
		// Taken before the add event, so the comparison below shows that the event replaced the
		// drawable.
		Drawable before = viewModel.getDrawable();
		changes.onNext(CollectionEvent.add(items.get(1)));

		Drawable drawable = viewModel.getDrawable();
		Bitmap timeline = Bitmap.createBitmap(300, 20, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, 300, 20);
		drawable.draw(new Canvas(timeline));
		assertEquals(false, before == drawable);
		// Markers at 0.2 and 0.7 of 300 pixels land at x 60 and 210; x 150 lies between them and
		// stays 0.
		assertEquals(Color.rgb(0xf5, 0xc4, 0x00), timeline.getPixel(60, 10));
		assertEquals(Color.rgb(0xf5, 0xc4, 0x00), timeline.getPixel(210, 10));
		assertEquals(0, timeline.getPixel(150, 10));
	}

	@Test
	public void theDrawableKeepsWhatTheSkipStrategyLeavesForItsBoundsAndSkipsMissingImages() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<TimelineMarker> markers = Arrays.asList(new TimelineMarker(0.25, R.drawable.ic_event_yellow_card, false, null, ""),
				new TimelineMarker(0.5, 0x7f7fffff, false, null, ""), new TimelineMarker(0.75, R.drawable.ic_event_yellow_card, false, null, ""));
		final List<Rect> asked = new ArrayList<Rect>();
		// The strategy receives the items and the bounds; when the bounds are wider than 300 it
		// keeps all three markers, otherwise only the first.
		TimelineMarkersDrawable drawable = new TimelineMarkersDrawable(markers, activity.getResources(), (items, bounds) -> {
			asked.add(new Rect(bounds));
			return bounds.width() > 300 ? items : items.subList(0, 1);
		}, activity, "");
		Bitmap timeline = Bitmap.createBitmap(400, 20, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, 400, 20);
		drawable.draw(new Canvas(timeline));
		drawable.draw(new Canvas(timeline));
		// Two draws with the same 400-wide bounds consult the strategy only once, so its answer is
		// kept until the bounds change.
		assertEquals(1, asked.size());
		// At 400 wide the markers fall at x 100, 200 and 300. The middle marker's image id leaves
		// no pixels, so it is skipped without stopping the others.
		assertEquals(Arrays.asList(true, false, true), Arrays.asList(timeline.getPixel(100, 10) != 0, timeline.getPixel(200, 10) != 0,
				timeline.getPixel(300, 10) != 0));

		timeline = Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, 200, 20);
		drawable.draw(new Canvas(timeline));
		// At 200 wide the strategy keeps only the first marker: x 50 is drawn, while x 150, where
		// 0.75 would fall, stays empty.
		assertEquals(2, asked.size());
		assertEquals(Arrays.asList(true, false), Arrays.asList(timeline.getPixel(50, 10) != 0, timeline.getPixel(150, 10) != 0));
	}
}
