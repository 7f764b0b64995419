/*
 * Holds one matchday session's day number, date text and url, read from JSON or from a Parcel.
 * getDate parses only the text before the first space as month/day/year. Anything after that
 * space, such as a time, is ignored. It returns null when parsing fails.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class UEFAVodMatchdaySession implements Parcelable {
    private final int day;
    private final String date;
    private final String url;

    public UEFAVodMatchdaySession(JSONObject jsonObject) {
        // day is 0 when "day" is missing or not numeric.
        day = jsonObject.optInt("day", 0);
        date = jsonObject.optString("date");
        url = jsonObject.optString("url");
    }

    public final String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final Date getDate() {
        // Splitting a non-empty string always gives at least one element; for an empty date the
        // only element is "", which fails to parse.
        final String[] dates = date.split(" ");
        if (dates.length > 0) {
            // Single-letter M and d accept months and days with one or two digits.
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M/d/yyyy", Locale.getDefault());
            try {
                return simpleDateFormat.parse(dates[0]);
            } catch (ParseException e) {
                // The parse error is only printed, and control falls through to return null.
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(day);
        dest.writeString(date);
        dest.writeString(url);
    }

    /**
     * Reads day, date and url in the order writeToParcel writes them.
     */
    protected UEFAVodMatchdaySession(Parcel in) {
        day = in.readInt();
        date = in.readString();
        url = in.readString();
    }

    public static final Creator<UEFAVodMatchdaySession> CREATOR = new Creator<UEFAVodMatchdaySession>() {
        @Override
        public UEFAVodMatchdaySession createFromParcel(Parcel in) {
            return new UEFAVodMatchdaySession(in);
        }

        @Override
        public UEFAVodMatchdaySession[] newArray(int size) {
            return new UEFAVodMatchdaySession[size];
        }
    };


}
