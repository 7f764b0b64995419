/*
 * Fills the pass accuracy card with a main bar and percentage, the pass count, and two optional
 * side rows, each made of a bar and a percentage text. Every value comes from the performance
 * block, and nothing changes when that block is null. Each bar gets a fixed maximum of 100 and the
 * value cast to int, while the texts keep the fraction through FormatUtils.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFATeamsStatsPassesAccuracyViewHolder extends BaseTeamStatsViewHolder {

    private final UEFATextView accuracyText;
    private final UEFATextView accuracyUnitText;

    /**
     * The side views may be absent from a layout, so setData checks each text and bar pair
     * together.
     */
    private final UEFATextView firstSideText;
    private final UEFAMatchStatsBarView firstSideBar;

    private final UEFATextView secondSideText;
    private final UEFAMatchStatsBarView secondSideBar;

    private final UEFAMatchStatsBarView mainBar;

    public UEFATeamsStatsPassesAccuracyViewHolder(View itemView) {
        super(itemView);

        accuracyText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.passes_accuracy_passes_value);
        accuracyUnitText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.passes_accuracy_value);

        firstSideText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.passes_accuracy_first_side_value);
        firstSideBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.passes_accuracy_first_side_bar);

        secondSideText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.passes_accuracy_second_side_value);
        secondSideBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.passes_accuracy_second_side_bar);

        mainBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.passes_accuracy_bar);
    }

    @Override
    public void setData(@NonNull UEFATeamStats teamStats, int position) {

        // With no performance nothing is updated, so a recycled holder keeps its previous
        // values.
        if (teamStats.performance != null) {
            
            // The cast truncates, so an accuracy of 87.9 fills the bar to 87 of 100 while the text
            // below shows the full value with its unit. mainBar is used without a null check, so
            // any layout bound by this holder must contain the passes_accuracy_bar view.
            mainBar.setData(100.0F, (int) teamStats.performance.passesAccuracy.value);

            // passesNumbers is the pass count and is shown without a unit; the accuracy gets its
            // unit through formatSpannedFloat.
            setText(accuracyText, FormatUtils.getFormattedValue(teamStats.performance.passesNumbers.value));
            setText(accuracyUnitText, FormatUtils.formatSpannedFloat(teamStats.performance.passesAccuracy.value, teamStats.performance.passesAccuracy.unit));

            // Both views of a side must be present; if only one of them is found, that whole side
            // is skipped.
            if (firstSideText != null && firstSideBar != null) {
                // Vertical accuracy drives the first side and horizontal accuracy drives the
                // second.
                firstSideBar.setData(100.0F, (int) teamStats.performance.passesAccuracyVertical.value);
    
                setText(firstSideText, FormatUtils.formatSpannedFloat(teamStats.performance.passesAccuracyVertical.value, teamStats.performance.passesAccuracyVertical.unit));
            }

            if (secondSideText != null && secondSideBar != null) {
                secondSideBar.setData(100.0F, (int) teamStats.performance.passesAccuracyHorizontal.value);

                setText(secondSideText, FormatUtils.formatSpannedFloat(teamStats.performance.passesAccuracyHorizontal.value, teamStats.performance.passesAccuracyHorizontal.unit));
            }
        }
    }
}
