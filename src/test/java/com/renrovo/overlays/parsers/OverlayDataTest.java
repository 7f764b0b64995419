package com.renrovo.overlays.parsers;

import android.app.Application;

import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.Iterables;
import com.renrovo.commons.pushengine.IPushCollection;
import com.renrovo.core.OverlaysFixture;
import com.renrovo.core.interfaces.IPushCollectionParser;
import com.renrovo.core.interfaces.IPushEngineProxy;
import com.renrovo.overlays.data.Har;
import com.renrovo.overlays.data.OverlayData;
import com.renrovo.overlays.data.OverlayEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OverlayDataTest {

	private OverlaysFixture fixture;

	@Before
	public void setUp() throws Exception {
		fixture = new OverlaysFixture();
		fixture.startModules();
	}

	@After
	public void tearDown() {
		fixture.close();
	}

	@Test
	public void pushedOverlayLeadsToItsDescriptionItsImageForTheScreenAndItsActions() throws Exception {
		final IPushCollection<OverlayData> overlays = fixture.injector.get(IPushEngineProxy.class).getCollection("overlays", OverlayData.class);
		OverlaysFixture.await(() -> Iterables.monoFrom(overlays).toList().size() == 2);
		List<String> ids = new ArrayList<String>();
		OverlayData pushed = null;
		for (OverlayData overlay : overlays) {
			ids.add(overlay == OverlayData.Empty ? "empty" : overlay.Id);
			if (overlay != OverlayData.Empty)
				pushed = overlay;
		}
		Collections.sort(ids);
		assertEquals(Arrays.asList("empty", "o1"), ids);
		assertEquals(1420167850000L, pushed.TimeCode.getMillis());

		HttpTextProvider http = new HttpTextProvider();
		OverlayEntry entry = new OverlayEntryParser().parse(http.getContentUsingReadAll(pushed.Uri).value());
		assertEquals("First goal", entry.Title);
		assertEquals("http://127.0.0.1:8765/diva/overlays/o1.html", entry.HTMLUri);
		OverlayEntry.PngEntry image = entry.selectPngEntryFor(1100, "mobile");
		assertEquals("http://127.0.0.1:8765/diva/overlays/o1-large.png", image.PNGUri);

		Har actions = new HarParser().parse(http.getContentUsingReadAll(image.HARXMLUri).value());
		assertEquals(2, actions.HarEntries.size());
		Har.HarEntry replay = actions.HarEntries.get(0);
		assertEquals(Arrays.asList("Replay the goal", "goal-1-replay", "seek:2015-01-02T03:04:10Z", "fade"),
				Arrays.asList(replay.Title, replay.trackingId, replay.action, replay.actionFX));
		assertEquals("", actions.HarEntries.get(1).actionFX);
	}

	@Test
	public void badOrEmptyDocumentsGiveTheirMarkersAndTheNearestImageOfTheTargetIsChosen() {
		IPushCollectionParser parser = fixture.injector.get(IPushCollectionParser.class);
		assertSame(OverlayData.Invalid, parser.parse("{\"Id\":"));
		assertSame(OverlayData.Empty, parser.parse("{\"Title\":\"no id\"}"));
		assertSame(OverlayData.Empty, parser.parse(""));
		assertSame(OverlayEntry.Invalid, new OverlayEntryParser().parse("<HAR title=\"x\"/>"));
		assertEquals(0, new HarParser().parse("<OD/>").HarEntries.size());

		OverlayEntry entry = new OverlayEntryParser().parse("<OD><HTMLUri>own.html</HTMLUri>"
				+ "<PNGOverlay Target=\"Mobile\" TargetWidth=\"640\"><PNGUri>a</PNGUri></PNGOverlay>"
				+ "<PNGOverlay Target=\"Mobile\" TargetWidth=\"960\"><PNGUri>b</PNGUri></PNGOverlay>"
				+ "<PNGOverlay Target=\"Desktop\" TargetWidth=\"800\" Width=\"12.5\"><PNGUri>c</PNGUri><HTMLUri>inner.html</HTMLUri></PNGOverlay></OD>");
		assertEquals("own.html", entry.HTMLUri);
		assertEquals("a", entry.selectPngEntryFor(800, "MOBILE").PNGUri);
		assertEquals("b", entry.selectPngEntryFor(801, "mobile").PNGUri);
		assertEquals("c", entry.selectPngEntryFor(0, "desktop").PNGUri);
		assertEquals(0, entry.selectPngEntryFor(0, "desktop").Width);
		assertNull(entry.selectPngEntryFor(800, "tablet"));
	}
}
