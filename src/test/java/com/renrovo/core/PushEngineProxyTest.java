package com.renrovo.core;

import android.app.Application;

import com.galvimex.stubs.FeedServer;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.common.ProductLogger;
import com.renrovo.commons.common.TimeParser;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.ioc.Injector;
import com.renrovo.commons.pushengine.IPushCollection;
import com.renrovo.core.interfaces.IPushEngineProxy;
import com.renrovo.models.DetailedChapter;
import com.renrovo.path.IPathComposer;
import com.renrovo.path.PathComposer;
import com.renrovo.playback.PlayerTestSupport;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.PushEngineSettings;
import com.renrovo.settings.SettingsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushEngineProxyTest {

	/**
	 * Builds a proxy on the feed's push engine for the video "vod1".
	 */
	public static IInjector pushEngine() throws Exception {
		FeedServer.start();
		SettingsProvider settings = new SettingsProvider(RuntimeEnvironment.getApplication());
		PushEngineSettings pushEngine = new PushEngineSettings();
		pushEngine.root = "http://127.0.0.1:8765/diva/pe";
		pushEngine.path = "feeds";
		pushEngine.scope = "{V.ID}";
		pushEngine.splits = "2";
		pushEngine.pollMilliseconds = "00:05";
		settings.push(pushEngine);
		PathComposer pathComposer = new PathComposer();
		pathComposer.setEntry("V.ID", "vod1");
		IInjector injector = new Injector();
		injector.bind(ISettingsProvider.class).toInstance(settings);
		injector.bind(IPathComposer.class).toInstance(pathComposer);
		injector.bind(ITimeParser.class).to(TimeParser.class);
		injector.bind(IProductLogger.class).toInstance(new ProductLogger(LoggingLevel.DEBUG));
		injector.bind(IPushEngineProxy.class).to(PushEngineProxy.class).asSingleton();
		return injector;
	}

	@Test
	public void collectionAppliesTheFullThenAFragmentOfAddUpdateAndRemove() throws Exception {
		final IPushCollection<DetailedChapter> chapters = pushEngine().get(IPushEngineProxy.class).getCollection("chapterType", DetailedChapter.class);
		final Map<String, String> titles = new TreeMap<String, String>();
		PlayerTestSupport.await(() -> {
			titles.clear();
			for (DetailedChapter chapter : chapters)
				titles.put(chapter.TimeCode.toString(), chapter.body.Title);
			return titles.size() == 4 && !titles.containsValue("Kick-off");
		});

		assertEquals("{2015-01-02T03:04:06.000Z=, 2015-01-02T03:04:17.000Z=First goal, header, "
				+ "2015-01-02T03:04:25.000Z=Second half, 2015-01-02T03:04:30.000Z=Full time}", titles.toString());
	}
}
