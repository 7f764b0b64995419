/*
 * Holds small, medium and large image paths for a logo. They come either from JSON, where each
 * "logo_*" key falls back to its matching "thumb_*" key, or from one path used for all three
 * sizes. The Parcel constructor reads the three paths in the order writeToParcel writes them.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UEFALogo implements Parcelable {
    private final String smallLogo;
    private final String mediumLogo;
    private final String largeLogo;

    public UEFALogo(final JSONObject jsonObject) {
        smallLogo = optStringWithFallback(jsonObject, "logo_small", "thumb_small");
        mediumLogo = optStringWithFallback(jsonObject, "logo_medium", "thumb_medium");
        largeLogo = optStringWithFallback(jsonObject, "logo_large", "thumb_large");
    }

    /**
     * One image path for all three sizes; null stays null.
     */
    public UEFALogo(final String path) {
        smallLogo = path;
        mediumLogo = path;
        largeLogo = path;
    }

    /**
     * optString(key1, null) returns null only when key1 is missing. The fallback optString(key2)
     * then returns an empty string if key2 is missing too. For example, an object with only
     * "thumb_small" yields that value for the small logo, and an object with neither key yields an
     * empty string. A null JSONObject yields null.
     */
    private static String optStringWithFallback(JSONObject jsonObject, String key1, String key2) {
        if (jsonObject != null) {
            String string = jsonObject.optString(key1, null);
            return string != null ? string : jsonObject.optString(key2);
        }
        return null;
    }

    public static final Parcelable.Creator<UEFALogo> CREATOR
            = new Parcelable.Creator<UEFALogo>() {
        public UEFALogo createFromParcel(Parcel in) {
            return new UEFALogo(in);
        }

        public UEFALogo[] newArray(int size) {
            return new UEFALogo[size];
        }
    };

    /**
     * The order small, medium, large must match writeToParcel.
     */
    public UEFALogo(Parcel in) {
        smallLogo = in.readString();
        mediumLogo = in.readString();
        largeLogo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(smallLogo);
        out.writeString(mediumLogo);
        out.writeString(largeLogo);
    }

    public final String getMediumLogo() {
        return mediumLogo;
    }

    public final String getLargeLogo() {
        return largeLogo;
    }
}
