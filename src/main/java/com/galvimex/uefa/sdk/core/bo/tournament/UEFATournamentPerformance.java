/*
 * Builds five pass and possession statistics from a tournament performance JSON object and carries
 * them across Android parcels. The JSON constructor finds each statistic by its key through
 * optStatObject, which accepts either an array whose first element holds the figures or a plain
 * object, and wraps the result in a UEFAStatsCenterValue. The parcel constructor and writeToParcel
 * handle the same five fields in one fixed order, and both must keep it.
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

@SuppressWarnings("CanBeFinal")
public class UEFATournamentPerformance implements Parcelable {

    @Nullable
    public final UEFAStatsCenterValue possession;

    @Nullable
    public final UEFAStatsCenterValue passesAccuracy;

    @Nullable
    public final UEFAStatsCenterValue passesForMatch;

    @Nullable
    public final UEFAStatsCenterValue verticalPassesAccuracy;
    @Nullable
    public final UEFAStatsCenterValue horizontalPassesAccuracy;

    /**
     * Each field is built even when json is null or the key is absent; in that case
     * UEFAStatsCenterValue receives a null object.
     */
    @SuppressWarnings("ConstantConditions")
    public UEFATournamentPerformance(final Context context, @Nullable final JSONObject json) {
        JSONObject object;

        object = optStatObject("ball_possession_for_match", json);
        possession = new UEFAStatsCenterValue(context, object);

        object = optStatObject("passes_accuracy", json);
        passesAccuracy = new UEFAStatsCenterValue(context, object);

        object = optStatObject("passes_for_match", json);
        passesForMatch = new UEFAStatsCenterValue(context, object);

        object = optStatObject("passes_vertical_accuracy", json);
        verticalPassesAccuracy = new UEFAStatsCenterValue(context, object);

        object = optStatObject("passes_horizontal_accuracy", json);
        horizontalPassesAccuracy = new UEFAStatsCenterValue(context, object);
    }

    /**
     * Returns the first object of the array stored under the key, or the object itself when there is no such array.
     */
    private static JSONObject optStatObject(@NonNull final String key, @Nullable final JSONObject json) {
        // Stays null when json is null, so the caller gets null rather than an exception.
        JSONObject object = null;
        if (json != null) {
            JSONArray array = json.optJSONArray(key);
            // An empty array falls through to the object lookup, where optJSONObject finds an
            // array rather than an object and gives null. For {"passes_accuracy":[{...},{...}]}
            // only the first element is used, and a first element that is not an object gives
            // null.
            if (array != null && array.length() > 0) {
                object = array.optJSONObject(0);
            } else {
                // Covers the plain form, such as {"passes_accuracy":{...}}, and also a missing
                // key, which gives null.
                object = json.optJSONObject(key);
            }
        }
        return object;
    }

    protected UEFATournamentPerformance(final Parcel parcel) {
        // Reads must follow the exact order of writeToParcel: possession, accuracy, per-match
        // passes, vertical, then horizontal.
        possession = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        passesAccuracy = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        passesForMatch = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        verticalPassesAccuracy = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
        horizontalPassesAccuracy = parcel.readParcelable(UEFAStatsCenterValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeParcelable(possession, 0);
        parcel.writeParcelable(passesAccuracy, 0);
        parcel.writeParcelable(passesForMatch, 0);
        parcel.writeParcelable(verticalPassesAccuracy, 0);
        parcel.writeParcelable(horizontalPassesAccuracy, 0);
    }

    public static final Creator<UEFATournamentPerformance> CREATOR = new Creator<UEFATournamentPerformance>() {
        public UEFATournamentPerformance createFromParcel(final Parcel source) {
            return new UEFATournamentPerformance(source);
        }

        public UEFATournamentPerformance[] newArray(final int size) {
            return new UEFATournamentPerformance[size];
        }
    };
}
