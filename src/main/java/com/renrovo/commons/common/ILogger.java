package com.renrovo.commons.common;

public interface ILogger {

	/**
	 * A logger whose messages name the given owner.
	 */
	ILogger getLogger(Object owner);

	void verbose(String message);

	void debug(String message);

	void info(String message);

	void warning(String message);

	void error(String message);

	void fail(String message);

}
