/*
 * Holds one team entry built from a JSON object. The three picture fields are passed through
 * ImageLoader.buildImageUrlOrEmpty with the given Context before they are stored, while the other
 * strings are kept as read. optString returns an empty string for missing keys, which is what
 * keeps the @NonNull fields non-null on the JSON path. The Parcel path restores the already-built
 * URLs directly, so ImageLoader runs only once, when the team is first parsed.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.galvimex.uefa.sdk.core.util.ImageLoader;

import org.json.JSONObject;

public class UEFAStatsCenterTeam implements Parcelable {

    @NonNull
    public final String webName;
    @NonNull
    public final String picHigh;
    @NonNull
    public final String picMedium;
    @NonNull
    public final String picSmall;
    @NonNull
    public final String url;
    @NonNull
    public final String country;
    @NonNull
    public final String groupName;
    public final long mId;

    public UEFAStatsCenterTeam(Context context, JSONObject json) {
        webName = json.optString("teamWebName");
        // Turns each picture value into a full image URL; the method name shows that it returns an
        // empty string when no URL can be made.
        picHigh = ImageLoader.buildImageUrlOrEmpty(context, json.optString("teamPicHigh"));
        picMedium = ImageLoader.buildImageUrlOrEmpty(context, json.optString("teamPicMedium"));
        picSmall = ImageLoader.buildImageUrlOrEmpty(context, json.optString("teamPicSmall"));
        url = json.optString("url");
        country = json.optString("teamCountry");
        groupName = json.optString("teamGroupName");
        // optLong yields 0 when "teamId" is missing.
        mId = json.optLong("teamId");
    }

    /**
     * Must read fields in the same order as writeToParcel, with mId last.
     */
    protected UEFAStatsCenterTeam(Parcel in) {
        webName = in.readString();
        picHigh = in.readString();
        picMedium = in.readString();
        picSmall = in.readString();
        url = in.readString();
        country = in.readString();
        groupName = in.readString();
        mId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(webName);
        dest.writeString(picHigh);
        dest.writeString(picMedium);
        dest.writeString(picSmall);
        dest.writeString(url);
        dest.writeString(country);
        dest.writeString(groupName);
        dest.writeLong(mId);
    }

    public static final Creator<UEFAStatsCenterTeam> CREATOR = new Creator<UEFAStatsCenterTeam>() {
        @Override
        public UEFAStatsCenterTeam createFromParcel(Parcel in) {
            return new UEFAStatsCenterTeam(in);
        }

        @Override
        public UEFAStatsCenterTeam[] newArray(int size) {
            return new UEFAStatsCenterTeam[size];
        }
    };
}
