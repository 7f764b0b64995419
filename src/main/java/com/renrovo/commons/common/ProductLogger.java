/*
 * Sends messages to the Android log at once, or holds them until flush delivers them as one batch;
 * both paths share one level filter and one tag scheme.
 */
package com.renrovo.commons.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes product messages up to a level to the Android log, tagged "Diva/" + bucket.
 */
public class ProductLogger implements IProductLogger {

	private final LoggingLevel level;
	private final List<Object[]> held = new ArrayList<Object[]>();

	public ProductLogger(LoggingLevel level) {
		this.level = level;
	}

	@Override
	public void deliverLog(LoggingLevel level, String message, String type, String bucket) {
		// Enum compareTo follows declaration order, so a message whose level is declared after the
		// configured one is dropped.
		if (level.compareTo(this.level) > 0)
			return;
		String tag = "Diva/" + bucket;
		if ("error".equalsIgnoreCase(type))
			Log.e(tag, message);
		else if ("warning".equalsIgnoreCase(type))
			Log.w(tag, message);
		else
			Log.i(tag, message);
	}

	@Override
	public synchronized void addOnBucket(LoggingLevel level, String message, String type, String bucket) {
		held.add(new Object[] { level, message, type, bucket });
	}

	/**
	 * Delivers the held messages in the order they came.
	 */
	public void flush() {
		List<Object[]> messages;
		synchronized (this) {
			// Copying and clearing under the lock lets delivery run unlocked, so messages added
			// meanwhile wait for the next flush.
			messages = new ArrayList<Object[]>(held);
			held.clear();
		}
		for (Object[] m : messages)
			deliverLog((LoggingLevel) m[0], (String) m[1], (String) m[2], (String) m[3]);
	}

}
