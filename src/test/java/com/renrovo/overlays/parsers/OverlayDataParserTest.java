package com.renrovo.overlays.parsers;

import android.app.Application;

import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.pushengine.IPushCollection;
import com.renrovo.core.PushEngineProxyTest;
import com.renrovo.core.interfaces.IPushCollectionParser;
import com.renrovo.core.interfaces.IPushEngineProxy;
import com.renrovo.overlays.data.Har;
import com.renrovo.overlays.data.OverlayData;
import com.renrovo.overlays.data.OverlayEntry;
import com.renrovo.playback.PlayerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OverlayDataParserTest {

	@Test
	public void overlayItemLeadsToItsPictureForTheScreenAndItsActions() throws Exception {
		IInjector injector = PushEngineProxyTest.pushEngine();
		injector.bind(ILogger.class).toInstance(NullLogger.instance);
		injector.bind(IPushCollectionParser.class).to(OverlayDataParser.class);
		final IPushCollection<OverlayData> overlays = injector.get(IPushEngineProxy.class).getCollection("overlays", OverlayData.class);
		final List<OverlayData> items = new ArrayList<OverlayData>();
		PlayerTestSupport.await(() -> {
			items.clear();
			for (OverlayData item : overlays)
				items.add(item);
			return items.size() == 2;
		});
		assertTrue(items.contains(OverlayData.Empty));
		OverlayData goal = items.get(0) == OverlayData.Empty ? items.get(1) : items.get(0);
		assertEquals("Goal", goal.Title);

		HttpTextProvider http = new HttpTextProvider();
		OverlayEntry entry = new OverlayEntryParser().parse(http.getContent(goal.OverlayUri).value());
		OverlayEntry.PngEntry png = entry.selectPngEntryFor(800, "mobile");
		assertEquals("http://127.0.0.1:8765/diva/overlays/o1-640.png", png.PNGUri);
		assertEquals(200, png.Width);
		assertEquals("http://127.0.0.1:8765/diva/overlays/o1.html", entry.HTMLUri);
		Har har = new HarParser().parse(http.getContent(png.HARXMLUri).value());
		assertEquals(2, har.HarEntries.size());
		assertEquals("Replay the goal", har.HarEntries.get(0).Title);
		assertEquals("scorer", har.HarEntries.get(1).trackingId);
		assertEquals("http://127.0.0.1:8765/diva/overlays/scorer.html", har.HarEntries.get(1).action);
		assertEquals(OverlayEntry.Invalid, new OverlayEntryParser().parse("<html/>"));
	}
}
