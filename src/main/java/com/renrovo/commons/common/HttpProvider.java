/*
 * Fetches a URL and decodes its body through a subclass hook, wrapping the result or any failure
 * in an Exceptional instead of throwing. Both public getters share one path that opens the
 * connection with the configured timeouts, picks the decoding hook by a flag and closes any stream
 * it opened.
 */
package com.renrovo.commons.common;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Gets content over HTTP. A failure, or content that decodes to null, gives a wrong result.
 */
public abstract class HttpProvider<T> implements IContentProvider<T> {

	protected ILogger logger = NullLogger.instance;
	/**
	 * -1 means unset and leaves the connection's own default; 0 is passed on, which URLConnection
	 * treats as no timeout.
	 */
	private int connectionTimeout = -1;
	private int readTimeout = -1;

	@Override
	public Exceptional<T> getContent(String url) {
		return get(url, false);
	}

	/**
	 * As getContent, decoding with getContentFromStreamReadingAll.
	 */
	public Exceptional<T> getContentUsingReadAll(String url) {
		return get(url, true);
	}

	private Exceptional<T> get(String url, boolean readAll) {
		InputStream stream = null;
		try {
			stream = openStream(openConnection(url));
			T content = readAll ? getContentFromStreamReadingAll(stream) : getContentFromStream(stream);
			if (content != null)
				return Exceptional.right(content);
			// A null decode counts as failure, so a right result always carries a non-null value.
			return Exceptional.wrong(new Exception("decoded content was null"));
		} catch (Exception ex) {
			logger.error("get content for " + url + " failed: " + ex);
			return Exceptional.wrong(ex);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) { }
			}
		}
	}

	@Override
	public void setLogger(ILogger logger) {
		this.logger = logger.getLogger(this);
	}

	public void setConnectionTimeout(int milliseconds) {
		this.connectionTimeout = milliseconds;
	}

	public void setReadTimeout(int milliseconds) {
		this.readTimeout = milliseconds;
	}

	protected URLConnection openConnection(String url) throws MalformedURLException, IOException {
		URLConnection connection = new URL(url).openConnection();
		if (connectionTimeout >= 0)
			connection.setConnectTimeout(connectionTimeout);
		if (readTimeout >= 0)
			connection.setReadTimeout(readTimeout);
		// Caches are turned off so every call fetches the content again.
		connection.setUseCaches(false);
		return connection;
	}

	protected InputStream openStream(URLConnection connection) throws IOException {
		return connection.getInputStream();
	}

	protected abstract T getContentFromStream(InputStream stream) throws Exception;

	protected abstract T getContentFromStreamReadingAll(InputStream stream) throws Exception;

}
