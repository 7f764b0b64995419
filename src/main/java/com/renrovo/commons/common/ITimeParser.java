package com.renrovo.commons.common;

public interface ITimeParser {

	/**
	 * Reads "[[hours:]minutes:]seconds[.fraction]" as milliseconds, so "00:05" is 5000.
	 *
	 * @throws IllegalArgumentException for null or unreadable text, and for a negative time
	 *         unless {@code allowNegative}
	 */
	int parseTime(String text, boolean allowNegative);

}
