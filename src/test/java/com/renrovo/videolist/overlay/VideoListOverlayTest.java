/*
 * Opens the player with configured list sections and runs the action item named videolist.N, which
 * opens the Nth list in the panel beside the right-hand location. Each list item shows a title and
 * a label. Choosing an item in the first list starts an activity carrying a video id while the
 * launcher stays open, and a list with the switch behaviour finishes the launcher. The MRSS and
 * TDMF parsers are also checked directly.
 */
package com.renrovo.videolist.overlay;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renrovo.core.ExtraKeys;
import com.renrovo.playback.PlayerTestSupport;
import com.renrovo.playback.ShadowLiveSurfaceView;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.diva.R;
import com.renrovo.path.PathComposer;
import com.renrovo.videolist.dataretrievers.VideoParserMRSS;
import com.renrovo.videolist.dataretrievers.VideoParserTdmf;
import com.renrovo.videolist.models.Video;
import com.renrovo.videolist.models.Videos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowLiveSurfaceView.class)
public class VideoListOverlayTest {

	private PlayerTestSupport support;

	/**
	 * Builds one videoLists item section with the feed address, feed format, word tag and
	 * behaviour, each as a named parameter.
	 */
	private static String list(String url, String format, String behavior) {
		return "<item><parameter name=\"feedUrl\" value=\"" + url + "\"/><parameter name=\"feedFormat\" value=\"" + format + "\"/>"
				+ "<parameter name=\"wordTag\" value=\"diva_highlights\"/><parameter name=\"behavior\" value=\"" + behavior + "\"/></item>";
	}

	/**
	 * Waits until the panel shows at least two texts and the first is not the empty caption, which
	 * means the feed has loaded. A list whose feed is missing would never satisfy this wait.
	 */
	private ViewGroup open(int index) throws Exception {
		support.modules();
		support.injector.get(IActionItemStore.class).get("videolist." + index).execute();
		final ViewGroup panel = (ViewGroup) support.launcher.findViewById(R.id.diva_location_right).getParent();
		PlayerTestSupport.await(() -> PlayerTestSupport.texts(panel).size() >= 2 && !PlayerTestSupport.texts(panel).get(0).equals("No video available"));
		return panel;
	}

	/**
	 * Depth-first, returning the first ListView found, or null if there is none.
	 */
	private static ListView listIn(View view) {
		if (view instanceof ListView)
			return (ListView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = listIn(((ViewGroup) view).getChildAt(i));
			if (list != null)
				return list;
		}
		return null;
	}

	@org.junit.After
	public void tearDown() {
		// support stays null when a test fails before creating it, and the parser test never
		// creates one.
		if (support != null)
			support.close();
	}

	@Test
	public void openedListShowsTheFeedsVideosAndPlaysTheChosenOne() throws Exception {
		support = new PlayerTestSupport("vod1", PlayerTestSupport.NO_WIZARD);
		ViewGroup panel = open(0);
		assertEquals(Arrays.asList("Opening goal", "Goals", "Great save", "Saves"), PlayerTestSupport.texts(panel));

		listIn(panel).performItemClick(null, 1, 1);
		Intent started = shadowOf(support.launcher).getNextStartedActivity();
		assertEquals("vod1", started.getStringExtra(ExtraKeys.EXTRA_VIDEO_ID));
		assertFalse(support.launcher.isFinishing());
	}

	@Test
	public void tdmfFeedGivesTheSameListAndAMissingFeedTheEmptyCaption() throws Exception {
		// The two added items are opened below as videolist.1 (TDMF, switch behaviour) and
		// videolist.2 (the missing MRSS feed).
		support = new PlayerTestSupport("vod1", "<videoLists><items>" + list("http://127.0.0.1:8765/diva/videolists/highlights-tdmf.json", "TDMF", "switch")
				+ list("http://127.0.0.1:8765/diva/videolists/none.xml", "mrss", "") + "</items></videoLists>" + PlayerTestSupport.NO_WIZARD);
		ViewGroup tdmf = open(1);
		assertEquals(Arrays.asList("Opening goal", "Goals", "Great save", "Saves"), PlayerTestSupport.texts(tdmf));
		listIn(tdmf).performItemClick(null, 1, 1);
		assertTrue(support.launcher.isFinishing());

		// Opened without open(), whose wait would never end while the empty caption is shown.
		support.injector.get(IActionItemStore.class).get("videolist.2").execute();
		final ViewGroup panel = (ViewGroup) support.launcher.findViewById(R.id.diva_location_right).getParent();
		PlayerTestSupport.await(() -> PlayerTestSupport.texts(panel).contains("No video available"));
	}

	@Test
	public void bothFormatsGiveVideoAddressesAndThumbnailsOfTheirRules() {
		PathComposer composer = new PathComposer();
		// {V.ID} in the address template is filled with each item's id. An item without an id,
		// thumbnail or label gets empty strings, giving an address that ends in /.xml.
		Videos mrss = new VideoParserMRSS(null, "http://127.0.0.1:8765/diva/videodata/{V.ID}.xml", composer)
				.parse("<rss><channel><item><title>Clip 1</title><id>c1</id><label>HL</label><videoThumbnail url=\"http://h/c1.jpg\"/></item><item><title>Clip 2</title></item></channel></rss>");
		assertEquals(Arrays.asList(new Video("Clip 1", "http://h/c1.jpg", "http://127.0.0.1:8765/diva/videodata/c1.xml", "c1", "HL"),
				new Video("Clip 2", "", "http://127.0.0.1:8765/diva/videodata/.xml", "", "")), mrss.getListVideo());

		// Relative URLs are joined to the base, with a leading slash not doubled, and an absolute
		// URL is kept. Only the small thumbnail named here is used, so c2, which has just a large
		// one, gets none.
		Videos tdmf = new VideoParserTdmf("http://127.0.0.1:8765/", "small")
				.parse("{\"videos\":[{\"id\":\"c1\",\"title\":\"Clip 1\",\"url\":\"diva/c1\",\"thumbnails\":{\"small\":\"/t/c1.png\",\"large\":\"t/c1-l.png\"}},{\"id\":\"c2\",\"url\":\"http://x/c2\",\"thumbnails\":{\"large\":\"t/c2.png\"}}]}");
		assertEquals(Arrays.asList(new Video("Clip 1", "http://127.0.0.1:8765/t/c1.png", "http://127.0.0.1:8765/diva/c1", "c1", ""),
				new Video("", "", "http://x/c2", "c2", "")), tdmf.getListVideo());
		// Input that is not TDMF JSON must throw IllegalArgumentException; reaching
		// assertTrue(false) fails the test.
		try {
			new VideoParserTdmf("http://h", "small").parse("<rss/>");
			assertTrue(false);
		} catch (IllegalArgumentException expected) {
		}
	}
}
