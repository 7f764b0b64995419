/*
 * Binds a passing summary card from the performance section of a player's stats. It shows total
 * passes, completion with its bar and, where the layout has them, an accuracy field view and two
 * accuracy text and bar pairs. The list position is ignored, and goalkeeper binding does nothing.
 * findViewById gives null for views the layout lacks, and the optional views are checked before
 * use.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;
import com.galvimex.uefa.sdk.teams.views.UEFATeamPlayerAccuracyFieldView;

public class UEFAPlayerPassesViewHolder extends UEFATeamPlayerStatsViewHolder {

    /**
     * Null when the inflated layout has no accuracy field, as are the accuracy and secondary text
     * and bar pairs when absent.
     */
    private final UEFATeamPlayerAccuracyFieldView accuracyFieldView;
    private final UEFATextView summaryText;
    private final UEFATextView completedText;
    private final UEFATextView accurateText;
    private final UEFAMatchStatsBarView accurateBar;
    private final UEFAMatchStatsBarView secondaryBar;
    private final UEFATextView secondaryText;
    private final UEFAMatchStatsBarView completedBar;

    public UEFAPlayerPassesViewHolder(View itemView) {
        super(itemView);
        accuracyFieldView = (UEFATeamPlayerAccuracyFieldView) itemView.findViewById(ResourceIds.ViewIds.accuracy_field);
        summaryText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.passes_value);
        completedText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.completed_passes_value);

        accurateText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.accuracy_value);
        accurateBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.accuracy_bar);

        secondaryText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.secondary_accuracy_value);
        secondaryBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.secondary_accuracy_bar);

        completedBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.completed_passes_bar);
    }


    @Override
    public void setPlayerStats(UEFAPlayerStats playerStats, int position) {

        // With no performance section nothing is written, so every view keeps what it showed after
        // the previous bind.
        if (playerStats.performance != null) {
            if (accuracyFieldView != null) {
                // Vertical accuracy is passed first and overall accuracy second.
                accuracyFieldView.setAccuracies(playerStats.performance.passesAccuracyVertical.value, playerStats.performance.passesAccuracy.value);
            }

            // Bars get 100.0F and the value cast to int, which truncates: a completion of 86.9
            // becomes 86. The text beside the bar shows the untruncated value with its unit.
            completedBar.setData(100.0F, (int) playerStats.performance.passesCompletition.value);
            setText(summaryText, FormatUtils.getFormattedValue(playerStats.performance.passesNumbers.value));
            setText(completedText, FormatUtils.formatSpannedFloat(playerStats.performance.passesCompletition.value, playerStats.performance.passesCompletition.unit));
            // Each text and bar pair is bound only when both of its views exist, so a layout with
            // just one of them skips the pair entirely.
            if (accurateText != null && accurateBar != null) {
                accurateBar.setData(100.0F, (int) playerStats.performance.passesAccuracy.value);
                setText(accurateText, FormatUtils.formatSpannedFloat(playerStats.performance.passesAccuracy.value, playerStats.performance.passesAccuracy.unit));
            }
            if (secondaryText != null && secondaryBar != null) {
                secondaryBar.setData(100.0F, (int) playerStats.performance.passesAccuracyVertical.value);
                setText(secondaryText, FormatUtils.formatSpannedFloat(playerStats.performance.passesAccuracyVertical.value, playerStats.performance.passesAccuracyVertical.unit));
            }
        }
    }

    /**
     * Goalkeeper binding leaves this card untouched.
     */
    @Override
    public void setGoalkeeperStats(UEFAPlayerStats playerStats, int position) {
    }
}
