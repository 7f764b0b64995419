/*
 * Holds a team's short and official names. They are read from JSON through JsonPathReader under
 * the keys "name" and the all-lowercase "officialname", or restored from a Parcel. writeToParcel
 * writes name and then officialName, and the Parcel constructor reads them back in that same
 * order.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.galvimex.uefa.sdk.core.util.JsonPathReader;

import org.json.JSONObject;

public class UEFATeamName implements Parcelable {

    @NonNull
    public final String name;

    @NonNull
    public final String officialName;

    protected UEFATeamName(Parcel in) {
        name = in.readString();
        officialName = in.readString();
    }

    /**
     * The official name key is lowercase here, unlike the camel-case keys used by other JSON
     * readers in this package.
     */
    public UEFATeamName(JSONObject json) {
        name = JsonPathReader.readRequiredString(json, "name");
        officialName = JsonPathReader.readRequiredString(json, "officialname");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(officialName);
    }

    public static final Creator<UEFATeamName> CREATOR = new Creator<UEFATeamName>() {
        @Override
        public UEFATeamName createFromParcel(Parcel in) {
            return new UEFATeamName(in);
        }

        @Override
        public UEFATeamName[] newArray(int size) {
            return new UEFATeamName[size];
        }
    };
}
