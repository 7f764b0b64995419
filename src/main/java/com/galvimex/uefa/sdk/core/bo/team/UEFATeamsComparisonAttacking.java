/*
 * Holds twenty-five attacking statistics for a team comparison, each wrapped in a
 * UEFAStatsCenterValue. The JSON constructor looks up each stat by its snake_case key through
 * findStatObject. It passes the result, possibly null, with the Context to UEFAStatsCenterValue,
 * so every field is filled whatever the input holds. The Parcel constructor and writeToParcel move
 * the same values in one fixed order, and CREATOR lets Android rebuild an instance from a parcel.
 * UEFATeamStats builds it from its "attacking" section.
 */
package com.galvimex.uefa.sdk.core.bo.team;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterValue;

import org.json.JSONObject;

public class UEFATeamsComparisonAttacking implements Parcelable {

    /**
     * Every field is marked non-null because the JSON constructor always creates a value for it,
     * even when the stat is missing from the input.
     */
    @NonNull
    public final UEFAStatsCenterValue goalsScored;
    @NonNull
    public final UEFAStatsCenterValue goalsScoredForMatch;
    @NonNull
    public final UEFAStatsCenterValue goalsScoredOpenPlay;
    @NonNull
    public final UEFAStatsCenterValue goalsScoredSetPieces;
    @NonNull
    public final UEFAStatsCenterValue goalsScoredInsideArea;
    @NonNull
    public final UEFAStatsCenterValue goalsScoredOutsideArea;
    @NonNull
    public final UEFAStatsCenterValue goalsScoredHead;
    @NonNull
    public final UEFAStatsCenterValue goalsScoredOther;
    @NonNull
    public final UEFAStatsCenterValue goalsScoredLeft;
    @NonNull
    public final UEFAStatsCenterValue goalsScoredRight;
    @NonNull
    public final UEFAStatsCenterValue shots;
    @NonNull
    public final UEFAStatsCenterValue shotsForMatch;
    @NonNull
    public final UEFAStatsCenterValue shotsAccuracy;
    @NonNull
    public final UEFAStatsCenterValue shotsOffTarget;
    @NonNull
    public final UEFAStatsCenterValue shotsOnTarget;
    @NonNull
    public final UEFAStatsCenterValue blocked;
    @NonNull
    public final UEFAStatsCenterValue shotsConceded;
    @NonNull
    public final UEFAStatsCenterValue corners;
    @NonNull
    public final UEFAStatsCenterValue cornersForMatch;
    @NonNull
    public final UEFAStatsCenterValue offsides;
    @NonNull
    public final UEFAStatsCenterValue wideShots;
    @NonNull
    public final UEFAStatsCenterValue savedShots;
    @NonNull
    public final UEFAStatsCenterValue goalsAgainst;
    @NonNull
    public final UEFAStatsCenterValue goalsDifference;
    @NonNull
    public final UEFAStatsCenterValue goalsTotal;

    /**
     * jsonObject may be null; then findStatObject yields null for all twenty-five keys and each
     * field becomes a UEFAStatsCenterValue built from null input rather than staying unset.
     */
    public UEFATeamsComparisonAttacking(Context context, @Nullable JSONObject jsonObject) {
        // The order of statements here is free, since each line reads only its own key; only the
        // parcel methods depend on field order.
        goalsScored = new UEFAStatsCenterValue(context, findStatObject("goals_scored", jsonObject));
        goalsScoredForMatch = new UEFAStatsCenterValue(context, findStatObject("goals_scored_for_match", jsonObject));
        goalsScoredOpenPlay = new UEFAStatsCenterValue(context, findStatObject("goals_scored_open_play", jsonObject));
        goalsScoredSetPieces = new UEFAStatsCenterValue(context, findStatObject("goals_scored_set_pieces", jsonObject));
        goalsScoredInsideArea = new UEFAStatsCenterValue(context, findStatObject("goals_scored_inside_area", jsonObject));
        goalsScoredOutsideArea = new UEFAStatsCenterValue(context, findStatObject("goals_scored_outside_area", jsonObject));
        goalsScoredHead = new UEFAStatsCenterValue(context, findStatObject("goals_scored_head", jsonObject));
        goalsScoredOther = new UEFAStatsCenterValue(context, findStatObject("goals_scored_other", jsonObject));
        goalsScoredLeft = new UEFAStatsCenterValue(context, findStatObject("goals_scored_left", jsonObject));
        goalsScoredRight = new UEFAStatsCenterValue(context, findStatObject("goals_scored_right", jsonObject));
        // Keys follow the field names in snake_case, so "shots_for_match" fills shotsForMatch. A
        // misspelled key does not fail; it just yields a value built from null.
        shots = new UEFAStatsCenterValue(context, findStatObject("shots", jsonObject));
        shotsForMatch = new UEFAStatsCenterValue(context, findStatObject("shots_for_match", jsonObject));
        shotsAccuracy = new UEFAStatsCenterValue(context, findStatObject("shots_accuracy", jsonObject));
        shotsOffTarget = new UEFAStatsCenterValue(context, findStatObject("shots_off_target", jsonObject));
        shotsOnTarget = new UEFAStatsCenterValue(context, findStatObject("shots_on_target", jsonObject));
        blocked = new UEFAStatsCenterValue(context, findStatObject("blocked", jsonObject));
        shotsConceded = new UEFAStatsCenterValue(context, findStatObject("shots_conceded", jsonObject));
        corners = new UEFAStatsCenterValue(context, findStatObject("corners", jsonObject));
        cornersForMatch = new UEFAStatsCenterValue(context, findStatObject("corners_for_match", jsonObject));
        offsides = new UEFAStatsCenterValue(context, findStatObject("offsides", jsonObject));
        wideShots = new UEFAStatsCenterValue(context, findStatObject("wide_shots", jsonObject));
        savedShots = new UEFAStatsCenterValue(context, findStatObject("saved_shots", jsonObject));
        goalsAgainst = new UEFAStatsCenterValue(context, findStatObject("goals_against", jsonObject));
        goalsDifference = new UEFAStatsCenterValue(context, findStatObject("goals_difference", jsonObject));
        goalsTotal = new UEFAStatsCenterValue(context, findStatObject("goals_total", jsonObject));
    }

