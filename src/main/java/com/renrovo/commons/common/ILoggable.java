/*
 * Accepts a logger to report through.
 */
package com.renrovo.commons.common;

public interface ILoggable {

	void setLogger(ILogger logger);

}
