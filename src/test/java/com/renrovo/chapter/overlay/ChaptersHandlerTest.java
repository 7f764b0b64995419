package com.renrovo.chapter.overlay;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;
import android.view.ViewGroup;

import com.renrovo.colors.ColorsViewModel;
import com.renrovo.colors.IColorsManager;
import com.renrovo.commons.binding.ViewBinder;
import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.core.PushEngineProxy;
import com.renrovo.core.interfaces.IPushEngineProxy;
import com.renrovo.diva.R;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.PlayerTestSupport;
import com.renrovo.playback.ShadowLiveSurfaceView;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.settings.PushEngineSettings;

import org.joda.time.Instant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowLiveSurfaceView.class)
public class ChaptersHandlerTest {

	@Test
	public void chaptersListInTimeOrderAndAChosenOneIsSoughtTo() throws Exception {
		PlayerTestSupport support = new PlayerTestSupport();
		PushEngineSettings pushEngine = new PushEngineSettings();
		pushEngine.root = "http://127.0.0.1:8765/diva/pe";
		pushEngine.path = "feeds";
		pushEngine.scope = "{V.ID}";
		pushEngine.splits = "2";
		support.settings.push(pushEngine);
		ModuleChaptersConfig config = new ModuleChaptersConfig();
		config.layoutId = R.layout.diva_chapters;
		support.injector.bind(ModuleChaptersConfig.class).toInstance(config);
		support.injector.bind(IColorsManager.class).toInstance(() -> new ColorsViewModel());
		support.injector.bind(IPushEngineProxy.class).to(PushEngineProxy.class).asSingleton();
		support.injector.bind(IChapterItemsProvider.class).to(ChaptersHandler.class).asSingleton();
		final IDivaPlayerControl<Instant> player = support.play("vod1");
		support.injector.get(IChapterItemsProvider.class);
		ListView list = (ListView) support.injector.get(OverlayChaptersFactory.class)
				.createOverlay("overlay.chapters", new OverlayChaptersConfig("diva_overlays", "fade")).getView();
		support.activity.addContentView(list, new ViewGroup.LayoutParams(400, 400));
		PlayerTestSupport.await(() -> player.getPlayerStatus() == PlayerStatus.Playing && list.getCount() == 3);

		assertEquals("First goal, header", title(list, 0));
		assertEquals("Second half", title(list, 1));
		assertEquals("Full time", title(list, 2));
		list.performItemClick(null, 1, 1);
		PlayerTestSupport.await(() -> support.mediaPlayer().getCurrentPosition() >= 20000);
		assertTrue(support.mediaPlayer().getCurrentPosition() < 25000);
	}

	private static String title(ListView list, int position) {
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		return ((TextView) row.getChildAt(1)).getText().toString();
	}
}
