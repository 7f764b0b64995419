/*
 * Exercises the analytics path around the player. The collector obtained from the injector passes
 * each tracked payload to its registered receivers and, when external tracking is configured, to
 * the shared AnalyticTrackObservableObject. A translator built by TranslatorParser maps events
 * into event fields, custom dimensions and metrics. PlayerTestSupport supplies the player, the
 * module setup and the injector, and tearDown closes it after each test. Observers are removed
 * from the static observable after use, because that observable is shared.
 */
package com.renrovo.analytics;

import android.app.Application;

import com.renrovo.analytics.core.AnalyticsCoreEvents;
import com.renrovo.analytics.generic.ITranslator;
import com.renrovo.analytics.generic.MappedEvent;
import com.renrovo.analytics.generic.TranslatorParser;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.common.ProductLogger;
import com.renrovo.playback.PlayerTestSupport;
import com.renrovo.core.interfaces.IWizardManager;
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
import java.util.Arrays;
import java.util.List;
import java.util.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowLiveSurfaceView.class)
public class AnalyticsTest {

	/**
	 * Only the player tests set this; the translator-only test leaves it null, which tearDown
	 * checks for.
	 */
	private PlayerTestSupport support;

	/**
	 * An analytics service: what it receives, as the translator maps it.
	 */
	public static class Receiver implements IAnalyticsEventReceiver {
		public final List<AnalyticsPayload> payloads = new ArrayList<AnalyticsPayload>();

