/*
 * Fetches the full snapshot of a fixed scope and subject. The retrieve argument is used as the
 * sentinel guid, which the path provider places in the location.
 */
package com.renrovo.commons.pushengine;

import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.IContentProvider;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.IProductLogger;

/**
 * Retrieves {@link Full} referred to a specific identifier
 */
public class FullRetriever<T> extends DataRetriever<Full<T>> {
	private String scope;
	private String subject;
	private IPathProvider pathProvider;
	private String path;
	
	
	public FullRetriever(String scope, String subject, IPathProvider pathProvider, IContentProvider<String> provider, IParser<Full<T>> parser) {
		super(provider, parser);
		this.scope = scope;
		this.subject = subject;
		this.pathProvider = pathProvider;
		this.path = "";
	}
	
	public FullRetriever(String scope, String subject, String path, IPathProvider pathProvider, IContentProvider<String> provider,IParser<Full<T>> parser, IProductLogger logger){
		super(provider, parser, logger);
		this.scope = scope;
		this.subject = subject;
		this.pathProvider = pathProvider;
		this.path = path;
	}

	@Override
	public Exceptional<Full<T>> retrieve(String version) {
		// The argument is passed on unparsed. With a PathProvider rooted at data, scope news,
		// subject top and guid g1, this reads data/full/news/top_Full.json?v=g1.
		return super.retrieve(this.pathProvider.getFullPath(this.path, this.scope, this.subject, version));
	}
}
