/*
 * Holds eleven disciplinary statistics for a player comparison (fouls, cards, offsides and related
 * counts) as UEFAStatsCenterValue fields and makes them Parcelable. The JSON constructor resolves
 * each field from a named child object through optChildObject, so a null root or an absent key
 * passes null to the value constructor. writeToParcel and the Parcel constructor share one
 * positional sequence. CREATOR rebuilds instances from that sequence.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class UEFAPlayersComparisonDisciplinary implements Parcelable {

    @NonNull
    public final UEFAStatsCenterValue fouls, foulsSufferedForMatch, foulsCommittedForMatch,
        totalCards, redCards, yellowCards, yellowRedCards,
        offsides, ownGoals, penaltiesConceded, suspensions;

    /**
     * Key lookups are exact: "yellowred_cards" has no separator between its words and must match
     * the payload as written, or yellowRedCards is built from a null source.
     */
    public UEFAPlayersComparisonDisciplinary(Context context, @Nullable JSONObject obj) {
        fouls = new UEFAStatsCenterValue(context, optChildObject("fouls", obj));
        foulsCommittedForMatch = new UEFAStatsCenterValue(context, optChildObject("fouls_committed_for_match", obj));
        foulsSufferedForMatch = new UEFAStatsCenterValue(context, optChildObject("fouls_suffered_for_match", obj));
        totalCards = new UEFAStatsCenterValue(context, optChildObject("total_cards", obj));
        yellowCards = new UEFAStatsCenterValue(context, optChildObject("yellow_cards", obj));
        yellowRedCards = new UEFAStatsCenterValue(context, optChildObject("yellowred_cards", obj));
        offsides = new UEFAStatsCenterValue(context, optChildObject("offsides", obj));
        ownGoals = new UEFAStatsCenterValue(context, optChildObject("own_goals", obj));
        penaltiesConceded = new UEFAStatsCenterValue(context, optChildObject("penalties_conceded", obj));
        suspensions = new UEFAStatsCenterValue(context, optChildObject("suspensions", obj));
        // red_cards is parsed last here and is also last in the parcel sequence, after
        // suspensions.
        redCards = new UEFAStatsCenterValue(context, optChildObject("red_cards", obj));
    }

    /**
     * Yields null for a null root; otherwise optJSONObject yields null when the key is missing or
     * its value is not a JSON object.
     */
    private static JSONObject optChildObject(@NonNull String key, @Nullable JSONObject obj) {
        if (obj == null) {
            return null;
        } else {
            return obj.optJSONObject(key);
        }
    }

    /**
     * The read order must equal the write order in writeToParcel (fouls, committed, suffered,
     * total, yellow, yellow-red, red, offsides, own goals, penalties conceded, suspensions). The
     * declaration order does not matter here.
     */
    protected UEFAPlayersComparisonDisciplinary(Parcel in) {
        fouls = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        foulsCommittedForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        foulsSufferedForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        totalCards = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        yellowCards = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        yellowRedCards = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        offsides = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        ownGoals = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        penaltiesConceded = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        suspensions = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        // Read last to match writeToParcel, which writes redCards after suspensions.
        redCards = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value goes out as its class name plus contents, with flags 0. Adding a field means
        // inserting it at the same position in both this method and the Parcel constructor.
        dest.writeParcelable(fouls, 0);
        dest.writeParcelable(foulsCommittedForMatch, 0);
        dest.writeParcelable(foulsSufferedForMatch, 0);
        dest.writeParcelable(totalCards, 0);
        dest.writeParcelable(yellowCards, 0);
        dest.writeParcelable(yellowRedCards, 0);
        dest.writeParcelable(offsides, 0);
        dest.writeParcelable(ownGoals, 0);
        dest.writeParcelable(penaltiesConceded, 0);
        dest.writeParcelable(suspensions, 0);
        dest.writeParcelable(redCards, 0);
    }

    /**
     * Android looks up this public static field by name to unparcel; it delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<UEFAPlayersComparisonDisciplinary> CREATOR = new Creator<UEFAPlayersComparisonDisciplinary>() {
        @Override
        public UEFAPlayersComparisonDisciplinary createFromParcel(Parcel in) {
            return new UEFAPlayersComparisonDisciplinary(in);
        }

        @Override
        public UEFAPlayersComparisonDisciplinary[] newArray(int size) {
            // The returned array holds only nulls until the framework fills it.
            return new UEFAPlayersComparisonDisciplinary[size];
        }
    };
}
