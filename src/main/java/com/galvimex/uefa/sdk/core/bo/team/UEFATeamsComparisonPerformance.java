/*
 * Holds a team's performance figures for a team comparison, covering possession, passing counts
 * and accuracy, ball recoveries and distance, each as a UEFAStatsCenterValue that can be sent in
 * an Android parcel. The Context constructor takes each field's nested object from the response
 * through optSubObject under the field's name in snake_case. The Parcel constructor and
 * writeToParcel have to agree on the field order.
 */
package com.galvimex.uefa.sdk.core.bo.team;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterValue;

import org.json.JSONObject;

public class UEFATeamsComparisonPerformance implements Parcelable {

    /**
     * Every field is final and set once. ballPossessionForMatch uses the same key,
     * ball_possession_for_match, as the overall comparison, but each class parses it separately
     * from its own response object.
     */
    @NonNull
    public final UEFAStatsCenterValue ballPossessionForMatch;

    @NonNull
    public final UEFAStatsCenterValue passesNumbers;

    @NonNull
    public final UEFAStatsCenterValue passesForMatch;

    @NonNull
    public final UEFAStatsCenterValue passesAccuracy;

    @NonNull
    public final UEFAStatsCenterValue passesAccuracyVertical;

    @NonNull
    public final UEFAStatsCenterValue passesAccuracyHorizontal;

    @NonNull
    public final UEFAStatsCenterValue ballRecoveredForMatch;

    @NonNull
    public final UEFAStatsCenterValue distance;

    @NonNull
    public final UEFAStatsCenterValue distancePossession;

    /**
     * Each key is read on its own. Example: a response with passes_accuracy but no
     * passes_accuracy_vertical fills passesAccuracy, while passesAccuracyVertical is built from
     * null; no figure is computed from another.
     */
    public UEFATeamsComparisonPerformance(final Context context, @Nullable final JSONObject jsonObject) {
        ballPossessionForMatch = new UEFAStatsCenterValue(context, optSubObject("ball_possession_for_match", jsonObject));
        passesNumbers = new UEFAStatsCenterValue(context, optSubObject("passes_numbers", jsonObject));
        passesForMatch = new UEFAStatsCenterValue(context, optSubObject("passes_for_match", jsonObject));
        passesAccuracy = new UEFAStatsCenterValue(context, optSubObject("passes_accuracy", jsonObject));
        passesAccuracyVertical = new UEFAStatsCenterValue(context, optSubObject("passes_accuracy_vertical", jsonObject));
        passesAccuracyHorizontal = new UEFAStatsCenterValue(context, optSubObject("passes_accuracy_horizontal", jsonObject));
        ballRecoveredForMatch = new UEFAStatsCenterValue(context, optSubObject("ball_recovered_for_match", jsonObject));
        distance = new UEFAStatsCenterValue(context, optSubObject("distance", jsonObject));
        distancePossession = new UEFAStatsCenterValue(context, optSubObject("distance_possession", jsonObject));
    }

    /**
     * Null for a null response, or for a key that is missing or not a JSON object.
     */
    private static JSONObject optSubObject(@NonNull final String key, @Nullable final JSONObject jsonObject) {
        return jsonObject == null ? null : jsonObject.optJSONObject(key);
    }

    /**
     * Reads in the order writeToParcel writes, from ballPossessionForMatch to distancePossession;
     * the parcel has no names, so both methods have to change together.
     */
    protected UEFATeamsComparisonPerformance(Parcel in) {
        ballPossessionForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        passesNumbers = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        passesForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        passesAccuracy = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        passesAccuracyVertical = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        passesAccuracyHorizontal = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        ballRecoveredForMatch = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        distance = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        distancePossession = in.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
    }

    /**
     * This sequence defines the parcel layout; writeParcelable stores each value's class name
     * before its contents so that the reader can resolve it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ballPossessionForMatch, 0);
        dest.writeParcelable(passesNumbers, 0);
        dest.writeParcelable(passesForMatch, 0);
        dest.writeParcelable(passesAccuracy, 0);
        dest.writeParcelable(passesAccuracyVertical, 0);
        dest.writeParcelable(passesAccuracyHorizontal, 0);
        dest.writeParcelable(ballRecoveredForMatch, 0);
        dest.writeParcelable(distance, 0);
        dest.writeParcelable(distancePossession, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework uses this field to unparcel instances through the protected constructor and to
     * create typed arrays of them.
     */
    public static final Creator<UEFATeamsComparisonPerformance> CREATOR = new Creator<UEFATeamsComparisonPerformance>() {
        @Override
        public UEFATeamsComparisonPerformance createFromParcel(Parcel in) {
            return new UEFATeamsComparisonPerformance(in);
        }

        @Override
        public UEFATeamsComparisonPerformance[] newArray(int size) {
            return new UEFATeamsComparisonPerformance[size];
        }
    };

}
