package com.renrovo.analytics;

import android.app.Application;

import com.galvimex.stubs.FeedServer;
import com.renrovo.analytics.generic.ITranslator;
import com.renrovo.analytics.generic.MappedEvent;
import com.renrovo.analytics.generic.TranslatorParser;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.common.ProductLogger;
import com.renrovo.commons.interactive.VideoDataXmlParser;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.ioc.Injector;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.path.IPathComposer;
import com.renrovo.path.PathComposer;
import com.renrovo.playback.bootstrap.StaticVideoDataProvider;
import com.renrovo.settings.AnalyticsSettings;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.SettingsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsEventCollectorTest {

	@Test
	public void trackedEventCarriesTheVideoDataAndMapsThroughTheTranslator() throws Exception {
		FeedServer.start();
		HttpTextProvider http = new HttpTextProvider();
		IProductLogger logger = new ProductLogger(LoggingLevel.DEBUG);
		SettingsProvider settings = new SettingsProvider(RuntimeEnvironment.getApplication());
		AnalyticsSettings external = new AnalyticsSettings();
		external.type = "ExternalTracking-Android";
		external.setting1 = "{V.ID}";
		settings.pushList(Collections.singletonList(external));
		PathComposer pathComposer = new PathComposer();
		pathComposer.setEntry("V.ID", "vod1");
		StaticVideoDataProvider videoData = new StaticVideoDataProvider();
		videoData.setVideoData(new VideoDataXmlParser(logger).parse(http.getContent("http://127.0.0.1:8765/diva/videodata/vod1.xml").value()));
		IInjector injector = new Injector();
		injector.bind(ISettingsProvider.class).toInstance(settings);
		injector.bind(IPathComposer.class).toInstance(pathComposer);
		injector.bind(IProductLogger.class).toInstance(logger);
		injector.bind(IObservable.class).toInstance(videoData);
		injector.bind(IAnalyticsEventTracker.class).to(AnalyticsEventCollector.class).asSingleton();
		injector.get(VideoDataTracker.class).start();
		final ITranslator translator = new TranslatorParser(logger).parse(http.getContent("http://127.0.0.1:8765/diva/analytics/translator.xml").value());
		final List<MappedEvent> mapped = new ArrayList<MappedEvent>();
		final List<Object> external1 = new ArrayList<Object>();
		Observer app = new Observer() {
			@Override
			public void update(Observable observable, Object payload) {
				external1.add(((AnalyticsPayload) payload).getAnalyticsEvent().getSetting1());
			}
		};
		AnalyticTrackObservableObject.getInstance().addObserver(app);
		IAnalyticsEventCollector collector = (IAnalyticsEventCollector) injector.get(IAnalyticsEventTracker.class);
		collector.registerReceiver(new IAnalyticsEventReceiver() {
			@Override
			public void track(AnalyticsPayload payload) {
				mapped.add(translator.translate(payload.getAnalyticsEvent()));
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
		});
		collector.track(new AnalyticsPayload(new AnalyticsEvent("videoPlay")));
		collector.track(new AnalyticsPayload(new AnalyticsEvent("videoPause")));
		AnalyticTrackObservableObject.getInstance().deleteObserver(app);

		assertEquals("{action=play_vod1, category=video, label=a-vod1}", new java.util.TreeMap<String, String>(mapped.get(0).event).toString());
		assertEquals("on demand", mapped.get(0).customDimension.get(1));
		assertEquals("3", mapped.get(0).customMetric.get(2));
		assertEquals(MappedEvent.empty, mapped.get(1));
		assertEquals(java.util.Arrays.asList("vod1", "vod1"), external1);
	}
}
