/*
 * Holds a team's overall summary for a team comparison: match results, several per-match and
 * accuracy figures as UEFAStatsCenterValue objects, a country string and a UEFALogo. The Context
 * constructor pulls each nested object out of the response through optSubObject; country is read
 * as a plain string and logo from its own sub-object. The Parcel constructor and writeToParcel
 * keep one shared field order, including the string and the logo in their set slots.
 */
package com.galvimex.uefa.sdk.core.bo.team;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galvimex.uefa.sdk.core.bo.UEFALogo;
import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterValue;

import org.json.JSONObject;

public class UEFATeamsComparisonOverAll implements Parcelable {

    @NonNull
    public final UEFAStatsCenterValue matchesWon;

    @NonNull
    public final UEFAStatsCenterValue matchesLost;

    @NonNull
    public final UEFAStatsCenterValue matchesDrawn;

    @NonNull
    public final UEFAStatsCenterValue matchesPlayed;

    @NonNull
    public final UEFAStatsCenterValue foulsForMatch;

    @NonNull
    public final UEFAStatsCenterValue ballPossessionForMatch;

    /**
     * Null only when the whole response is null; when a response is present, optString returns a
     * string even if the key is missing, so null cannot be used to detect a missing country.
     */
    @Nullable
    public final String country;

    @NonNull
    public final UEFAStatsCenterValue shotsAccuracy;

    @NonNull
    public final UEFAStatsCenterValue shotsForMatch;

    @NonNull
    public final UEFAStatsCenterValue goalsScored;
    @NonNull
    public final UEFAStatsCenterValue corners;

    /**
     * Built from the logo sub-object alone, without the context that the stat values receive.
     */
    @NonNull
    public final UEFALogo logo;

    /**
     * Some keys differ from the field names: matches_win, matches_draw and fools_for_match feed
     * matchesWon, matchesDrawn and foulsForMatch, so renaming a field does not change which key is
     * read. Each field is looked up on its own, and a missing key affects only that field.
     */
    public UEFATeamsComparisonOverAll(final Context context, @Nullable final JSONObject jsonObject) {
        matchesWon = new UEFAStatsCenterValue(context, optSubObject("matches_win", jsonObject));
        matchesLost = new UEFAStatsCenterValue(context, optSubObject("matches_lost", jsonObject));
        matchesDrawn = new UEFAStatsCenterValue(context, optSubObject("matches_draw", jsonObject));
        matchesPlayed = new UEFAStatsCenterValue(context, optSubObject("matches_played", jsonObject));
        foulsForMatch = new UEFAStatsCenterValue(context, optSubObject("fools_for_match", jsonObject));
        ballPossessionForMatch = new UEFAStatsCenterValue(context, optSubObject("ball_possession_for_match", jsonObject));
        country = jsonObject != null ? jsonObject.optString("country") : null;
        shotsAccuracy = new UEFAStatsCenterValue(context, optSubObject("shots_accuracy", jsonObject));
        shotsForMatch = new UEFAStatsCenterValue(context, optSubObject("shots_for_match", jsonObject));
        goalsScored = new UEFAStatsCenterValue(context, optSubObject("goals_scored", jsonObject));
        corners = new UEFAStatsCenterValue(context, optSubObject("corners", jsonObject));
        logo = new UEFALogo(optSubObject("logo", jsonObject));
    }

    /**
     * Null for a null response, or for a key that is absent or not a JSON object.
     */
    private static JSONObject optSubObject(@NonNull final String key, @Nullable final JSONObject jsonObject) {
        return jsonObject == null ? null : jsonObject.optJSONObject(key);
    }

    /**
     * Reads in the exact write order: six stat values, then country as a string, then four more
     * stat values, then the logo with its own class loader. A change to that order here or in
     * writeToParcel alone misreads every later field.
     */
    protected UEFATeamsComparisonOverAll(Parcel in) {
        matchesWon = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        matchesLost = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        matchesDrawn = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        matchesPlayed = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        foulsForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        ballPossessionForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        country = in.readString();
        shotsAccuracy = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        shotsForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsScored = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        corners = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        logo = in.readParcelable(UEFALogo.class.getClassLoader());
    }

    /**
     * Passes the caller's flags on to each nested value and to the logo; country goes through
     * writeString, which also accepts null, so a null country comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(matchesWon, flags);
        dest.writeParcelable(matchesLost, flags);
        dest.writeParcelable(matchesDrawn, flags);
        dest.writeParcelable(matchesPlayed, flags);
        dest.writeParcelable(foulsForMatch, flags);
        dest.writeParcelable(ballPossessionForMatch, flags);
        dest.writeString(country);
        dest.writeParcelable(shotsAccuracy, flags);
        dest.writeParcelable(shotsForMatch, flags);
        dest.writeParcelable(goalsScored, flags);
        dest.writeParcelable(corners, flags);
        dest.writeParcelable(logo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the framework rebuild this class from a parcel through the protected constructor and
     * create typed arrays of it.
     */
    public static final Creator<UEFATeamsComparisonOverAll> CREATOR = new Creator<UEFATeamsComparisonOverAll>() {
        @Override
        public UEFATeamsComparisonOverAll createFromParcel(Parcel in) {
            return new UEFATeamsComparisonOverAll(in);
        }

        @Override
        public UEFATeamsComparisonOverAll[] newArray(int size) {
            return new UEFATeamsComparisonOverAll[size];
        }
    };
}
