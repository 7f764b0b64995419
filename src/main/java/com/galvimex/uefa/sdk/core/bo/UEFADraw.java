/*
 * Describes a draw parsed from JSON: a place, a tag, a description translated from that tag
 * through TranslationManager, and a date. The date is parsed from an "M/d/yyyy" string into epoch
 * milliseconds. The object is immutable, and the Parcel constructor reads date, place, description
 * and tag in the order writeToParcel writes them.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.uefa.sdk.core.util.TranslationManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

public class UEFADraw implements Parcelable {
    private final long date;
    private final String place;
    private final String description;
    private final String mTag;

    public UEFADraw(Context context, JSONObject json) {
        place = json.optString("place");
        mTag = json.optString("tag");

        // The description is resolved once, at construction, with the given Context, and is then
        // carried through parcelling as plain text.
        description = TranslationManager.getGenericTag(context, mTag);
        date = parseDate(json.optString("date"));
    }

    /**
     * The pattern is parsed in the default locale and time zone. A missing "date" key reaches this
     * method as an empty string, which fails to parse. Any exception makes the method return -1,
     * so callers must treat -1 as "no valid date".
     */
    private static long parseDate(String date) {
        final SimpleDateFormat sdfTo = new SimpleDateFormat("M/d/yyyy", Locale.getDefault());
        try {
            return sdfTo.parse(date).getTime();
        } catch (Exception e) {
            new StringBuilder().append("UEFADraw has wrong date as '").append(date).append("'").toString();
            return -1;
        }
    }

    public static final Parcelable.Creator<UEFADraw> CREATOR
            = new Parcelable.Creator<UEFADraw>() {
        public UEFADraw createFromParcel(Parcel in) {
            return new UEFADraw(in);
        }

        public UEFADraw[] newArray(int size) {
            return new UEFADraw[size];
        }
    };

    /**
     * The read order has to follow writeToParcel: date, place, description, tag.
     */
    protected UEFADraw(Parcel in) {
        date = in.readLong();
        place = in.readString();
        description = in.readString();
        mTag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(date);
        out.writeString(place);
        out.writeString(description);
        out.writeString(mTag);
    }

    public final long getDate() {
        return date;
    }

    public final String getDescription() {
        return description;
    }
}
