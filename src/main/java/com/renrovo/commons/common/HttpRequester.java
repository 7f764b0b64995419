/*
 * Sends data to a URL and decodes the reply, with subclasses supplying how the body is written and
 * the reply read. A call never throws: a null decode or any exception becomes a failure result,
 * and exceptions are also logged.
 */
package com.renrovo.commons.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URLConnection;

public abstract class HttpRequester<F, T> extends HttpProvider<T> implements IContentRequester<F, T> {

	public HttpRequester() { }

	@Override
	public Exceptional<T> getContent(String url, F data) {
		try {
			URLConnection connection = openConnection(url);
			// The body is written before the reply is read because a URLConnection sends its
			// request when the response is first read and refuses writes after that.
			OutputStream output = connection.getOutputStream();
			setContentData(output, data);
			InputStream stream = openStream(connection);
			T content = getContentFromStream(stream);
			if (content != null)
				return Exceptional.right(content);
			return Exceptional.wrong(new Exception("decoded content was null"));
		} catch (Exception ex) {
			logger.error("request content for " + url + " failed: " + ex);
			return Exceptional.wrong(ex);
		}
	}

	@Override
	protected URLConnection openConnection(String url) throws MalformedURLException, IOException {
		URLConnection connection = super.openConnection(url);
		connection.setDoInput(true);
		connection.setDoOutput(true);
		return connection;
	}

	@Override
	protected abstract T getContentFromStream(InputStream stream) throws Exception;

	protected abstract void setContentData(OutputStream stream, F data) throws Exception;

}
