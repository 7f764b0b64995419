package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One date of a matchday. The feed writes dates as yyyyMMdd (e.g. "20160816"), the form that
 * UEFAMatchDaySelection parses; the texts are formatted in the default locale and time zone.
 */
public class UEFAMatchDayDateInfo implements Parcelable {

    private final String date;
    private final String matchdayName;
    private final long timestamp;

    public UEFAMatchDayDateInfo(String date, String matchdayName) {
        this.date = date;
        this.matchdayName = matchdayName;
        this.timestamp = parse(date);
    }

    /**
     * Midnight of the date in the default time zone, or 0 when the text is not a yyyyMMdd date.
     */
    private static long parse(String date) {
        if (date != null) {
            try {
                return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    private String format(String pattern) {
        return timestamp != 0 ? new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp)) : null;
    }

    /**
     * The date as the feed wrote it.
     */
    public final String getDate() {
        return date;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getMatchdayName() {
        return matchdayName;
    }

    /**
     * Two-digit day, e.g. "06".
     */
    public final String getDay() {
        return format("dd");
    }

    /**
     * Short month, e.g. "Aug".
     */
    public final String getMonth() {
        return format("MMM");
    }

    /**
     * Day of the month, e.g. "6".
     */
    public final String getDayText() {
        return format("d");
    }

    /**
     * Month name, e.g. "August".
     */
    public final String getMonthText() {
        return format("MMMM");
    }

    /**
     * Month name and year, e.g. "August 2016".
     */
    public final String getMonthYearText() {
        return format("MMMM yyyy");
    }

    /**
     * Day and short month, e.g. "6 Aug".
     */
    public final String getDateLabel() {
        return format("d MMM");
    }

    protected UEFAMatchDayDateInfo(Parcel in) {
        date = in.readString();
        matchdayName = in.readString();
        timestamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(matchdayName);
        dest.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UEFAMatchDayDateInfo> CREATOR = new Creator<UEFAMatchDayDateInfo>() {
        @Override
        public UEFAMatchDayDateInfo createFromParcel(Parcel in) {
            return new UEFAMatchDayDateInfo(in);
        }

        @Override
        public UEFAMatchDayDateInfo[] newArray(int size) {
            return new UEFAMatchDayDateInfo[size];
        }
    };
}
