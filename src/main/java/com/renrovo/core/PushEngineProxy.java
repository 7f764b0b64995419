/*
 * Builds and caches one smart-pull collection per subject name, all sharing the path provider,
 * path, scope and poll interval that created() reads from the push-engine settings. Each
 * collection gets a sentinel stream that fetches and parses the subject's sentinel on every tick,
 * plus full and fragment retrievers sharing one text provider and one item parser. Disposing ends
 * every cached collection and empties the cache.
 */
package com.renrovo.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renrovo.commons.common.DateTimeSerializer;
import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.pushengine.FragmentParser;
import com.renrovo.commons.pushengine.FragmentRetriever;
import com.renrovo.commons.pushengine.FullParser;
import com.renrovo.commons.pushengine.FullRetriever;
import com.renrovo.commons.pushengine.IPathProvider;
import com.renrovo.commons.pushengine.IPushCollection;
import com.renrovo.commons.pushengine.LanguageAwarePathProvider;
import com.renrovo.commons.pushengine.Sentinel;
import com.renrovo.commons.pushengine.SentinelParser;
import com.renrovo.commons.pushengine.SmartPullCollection;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.SingleThreadScheduler;
import com.renrovo.core.interfaces.IPushCollectionParser;
import com.renrovo.core.interfaces.IPushEngineProxy;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.PushEngineSettings;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Each subject is one smart-pull collection under the push-engine settings' root, path and scope
 * (both composed), polling its sentinel at the settings' interval. The polls are timed on the UI
 * thread, so whatever subscribes to a collection in the UI task that asked for it hears its first
 * changes, and are done on the collection's own thread. Items are read by the bound
 * push-collection parser of their class, or else as JSON with ISO dates.
 */
public class PushEngineProxy implements IPushEngineProxy, IDisposable {
	/**
	 * Milliseconds (10000, ten seconds), used when the configured interval cannot be parsed.
	 */
	private static final int DEFAULT_POLL = 10000;

	@IInjector.Inject private IInjector injector;
	@IInjector.Inject private ISettingsProvider settingsProvider;
	@IInjector.Inject private IPathComposer pathComposer;
	@IInjector.Inject private ITimeParser timeParser;
	@IInjector.Inject private IProductLogger logger;

	/**
	 * Keyed by subject name alone: a later call for the same name returns the first collection
	 * built, whatever item class it passes.
	 */
	private final Map<String, SmartPullCollection<?>> collections = new HashMap<String, SmartPullCollection<?>>();
	private IPathProvider pathProvider;
	private String path;
	private String scope;
	private int pollInterval;

	/**
	 * Must run before getCollection, which uses the path provider, path, scope and interval set
	 * here; root, path and scope are each composed from the path composer's entries.
	 */
	@IInjector.InjectCompleted
	protected void created() {
		PushEngineSettings settings = settingsProvider.pull(PushEngineSettings.class);
		pathProvider = new LanguageAwarePathProvider(pathComposer.compose(settings.root), null, settings.splits);
		path = pathComposer.compose(settings.path);
		scope = pathComposer.compose(settings.scope);
		// A poll setting that parseTime rejects with IllegalArgumentException falls back to
		// DEFAULT_POLL and is logged; any other exception propagates.
		try {
			pollInterval = timeParser.parseTime(settings.pollMilliseconds, false);
		} catch (IllegalArgumentException e) {
			pollInterval = DEFAULT_POLL;
			logger.deliverLog(LoggingLevel.STANDARD, "Push engine polling interval set to the default because the configuration is wrong", "error", "pushengine");
		}
	}

	/**
	 * Synchronized, together with dispose, so the lookup and the put below are one step and two
	 * callers asking for one name cannot build two collections.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public synchronized <T> IPushCollection<T> getCollection(final String name, Class<T> itemClass) {
		SmartPullCollection<?> existing = collections.get(name);
		if (existing != null)
			return (IPushCollection<T>) existing;
		final HttpTextProvider content = new HttpTextProvider();
		final SentinelParser sentinelParser = new SentinelParser();
		final String sentinelPath = pathProvider.getSentinelPath(path, scope, name);
		// Ticks are timed on the UI-thread scheduler and moved onto a new single-thread scheduler
		// per collection, so the fetch in select runs on that collection's scheduler.
		IObservable<Sentinel> sentinels = Observables.every(pollInterval, TimeUnit.MILLISECONDS, UiThreadScheduler.instance)
				.observeOn(SingleThreadScheduler.newInstance())
				.select(new Func<Long, Sentinel>() {
					@Override
					public Sentinel invoke(Long tick) {
						Exceptional<String> answer = content.getContent(sentinelPath);
						// A failed fetch yields Sentinel.Invalid instead of throwing.
						return answer.hasValue() ? sentinelParser.parse(answer.value()) : Sentinel.Invalid;
					}
				});
		IParser<T> items = itemParser(itemClass);
		SmartPullCollection<T> collection = new SmartPullCollection<T>(sentinels,
				new FullRetriever<T>(scope, name, path, pathProvider, content, new FullParser<T>(items), logger),
				new FragmentRetriever<T>(scope, name, path, pathProvider, content, new FragmentParser<T>(items), logger),
				logger);
		collections.put(name, collection);
		return collection;
	}

	private <T> IParser<T> itemParser(final Class<T> itemClass) {
		for (final IPushCollectionParser parser : injector.getAll(IPushCollectionParser.class)) {
			// Identity comparison: the parser must declare exactly this class, and the first such
			// bound parser is used.
			if (parser.getContentClass() == itemClass) {
				return new IParser<T>() {
					@Override
					public T parse(String content) {
						// Class.cast throws ClassCastException if the parser returns an object of
						// another class.
						return itemClass.cast(parser.parse(content));
					}
				};
			}
		}
		// Fallback when no bound parser matches: Gson maps JSON fields onto the class, with
		// DateTime values read by the ISO parser and placed in UTC.
		final Gson gson = new GsonBuilder()
				.registerTypeAdapter(DateTime.class, new DateTimeSerializer(ISODateTimeFormat.dateTimeParser().withZoneUTC()))
				.create();
		return new IParser<T>() {
			@Override
			public T parse(String content) {
				return gson.fromJson(content, itemClass);
			}
		};
	}

	@Override
	public synchronized void dispose() {
		// A later getCollection after dispose builds fresh collections, since the cache is
		// emptied.
		for (SmartPullCollection<?> collection : collections.values())
			collection.dispose();
		collections.clear();
	}
}
