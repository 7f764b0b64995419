package com.renrovo.core;

import com.renrovo.commons.common.DateTimeSerializer;
import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.common.NullLogger;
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
import com.renrovo.commons.reactive.Observables;
import com.renrovo.core.interfaces.IPushCollectionParser;
import com.renrovo.core.interfaces.IPushEngineProxy;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.PushEngineSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One collection per name, its subject in the push engine's paths. Its sentinel is polled at the
 * configured interval, the first time one interval after the collection is made, so that its
 * users have subscribed; an inactive sentinel is passed over. The poll also retrieves and applies
 * the full and the fragments. Items are read by the registered parser of their class, or else by Gson with ISO 8601
 * dates.
 */
public class PushEngineProxy implements IPushEngineProxy, IDisposable
{
	@IInjector.Inject private ISettingsProvider settingsProvider;
	@IInjector.Inject private IPathComposer pathComposer;
	@IInjector.Inject private ITimeParser timeParser;
	@IInjector.Inject private IProductLogger productLogger;
	@IInjector.Inject private ILogger logger = NullLogger.instance;
	@IInjector.Inject(listInjection = true) private List<IPushCollectionParser> parsers;

	private static final DateTimeSerializer dateSerializer = new DateTimeSerializer(ISODateTimeFormat.dateTimeParser().withZoneUTC());

	private final Map<String, IPushCollection<?>> collections = new HashMap<String, IPushCollection<?>>();
	private PushEngineSettings settings;
	private IPathProvider pathProvider;
	private long pollMilliseconds;

	@IInjector.InjectCompleted
	protected void created()
	{
		settings = settingsProvider.pull(PushEngineSettings.class);
		pathProvider = new LanguageAwarePathProvider(pathComposer.compose(settings.root), null, settings.splits);
		pollMilliseconds = timeParser.parseTime(settings.pollMilliseconds, false);
	}

	@Override
	@SuppressWarnings("unchecked")
	public synchronized <T> IPushCollection<T> getCollection(String name, Class<T> itemClass)
	{
		IPushCollection<T> collection = (IPushCollection<T>) collections.get(name);
		if (collection == null)
		{
			collection = createCollection(name, itemClass);
			collections.put(name, collection);
		}
		return collection;
	}

	@Override
	public synchronized void dispose()
	{
		for (IPushCollection<?> collection : collections.values())
			collection.dispose();
		collections.clear();
	}

	private <T> IPushCollection<T> createCollection(String name, Class<T> itemClass)
	{
		final String path = pathComposer.compose(settings.path);
		final String scope = pathComposer.compose(settings.scope);
		final HttpTextProvider provider = new HttpTextProvider();
		provider.setLogger(logger);
		IParser<T> itemParser = itemParserFor(itemClass);
		final String sentinelUrl = pathProvider.getSentinelPath(path, scope, name);
		final SentinelParser sentinelParser = new SentinelParser(logger);

		productLogger.deliverLog(LoggingLevel.DEBUG, "Collection '" + name + "' follows " + sentinelUrl, "info", "pushengine");
		return new SmartPullCollection<T>(
				Observables.interval(pollMilliseconds, pollMilliseconds, TimeUnit.MILLISECONDS).select(new Func<Long, Sentinel>()
				{
					@Override
					public Sentinel invoke(Long tick)
					{
						Exceptional<String> content = provider.getContentUsingReadAll(sentinelUrl);
						return content.hasValue() ? sentinelParser.parse(content.value()) : Sentinel.Invalid;
					}
				}).where(new Func<Sentinel, Boolean>()
				{
					@Override
					public Boolean invoke(Sentinel sentinel)
					{
						return sentinel.isActive();
					}
				}),
				new FullRetriever<T>(scope, name, path, pathProvider, provider, new FullParser<T>(itemParser, logger), productLogger),
				new FragmentRetriever<T>(scope, name, path, pathProvider, provider, new FragmentParser<T>(itemParser, logger), productLogger),
				productLogger);
	}

	@SuppressWarnings("unchecked")
	private <T> IParser<T> itemParserFor(final Class<T> itemClass)
	{
		for (final IPushCollectionParser parser : parsers)
		{
			if (parser.getContentClass() == itemClass)
			{
				return new IParser<T>()
				{
					@Override
					public T parse(String content)
					{
						return (T) parser.parse(content);
					}
				};
			}
		}
		final Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class, dateSerializer).create();
		return new IParser<T>()
		{
			@Override
			public T parse(String content)
			{
				return gson.fromJson(content, itemClass);
			}
		};
	}
}
