/*
 * Holds eleven performance statistics for a player comparison (passing, accuracy, speed and
 * distance figures) as UEFAStatsCenterValue fields and makes them Parcelable. The JSON constructor
 * takes each value from a named child object through optChildObject, passing null on when the root
 * is null or a key is missing or not an object. The Parcel constructor reads in the order
 * writeToParcel writes. CREATOR connects that constructor to the Android framework.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class UEFAPlayersComparisonPerformance implements Parcelable {

    /**
     * Declaration order differs from the parse and parcel order; for example,
     * passesAccuracyVertical is declared ninth but parcelled third. Only the read/write sequence
     * has to agree.
     */
    @NonNull
    public final UEFAStatsCenterValue passesForMatch, passesAccuracy, topSpeed, averageCompetitionSpeed,
        distanceForMatch, passesCompletition, goalkickCompletition, passesNumbers, passesAccuracyVertical, passesAccuracyHorizontal, sprintDistance;

    public UEFAPlayersComparisonPerformance(Context context, @Nullable JSONObject obj) {
        // Lookups are exact, so "passes_completition" and "goalkick_completition" must match the
        // payload spelling as written; any other spelling builds the field from null.
        passesForMatch = new UEFAStatsCenterValue(context, optChildObject("passes_for_match", obj));
        passesAccuracy = new UEFAStatsCenterValue(context, optChildObject("passes_accuracy", obj));
        passesAccuracyVertical = new UEFAStatsCenterValue(context, optChildObject("passes_accuracy_vertical", obj));
        passesAccuracyHorizontal = new UEFAStatsCenterValue(context, optChildObject("passes_accuracy_horizontal", obj));
        topSpeed = new UEFAStatsCenterValue(context, optChildObject("top_speed", obj));
        averageCompetitionSpeed = new UEFAStatsCenterValue(context, optChildObject("average_competition_speed", obj));
        distanceForMatch = new UEFAStatsCenterValue(context, optChildObject("distance_for_match", obj));
        passesCompletition = new UEFAStatsCenterValue(context, optChildObject("passes_completition", obj));
        goalkickCompletition = new UEFAStatsCenterValue(context, optChildObject("goalkick_completition", obj));
        passesNumbers = new UEFAStatsCenterValue(context, optChildObject("passes_numbers", obj));
        sprintDistance = new UEFAStatsCenterValue(context, optChildObject("sprint_distance", obj));
    }

    /**
     * Gives null for a null root, or when optJSONObject finds no object under key.
     */
    private static JSONObject optChildObject(@NonNull String key, @Nullable JSONObject obj) {
        if (obj == null) {
            return null;
        } else {
            return obj.optJSONObject(key);
        }
    }

    /**
     * Mirrors writeToParcel field for field, from passesForMatch to sprintDistance; a one-sided
     * change shifts every later read.
     */
    protected UEFAPlayersComparisonPerformance(Parcel in) {
        passesForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        passesAccuracy = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        passesAccuracyVertical = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        passesAccuracyHorizontal = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        topSpeed = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        averageCompetitionSpeed = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        distanceForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        passesCompletition = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        goalkickCompletition = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        passesNumbers = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        sprintDistance = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written with flags 0, each as its class name plus contents. New fields must
        // take matching positions here and in the Parcel constructor.
        dest.writeParcelable(passesForMatch, 0);
        dest.writeParcelable(passesAccuracy, 0);
        dest.writeParcelable(passesAccuracyVertical, 0);
        dest.writeParcelable(passesAccuracyHorizontal, 0);
        dest.writeParcelable(topSpeed, 0);
        dest.writeParcelable(averageCompetitionSpeed, 0);
        dest.writeParcelable(distanceForMatch, 0);
        dest.writeParcelable(passesCompletition, 0);
        dest.writeParcelable(goalkickCompletition, 0);
        dest.writeParcelable(passesNumbers, 0);
        dest.writeParcelable(sprintDistance, 0);
    }

    /**
     * Android locates this public static field by name; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<UEFAPlayersComparisonPerformance> CREATOR = new Creator<UEFAPlayersComparisonPerformance>() {
        @Override
        public UEFAPlayersComparisonPerformance createFromParcel(Parcel in) {
            return new UEFAPlayersComparisonPerformance(in);
        }

        @Override
        public UEFAPlayersComparisonPerformance[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new UEFAPlayersComparisonPerformance[size];
        }
    };
}
