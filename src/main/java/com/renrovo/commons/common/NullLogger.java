/*
 * A single shared do-nothing logger for both logging interfaces, used as the default logger by the
 * classes here until one is set.
 */
package com.renrovo.commons.common;

/**
 * Discards every message.
 */
public final class NullLogger implements ILogger, IProductLogger {

	public static final NullLogger instance = new NullLogger();

	private NullLogger() { }

	@Override
	public ILogger getLogger(Object owner) {
		// Returns itself, so loggers derived from it stay silent and nothing is allocated.
		return this;
	}

	@Override
	public void verbose(String message) { }

	@Override
	public void debug(String message) { }

	@Override
	public void info(String message) { }

	@Override
	public void warning(String message) { }

	@Override
	public void error(String message) { }

	@Override
	public void fail(String message) { }

	@Override
	public void deliverLog(LoggingLevel level, String message, String type, String bucket) { }

	@Override
	public void addOnBucket(LoggingLevel level, String message, String type, String bucket) { }

}
