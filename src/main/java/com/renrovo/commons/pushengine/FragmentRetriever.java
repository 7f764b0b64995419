/*
 * Fetches the fragment for one version number of a fixed scope and subject. The number is first
 * turned into a location by the path provider, and then the inherited fetch-and-parse runs.
 */
package com.renrovo.commons.pushengine;

import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.IContentProvider;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.IProductLogger;

/**
 * Retrieves {@link Fragment} referred to a specific identifier
 */
public class FragmentRetriever<T> extends DataRetriever<Fragment<T>> {

	private String scope;
	private String subject;
	private IPathProvider pathProvider;
	private String path;
	
	
	public FragmentRetriever(String scope, String subject, IPathProvider pathProvider, IContentProvider<String> provider, IParser<Fragment<T>> parser) {
		super(provider, parser);
		this.scope = scope;
		this.subject = subject;
		this.pathProvider = pathProvider;
		// With a PathProvider, cleanPath leaves an empty path empty, so nothing is inserted after
		// the root.
		this.path = "";
	}
	
	public FragmentRetriever(String scope, String subject, String path, IPathProvider pathProvider, IContentProvider<String> provider, IParser<Fragment<T>> parser, IProductLogger logger){
		super(provider, parser, logger);
		this.scope = scope;
		this.subject = subject;
		this.pathProvider = pathProvider;
		this.path = path;
	}

	@Override
	public Exceptional<Fragment<T>> retrieve(String version) {
		// version must be decimal text, or parseLong throws NumberFormatException. With a
		// PathProvider rooted at data, scope news and subject top, version 7 resolves to
		// data/fragment/news/top_Fragment_7.json.
		return super.retrieve(this.pathProvider.getFragmentPath(this.path, this.scope, this.subject, Long.parseLong(version)));
	}
}
