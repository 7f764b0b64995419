/*
 * Holds six defending statistics for a tournament as UEFAStatsCenterValue objects and moves them
 * through Android Parcels. The JSON constructor reads each statistic by key with getStatObject,
 * which takes the first object of a non-empty array or else an object stored directly under that
 * key. writeToParcel and the Parcel constructor list the fields in the same order as the JSON
 * constructor. A Parcel is decoded positionally, so that order must stay aligned between the two
 * parcel methods.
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

public class UEFATournamentDefending implements Parcelable {


    @Nullable public final UEFAStatsCenterValue tackles;
    @Nullable public final UEFAStatsCenterValue tacklesWon;
    @Nullable public final UEFAStatsCenterValue saves;
    @Nullable public final UEFAStatsCenterValue turnovers;
    @Nullable public final UEFAStatsCenterValue clearances;
    @Nullable public final UEFAStatsCenterValue savesForMatch;

    /**
     * Every field is assigned a new wrapper. A missing key or a null json only means that wrapper
     * is built from a null JSONObject, so no field is null after this constructor.
     */
    public UEFATournamentDefending(Context context, JSONObject json) {
        this.tackles = new UEFAStatsCenterValue(context, getStatObject("tackles_for_match", json));
        this.tacklesWon = new UEFAStatsCenterValue(context, getStatObject("tackles_won_for_match", json));
        this.saves = new UEFAStatsCenterValue(context, getStatObject("saves_for_match", json));
        this.turnovers = new UEFAStatsCenterValue(context, getStatObject("turnovers_for_match", json));
        this.clearances = new UEFAStatsCenterValue(context, getStatObject("clearances_for_match", json));
        this.savesForMatch = new UEFAStatsCenterValue(context, getStatObject("saves_for_match", json));
    }

    /**
     * For {"tackles_for_match": [{...}, {...}]} it returns the first {...}. For
     * {"tackles_for_match": {...}} it returns that object. For a null jsonObject, a missing key,
     * an empty array or a non-object value it returns null.
     */
    private static JSONObject getStatObject(@NonNull final String name, @Nullable final JSONObject jsonObject) {
        JSONObject jsonStat = null;
        if (jsonObject != null) {
            final JSONArray jsonArray = jsonObject.optJSONArray(name);
            // Requiring length > 0 sends an empty array to the object lookup, which finds an array
            // instead of an object and yields null.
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
        dest.writeParcelable(this.tackles, 0);
        dest.writeParcelable(this.tacklesWon, 0);
        dest.writeParcelable(this.saves, 0);
        dest.writeParcelable(this.turnovers, 0);
        dest.writeParcelable(this.clearances, 0);
        dest.writeParcelable(this.savesForMatch, 0);
    }

    /**
     * Mirrors writeToParcel position by position. The UEFAStatsCenterValue class loader is what
     * lets readParcelable create each value from its stored class name.
     */
    protected UEFATournamentDefending(Parcel in) {
        this.tackles = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.tacklesWon = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.saves = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.turnovers = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.clearances = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        this.savesForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
    }

    /**
     * Android requires the field name CREATOR. createFromParcel delegates to the protected
     * constructor above.
     */
    public static final Creator<UEFATournamentDefending> CREATOR = new Creator<UEFATournamentDefending>() {
        @Override
        public UEFATournamentDefending createFromParcel(Parcel source) {
            return new UEFATournamentDefending(source);
        }

        @Override
        public UEFATournamentDefending[] newArray(int size) {
            return new UEFATournamentDefending[size];
        }
    };
}
