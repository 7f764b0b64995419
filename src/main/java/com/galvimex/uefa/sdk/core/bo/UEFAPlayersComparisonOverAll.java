/*
 * Holds the overall comparison data for one player as Parcelable fields: appearance, minute, goal,
 * assist, accuracy and per-match figures, weight and height, country, birth and a team logo. Most
 * values come from a named JSON child through optChildObject. Weight and height work differently:
 * when their key holds no child object, they are built from integers read off the root object. The
 * Parcel constructor and writeToParcel mix parcelables and strings in one fixed sequence, and the
 * two must stay aligned.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.foxykeep.datadroid.util.JsonUtils;

import org.json.JSONObject;

public class UEFAPlayersComparisonOverAll implements Parcelable {

    @NonNull
    public final UEFAStatsCenterValue attemptsPerMatch, foulsPerMatch, assists, attemptsAccuracy,
        passesAccuracy, matchesPlayed, started, matchesOut, matchesIn,
        substitutes, minutesPlayed, weight, height, goals;
    /**
     * Built from the "team_logo" child, which is null when the key is absent, is not an object, or
     * obj is null.
     */
    @NonNull
    public final UEFALogo teamLogo;
    /**
     * Read with JsonUtils.getString and may be null; writeString and readString carry a null
     * through the parcel.
     */
    @Nullable
    public final String country, birth;

    public UEFAPlayersComparisonOverAll(Context context, @Nullable JSONObject obj) {
        // Keys mix styles: "matches_played" and "minutes_played" are snake_case, while
        // "matchesOut", "attemptsPerMatch" and others are camelCase. Each must match the payload
        // exactly, or its field is built from null.
        matchesPlayed = new UEFAStatsCenterValue(context, optChildObject("matches_played", obj));
        started = new UEFAStatsCenterValue(context, optChildObject("started", obj));
        matchesOut = new UEFAStatsCenterValue(context, optChildObject("matchesOut", obj));
        matchesIn = new UEFAStatsCenterValue(context, optChildObject("matchesIn", obj));
        substitutes = new UEFAStatsCenterValue(context, optChildObject("substitutes", obj));
        minutesPlayed = new UEFAStatsCenterValue(context, optChildObject("minutes_played", obj));
        country = JsonUtils.getString(obj, "country");
        birth = JsonUtils.getString(obj,"birth");
        // weight and height may come as plain values instead of nested objects
        if(optChildObject("weight", obj)==null){
            weight = new UEFAStatsCenterValue(context, JsonUtils.getInt(obj, "weight"), JsonUtils.getInt(obj, "id"), JsonUtils.getInt(obj, "team_id"));
        }else{
            weight = new UEFAStatsCenterValue(context, optChildObject("weight", obj));
        }
        // Makes the same choice as weight: a nested "height" object is used when present, and the
        // integer form otherwise.
        if(optChildObject("height", obj)==null){
            height = new UEFAStatsCenterValue(context, JsonUtils.getInt(obj, "height"), JsonUtils.getInt(obj, "id"), JsonUtils.getInt(obj, "team_id"));
        }else{
            height = new UEFAStatsCenterValue(context, optChildObject("height", obj));
        }
        goals = new UEFAStatsCenterValue(context, optChildObject("goals", obj));
        attemptsPerMatch = new UEFAStatsCenterValue(context, optChildObject("attemptsPerMatch", obj));
        foulsPerMatch = new UEFAStatsCenterValue(context, optChildObject("foulsPerMatch", obj));
        attemptsAccuracy = new UEFAStatsCenterValue(context, optChildObject("attemptsAccuracy", obj));
        passesAccuracy = new UEFAStatsCenterValue(context, optChildObject("passesAccuracy", obj));
        teamLogo = new UEFALogo(optChildObject("team_logo", obj));
        assists = new UEFAStatsCenterValue(context, optChildObject("assists", obj));
    }

    /**
     * Yields null for a null root, and also when the key is missing or holds a non-object; the
     * weight and height branches rely on that null.
     */
    private static JSONObject optChildObject(@NonNull String key, @Nullable JSONObject obj) {
        if (obj == null) {
            return null;
        } else {
            return obj.optJSONObject(key);
        }
    }

    /**
     * Follows writeToParcel exactly: country is read between minutesPlayed and weight, and birth
     * is read last. teamLogo is resolved with UEFALogo's class loader because it is a different
     * Parcelable type from the stats values.
     */
    protected UEFAPlayersComparisonOverAll(Parcel in) {
        matchesPlayed = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        started = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        matchesOut = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        matchesIn = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        substitutes = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        minutesPlayed = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        country = in.readString();
        weight = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        height = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goals = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        attemptsPerMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        foulsPerMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        attemptsAccuracy = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        passesAccuracy = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        assists = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        teamLogo = in.readParcelable(UEFALogo.class.getClassLoader());
        birth = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(matchesPlayed, 0);
        dest.writeParcelable(started, 0);
        dest.writeParcelable(matchesOut, 0);
        dest.writeParcelable(matchesIn, 0);
        dest.writeParcelable(substitutes, 0);
        dest.writeParcelable(minutesPlayed, 0);
        // country is written as a string between two parcelables; moving it requires the same move
        // in the Parcel constructor.
        dest.writeString(country);
        dest.writeParcelable(weight, 0);
        dest.writeParcelable(height, 0);
        dest.writeParcelable(goals, 0);
        dest.writeParcelable(attemptsPerMatch, 0);
        dest.writeParcelable(foulsPerMatch, 0);
        dest.writeParcelable(attemptsAccuracy, 0);
        dest.writeParcelable(passesAccuracy, 0);
        dest.writeParcelable(assists, 0);
        dest.writeParcelable(teamLogo, 0);
        // birth is the final entry, after teamLogo, matching the final readString.
        dest.writeString(birth);
    }

    /**
     * Android finds this public static field by name to unparcel; it calls the protected Parcel
     * constructor.
     */
    public static final Creator<UEFAPlayersComparisonOverAll> CREATOR = new Creator<UEFAPlayersComparisonOverAll>() {
        @Override
        public UEFAPlayersComparisonOverAll createFromParcel(Parcel in) {
            return new UEFAPlayersComparisonOverAll(in);
        }

        @Override
        public UEFAPlayersComparisonOverAll[] newArray(int size) {
            return new UEFAPlayersComparisonOverAll[size];
        }
    };
}
