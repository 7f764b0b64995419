/*
 * Formats the gap between two dates as one short unit string, such as "3d" or "5m", and parses
 * ISO-like timestamp strings for that purpose.
 */
package com.renrovo.social.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeDelta {
	/**
	 * Returns only the largest nonzero unit, counting a month as 30 days. For example, a
	 * difference of 90,061,000 ms gives 0 months and 1 day, so the result is "1d". A difference
	 * under one second gives "". If publishDate is earlier than fromDate the counts are negative,
	 * so 5 minutes earlier gives "-5m".
	 */
	public static String computeElapsedTimeFromNow(Date publishDate, Date fromDate) {
		final long diff = publishDate.getTime() - fromDate.getTime();
		final long diffSeconds = diff / 1000 % 60;
		final long diffMinutes = diff / (60 * 1000) % 60;
		final long diffHours = diff / (60 * 60 * 1000) % 24;
		final long diffDays = diff / (24 * 60 * 60 * 1000);
		final long diffMonths = diff / (30L * 24 * 60 * 60 * 1000);

		final String result;
		if (diffMonths != 0) {
			result = diffMonths + "M";
		} else if (diffDays != 0) {
			result = diffDays + "d";
		} else if (diffHours != 0) {
			result = diffHours + "h";
		} else if (diffMinutes != 0) {
			result = diffMinutes + "m";
		} else if (diffSeconds != 0) {
			result = diffSeconds + "s";
		} else {
			result = "";
		}

		return result;
	}

	/**
	 * Parses both strings as yyyy-MM-dd'T'HH:mm:ss in the default time zone. If either string
	 * fails to parse, it prints the stack trace and returns null.
	 */
	public static String computeElapsedTimeFromNow(String publishDate, String fromDate) {
		String result = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
		try {
			final Date date1 = sdf.parse(publishDate);
			final Date date2 = sdf.parse(fromDate);
			result = computeElapsedTimeFromNow(date1, date2);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		return result;
	}
}
