/*
 * Holds four squad counters read from JSON, each 0 when its key is missing, and passes them
 * through a Parcel; the fields are public and final, so callers read them directly.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UEFASquadStats implements Parcelable {

    public final int matchesPlayed;
    public final int goals;
    public final int assists;
    public final int totalCards;

    protected UEFASquadStats(Parcel in) {
        // Order must match writeToParcel: matches played, goals, assists, total cards.
        matchesPlayed = in.readInt();
        goals = in.readInt();
        assists = in.readInt();
        totalCards = in.readInt();
    }

    public UEFASquadStats(JSONObject json) {
        // optInt with fallback 0 also turns a value that cannot be read as a number into 0.
        matchesPlayed = json.optInt("matches_played", 0);
        goals = json.optInt("goals", 0);
        assists = json.optInt("assists", 0);
        totalCards = json.optInt("total_cards", 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(matchesPlayed);
        dest.writeInt(goals);
        dest.writeInt(assists);
        dest.writeInt(totalCards);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UEFASquadStats> CREATOR = new Creator<UEFASquadStats>() {
        @Override
        public UEFASquadStats createFromParcel(Parcel in) {
            return new UEFASquadStats(in);
        }

        @Override
        public UEFASquadStats[] newArray(int size) {
            return new UEFASquadStats[size];
        }
    };
}
