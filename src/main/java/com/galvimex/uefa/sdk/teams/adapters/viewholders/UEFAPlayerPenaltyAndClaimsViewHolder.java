/*
 * Binds a goalkeeper penalty and claims card. It shows penalties saved and claims per match as
 * text, and a pie chart of penalties saved against penalties faced. Each helper reads the
 * defending section, returns 0 when that section is missing and raises negative values to 0.
 * Outfield binding does nothing.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsPieChartView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFAPlayerPenaltyAndClaimsViewHolder extends UEFATeamPlayerStatsViewHolder {

    private final UEFATextView penaltyValue;
    private final UEFATextView claimsValue;
    private final UEFAMatchStatsPieChartView pieChart;

    public UEFAPlayerPenaltyAndClaimsViewHolder(View itemView) {
        super(itemView);
        penaltyValue = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.penalties_value);
        claimsValue = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.claims_value);
        pieChart = (UEFAMatchStatsPieChartView) itemView.findViewById(ResourceIds.ViewIds.penalties_pie_chart);
    }

    /**
     * Math.max(0, float) promotes the 0 to float, so -1.0 becomes 0.0 and 3.0 stays 3.0. The
     * playerStats argument itself must be non-null.
     */
    private float clampedPenaltiesFacedValue(@NonNull UEFAPlayerStats playerStats) {
        return (playerStats.defending != null) ? Math.max(0, playerStats.defending.penaltyAgainst.value) : 0;
    }

    private float clampedClaimsValue(@NonNull UEFAPlayerStats playerStats) {
        return (playerStats.defending != null) ? Math.max(0, playerStats.defending.claimsForMatch.value) : 0;
    }

    private float clampedPenaltiesValue(@NonNull UEFAPlayerStats playerStats) {
        return (playerStats.defending != null) ? Math.max(0, playerStats.defending.penaltySaved.value) : 0;
    }

    @Override
    public void setPlayerStats(UEFAPlayerStats playerStats, int position) {
    }

    @Override
    public void setGoalkeeperStats(UEFAPlayerStats playerStats, int position) {

        setText(penaltyValue, FormatUtils.getFormattedValue(clampedPenaltiesValue(playerStats)));
        setText(claimsValue, FormatUtils.getFormattedValue(clampedClaimsValue(playerStats)));

        if (pieChart != null) {
            // Saved is passed first and faced second, and the chart is animated only after its
            // data is set.
            pieChart.setData(clampedPenaltiesValue(playerStats), clampedPenaltiesFacedValue(playerStats));
            pieChart.animateStats();
        }
    }


}
