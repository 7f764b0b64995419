/*
 * Fetches raw text for a location through the content provider. Only when that fetch produced a
 * value is the text handed to the parser and the parsed object wrapped; a failed fetch passes its
 * exception on without parsing. Both steps are logged at DEBUG through a logger that defaults to
 * NullLogger.
 */
package com.renrovo.commons.pushengine;

import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.IContentProvider;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.common.NullLogger;

/**
 * Retrieve and parse data using a {@link IContentProvider} and a {@link IParser}
 */
public class DataRetriever<T> implements IRetrievable<T> {
	
	private IContentProvider<String> provider;
	private IParser<T> parser;
	/**
	 * This default lets the two-argument constructor log without any null check.
	 */
	private IProductLogger logger = NullLogger.instance;
	
	public DataRetriever(IContentProvider<String> provider, IParser<T> parser) {
		this.provider = provider;
		this.parser = parser;
	}
	
	public DataRetriever(IContentProvider<String> provider, IParser<T> parser, IProductLogger logger){
		this(provider, parser);
		this.logger = logger;
	}

	@Override
	public Exceptional<T> retrieve(String location) {
		logger.deliverLog(LoggingLevel.DEBUG, "Retrieving item for location " + location, "info", "data retriever");
		Exceptional<String> content = provider.getContent(location);
		
		logger.deliverLog(LoggingLevel.DEBUG, content.hasValue() ? "Value retrieved is valid" : "Value retrieved has error " + content.exception(), "warning", "data retriever");
		
		
		return content.hasValue() ?
			Exceptional.<T>right(parser.parse(content.value())):
			Exceptional.<T>wrong(content.exception());
	}

}
