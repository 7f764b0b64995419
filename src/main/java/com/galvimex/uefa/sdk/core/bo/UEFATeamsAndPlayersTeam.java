/*
 * Holds a team from the teams-and-players data: its name, official name, id and a logo taken from
 * the nested "team_logo" object. The whole source JSON object is also kept as a string, so getJson
 * can give back the original object after the team has passed through a Parcel.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public class UEFATeamsAndPlayersTeam implements Parcelable {

    @NonNull
    public final String mName;
    @NonNull
    public final String officialName;
    @NonNull
    public final UEFALogo logo;
    public final long mId;

    private final String json;

    public UEFATeamsAndPlayersTeam(JSONObject jsonObject) {
        // The JSON is serialized before any field is parsed, so getJson returns the object exactly
        // as it was received.
        this.json = jsonObject.toString();
        this.mName = jsonObject.optString("name");
        this.officialName = jsonObject.optString("officialName");
        // optInt yields 0 when "id" is missing; the value is stored in a long field.
        this.mId = jsonObject.optInt("id");
        // optJSONObject returns null when "team_logo" is missing, and that null is passed on to
        // UEFALogo.
        logo = new UEFALogo(jsonObject.optJSONObject("team_logo"));
    }

    /**
     * Reads in write order: name, official name, id, logo, and the raw JSON last.
     */
    protected UEFATeamsAndPlayersTeam(Parcel in) {
        mName = in.readString();
        officialName = in.readString();
        mId = in.readLong();
        logo = in.readParcelable(UEFALogo.class.getClassLoader());
        json = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(officialName);
        dest.writeLong(mId);
        dest.writeParcelable(logo, 0);
        dest.writeString(json);
    }

    public static final Creator<UEFATeamsAndPlayersTeam> CREATOR = new Creator<UEFATeamsAndPlayersTeam>() {
        @Override
        public UEFATeamsAndPlayersTeam createFromParcel(Parcel in) {
            return new UEFATeamsAndPlayersTeam(in);
        }

        @Override
        public UEFATeamsAndPlayersTeam[] newArray(int size) {
            return new UEFATeamsAndPlayersTeam[size];
        }
    };

    public final String getJson() {
        return json;
    }
}
