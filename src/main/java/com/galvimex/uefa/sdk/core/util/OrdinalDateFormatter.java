package com.galvimex.uefa.sdk.core.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("unused")
public final class OrdinalDateFormatter {

    /**
     * @param timestamp The epoch time in milliseconds
     * @return The date string with day of week, month and day of month with ordinal suffix.
     *         Does not contain the year.
     */
    public static String formatDateWithOrdinal(long timestamp) {
        // Any exception ends in an empty string rather than propagating.
        String res = "";
        try {
            // English names are fixed so they match the English ordinal suffixes appended below.
            DateFormat inFormat = new SimpleDateFormat("EEEE, MMMM d", Locale.ENGLISH);
            Date date = new Date(timestamp);

            String suffix = "th";
            // Calendar and the formatter both use the default time zone, so the day number agrees
            // with the formatted day.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(timestamp);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // The difference is exactly 10 only for days 10 to 19, so 11, 12 and 13 keep "th";
            // e.g. 12 gives 12 - 2 = 10.
            if (day % 100 - day % 10 != 10) {
                switch (day % 10) {
                    case 1:
                        suffix = "st";
                        break;
                    case 2:
                        suffix = "nd";
                        break;
                    case 3:
                        suffix = "rd";
                        break;
                }
            }

            res = inFormat.format(date) + suffix;
        } catch (Exception e) {
        }
        return res;
    }

}
