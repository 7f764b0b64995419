/*
 * Converts streams to and from UTF-8 strings; neither method closes the stream, and writing
 * flushes it.
 */
package com.renrovo.commons.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * UTF-8 text from and to streams.
 */
public final class Streams {

	private Streams() { }

	public static String readAllText(InputStream stream) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int read;
		while ((read = stream.read(buffer)) != -1)
			bytes.write(buffer, 0, read);
		// Bytes are decoded only after all are read, so a multibyte character split across two
		// chunks stays whole.
		return new String(bytes.toByteArray(), "UTF-8");
	}

	public static void writeAllText(OutputStream stream, String text) throws IOException {
		stream.write(text.getBytes("UTF-8"));
		stream.flush();
	}

}
