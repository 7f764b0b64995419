/*
 * Shows a goalkeeper's conceded-goals figures in two texts, a total text and two pie charts. Each
 * of five helpers reads one value from the sufferingGoals block, clamps it at zero, and returns 0
 * when the block is missing, so a missing block shows zeros. Only setGoalkeeperStats fills the
 * row; setPlayerStats is empty.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsPieChartView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFAPlayerGoalsSufferedViewHolder extends UEFATeamPlayerStatsViewHolder {

    private final UEFATextView firstSufferedText;
    private final UEFATextView secondSufferedText;
    private final UEFAMatchStatsPieChartView firstSufferedChart;
    private final UEFAMatchStatsPieChartView secondSufferedChart;
    private final UEFATextView totalSufferedText;

    public UEFAPlayerGoalsSufferedViewHolder(View itemView) {
        super(itemView);

        firstSufferedText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.first_suffered_text);
        // The second text is bound to the shared secondary_text id and shows clean sheets rather
        // than a goals figure.
        secondSufferedText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.secondary_text);
        firstSufferedChart = (UEFAMatchStatsPieChartView) itemView.findViewById(ResourceIds.ViewIds.first_pie_chart);
        secondSufferedChart = (UEFAMatchStatsPieChartView) itemView.findViewById(ResourceIds.ViewIds.second_pie_chart);
        totalSufferedText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.total_suffered_text);
    }

    private float sufferedTotal(UEFAPlayerStats player) {
        // Clamping makes a negative value such as -3 read as 0 in every helper here.
        return player.sufferingGoals != null ? Math.max(0, player.sufferingGoals.goalsSufferedForMatch.value) : 0;
    }

    private float sufferedFirstValue(@NonNull UEFAPlayerStats player) {
        return player.sufferingGoals != null ? Math.max(0, player.sufferingGoals.goalsSuffered.value) : 0;
    }

    private float sufferedSecondValue(@NonNull UEFAPlayerStats player) {
        return player.sufferingGoals != null ? Math.max(0, player.sufferingGoals.cleanSheets.value) : 0;
    }

    private float sufferedThirdValue(@NonNull UEFAPlayerStats player) {
        return player.sufferingGoals != null ? Math.max(0, player.sufferingGoals.goalsSufferedOpenPlay.value) : 0;
    }

    private float sufferedFourthValue(@NonNull UEFAPlayerStats player) {
        return player.sufferingGoals != null ? Math.max(0, player.sufferingGoals.goalsSufferedSetPieces.value) : 0;
    }

    @Override
    public void setGoalkeeperStats(UEFAPlayerStats player, int color) {
        // The first and second helpers feed the two texts, while the third and fourth feed only
        // the charts.
        setText(firstSufferedText, FormatUtils.getFormattedValue(sufferedFirstValue(player)));
        setText(secondSufferedText, FormatUtils.getFormattedValue(sufferedSecondValue(player)));
        setText(totalSufferedText, FormatUtils.getFormattedValue(sufferedTotal(player)));

        // The charts may be null, so each is checked. Both take goalsSuffered as the first
        // argument, paired with open-play goals for the first chart and set-piece goals for the
        // second. With goalsSuffered 10, openPlay 7 and setPieces 3, the charts get (10, 7) and
        // (10, 3).
        if (firstSufferedChart != null) {
            firstSufferedChart.setData(sufferedFirstValue(player), sufferedThirdValue(player));
            firstSufferedChart.animateStats();
        }
        if (secondSufferedChart != null) {
            secondSufferedChart.setData(sufferedFirstValue(player), sufferedFourthValue(player));
            secondSufferedChart.animateStats();
        }
    }

    @Override
    public void setPlayerStats(UEFAPlayerStats player, int color) {
    }
}
