/*
 * Holds fourteen goal-related statistics for a player comparison as UEFAStatsCenterValue fields
 * and makes them Parcelable: goals conceded by situation and area, goals by body part, clean
 * sheets, goals scored and shots. The JSON constructor takes each from a named child object
 * through optChildObject, so a null root or an absent or non-object key passes null to the value
 * constructor. writeToParcel and the Parcel constructor must list the fields in the same order.
 * CREATOR uses that order to rebuild instances.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class UEFAPlayersComparisonSufferingGoals implements Parcelable {

    /**
     * Declaration order is not the parcel order; for example, goalsRightFoot is declared fifth but
     * parcelled tenth, after goalsLeftFoot. Only the read/write sequence has to agree.
     */
    @NonNull
    public final UEFAStatsCenterValue goalsSuffered, goalsSufferedForMatch, goalsSufferedOpenPlay, goalsSufferedSetPieces, goalsRightFoot,
        goalsSufferedInsideArea, goalsSufferedOutsideArea, goalsHeader, goalsOther, goalsLeftFoot, cleanSheets,
        goalsScored, shotsOnTarget, shotsOffTarget;

    public UEFAPlayersComparisonSufferingGoals(Context context, @Nullable JSONObject obj) {
        // The goals_suffered keys, clean_sheets, goals_scored and the shots keys are snake_case.
        goalsSuffered = new UEFAStatsCenterValue(context, optChildObject("goals_suffered", obj));
        goalsSufferedForMatch = new UEFAStatsCenterValue(context, optChildObject("goals_suffered_for_match", obj));
        goalsSufferedOpenPlay = new UEFAStatsCenterValue(context, optChildObject("goals_suffered_open_play", obj));
        goalsSufferedSetPieces = new UEFAStatsCenterValue(context, optChildObject("goals_suffered_set_pieces", obj));
        goalsSufferedInsideArea = new UEFAStatsCenterValue(context, optChildObject("goals_suffered_inside_area", obj));
        goalsSufferedOutsideArea = new UEFAStatsCenterValue(context, optChildObject("goals_suffered_outside_area", obj));
        // The four body-part keys, "goalsHeader" through "goalsRightFoot", are camelCase and must
        // match the payload exactly; otherwise their fields are built from null.
        goalsHeader = new UEFAStatsCenterValue(context, optChildObject("goalsHeader", obj));
        goalsOther = new UEFAStatsCenterValue(context, optChildObject("goalsOther", obj));
        goalsLeftFoot = new UEFAStatsCenterValue(context, optChildObject("goalsLeftFoot", obj));
        goalsRightFoot = new UEFAStatsCenterValue(context, optChildObject("goalsRightFoot", obj));
        cleanSheets = new UEFAStatsCenterValue(context, optChildObject("clean_sheets", obj));
        goalsScored = new UEFAStatsCenterValue(context, optChildObject("goals_scored", obj));
        shotsOnTarget = new UEFAStatsCenterValue(context, optChildObject("shots_on_target", obj));
        shotsOffTarget = new UEFAStatsCenterValue(context, optChildObject("shots_off_target", obj));
    }

    /**
     * Returns null for a null root; otherwise it returns optJSONObject's result, which is null for
     * a missing key or a non-object value.
     */
    private static JSONObject optChildObject(@NonNull String key, @Nullable JSONObject obj) {
        if (obj == null) {
            return null;
        } else {
            return obj.optJSONObject(key);
        }
    }

    /**
     * Reads in writeToParcel's order, from goalsSuffered through shotsOffTarget; the body-part
     * values come left foot before right foot on both sides.
     */
    protected UEFAPlayersComparisonSufferingGoals(Parcel in) {
        goalsSuffered = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsSufferedForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsSufferedOpenPlay = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsSufferedSetPieces = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsSufferedInsideArea = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsSufferedOutsideArea = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsHeader = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsOther = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsLeftFoot = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsRightFoot = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        cleanSheets = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsScored = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        shotsOnTarget = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        shotsOffTarget = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value goes out as its class name plus contents, with flags 0. A field added here
        // must be read back at the same position in the Parcel constructor.
        dest.writeParcelable(goalsSuffered, 0);
        dest.writeParcelable(goalsSufferedForMatch, 0);
        dest.writeParcelable(goalsSufferedOpenPlay, 0);
        dest.writeParcelable(goalsSufferedSetPieces, 0);
        dest.writeParcelable(goalsSufferedInsideArea, 0);
        dest.writeParcelable(goalsSufferedOutsideArea, 0);
        dest.writeParcelable(goalsHeader, 0);
        dest.writeParcelable(goalsOther, 0);
        dest.writeParcelable(goalsLeftFoot, 0);
        dest.writeParcelable(goalsRightFoot, 0);
        dest.writeParcelable(cleanSheets, 0);
        dest.writeParcelable(goalsScored, 0);
        dest.writeParcelable(shotsOnTarget, 0);
        dest.writeParcelable(shotsOffTarget, 0);
    }

    /**
     * Android finds this public static field by name when unparcelling; it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<UEFAPlayersComparisonSufferingGoals> CREATOR = new Creator<UEFAPlayersComparisonSufferingGoals>() {
        @Override
        public UEFAPlayersComparisonSufferingGoals createFromParcel(Parcel in) {
            return new UEFAPlayersComparisonSufferingGoals(in);
        }

        @Override
        public UEFAPlayersComparisonSufferingGoals[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new UEFAPlayersComparisonSufferingGoals[size];
        }
    };
}
