/*
 * Plays vod1 and follows the chapter provider's two streams, one for the chapter list and one for
 * the selected chapter. The test waits for a list led by "First goal", then for playback to enter
 * a chapter. It then selects the third chapter and checks that the selection changes at once and
 * that playback moves on.
 */
package com.renrovo.chapter.overlay;

import android.app.Application;

import com.renrovo.chapter.data.ChapterItem;
import com.renrovo.playback.PlayerTestSupport;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.ShadowLiveSurfaceView;
import com.renrovo.playback.interfaces.IDivaPlayerControl;

import org.joda.time.Instant;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowLiveSurfaceView.class)
public class ChaptersOverlayTest {

	private PlayerTestSupport support;

	@After
	public void tearDown() {
		support.close();
	}

	@Test
	public void playingPositionAndUserSelectionDecideTheCurrentChapter() throws Exception {
		support = new PlayerTestSupport("vod1");
		final IDivaPlayerControl<Instant> player = support.player();
		support.modules();
		final IChapterItemsProvider chapters = support.injector.get(IChapterItemsProvider.class);
		final List<List<ChapterItem>> lists = new ArrayList<List<ChapterItem>>();
		final List<ChapterItem> selected = new ArrayList<ChapterItem>();
		chapters.onChapterItemChanges().subscribe(new com.renrovo.commons.reactive.Observer<List<ChapterItem>>() {
			@Override
			public void onNext(List<ChapterItem> value) {
				lists.add(value);
			}
		});
		chapters.onSelectedChapterItemChanges().subscribe(new com.renrovo.commons.reactive.Observer<ChapterItem>() {
			@Override
			public void onNext(ChapterItem value) {
				selected.add(value);
			}
		});
		// The list may be emitted more than once, so only the latest emission counts, once its
		// first chapter is "First goal".
		PlayerTestSupport.await(() -> !lists.isEmpty() && lists.get(lists.size() - 1).get(0).getTitle().equals("First goal"));
		List<ChapterItem> items = lists.get(lists.size() - 1);
		assertEquals(3, items.size());
		// The first chapter begins at 1420167850000 ms on the epoch timeline.
		assertEquals(new Instant(1420167850000L), items.get(0).getBegin());

		PlayerTestSupport.await(() -> !selected.isEmpty());
		assertEquals(PlayerStatus.Playing, player.getPlayerStatus());
		// When the first selection arrives, the playing position is at or past the first chapter's
		// begin.
		assertTrue(player.getPlayerContext().getCurrentPosition().getMillis() >= 1420167850000L);
		assertEquals("First goal", selected.get(0).getTitle());

		chapters.selectChapter(items.get(2));
		// selectChapter emits the new selection immediately, so it is checked without waiting.
		assertEquals("Winning goal", selected.get(selected.size() - 1).getTitle());
		PlayerTestSupport.await(() -> player.getPlayerContext().getCurrentPosition().getMillis() >= 1420167865000L);
		// After playback reaches 1420167865000 ms, the selection is still the very instance that
		// was chosen.
		assertTrue(selected.get(selected.size() - 1) == items.get(2));
	}
}
