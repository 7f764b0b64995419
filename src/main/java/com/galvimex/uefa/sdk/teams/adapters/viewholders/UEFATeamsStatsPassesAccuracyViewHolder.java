package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

/**
 * Pass accuracy card. It shows total passes, overall accuracy, and optional per-side accuracy,
 * each as text plus a bar out of 100.
 */
public class UEFATeamsStatsPassesAccuracyViewHolder extends BaseTeamStatsViewHolder {

    private final UEFATextView accuracyText;
    private final UEFATextView accuracyUnitText;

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

        // With no possessionStats nothing is updated, so a recycled holder keeps its previous
        // values.
        if (teamStats.possessionStats != null) {
            
            // The bar gets the accuracy truncated to int, so 87.6 becomes 87. The text below shows
            // the unrounded value with its unit.
            mainBar.setData(100.0F, (int) teamStats.possessionStats.passAccuracy.value);

            setText(accuracyText, FormatUtils.getFormattedValue(teamStats.possessionStats.passes.value));
            setText(accuracyUnitText, FormatUtils.formatSpannedFloat(teamStats.possessionStats.passAccuracy.value, teamStats.possessionStats.passAccuracy.unit));

            // Side views are optional in the layout, and each side is bound only when both its
            // text and its bar exist. The main bar has no such check.
            if (firstSideText != null && firstSideBar != null) {
                firstSideBar.setData(100.0F, (int) teamStats.possessionStats.firstSideAccuracy.value);
    
                setText(firstSideText, FormatUtils.formatSpannedFloat(teamStats.possessionStats.firstSideAccuracy.value, teamStats.possessionStats.firstSideAccuracy.unit));
            }

            if (secondSideText != null && secondSideBar != null) {
                secondSideBar.setData(100.0F, (int) teamStats.possessionStats.secondSideAccuracy.value);

                setText(secondSideText, FormatUtils.formatSpannedFloat(teamStats.possessionStats.secondSideAccuracy.value, teamStats.possessionStats.secondSideAccuracy.unit));
            }
        }
    }
}