		@Override
		public void track(AnalyticsPayload payload) {
			payloads.add(payload);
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

	@After
	public void tearDown() {
		if (support != null)
			support.close();
	}

	private IAnalyticsEventCollector collector() {
		// The tracker handed out by the injector is cast to the collector interface to reach
		// registerReceiver, track and dispose.
		return (IAnalyticsEventCollector) support.injector.get(IAnalyticsEventTracker.class);
	}

	@Test
	public void anEventTrackedWhilePlayingCarriesTheVideoDataAndIsMappedByTheTranslator() throws Exception {
		// The analytics config turns on ExternalTracking-Android, with setting1 given as
		// "account-{V.ID}", and ends with PlayerTestSupport.NO_WIZARD.
		support = new PlayerTestSupport("vod1", "<analytics><items><item><parameter name=\"type\" value=\"ExternalTracking-Android\"/>"
				+ "<parameter name=\"setting1\" value=\"account-{V.ID}\"/></item></items></analytics>" + PlayerTestSupport.NO_WIZARD);
		final IDivaPlayerControl<Instant> player = support.player();
		support.modules();
		Receiver receiver = new Receiver();
		collector().registerReceiver(receiver);
		final List<Object> bus = new ArrayList<Object>();
		Observer observer = (o, payload) -> bus.add(payload);
		AnalyticTrackObservableObject.getInstance().addObserver(observer);
		// The event is triggered only once playback has started, so it can carry the playing
		// video's data.
		PlayerTestSupport.await(() -> player.getPlayerStatus() == PlayerStatus.Playing);

		// Opening the wizard emits one event. The receiver gets it, and so does the observable,
		// through external tracking.
		support.injector.get(IWizardManager.class).open(false);
		AnalyticTrackObservableObject.getInstance().deleteObserver(observer);
		assertEquals(1, receiver.payloads.size());
		// The observable receives the same payload object that the receiver got.
		assertSame(receiver.payloads.get(0), bus.get(0));
		AnalyticsEvent event = receiver.payloads.get(0).getAnalyticsEvent();

		ITranslator translator = new TranslatorParser(support.injector.get(IProductLogger.class))
				.parse(new HttpTextProvider().getContentUsingReadAll("http://127.0.0.1:8765/diva/analytics/translator.xml").value());
		MappedEvent mapped = translator.translate(event);
		// Copying into a TreeMap sorts the keys, so the string form has a fixed order.
		assertEquals("{action=open_vod1, category=Wizard, label=Final highlights}", new java.util.TreeMap<String, String>(mapped.event).toString());
		assertEquals("{1=on demand, 2=false}", mapped.customDimension.toString());
		assertEquals("{1=3}", mapped.customMetric.toString());
	}

	@Test
	public void translatorReadsTheFirstEventOfEachTopTrackAndFillsPlaceholdersIgnoringCase() {
		// Only the first event of track "a" is used. The second event and the track nested inside
		// group are ignored.
		ITranslator translator = new TranslatorParser(new ProductLogger(LoggingLevel.DEBUG)).parse("<actions>"
				+ "<track type=\"a\"><event category=\"Video\" action=\"Play_{VideoID}\" label=\"{missing}\"/><event value=\"second\"/>"
				+ "<dimension index=\"x\" value=\"{videoid}\"/><dimension index=\"3\" value=\"{KIND}\"/></track>"
				+ "<group><track type=\"nested\"><event category=\"n\"/></track></group></actions>");
		AnalyticsEvent event = new AnalyticsEvent("a");
		// Arguments are stored as videoId and kind, yet the placeholders {VideoID}, {videoid} and
		// {KIND} all match them, because the lookup ignores case.
		event.getEventArgumentsMap().put("videoId", "AbC");
		event.getEventArgumentsMap().put("kind", "Live");
		MappedEvent mapped = translator.translate(event);
		// "Play_{VideoID}" becomes "play_AbC": the literal text is lowercased but the value keeps
		// its case. The unknown {missing} becomes "undefined".
		assertEquals("{action=play_AbC, category=Video, label=undefined}", new java.util.TreeMap<String, String>(mapped.event).toString());
		// The dimension with index "x" is dropped, so only index 3 remains.
		assertEquals("{3=Live}", mapped.customDimension.toString());
		assertTrue(mapped.customMetric.isEmpty());
		// The nested track is not found, and both it and an unknown type give back the shared
		// MappedEvent.empty instance.
		assertSame(MappedEvent.empty, translator.translate(new AnalyticsEvent("nested")));
		assertSame(MappedEvent.empty, translator.translate(new AnalyticsEvent("other")));
	}

	@Test
	public void withoutExternalTrackingOnlyTheReceiversHearEventsAndViewsOnceEachUntilDisposed() throws Exception {
		// No analytics config is passed, so external tracking stays off.
		support = new PlayerTestSupport("vod1");
		support.modules();
		IAnalyticsEventCollector collector = collector();
		Receiver receiver = new Receiver();
		collector.registerReceiver(receiver);
		// The same receiver is registered twice, yet each payload reaches it once: two tracks give
		// two payloads.
		collector.registerReceiver(receiver);
		// The generic argument is added to events and to views alike, as the last check shows.
		collector.setGenerigArgument("videoId", "vod1");
		final List<Object> bus = new ArrayList<Object>();
		Observer observer = (o, payload) -> bus.add(payload);
		AnalyticTrackObservableObject.getInstance().addObserver(observer);
		collector.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsWizardClose(false)));
		collector.track(new AnalyticsPayload(new TrackView("player")));
		// After dispose, the wizard-open payload is not delivered, so the receiver keeps only the
		// two earlier payloads.
		collector.dispose();
		collector.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsWizardOpen(false)));
		AnalyticTrackObservableObject.getInstance().deleteObserver(observer);

		// With external tracking off, nothing reaches the observable.
		assertTrue(bus.isEmpty());
		assertEquals(2, receiver.payloads.size());
		assertEquals("wizardClose", receiver.payloads.get(0).getAnalyticsEvent().getType());
		assertEquals(Arrays.asList("vod1", "vod1"), Arrays.asList(receiver.payloads.get(0).getAnalyticsEvent().getEventArgumentsMap().get("videoId"),
				receiver.payloads.get(1).getTrackView().getEventArgumentsMap().get("videoId")));
	}
}
