/*
 * Parses [-][[h:]m:]s[.fff] text into a signed millisecond count, rejecting malformed,
 * negative-when-disallowed or int-overflowing input with IllegalArgumentException.
 */
package com.renrovo.commons.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeParser implements ITimeParser {

	private static final Pattern TIME = Pattern.compile("\\s*(-)?(?:(?:(\\d+):)?(\\d+):)?(\\d+)(?:\\.(\\d{1,3}))?\\s*");

	@Override
	public int parseTime(String text, boolean allowNegative) {
		if (text == null)
			throw new IllegalArgumentException("no time given");
		Matcher m = TIME.matcher(text);
		if (!m.matches())
			throw new IllegalArgumentException("not a time: '" + text + "'");
		if (m.group(1) != null && !allowNegative)
			throw new IllegalArgumentException("negative time: '" + text + "'");
		long hours = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
		long minutes = m.group(3) == null ? 0 : Long.parseLong(m.group(3));
		long seconds = Long.parseLong(m.group(4));
		long millis = 0;
		if (m.group(5) != null) {
			// The fraction is right-padded to three digits: ".5" gives 500 ms and ".05" gives 50
			// ms.
			String fraction = (m.group(5) + "00").substring(0, 3);
			millis = Long.parseLong(fraction);
		}
		// Fields are not bounded: "1:02:03.5" gives 3723500, and "1:75" gives 135000.
		long total = ((hours * 60 + minutes) * 60 + seconds) * 1000 + millis;
		// The check is made on the positive total, so negating it below still fits an int.
		if (total > Integer.MAX_VALUE)
			throw new IllegalArgumentException("time too long: '" + text + "'");
		return (int) (m.group(1) != null ? -total : total);
	}

}
