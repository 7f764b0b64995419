/*
 * Checks the overlay parsers: the push collection of overlay items, the overlay entry XML with its
 * per-target PNG images, and the HAR action list. The first test reads the overlays collection of
 * a running player, then follows the goal item's URI over HTTP to the entry and its HAR document.
 * The second feeds hand-written strings to the parsers to check the markers returned for bad and
 * empty input and how an image is chosen for a width.
 */
package com.renrovo.overlays.parsers;

import android.app.Application;

import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.ioc.Injector;
import com.renrovo.commons.pushengine.IPushCollection;
import com.renrovo.playback.PlayerTestSupport;
import com.renrovo.playback.ShadowLiveSurfaceView;
import com.renrovo.core.interfaces.IPushCollectionParser;
import com.renrovo.core.interfaces.IPushEngineProxy;
import com.renrovo.overlays.data.Har;
import com.renrovo.overlays.data.OverlayData;
import com.renrovo.overlays.data.OverlayEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowLiveSurfaceView.class)
public class OverlayDataParserTest {

	@Test
	public void overlayItemLeadsToItsPictureForTheScreenAndItsActions() throws Exception {
		PlayerTestSupport support = new PlayerTestSupport("vod1");
		support.modules();
		final IPushCollection<OverlayData> overlays = support.injector.get(IPushEngineProxy.class).getCollection("overlays", OverlayData.class);
		final List<OverlayData> items = new ArrayList<OverlayData>();
		// The collection is copied afresh on each poll until it holds two items, one of them the
		// Empty marker.
		PlayerTestSupport.await(() -> {
			items.clear();
			for (OverlayData item : overlays)
				items.add(item);
			return items.size() == 2;
		});
		// The player is closed before the HTTP fetches, which go straight to the feed through a
		// new HttpTextProvider.
		support.close();
		assertTrue(items.contains(OverlayData.Empty));
		// Whichever of the two items is not OverlayData.Empty is taken as the goal, so either
		// order works.
		OverlayData goal = items.get(0) == OverlayData.Empty ? items.get(1) : items.get(0);
		assertEquals("First goal", goal.Title);

		HttpTextProvider http = new HttpTextProvider();
		OverlayEntry entry = new OverlayEntryParser().parse(http.getContent(goal.Uri).value());
		// For width 800 and target "mobile" the entry selects the small image, 200 wide, whose
		// HARXMLUri then leads to the two actions.
		OverlayEntry.PngEntry png = entry.selectPngEntryFor(800, "mobile");
		assertEquals("http://127.0.0.1:8765/diva/overlays/o1-small.png", png.PNGUri);
		assertEquals(200, png.Width);
		assertEquals("http://127.0.0.1:8765/diva/overlays/o1.html", entry.HTMLUri);
		Har har = new HarParser().parse(http.getContent(png.HARXMLUri).value());
		assertEquals(2, har.HarEntries.size());
		assertEquals("Replay the goal", har.HarEntries.get(0).Title);
		assertEquals("goal-1-scorer", har.HarEntries.get(1).trackingId);
		assertEquals("http://127.0.0.1:8765/diva/overlays/scorer.html", har.HarEntries.get(1).action);
		// Markup without an OD root gives the Invalid marker rather than an exception.
		assertEquals(OverlayEntry.Invalid, new OverlayEntryParser().parse("<html/>"));
	}

	@Test
	public void badOrEmptyDocumentsGiveTheirMarkersAndTheNearestImageOfTheTargetIsChosen() {
		Injector injector = new Injector();
		injector.bind(ILogger.class).toInstance(NullLogger.instance);
		// The parser is built by the injector with only a logger bound and no player running.
		IPushCollectionParser parser = injector.get(OverlayDataParser.class);
		// Truncated JSON yields Invalid, while well-formed JSON without an Id and an empty string
		// both yield Empty; assertSame shows these are the shared marker instances.
		assertSame(OverlayData.Invalid, parser.parse("{\"Id\":"));
		assertSame(OverlayData.Empty, parser.parse("{\"Title\":\"no id\"}"));
		assertSame(OverlayData.Empty, parser.parse(""));
		assertEquals(0, new HarParser().parse("<OD/>").HarEntries.size());

		// Two Mobile images at 640 and 960 and one Desktop image at 800 with a Width of 12.5 and
		// its own HTMLUri; the entry's own HTMLUri stays own.html.
		OverlayEntry entry = new OverlayEntryParser().parse("<OD><HTMLUri>own.html</HTMLUri>"
				+ "<PNGOverlay Target=\"Mobile\" TargetWidth=\"640\"><PNGUri>a</PNGUri></PNGOverlay>"
				+ "<PNGOverlay Target=\"Mobile\" TargetWidth=\"960\"><PNGUri>b</PNGUri></PNGOverlay>"
				+ "<PNGOverlay Target=\"Desktop\" TargetWidth=\"800\" Width=\"12.5\"><PNGUri>c</PNGUri><HTMLUri>inner.html</HTMLUri></PNGOverlay></OD>");
		assertEquals("own.html", entry.HTMLUri);
		// Target names match regardless of case. For width 800 both mobile images are 160 away and
		// the 640 one wins the tie; for 801 the 960 one is nearer, 159 against 161.
		assertEquals("a", entry.selectPngEntryFor(800, "MOBILE").PNGUri);
		assertEquals("b", entry.selectPngEntryFor(801, "mobile").PNGUri);
		// The only desktop image is picked even for width 0, and its Width of 12.5 comes back as
		// 0; a target with no image gives null.
		assertEquals("c", entry.selectPngEntryFor(0, "desktop").PNGUri);
		assertEquals(0, entry.selectPngEntryFor(0, "desktop").Width);
		assertNull(entry.selectPngEntryFor(800, "tablet"));
	}
}
