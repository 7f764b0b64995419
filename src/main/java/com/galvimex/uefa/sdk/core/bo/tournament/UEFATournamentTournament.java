/*
 * Groups a team's tournament statistics into attacking, defending, performance and disciplinary
 * sections, each parsed from the matching sub-object of one JSON object, and exposes single
 * figures from them as float getters. Each getter returns 0 when its statistic is absent. Some
 * getters also clamp negatives to 0 or round to a whole number, while others pass the stored value
 * through unchanged. The sections travel through parcels in the order disciplinary, performance,
 * defending, attacking, which the parcel constructor and writeToParcel share.
 */
package com.galvimex.uefa.sdk.core.bo.tournament;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import org.json.JSONObject;

@SuppressWarnings("CanBeFinal")
public class UEFATournamentTournament implements Parcelable {

    public final UEFATournamentAttacking attacking;
    public final UEFATournamentDefending defending;
    public final UEFATournamentPerformance performance;
    public final UEFATournamentDisciplinary disciplinary;

    /**
     * json must not be null because optJSONObject is called on it directly; a missing section key
     * passes null to that section's constructor.
     */
    public UEFATournamentTournament(final Context context, @NonNull final JSONObject json) {
        disciplinary = new UEFATournamentDisciplinary(context, json.optJSONObject("disciplinary"));
        performance = new UEFATournamentPerformance(context, json.optJSONObject("performance"));
        defending = new UEFATournamentDefending(context, json.optJSONObject("defending"));
        attacking = new UEFATournamentAttacking(context, json.optJSONObject("attacking"));
    }

    /**
     * Getters read the section fields without a null check on the section itself, so they rely on
     * each section object being present.
     */
    public final float getAttackingPrimaryValue() {
        // Math.max clamps a negative stored value, for example -1, to 0.
        return attacking.attackingPrimary != null ? Math.max(attacking.attackingPrimary.value, 0) : 0;
    }

    public final float getAttackingSecondaryValue() {
        return attacking.attackingSecondary != null ? attacking.attackingSecondary.value : 0;
    }

    public final float getAttackingTertiaryValue() {
        return attacking.attackingTertiary != null ? attacking.attackingTertiary.value : 0;
    }

    public final float getDisciplinaryPrimaryValue() {
        return disciplinary.foulsCommitted != null ? Math.max(0, disciplinary.foulsCommitted.value) : 0;
    }

    public final float getDisciplinarySecondaryValue() {
        return disciplinary.cards != null ? Math.max(0, disciplinary.cards.value) : 0;
    }

    public final float getPassesForMatchValue() {
        return performance.passesForMatch != null ? Math.max(0, performance.passesForMatch.value) : 0;
    }

    public final float getDefendingPrimaryValue() {
        // Unlike the clamped getters, tackles, saves, turnovers and clearances pass negative
        // values through as stored.
        return defending.tackles != null ? defending.tackles.value : 0;
    }

    public final float getPassesAccuracyValue() {
        // Math.round yields an int that is clamped and then widened back to float: 83.6 becomes
        // 84.0, while -2.3 rounds to -2 and is clamped to 0.
        return performance.passesAccuracy != null ? Math.max(0, Math.round(performance.passesAccuracy.value)) : 0;
    }

    public final float getDefendingSecondaryValue() {
        return defending.saves != null ? defending.saves.value : 0;
    }

    public final float getDefendingTertiaryValue() {
        return defending.turnovers != null ? defending.turnovers.value : 0;
    }

    public final float getDefendingQuaternaryValue() {
        return defending.clearances != null ? defending.clearances.value : 0;
    }

    public final float getDefendingSecondaryRawValue() {
        // Returns the same unclamped saves value as getDefendingSecondaryValue.
        return defending.saves != null ? defending.saves.value : 0;
    }

    public final float getDefendingQuaternaryRawValue() {
        return defending.clearances != null ? defending.clearances.value : 0;
    }

    public final float getAttackingQuinaryValue() {
        return attacking.attackingQuinary != null ? Math.max(0, attacking.attackingQuinary.value) : 0;
    }

    public final float getAttackingSenaryValue() {
        return attacking.attackingSenary != null ? Math.max(0, attacking.attackingSenary.value) : 0;
    }

    public final float getAttackingSeptenaryValue() {
        return attacking.attackingSeptenary != null ? Math.max(0, attacking.attackingSeptenary.value) : 0;
    }

    public final float getAttackingOctonaryValue() {
        // Rounds and clamps like getPassesAccuracyValue, so 12.5 becomes 13.0.
        return attacking.attackingOctonary != null ? Math.max(0, Math.round(attacking.attackingOctonary.value)) : 0;
    }

    public UEFATournamentTournament(final Parcel parcel) {
        // Read in the order writeToParcel writes them; the two must stay aligned.
        disciplinary = parcel.readParcelable(UEFATournamentDisciplinary.class.getClassLoader());
        performance = parcel.readParcelable(UEFATournamentPerformance.class.getClassLoader());
        defending = parcel.readParcelable(UEFATournamentDefending.class.getClassLoader());
        attacking = parcel.readParcelable(UEFATournamentAttacking.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // The incoming flags are passed on to each section's own writeToParcel call.
        parcel.writeParcelable(disciplinary, flags);
        parcel.writeParcelable(performance, flags);
        parcel.writeParcelable(defending, flags);
        parcel.writeParcelable(attacking, flags);
    }

    public static final Creator<UEFATournamentTournament> CREATOR = new Creator<UEFATournamentTournament>() {
        public UEFATournamentTournament createFromParcel(final Parcel source) {
            return new UEFATournamentTournament(source);
        }

        public UEFATournamentTournament[] newArray(final int size) {
            return new UEFATournamentTournament[size];
        }
    };
}
