/*
 * Groups up to six statistics sections for one player. Each section is parsed from the object of
 * the matching key in the data JSON and left null when that object is absent. The getters read
 * single values from the attacking and performance sections, return 0 when the section is missing,
 * and clamp negative values to 0. Parcelling writes the six sections in a fixed order that the
 * protected Parcel constructor reads back, with absent sections carried as null.
 */
package com.galvimex.uefa.sdk.core.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class UEFAPlayerStats implements Parcelable {
    @Nullable
    public final UEFAPlayersComparisonOverAll overall;
	@Nullable
    public final UEFAPlayersComparisonSufferingGoals sufferingGoals;
	@Nullable
    public final UEFAPlayersComparisonPerformance performance;
	@Nullable
    public final UEFAPlayersComparisonDefending defending;
	@Nullable
    public final UEFAPlayersComparisonDisciplinary disciplinary;
	@Nullable
    public final UEFAPlayersComparisonAttacking attacking;

    /**
     * Reads in the order writeToParcel writes: overall, suffering goals, performance, defending,
     * disciplinary, attacking.
     */
    protected UEFAPlayerStats(Parcel in) {
        overall = in.readParcelable(UEFAPlayersComparisonOverAll.class.getClassLoader());
        sufferingGoals = in.readParcelable(UEFAPlayersComparisonSufferingGoals.class.getClassLoader());
        performance = in.readParcelable(UEFAPlayersComparisonPerformance.class.getClassLoader());
        defending = in.readParcelable(UEFAPlayersComparisonDefending.class.getClassLoader());
        disciplinary = in.readParcelable(UEFAPlayersComparisonDisciplinary.class.getClassLoader());
        attacking = in.readParcelable(UEFAPlayersComparisonAttacking.class.getClassLoader());
    }

    public UEFAPlayerStats(Context context, JSONObject data) {
		// A section whose key is missing or not an object stays null; getters and getLogo check
		// for that.
		final JSONObject j = data.optJSONObject("overall");
        overall = j != null ? new UEFAPlayersComparisonOverAll(context, j) : null;

		final JSONObject j1 = data.optJSONObject("suffering_goals");
		sufferingGoals = j1 != null ? new UEFAPlayersComparisonSufferingGoals(context, j1) : null;

		final JSONObject j2 = data.optJSONObject("performance");
        performance = j2 != null ? new UEFAPlayersComparisonPerformance(context, j2) : null;

        final JSONObject j3 = data.optJSONObject("defending");
        defending = j3 != null ? new UEFAPlayersComparisonDefending(context, j3) : null;

        final JSONObject j4 = data.optJSONObject("disciplinary");
        disciplinary = j4 != null ? new UEFAPlayersComparisonDisciplinary(context, j4) : null;

        final JSONObject j5 = data.optJSONObject("attacking");
        attacking = j5 != null ? new UEFAPlayersComparisonAttacking(context, j5) : null;
	}

    @Override
    public int describeContents() {
        return 0;
    }

	public float getGoalsScored() {
		// Clamped at 0, so a value of -1 reads as 0 and 3 stays 3.
		return attacking != null ? Math.max(0, attacking.goals.value) : 0;
	}

	public float getOpenPlayGoals() {
		return attacking != null ? Math.max(0, attacking.openPlay.value) : 0;
	}

	public float getSetPieceGoals() {
		return attacking != null ? Math.max(0, attacking.setPieces.value) : 0;
	}

	public float getDribblingForMatch() {
		return attacking != null ? Math.max(0, attacking.dribblingForMatch.value) : 0;
	}

	public float getPerformanceFirst() {
		// Rounded to a whole number before clamping, so 87.6 gives 88.0 and -1 gives 0. The fourth
		// performance value is clamped but not rounded.
		return performance != null ? Math.max(0, Math.round(performance.passesAccuracy.value)) : 0;
	}

	public float getPerformanceSecond() {
		return performance != null ? Math.max(0, Math.round(performance.passesAccuracyVertical.value)) : 0;
	}

    public float getPerformanceThird() {
	    return performance != null ? Math.max(0, Math.round(performance.passesAccuracyHorizontal.value)) : 0;
    }

	public float getPerformanceFourth() {
		return performance != null ? Math.max(0, performance.passesNumbers.value) : 0;
	}

	@Nullable
    public UEFALogo getLogo() {
		// Null when there is no overall section.
		return overall != null ? overall.teamLogo : null;
	}

	@Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeParcelable accepts null, so absent sections round-trip as null.
        dest.writeParcelable(overall, 0);
        dest.writeParcelable(sufferingGoals, 0);
        dest.writeParcelable(performance, 0);
        dest.writeParcelable(defending, 0);
        dest.writeParcelable(disciplinary, 0);
        dest.writeParcelable(attacking, 0);
    }

    public static final Creator<UEFAPlayerStats> CREATOR = new Creator<UEFAPlayerStats>() {
        @Override
        public UEFAPlayerStats createFromParcel(Parcel in) {
            return new UEFAPlayerStats(in);
        }

        @Override
        public UEFAPlayerStats[] newArray(int size) {
            return new UEFAPlayerStats[size];
        }
    };
}
