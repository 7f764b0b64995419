/*
 * Binds the defence card: count rows for goals against, turnovers, clearances, saves and tackles,
 * plus two rows that pair a percentage text with a bar, all from the defending block. The private
 * getters clamp and truncate each figure and return 0 when defending is null, so the count rows
 * always show a number. The percentage texts show the truncated whole number while the bars
 * receive the raw value.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFATeamsStatsSavesViewHolder extends BaseTeamStatsViewHolder {

    /**
     * Every view is looked up once in the constructor and none is null-checked in setData, so the
     * layout must contain each id.
     */
    private final UEFATextView goalsAgainstText;
    private final UEFATextView turnoversText;
    private final UEFATextView clearancesText;
    private final UEFATextView savesText;
    private final UEFATextView savesPercentText;
    private final UEFATextView tacklesText;
    private final UEFATextView tacklesPercentText;
    private final UEFAMatchStatsBarView savesPercentBar;
    private final UEFAMatchStatsBarView tacklesPercentBar;


    public UEFATeamsStatsSavesViewHolder(View itemView) {
        super(itemView);

        goalsAgainstText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.defence_goals_against_value);
        turnoversText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.defence_turnovers_value);
        clearancesText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.defence_clearances_value);
        savesText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.defence_saves_value);
        savesPercentText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.defence_saves_percentage_value);
        tacklesText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.defence_tackles_value);
        tacklesPercentText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.defence_tackles_percentage_value);
        savesPercentBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.defence_saves_percentage_bar);
        tacklesPercentBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.defence_tackles_percentage_bar);
    }

    /**
     * Each getter clamps negatives to 0 and truncates to a whole number, then returns it as a
     * float. For example, 4.9 returns 4.0. A null defending gives 0.
     */
    private float getTacklesValue(UEFATeamStats teamStats) {
        return teamStats.defending != null ? (int) Math.max(0, teamStats.defending.tacklesForMatch.value) : 0;
    }

    /**
     * Used only for the text; tacklesPercentBar reads tacklesRateWon directly.
     */
    private float getTacklesPercentValue(UEFATeamStats teamStats) {
        return teamStats.defending != null ? (int) Math.max(0, teamStats.defending.tacklesRateWon.value) : 0;
    }

    private float getGoalsAgainstValue(UEFATeamStats teamStats) {
        return teamStats.defending != null ? (int) Math.max(0, teamStats.defending.goalsConceded.value) : 0;
    }

    private float getTurnoversValue(UEFATeamStats teamStats) {
        return teamStats.defending != null ? (int) Math.max(0, teamStats.defending.turnoversForMatch.value) : 0;
    }

    private float getClearancesValue(UEFATeamStats teamStats) {
        return teamStats.defending != null ? (int) Math.max(0, teamStats.defending.clearancesForMatch.value) : 0;
    }

    private float getSavesValue(UEFATeamStats teamStats) {
        return teamStats.defending != null ? (int) Math.max(0, teamStats.defending.savesForMatch.value) : 0;
    }

    /**
     * Used only for the text; savesPercentBar reads savesRate directly.
     */
    private float getSavesPercentValue(UEFATeamStats teamStats) {
        return teamStats.defending != null ? (int) Math.max(0, teamStats.defending.savesRate.value) : 0;
    }

    @Override
    public void setData(@NonNull UEFATeamStats teamStats, int position) {

        // These four rows always update and show 0 when defending is missing.
        setText(goalsAgainstText, FormatUtils.getFormattedValue(getGoalsAgainstValue(teamStats)));
        setText(turnoversText, FormatUtils.getFormattedValue(getTurnoversValue(teamStats)));
        setText(clearancesText, FormatUtils.getFormattedValue(getClearancesValue(teamStats)));
        setText(savesText, FormatUtils.getFormattedValue(getSavesValue(teamStats)));
        // The percentage rows need the unit from defending, so they are skipped when it is
        // null. They then keep any earlier text and bar.
        if (teamStats.defending != null) {
            // The text shows the truncated rate but the bar gets the raw value: a savesRate of
            // 66.7 reads 66 with its unit, and the bar receives 66.7 against a maximum of 100.
            setText(savesPercentText, FormatUtils.formatSpannedFloat(getSavesPercentValue(teamStats), teamStats.defending.savesRate.unit));
            savesPercentBar.setData(100.0F, teamStats.defending.savesRate.value);
        }
        // The tackles count does not depend on the percentage blocks around it and always updates,
        // like the four rows above.
        setText(tacklesText, FormatUtils.getFormattedValue(getTacklesValue(teamStats)));
        if (teamStats.defending != null) {
            setText(tacklesPercentText, FormatUtils.formatSpannedFloat(getTacklesPercentValue(teamStats), teamStats.defending.tacklesRateWon.unit));
            // Like the saves bar, the tackles bar is given the rate without clamping or
            // truncation.
            tacklesPercentBar.setData(100.0F, teamStats.defending.tacklesRateWon.value);
        }
    }

}
