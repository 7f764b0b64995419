/*
 * Holds five defending statistics for a tournament's best team as UEFAStatsCenterValue objects and
 * passes them through Android Parcels. The JSON constructor resolves each key with getStatObject.
 * The parcel methods use their own fixed field order, which is unrelated to the order in which the
 * JSON constructor assigns the fields.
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

public class UEFATournamentBestTeamDefending implements Parcelable {

    @Nullable public final UEFAStatsCenterValue tackles;
    @Nullable public final UEFAStatsCenterValue tackleSuccessRate;
    @Nullable public final UEFAStatsCenterValue saves;
    @Nullable public final UEFAStatsCenterValue turnovers;
    @Nullable public final UEFAStatsCenterValue clearances;

    /**
     * The assignment order here differs from the parcel order. That has no effect, because each
     * lookup is independent and keyed by name. A missing key or a null json still produces a
     * non-null field that wraps a null stat object.
     */
    public UEFATournamentBestTeamDefending(Context context, JSONObject json) {
        this.clearances = new UEFAStatsCenterValue(context, getStatObject("clearances_for_match_best_team", json));
        this.turnovers = new UEFAStatsCenterValue(context, getStatObject("turnovers_for_match_best_team", json));
        this.saves = new UEFAStatsCenterValue(context, getStatObject("saves_for_match_best_team", json));
        this.tackleSuccessRate = new UEFAStatsCenterValue(context, getStatObject("tackles_rate_won_best_team", json));
        this.tackles = new UEFAStatsCenterValue(context, getStatObject("tackles_for_match_best_team", json));
    }

    /**
     * Returns the first element when the key holds a non-empty array, otherwise the object stored
     * directly under the key, and null when neither exists or json is null. For example,
     * {"saves_for_match_best_team": {...}} returns that object, while a string value under the key
     * returns null.
     */
    private static JSONObject getStatObject(@NonNull final String name, @Nullable final JSONObject jsonObject) {
        JSONObject jsonStat = null;
        if (jsonObject != null) {
            final JSONArray jsonArray = jsonObject.optJSONArray(name);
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

    /**
     * The field order written here, tackles, tackleSuccessRate, saves, turnovers, clearances, is
     * the layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.tackles, 0);
        dest.writeParcelable(this.tackleSuccessRate, 0);
        dest.writeParcelable(this.saves, 0);
        dest.writeParcelable(this.turnovers, 0);
        dest.writeParcelable(this.clearances, 0);
    }

    /**
     * Must match writeToParcel field for field, because values are read by position. The class
     * loader lets readParcelable create UEFAStatsCenterValue instances from the class names
     * written earlier.
     */
    protected UEFATournamentBestTeamDefending(Parcel in) {
        this.tackles = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.tackleSuccessRate = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.saves = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.turnovers = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.clearances = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
    }

    /**
     * Android requires this field to be named CREATOR. It rebuilds instances through the protected
     * Parcel constructor and supplies typed arrays for parcelled arrays.
     */
    public static final Creator<UEFATournamentBestTeamDefending> CREATOR = new Creator<UEFATournamentBestTeamDefending>() {
        @Override
        public UEFATournamentBestTeamDefending createFromParcel(Parcel source) {
            return new UEFATournamentBestTeamDefending(source);
        }

        @Override
        public UEFATournamentBestTeamDefending[] newArray(int size) {
            return new UEFATournamentBestTeamDefending[size];
        }
    };
}
