/*
 * Shows a player's goals and assists as two texts plus two pie charts that may be absent. Four
 * helpers read from the attacking block, clamp at zero, and return 0 when that block is missing.
 * Only setPlayerStats fills the row; goalkeepers get nothing.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsPieChartView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFAPlayerGoalsViewHolder extends UEFATeamPlayerStatsViewHolder {

    private final UEFATextView goalsText;
    private final UEFATextView assistsText;
    private final UEFAMatchStatsPieChartView goalsChart;
    private final UEFAMatchStatsPieChartView assistsChart;

    public UEFAPlayerGoalsViewHolder(View itemView) {
        super(itemView);

        goalsText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.goals_text);
        // Assists are bound to the shared secondary_text id, the same id the goals-suffered holder
        // uses for clean sheets.
        assistsText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.secondary_text);
        goalsChart = (UEFAMatchStatsPieChartView) itemView.findViewById(ResourceIds.ViewIds.first_pie_chart);
        assistsChart = (UEFAMatchStatsPieChartView) itemView.findViewById(ResourceIds.ViewIds.second_pie_chart);
    }

    private float goalsChartFirst(@NonNull UEFAPlayerStats player) {
        return player.attacking != null ? Math.max(0, player.attacking.openPlay.value) : 0;
    }

    private float goalsChartSecond(@NonNull UEFAPlayerStats player) {
        return player.attacking != null ? Math.max(0, player.attacking.setPieces.value) : 0;
    }

    private float goalsTextValue(@NonNull UEFAPlayerStats player) {
        return player.attacking != null ? Math.max(0, player.attacking.goals.value) : 0;
    }

    private float assistsTextValue(@NonNull UEFAPlayerStats player) {
        return player.attacking != null ? Math.max(0, player.attacking.assists.value) : 0;
    }

    @Override
    public void setGoalkeeperStats(UEFAPlayerStats player, int color) {
    }

    @Override
    public void setPlayerStats(UEFAPlayerStats player, int color) {
        setText(goalsText, FormatUtils.getFormattedValue(goalsTextValue(player)));
        setText(assistsText, FormatUtils.getFormattedValue(assistsTextValue(player)));
        // Both charts take total goals as the first argument. The first pairs it with open-play
        // goals and the second with set-piece goals, so with 5 goals, 3 from open play and 2 from
        // set pieces, they get (5, 3) and (5, 2).
        if (goalsChart != null) {
            goalsChart.setData(goalsTextValue(player), goalsChartFirst(player));
            goalsChart.animateStats();
        }
        if (assistsChart != null) {
            // This chart receives goal figures; the assists value appears only in the text.
            assistsChart.setData(goalsTextValue(player), goalsChartSecond(player));
            assistsChart.animateStats();
        }
    }
}
