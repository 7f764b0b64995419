package com.renrovo.commons.common;

/**
 * From the least to the most detailed.
 */
public enum LoggingLevel {
	STANDARD,
	DETAILED,
	VERBOSE,
	DEBUG
}
