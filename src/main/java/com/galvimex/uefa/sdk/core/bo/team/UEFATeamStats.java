/*
 * Groups a team's statistics into five optional sections (overall, performance, defending,
 * disciplinary and attacking), each parsed by its own comparison class from the matching JSON
 * child. The JSON constructor builds only the sections that are present. The Parcel constructor
 * and writeToParcel carry all five, including nulls, in one shared order.
 */
package com.galvimex.uefa.sdk.core.bo.team;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class UEFATeamStats implements Parcelable {

    @Nullable
    public final UEFATeamsComparisonOverAll overAll;

    @Nullable
    public final UEFATeamsComparisonPerformance performance;

    @Nullable
    public final UEFATeamsComparisonDefending defending;

    @Nullable
    public final UEFATeamsComparisonDisciplinary disciplinary;

    @Nullable
    public final UEFATeamsComparisonAttacking attacking;

    /**
     * A section is null when its key is absent or holds something other than a JSON object,
     * because optJSONObject returns null then. For example, {"overall": {...}, "attacking": 3}
     * fills overAll and leaves the other four null.
     */
    public UEFATeamStats(Context context, JSONObject jsonObject) {
        final JSONObject overAllObject = jsonObject.optJSONObject("overall");
        overAll = overAllObject != null ? new UEFATeamsComparisonOverAll(context, overAllObject) : null;

        final JSONObject performanceObject = jsonObject.optJSONObject("performance");
        performance = performanceObject != null ? new UEFATeamsComparisonPerformance(context, performanceObject) : null;

        final JSONObject defendingObject = jsonObject.optJSONObject("defending");
        defending = defendingObject != null ? new UEFATeamsComparisonDefending(context, defendingObject) : null;

        final JSONObject disciplinaryObject = jsonObject.optJSONObject("disciplinary");
        disciplinary = disciplinaryObject != null ? new UEFATeamsComparisonDisciplinary(context, disciplinaryObject) : null;

        final JSONObject attackingObject = jsonObject.optJSONObject("attacking");
        attacking = attackingObject != null ? new UEFATeamsComparisonAttacking(context, attackingObject) : null;
    }

    /**
     * Reads the five sections in the same order writeToParcel writes them; a swap here would hand
     * one section's bytes to another class's CREATOR.
     */
    protected UEFATeamStats(Parcel parcel) {
        overAll = parcel.readParcelable(UEFATeamsComparisonOverAll.class.getClassLoader());
        performance = parcel.readParcelable(UEFATeamsComparisonPerformance.class.getClassLoader());
        defending = parcel.readParcelable(UEFATeamsComparisonDefending.class.getClassLoader());
        disciplinary = parcel.readParcelable(UEFATeamsComparisonDisciplinary.class.getClassLoader());
        attacking = parcel.readParcelable(UEFATeamsComparisonAttacking.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null section is written as a null marker and readParcelable returns null for it, so
        // missing sections survive the round trip.
        dest.writeParcelable(overAll, flags);
        dest.writeParcelable(performance, flags);
        dest.writeParcelable(defending, flags);
        dest.writeParcelable(disciplinary, flags);
        dest.writeParcelable(attacking, flags);
    }

    /**
     * Android finds this static field by name when rebuilding the object from a parcel.
     */
    public static final Creator<UEFATeamStats> CREATOR = new Creator<UEFATeamStats>() {
        @Override
        public UEFATeamStats createFromParcel(Parcel parcel) {
            return new UEFATeamStats(parcel);
        }

        @Override
        public UEFATeamStats[] newArray(int size) {
            return new UEFATeamStats[size];
        }
    };
}
