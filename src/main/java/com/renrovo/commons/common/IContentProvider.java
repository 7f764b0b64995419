/*
 * Fetches content of type T from a URL, with a settable logger.
 */
package com.renrovo.commons.common;

public interface IContentProvider<T> {

	Exceptional<T> getContent(String url);

	void setLogger(ILogger logger);

}
