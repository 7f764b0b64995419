/*
 * Groups seven passing and possession statistics for a tournament's best team as
 * UEFAStatsCenterValue objects and lets them travel in Android Parcels. The JSON constructor pulls
 * each statistic by key through getStatObject. getStatObject takes the first object of a non-empty
 * array or else an object stored directly under the key. Parcel writing and reading follow one
 * shared field order, which is independent of the order the JSON constructor assigns fields in.
 * CREATOR rebuilds instances through the protected Parcel constructor.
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

public class UEFATournamentBestTeamPerformance implements Parcelable {

    @Nullable public final UEFAStatsCenterValue ballPossession;
    @Nullable public final UEFAStatsCenterValue passesAccuracy;
    @Nullable public final UEFAStatsCenterValue passes;
    @Nullable public final UEFAStatsCenterValue verticalPassAccuracy;
    @Nullable public final UEFAStatsCenterValue horizontalPassAccuracy;
    @Nullable public final UEFAStatsCenterValue verticalPasses;
    @Nullable public final UEFAStatsCenterValue horizontalPasses;

    /**
     * Each field receives a new wrapper even when its key is missing, so objects built here hold
     * no null fields. The two accuracy keys are separate lookups from the count keys; for example,
     * "passes_for_match_best_team_accuracy" feeds passesAccuracy, while
     * "passes_for_match_best_team" feeds passes.
     */
    public UEFATournamentBestTeamPerformance(Context context, JSONObject json) {
        this.passes = new UEFAStatsCenterValue(context, getStatObject("passes_for_match_best_team", json));
        this.passesAccuracy = new UEFAStatsCenterValue(context, getStatObject("passes_for_match_best_team_accuracy", json));
        this.ballPossession = new UEFAStatsCenterValue(context, getStatObject("ball_possession_for_match_best_team", json));
        this.verticalPassAccuracy = new UEFAStatsCenterValue(context, getStatObject("passes_vertical_best_team_accuracy", json));
        this.horizontalPassAccuracy = new UEFAStatsCenterValue(context, getStatObject("passes_horizontal_best_team_accuracy", json));
        this.verticalPasses = new UEFAStatsCenterValue(context, getStatObject("passes_vertical_best_team", json));
        this.horizontalPasses = new UEFAStatsCenterValue(context, getStatObject("passes_horizontal_best_team", json));
    }

    /**
     * Lookup order is array first, then object. {"passes_vertical_best_team": [{...}, {...}]}
     * returns the first object. {"passes_vertical_best_team": {...}} returns that object. A
     * missing key, a null jsonObject or an empty array gives null.
     */
    private static JSONObject getStatObject(@NonNull final String name, @Nullable final JSONObject jsonObject) {
        JSONObject jsonStat = null;
        if (jsonObject != null) {
            final JSONArray jsonArray = jsonObject.optJSONArray(name);
            // An empty array skips to the object lookup, which returns null because the value is
            // an array. A non-object first element also yields null from optJSONObject(0).
            if (jsonArray != null && jsonArray.length() > 0) {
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.ballPossession, flags);
        dest.writeParcelable(this.passesAccuracy, flags);
        dest.writeParcelable(this.passes, flags);
        dest.writeParcelable(this.verticalPassAccuracy, flags);
        dest.writeParcelable(this.horizontalPassAccuracy, flags);
        dest.writeParcelable(this.verticalPasses, flags);
        dest.writeParcelable(this.horizontalPasses, flags);
    }

    /**
     * Reads the seven values in the same sequence writeToParcel used. Swapping lines on one side
     * only would place, for example, the pass count in passesAccuracy. The class loader lets
     * readParcelable instantiate UEFAStatsCenterValue.
     */
    protected UEFATournamentBestTeamPerformance(Parcel in) {
        this.ballPossession = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.passesAccuracy = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.passes = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.verticalPassAccuracy = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.horizontalPassAccuracy = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.verticalPasses = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.horizontalPasses = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
    }

    /**
     * Android locates this field by the name CREATOR to unparcel instances. newArray serves
     * parcelled arrays of this type.
     */
    public static final Creator<UEFATournamentBestTeamPerformance> CREATOR = new Creator<UEFATournamentBestTeamPerformance>() {
        @Override
        public UEFATournamentBestTeamPerformance createFromParcel(Parcel source) {
            return new UEFATournamentBestTeamPerformance(source);
        }

        @Override
        public UEFATournamentBestTeamPerformance[] newArray(int size) {
            return new UEFATournamentBestTeamPerformance[size];
        }
    };
}
