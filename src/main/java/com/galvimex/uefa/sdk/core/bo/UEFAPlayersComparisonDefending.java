/*
 * Holds sixteen defending and goalkeeping statistics for a player comparison, each as a
 * UEFAStatsCenterValue, and makes them Parcelable so they can cross Android component or process
 * boundaries. The JSON constructor takes one child object per field through optChildObject, so a
 * null root, a missing key or a non-object value hands null to the value constructor instead of
 * throwing. The Parcel constructor and writeToParcel must visit the fields in the same order,
 * because a Parcel is read by position. CREATOR is the entry point Android uses to rebuild
 * instances from that sequence.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class UEFAPlayersComparisonDefending implements Parcelable {

    /**
     * Both constructors assign every field. The JSON constructor always builds a new value, so
     * none is null there; the Parcel constructor stores whatever readParcelable returns.
     */
    @NonNull
    public final UEFAStatsCenterValue savesForMatch, savesRate, shotsOnTargetSufferedForMatch, penaltyAgainst, penaltySaved, claimsForMatch, tacklesForMatch, tacklesWonRate,
            clearancesForMatch, ballRecoveredForMatch, savesForMatchSecond,
            interceptions, blocks, headedDuels, aerialDuels, dribbles;

    public UEFAPlayersComparisonDefending(Context context, @Nullable JSONObject obj) {
        // Assignment order here can change freely; only the two Parcel methods depend on order.
        // Each key is looked up on its own, so a payload of just {"tackles_for_match":{...}} fills
        // this field from that object and gives the other fifteen a null source.
        tacklesForMatch = new UEFAStatsCenterValue(context, optChildObject("tackles_for_match", obj));
        tacklesWonRate = new UEFAStatsCenterValue(context, optChildObject("tackles_won_rate", obj));
        clearancesForMatch = new UEFAStatsCenterValue(context, optChildObject("clearances_for_match", obj));
        ballRecoveredForMatch = new UEFAStatsCenterValue(context, optChildObject("ball_recovered_for_match", obj));
        savesForMatch = new UEFAStatsCenterValue(context, optChildObject("saves_for_match", obj));
        savesRate = new UEFAStatsCenterValue(context, optChildObject("saves_rate", obj));
        shotsOnTargetSufferedForMatch = new UEFAStatsCenterValue(context, optChildObject("shots_on_target_suffered_for_match", obj));
        penaltyAgainst = new UEFAStatsCenterValue(context, optChildObject("penalty_against", obj));
        penaltySaved = new UEFAStatsCenterValue(context, optChildObject("penalty_saved", obj));
        claimsForMatch = new UEFAStatsCenterValue(context, optChildObject("claims_for_match", obj));
        // Reads the same "saves_for_match" child as savesForMatch, so both fields start from one
        // JSON object but are separate instances.
        savesForMatchSecond = new UEFAStatsCenterValue(context, optChildObject("saves_for_match", obj));
        interceptions = new UEFAStatsCenterValue(context, optChildObject("interceptions", obj));
        blocks = new UEFAStatsCenterValue(context, optChildObject("blocks", obj));
        headedDuels = new UEFAStatsCenterValue(context, optChildObject("headed_duels", obj));
        aerialDuels = new UEFAStatsCenterValue(context, optChildObject("aerial_duels", obj));
        dribbles = new UEFAStatsCenterValue(context, optChildObject("dribbles", obj));
    }

    /**
     * Returns the child object under key, or null when the root is null; org.json's optJSONObject
     * also gives null when the key is absent or holds a non-object such as a number.
     */
    private static JSONObject optChildObject(@NonNull String key, @Nullable JSONObject obj) {
        if (obj == null) {
            return null;
        } else {
            return obj.optJSONObject(key);
        }
    }

    /**
     * Reads in the exact order writeToParcel writes, from savesForMatch through dribbles;
     * reordering only one side makes every later field read another field's bytes.
     * UEFAStatsCenterValue's class loader resolves the class name that writeParcelable stored
     * before each value.
     */
    protected UEFAPlayersComparisonDefending(Parcel in) {
        savesForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        savesRate = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        shotsOnTargetSufferedForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        penaltyAgainst = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        penaltySaved = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        claimsForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        tacklesForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        tacklesWonRate = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        clearancesForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        ballRecoveredForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        savesForMatchSecond = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        interceptions = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        blocks = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        headedDuels = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        aerialDuels = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        dribbles = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each value's class name and then its contents, with flags 0. A
        // new field has to go in at the same position here and in the Parcel constructor.
        dest.writeParcelable(savesForMatch, 0);
        dest.writeParcelable(savesRate, 0);
        dest.writeParcelable(shotsOnTargetSufferedForMatch, 0);
        dest.writeParcelable(penaltyAgainst, 0);
        dest.writeParcelable(penaltySaved, 0);
        dest.writeParcelable(claimsForMatch, 0);
        dest.writeParcelable(tacklesForMatch, 0);
        dest.writeParcelable(tacklesWonRate, 0);
        dest.writeParcelable(clearancesForMatch, 0);
        dest.writeParcelable(ballRecoveredForMatch, 0);
        dest.writeParcelable(savesForMatchSecond, 0);
        dest.writeParcelable(interceptions, 0);
        dest.writeParcelable(blocks, 0);
        dest.writeParcelable(headedDuels, 0);
        dest.writeParcelable(aerialDuels, 0);
        dest.writeParcelable(dribbles, 0);
    }

    /**
     * Android finds this public static field by name when unparcelling; createFromParcel delegates
     * to the protected Parcel constructor.
     */
    public static final Creator<UEFAPlayersComparisonDefending> CREATOR = new Creator<UEFAPlayersComparisonDefending>() {
        @Override
        public UEFAPlayersComparisonDefending createFromParcel(Parcel in) {
            return new UEFAPlayersComparisonDefending(in);
        }

        @Override
        public UEFAPlayersComparisonDefending[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the framework to fill.
            return new UEFAPlayersComparisonDefending[size];
        }
    };
}
