/*
 * Pairs a match day with an optional selected date string in yyyyMMdd form. formatDate parses that
 * string, stores the parsed Date and its millisecond timestamp in fields as a side effect, and
 * returns a short "dd MMM" label. Only matchDayInfo and dateString are parcelled, so after
 * unparcelling, date and timestamp stay unset until formatDate runs again.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UEFAMatchDaySelection implements Parcelable {
    private UEFAMatchDayInfo matchDayInfo;
    private String dateString;
    private Date date;
    private long timestamp;

    /**
     * Both formats use the default locale, so the month abbreviation follows the device language.
     * A null or unparseable string sets timestamp to 0 and returns an empty string.
     */
    public final String formatDate() {
        final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM", Locale.getDefault());

        final SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        date = parseDate(parser);

        if (date != null) {
            timestamp = date.getTime();
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The Calendar round trip produces the same instant as date, so the label is simply
            // date formatted as "dd MMM".
            return formatter.format(new Date(calendar.getTimeInMillis()));
        }
        timestamp = 0;
        return "";
    }

    public UEFAMatchDaySelection(Parcel in) {
        this.matchDayInfo = in.readParcelable(UEFAMatchDayInfo.class.getClassLoader());
        this.dateString = in.readString();
    }

    public UEFAMatchDaySelection(UEFAMatchDayInfo matchDayInfo) {
        this.matchDayInfo = matchDayInfo;
    }

    /**
     * A parse failure is caught and leaves result null, so callers only ever see null and never an
     * exception.
     */
    private Date parseDate(SimpleDateFormat dateFormat) {
        Date result = null;

        if (dateString != null) {
            try {
                result = dateFormat.parse(dateString);
            } catch (ParseException e) {
                new StringBuilder("Match day info has wrong date '")
                        .append(dateString)
                        .append("'");
            }
        }
        return result;
    }

    public final String getDate() {
        return dateString;
    }

    public final UEFAMatchDayInfo getMatchDayInfo() {
        return matchDayInfo;
    }

    /**
     * Returns -1 when there is no match day, the same value a missing matchday_id produces.
     */
    public final long getMatchDayId() {
        if (matchDayInfo != null) {
            return matchDayInfo.getMatchdayId();
        }

        return -1;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.matchDayInfo, 0);
        dest.writeString(this.dateString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UEFAMatchDaySelection> CREATOR = new Creator<UEFAMatchDaySelection>() {
        public UEFAMatchDaySelection createFromParcel(Parcel source) {
            return new UEFAMatchDaySelection(source);
        }

        public UEFAMatchDaySelection[] newArray(int size) {
            return new UEFAMatchDaySelection[size];
        }
    };

    /**
     * This only stores the string, so formatDate must be called afterwards to refresh date and
     * timestamp.
     */
    public final void setDate(String date) {
        this.dateString = date;
    }
}
