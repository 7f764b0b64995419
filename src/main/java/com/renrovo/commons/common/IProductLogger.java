package com.renrovo.commons.common;

/**
 * The product log: each message has a level, a type ("info", "warning" or "error") and a bucket,
 * the part of the product it concerns.
 */
public interface IProductLogger {

	void deliverLog(LoggingLevel level, String message, String type, String bucket);

	/**
	 * Holds the message back until the held messages are delivered together.
	 */
	void addOnBucket(LoggingLevel level, String message, String type, String bucket);

}
