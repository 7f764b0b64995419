/*
 * Holds the API endpoint strings read from app resources and carries them between components as a
 * Parcelable; getFullUrl joins the base URL and path.
 */
package com.galvimex.uefa.sdk.core.bo.configuration;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.uefa.sdk.core.AppResources;

import java.util.Locale;

public class UEFASettingsAPI implements Parcelable {

    private String baseUrl;
    private String path;
    private String secondaryUrl;

    /**
     * Plain concatenation with no separator, so baseUrl "B" and path "P" give "BP"; a null field
     * would appear as the text "null".
     */
    public final String getFullUrl() {
        return String.format(Locale.ENGLISH, "%s%s", baseUrl, path);
    }

    public UEFASettingsAPI(Context context) {
        baseUrl = context.getString(AppResources.string.api_base_url);
        path = context.getString(AppResources.string.api_path);
        secondaryUrl = context.getString(AppResources.string.api_secondary_url);
    }

    @SuppressWarnings("unused")
    protected UEFASettingsAPI(Parcel in) {
        baseUrl = in.readString();
        path = in.readString();
        secondaryUrl = in.readString();
    }

    public static final Creator<UEFASettingsAPI> CREATOR = new Creator<UEFASettingsAPI>() {
        @Override
        public UEFASettingsAPI createFromParcel(Parcel in) {
            return new UEFASettingsAPI(in);
        }

        @Override
        public UEFASettingsAPI[] newArray(int size) {
            return new UEFASettingsAPI[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public final String getSecondaryUrl() {
        return secondaryUrl;
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baseUrl);
        dest.writeString(path);
        dest.writeString(secondaryUrl);
    }
}