    /**
     * Returns null in three cases: the container is null, the key is absent, or the value is
     * present but not a JSON object, since optJSONObject does not throw. Example: {"shots": 12}
     * gives null for "shots" because 12 is a number.
     */
    @Nullable
    private static JSONObject findStatObject(@NonNull String statName, @Nullable JSONObject jsonObject) {
        return jsonObject == null ? null : jsonObject.optJSONObject(statName);
    }

    /**
     * Reads must match the twenty-five writes in writeToParcel one for one. All fields share one
     * type, so a swapped line still runs but moves values into the wrong fields.
     */
    protected UEFATeamsComparisonAttacking(Parcel parcel) {
        // The UEFAStatsCenterValue class loader lets readParcelable locate that type's CREATOR for
        // each of the twenty-five reads.
        goalsScored = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsScoredForMatch = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsScoredOpenPlay = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsScoredSetPieces = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsScoredInsideArea = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsScoredOutsideArea = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsScoredHead = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsScoredOther = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsScoredLeft = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsScoredRight = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        shots = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        shotsForMatch = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        shotsAccuracy = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        shotsOffTarget = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        shotsOnTarget = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        blocked = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        shotsConceded = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        corners = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        cornersForMatch = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        offsides = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        wideShots = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        savedShots = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsAgainst = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsDifference = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalsTotal = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
    }

    /**
     * 0 means the parcel is not marked as containing file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is written with flags 0, so the flags given by the caller are not passed down
        // to UEFAStatsCenterValue.writeToParcel.
        dest.writeParcelable(goalsScored, 0);
        dest.writeParcelable(goalsScoredForMatch, 0);
        dest.writeParcelable(goalsScoredOpenPlay, 0);
        dest.writeParcelable(goalsScoredSetPieces, 0);
        dest.writeParcelable(goalsScoredInsideArea, 0);
        dest.writeParcelable(goalsScoredOutsideArea, 0);
        dest.writeParcelable(goalsScoredHead, 0);
        dest.writeParcelable(goalsScoredOther, 0);
        dest.writeParcelable(goalsScoredLeft, 0);
        dest.writeParcelable(goalsScoredRight, 0);
        dest.writeParcelable(shots, 0);
        dest.writeParcelable(shotsForMatch, 0);
        dest.writeParcelable(shotsAccuracy, 0);
        dest.writeParcelable(shotsOffTarget, 0);
        dest.writeParcelable(shotsOnTarget, 0);
        dest.writeParcelable(blocked, 0);
        dest.writeParcelable(shotsConceded, 0);
        dest.writeParcelable(corners, 0);
        dest.writeParcelable(cornersForMatch, 0);
        dest.writeParcelable(offsides, 0);
        dest.writeParcelable(wideShots, 0);
        dest.writeParcelable(savedShots, 0);
        dest.writeParcelable(goalsAgainst, 0);
        dest.writeParcelable(goalsDifference, 0);
        // goalsTotal is last on both sides. A new field must be added at the same position here
        // and in the Parcel constructor, or every later read is shifted by one.
        dest.writeParcelable(goalsTotal, 0);
    }

    /**
     * Android looks up this static field by name to rebuild instances, for example when
     * UEFATeamStats reads its attacking section with readParcelable.
     */
    public static final Creator<UEFATeamsComparisonAttacking> CREATOR = new Creator<UEFATeamsComparisonAttacking>() {
        @Override
        public UEFATeamsComparisonAttacking createFromParcel(Parcel parcel) {
            return new UEFATeamsComparisonAttacking(parcel);
        }

        @Override
        public UEFATeamsComparisonAttacking[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null until filled.
            return new UEFATeamsComparisonAttacking[size];
        }
    };
}
