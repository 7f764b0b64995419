package com.renrovo.videolist.overlay;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.analytics.IAnalyticsEventCollector;
import com.renrovo.analytics.IAnalyticsEventReceiver;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.commons.binding.interfaces.ICommand;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.diva.R;
import com.renrovo.playback.PlayerTestSupport;
import com.renrovo.settings.VideolistSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleVideoListTest {

	@Test
	public void videoListsOfBothFeedFormatsOpenFromTheirActionItems() throws Exception {
		PlayerTestSupport support = new PlayerTestSupport();
		support.vocabulary.putWords(Collections.singletonMap("diva_highlights", "Highlights"));
		support.pathComposer.setEntry("p.Environment", "prod");
		support.settings.pushList(Arrays.asList(
				list("http://127.0.0.1:8765/diva/videolists/highlights.xml", "diva_highlights", "mrss", "Highlights"),
				list("http://127.0.0.1:8765/diva/videolists/latest.json", "diva_latest", "TDMF", "Latest")));
		final List<Object> opened = new ArrayList<Object>();
		ICommand open = new ICommand() {
			@Override
			public boolean canExecute(Object parameter) {
				return true;
			}

			@Override
			public void execute(Object parameter) {
				opened.add(parameter);
			}
		};
		support.injector.bind(ModuleVideoListConfig.class).toInstance(new ModuleVideoListConfig(R.layout.diva_videolist,
				"http://127.0.0.1:8765/diva/videodata/{V.ID}.xml", "{size}", "480x270", "videolist.", "diva_location_right", "slideleft", null, open));
		final List<AnalyticsPayload> tracked = new ArrayList<AnalyticsPayload>();
		((IAnalyticsEventCollector) support.injector.get(IAnalyticsEventTracker.class)).registerReceiver(new Receiver(tracked));
		support.injector.bind(IModule.class).to(ModuleVideoList.class);
		support.injector.get(IModule.class).initUI();

		IActionItemStore store = support.injector.get(IActionItemStore.class);
		assertEquals("HIGHLIGHTS", store.get("videolist.0").getLabel());
		store.get("videolist.0").execute();
		store.get("videolist.1").execute();
		final List<ListView> lists = new ArrayList<ListView>();
		find(support.activity.getWindow().getDecorView(), lists);
		PlayerTestSupport.await(() -> lists.get(0).getCount() == 2 && lists.get(1).getCount() == 2);

		assertEquals("All the goals / Highlights", row(lists.get(0), 0));
		assertEquals("Best save / Clip", row(lists.get(0), 1));
		assertEquals("The final, live / Live", row(lists.get(1), 0));
		assertEquals("The final, full match / Replay", row(lists.get(1), 1));
		assertEquals(View.VISIBLE, lists.get(1).getVisibility());
		lists.get(1).performItemClick(null, 1, 1);
		assertEquals(Collections.singletonList((Object) "protected1"), opened);
		assertEquals("videoListItemClick", tracked.get(0).getAnalyticsEvent().getType());
		assertEquals("Latest", tracked.get(0).getAnalyticsEvent().getEventArgumentsMap().get("tag"));
	}

	private static VideolistSettings list(String url, String wordTag, String format, String tag) {
		VideolistSettings settings = new VideolistSettings();
		settings.url = url;
		settings.wordTag = wordTag;
		settings.feedFormat = format;
		settings.analyticTag = tag;
		settings.behaviorAnalytic = "open";
		return settings;
	}

	private static void find(View view, List<ListView> lists) {
		if (view instanceof ListView)
			lists.add((ListView) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				find(((ViewGroup) view).getChildAt(i), lists);
	}

	private static String row(ListView list, int position) {
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		return ((TextView) row.getChildAt(0)).getText() + " / " + ((TextView) row.getChildAt(1)).getText();
	}

	private static class Receiver implements IAnalyticsEventReceiver {
		private final List<AnalyticsPayload> tracked;

		Receiver(List<AnalyticsPayload> tracked) {
			this.tracked = tracked;
		}

		@Override
		public void track(AnalyticsPayload payload) {
			tracked.add(payload);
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
	}
}
