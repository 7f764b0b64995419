package com.galvimex.uefa.sdk.core.bo.tournament;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterValue;
import com.galvimex.uefa.sdk.core.util.ImageLoader;

import org.json.JSONObject;

/**
 * The leading team of each figure: its value, team name and team logo.
 */
public class UEFATournamentBestTeam implements Parcelable {

    public final UEFATournamentBestTeamAttacking attacking;
    public final UEFATournamentBestTeamDefending defending;
    public final UEFATournamentBestTeamPerformance performance;
    public final UEFATournamentBestTeamDisciplinary disciplinary;

    public UEFATournamentBestTeam(Context context, @Nullable JSONObject json) {
        attacking = new UEFATournamentBestTeamAttacking(context, json != null ? json.optJSONObject("attacking") : null);
        defending = new UEFATournamentBestTeamDefending(context, json != null ? json.optJSONObject("defending") : null);
        performance = new UEFATournamentBestTeamPerformance(context, json != null ? json.optJSONObject("performance") : null);
        disciplinary = new UEFATournamentBestTeamDisciplinary(context, json != null ? json.optJSONObject("disciplinary") : null);
    }

    private static float value(UEFAStatsCenterValue stat) {
        return stat != null ? stat.value : 0;
    }

    private static String teamName(UEFAStatsCenterValue stat) {
        return stat != null ? stat.team.name : "";
    }

    private static String teamLogo(Context context, UEFAStatsCenterValue stat) {
        return stat != null ? ImageLoader.buildImageUrl(context, stat.teamPic.getMediumLogo()) : null;
    }

    public final float getAttackingSecondaryValue() {
        return value(attacking.goalsScoredPerMatch);
    }

    public final String getAttackingSecondaryTeamName() {
        return teamName(attacking.goalsScoredPerMatch);
    }

    public final String getAttackingSecondaryTeamLogo(Context context) {
        return teamLogo(context, attacking.goalsScoredPerMatch);
    }

    public final float getAttackingTertiaryValue() {
        return value(attacking.shotsPerMatch);
    }

    public final String getAttackingTertiaryTeamName() {
        return teamName(attacking.shotsPerMatch);
    }

    public final String getAttackingTertiaryTeamLogo(Context context) {
        return teamLogo(context, attacking.shotsPerMatch);
    }

    public final float getDefendingSecondaryValue() {
        return value(defending.saves);
    }

    public final String getDefendingSecondaryTeamName() {
        return teamName(defending.saves);
    }

    public final String getDefendingSecondaryTeamLogo(Context context) {
        return teamLogo(context, defending.saves);
    }

    public final float getDefendingTertiaryValue() {
        return value(defending.turnovers);
    }

    public final String getDefendingTertiaryTeamName() {
        return teamName(defending.turnovers);
    }

    public final String getDefendingTertiaryTeamLogo(Context context) {
        return teamLogo(context, defending.turnovers);
    }

    public final float getDefendingQuaternaryValue() {
        return value(defending.clearances);
    }

    public final String getDefendingQuaternaryTeamName() {
        return teamName(defending.clearances);
    }

    public final String getDefendingQuaternaryTeamLogo(Context context) {
        return teamLogo(context, defending.clearances);
    }

    public final float getDisciplinaryPrimaryValue() {
        return Math.max(0, value(disciplinary.foulsCommitted));
    }

    public final String getDisciplinaryPrimaryTeamName() {
        return teamName(disciplinary.foulsCommitted);
    }

    public final String getDisciplinaryPrimaryTeamLogo(Context context) {
        return teamLogo(context, disciplinary.foulsCommitted);
    }

    public final float getDisciplinarySecondaryValue() {
        return Math.max(0, value(disciplinary.cards));
    }

    public final String getDisciplinarySecondaryTeamName() {
        return teamName(disciplinary.cards);
    }

    public final String getDisciplinarySecondaryTeamLogo(Context context) {
        return teamLogo(context, disciplinary.cards);
    }

    /**
     * The same value as getDefendingSecondaryValue.
     */
    public final float getDefendingSecondaryRawValue() {
        return value(defending.saves);
    }

    /**
     * The same value as getDefendingQuaternaryValue.
     */
    public final float getDefendingQuaternaryRawValue() {
        return value(defending.clearances);
    }

    public final float getDefendingPrimaryValue() {
        return value(defending.tackles);
    }

    /**
     * Shot accuracy rounded to a whole percent, never below 0.
     */
    public final float getAttackingOctonaryValue() {
        return Math.max(0, Math.round(value(attacking.shotsAccuracy)));
    }

    /**
     * Pass accuracy rounded to a whole percent, never below 0.
     */
    public final float getPassesAccuracyValue() {
        return Math.max(0, Math.round(value(performance.passesAccuracy)));
    }

    public final float getPassesForMatchValue() {
        return Math.max(0, value(performance.passes));
    }

    public final String getPassesTeamName() {
        return teamName(performance.passes);
    }

    public final String getPassesTeamLogoUrl(Context context) {
        return teamLogo(context, performance.passes);
    }

    protected UEFATournamentBestTeam(Parcel in) {
        attacking = in.readParcelable(UEFATournamentBestTeamAttacking.class.getClassLoader());
        defending = in.readParcelable(UEFATournamentBestTeamDefending.class.getClassLoader());
        performance = in.readParcelable(UEFATournamentBestTeamPerformance.class.getClassLoader());
        disciplinary = in.readParcelable(UEFATournamentBestTeamDisciplinary.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(attacking, flags);
        dest.writeParcelable(defending, flags);
        dest.writeParcelable(performance, flags);
        dest.writeParcelable(disciplinary, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UEFATournamentBestTeam> CREATOR = new Creator<UEFATournamentBestTeam>() {
        @Override
        public UEFATournamentBestTeam createFromParcel(Parcel in) {
            return new UEFATournamentBestTeam(in);
        }

        @Override
        public UEFATournamentBestTeam[] newArray(int size) {
            return new UEFATournamentBestTeam[size];
        }
    };
}
