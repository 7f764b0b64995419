/*
 * Wraps another content provider, passing each content request to that source and returning its
 * result unchanged.
 */
package com.renrovo.commons.common;

import java.util.HashMap;
import java.util.Map;

public class CachedProvider<T> implements IContentProvider<T> {

	private Map<String, Exceptional<T>> cache = new HashMap<String, Exceptional<T>>();
	private IContentProvider<T> source;

	public CachedProvider(IContentProvider<T> source) {
		this.source = source;
	}

	@Override
	public Exceptional<T> getContent(String url) {
		// TODO: cache results!
		return source.getContent(url);
	}

	@Override
	public void setLogger(ILogger logger) {
		// The logger goes to the wrapped source; this wrapper keeps none of its own.
		source.setLogger(logger);
	}

}
