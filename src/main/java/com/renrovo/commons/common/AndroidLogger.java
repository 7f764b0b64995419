/*
 * Sends each level to the matching android.util.Log call under a fixed tag.
 */
package com.renrovo.commons.common;

import android.util.Log;

/**
 * Writes to the Android log, tagged with the owner's class name.
 */
public class AndroidLogger implements ILogger {

	private final String tag;

	public AndroidLogger(String tag) {
		this.tag = tag;
	}

	@Override
	public ILogger getLogger(Object owner) {
		// A null owner keeps the current tag; otherwise the owner's simple class name becomes the
		// tag of a new logger.
		return new AndroidLogger(owner == null ? tag : owner.getClass().getSimpleName());
	}

	@Override
	public void verbose(String message) {
		Log.v(tag, message);
	}

	@Override
	public void debug(String message) {
		Log.d(tag, message);
	}

	@Override
	public void info(String message) {
		Log.i(tag, message);
	}

	@Override
	public void warning(String message) {
		Log.w(tag, message);
	}

	@Override
	public void error(String message) {
		Log.e(tag, message);
	}

	@Override
	public void fail(String message) {
		// fail maps to Log.wtf, Android's level for conditions that should never happen.
		Log.wtf(tag, message);
	}

}
