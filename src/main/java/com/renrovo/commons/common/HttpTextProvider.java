package com.renrovo.commons.common;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Text content. getContent reads it line by line and joins the lines with "\n"; getContentUsingReadAll
 * keeps it byte for byte.
 */
public class HttpTextProvider extends HttpProvider<String> {

	@Override
	protected String getContentFromStream(InputStream stream) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
		StringBuilder text = new StringBuilder();
		String line;
		boolean first = true;
		while ((line = reader.readLine()) != null) {
			if (!first)
				text.append('\n');
			first = false;
			text.append(line);
		}
		return text.toString();
	}

	@Override
	protected String getContentFromStreamReadingAll(InputStream stream) throws Exception {
		return Streams.readAllText(stream);
	}

}
