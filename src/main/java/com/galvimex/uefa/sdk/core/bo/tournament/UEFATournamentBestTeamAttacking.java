/*
 * Holds nine attacking statistics for a tournament's best team, each wrapped in a
 * UEFAStatsCenterValue, and carries them between Android components as a Parcelable. The JSON
 * constructor looks up each statistic by key through getStatObject, which accepts either a
 * non-empty array under the key, taking its first element, or a plain object under the key.
 * writeToParcel and the Parcel constructor handle the fields in one shared order, because a Parcel
 * is read back by position rather than by name. CREATOR connects the Parcel constructor to
 * Android's unparceling.
 */
package com.galvimex.uefa.sdk.core.bo.tournament;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterValue;

import org.json.JSONArray;
import org.json.JSONObject;

public class UEFATournamentBestTeamAttacking implements Parcelable {

    @Nullable public final UEFAStatsCenterValue goalsScored;
    @Nullable public final UEFAStatsCenterValue goalsScoredPerMatch;
    @Nullable public final UEFAStatsCenterValue shotsPerMatch;
    @Nullable public final UEFAStatsCenterValue shotsAccuracy;
    @Nullable public final UEFAStatsCenterValue shotsOnTarget;
    @Nullable public final UEFAStatsCenterValue shotsBlocked;
    @Nullable public final UEFAStatsCenterValue shotsOffTarget;
    @Nullable public final UEFAStatsCenterValue corners;
    @Nullable public final UEFAStatsCenterValue offsides;

    /**
     * Every field gets a new UEFAStatsCenterValue, even when its key is absent or json is null; in
     * that case the wrapper is built from a null JSONObject. Fields built here are therefore never
     * null. Only the Parcel constructor can leave one null.
     */
    public UEFATournamentBestTeamAttacking(Context context, JSONObject json) {
        this.goalsScored = new UEFAStatsCenterValue(context, getStatObject("goals_scored_best_team", json));
        this.goalsScoredPerMatch = new UEFAStatsCenterValue(context, getStatObject("goals_scored_for_match_best_team", json));
        this.shotsPerMatch = new UEFAStatsCenterValue(context, getStatObject("shots_for_match_best_team", json));
        this.shotsAccuracy = new UEFAStatsCenterValue(context, getStatObject("shots_for_match_best_team_accuracy", json));
        this.shotsOnTarget = new UEFAStatsCenterValue(context, getStatObject("shots_on_target_best_team", json));
        this.shotsBlocked = new UEFAStatsCenterValue(context, getStatObject("shots_blocked_best_team", json));
        this.shotsOffTarget = new UEFAStatsCenterValue(context, getStatObject("shots_off_target_best_team", json));
        this.corners = new UEFAStatsCenterValue(context, getStatObject("corners_for_match_best_team", json));
        this.offsides = new UEFAStatsCenterValue(context, getStatObject("offsides_for_match_best_team", json));
    }

    /**
     * Resolves one statistic in three steps: a non-empty array gives its first element, otherwise
     * an object stored directly under the key, otherwise null. For example,
     * {"corners_for_match_best_team": [{...}, {...}]} yields the first {...}, and
     * {"corners_for_match_best_team": {...}} yields that object. A null jsonObject skips both
     * lookups and returns null.
     */
    private static JSONObject getStatObject(@NonNull final String name, @Nullable final JSONObject jsonObject) {
        JSONObject jsonStat = null;
        if (jsonObject != null) {
            final JSONArray jsonArray = jsonObject.optJSONArray(name);
            // An empty array counts as no array. With {"offsides_for_match_best_team": []},
            // control reaches the else branch, where optJSONObject finds an array instead of an
            // object and returns null.
            if (jsonArray != null && jsonArray.length() > 0) {
                // Any later elements are ignored. optJSONObject(0) returns null if the first
                // element is not an object.
                jsonStat = jsonArray.optJSONObject(0);
            } else {
                jsonStat = jsonObject.optJSONObject(name);
            }
        }
        return jsonStat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records each value's class name ahead of its data so readParcelable can
     * rebuild it. A null field is written as a null marker, which reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.goalsScored, flags);
        dest.writeParcelable(this.goalsScoredPerMatch, flags);
        dest.writeParcelable(this.shotsPerMatch, flags);
        dest.writeParcelable(this.shotsAccuracy, flags);
        dest.writeParcelable(this.shotsOnTarget, flags);
        dest.writeParcelable(this.shotsBlocked, flags);
        dest.writeParcelable(this.shotsOffTarget, flags);
        dest.writeParcelable(this.corners, flags);
        dest.writeParcelable(this.offsides, flags);
    }

    /**
     * Reads the nine values in exactly the order writeToParcel wrote them. Reordering one side
     * without the other would load, for example, the goals-per-match data into shotsPerMatch. The
     * class loader lets the Parcel instantiate UEFAStatsCenterValue from the stored class name.
     */
    protected UEFATournamentBestTeamAttacking(Parcel in) {
        this.goalsScored = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.goalsScoredPerMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.shotsPerMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.shotsAccuracy = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.shotsOnTarget = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.shotsBlocked = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.shotsOffTarget = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.corners = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.offsides = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
    }

    /**
     * Android finds this static field by the name CREATOR when unparceling. createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<UEFATournamentBestTeamAttacking> CREATOR = new Creator<UEFATournamentBestTeamAttacking>() {
        @Override
        public UEFATournamentBestTeamAttacking createFromParcel(Parcel source) {
            return new UEFATournamentBestTeamAttacking(source);
        }

        @Override
        public UEFATournamentBestTeamAttacking[] newArray(int size) {
            return new UEFATournamentBestTeamAttacking[size];
        }
    };
}
