/*
 * Shows a team's goal figures in one stats row: two text values and two pie charts, all read from
 * the attacking block of a UEFATeamStats. Each private getter clamps its figure to zero or above
 * and returns 0 when the attacking block is null, so setData never dereferences a missing block.
 * Each chart is fed and animated only if the inflated layout contains it.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsPieChartView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFATeamsStatsTotalGoalsViewHolder extends BaseTeamStatsViewHolder {

    private final UEFATextView goalsForView;
    private final UEFATextView goalsAgainstView;
    /**
     * Either chart can be null when the inflated layout lacks its id, which is why setData checks
     * both before use.
     */
    private final UEFAMatchStatsPieChartView goalsForChart;
    private final UEFAMatchStatsPieChartView goalsAgainstChart;

    public UEFATeamsStatsTotalGoalsViewHolder(View itemView) {
        super(itemView);
        goalsForView = (UEFATextView) itemView.findViewById(ResourceIds.id.goalsForValue);
        goalsAgainstView = (UEFATextView) itemView.findViewById(ResourceIds.id.goalsAgainstValue);
        goalsForChart = (UEFAMatchStatsPieChartView) itemView.findViewById(ResourceIds.id.goalsForChart);
        goalsAgainstChart = (UEFAMatchStatsPieChartView) itemView.findViewById(ResourceIds.id.goalsAgainstChart);
    }

    private float getGoalsFor(@NonNull UEFATeamStats stats) {
        // Clamping turns a negative figure such as -2 into 0.0; once attacking is present,
        // goalsScored is read without a null check.
        return stats.attacking != null ? Math.max(0.0F, stats.attacking.goalsScored.value) : 0.0F;
    }

    private float getGoalsAgainst(@NonNull UEFATeamStats stats) {
        return stats.attacking != null ? Math.max(0.0F, stats.attacking.goalsAgainst.value) : 0.0F;
    }

    private float getGoalsDifference(@NonNull UEFATeamStats stats) {
        // Because of the clamp, a negative goal difference such as -3 is passed on as 0.
        return stats.attacking != null ? Math.max(0.0F, stats.attacking.goalsDifference.value) : 0.0F;
    }

    private float getGoalsTotal(@NonNull UEFATeamStats stats) {
        return stats.attacking != null ? Math.max(0.0F, stats.attacking.goalsTotal.value) : 0.0F;
    }

    @Override
    public void setData(@NonNull UEFATeamStats stats, int position) {
        // Both text values go through FormatUtils, so the float from the getter is turned into
        // display text there.
        setText(goalsForView, FormatUtils.getFormattedValue(getGoalsFor(stats)));
        setText(goalsAgainstView, FormatUtils.getFormattedValue(getGoalsTotal(stats)));
        if (goalsForChart != null) {
            goalsForChart.setData(getGoalsFor(stats), getGoalsAgainst(stats));
            // animateStats runs after setData so the animation starts from the values just set.
            goalsForChart.animateStats();
        }
        if (goalsAgainstChart != null) {
            goalsAgainstChart.setData(getGoalsFor(stats), getGoalsDifference(stats));
            goalsAgainstChart.animateStats();
        }
    }
}
