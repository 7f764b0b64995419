/*
 * Sends a string as the request body and returns the whole reply as one string, both through the
 * Streams text helpers.
 */
package com.renrovo.commons.common;

import java.io.InputStream;
import java.io.OutputStream;

public class HttpTextRequester extends HttpRequester<String, String> {

	@Override
	protected String getContentFromStream(InputStream stream) throws Exception {
		return Streams.readAllText(stream);
	}

	@Override
	protected void setContentData(OutputStream output, String data) throws Exception {
		Streams.writeAllText(output, data);
	}

	@Override
	protected String getContentFromStreamReadingAll(InputStream stream) throws Exception {
		return null;
	}

}
