/*
 * Binds the possession card in one of two layouts, chosen by the use_possession_center_view
 * boolean resource. The constructor looks up only the views of the chosen layout, so the other
 * layout's fields stay null. setData reads the same flag again and takes the branch that uses the
 * views that were found. Every value comes from the performance block, and nothing is updated when
 * that block is null.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFAStatsCenterPossessionView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;
import com.galvimex.uefa.sdk.teams.views.UEFATeamPossessionAndAccuracyFieldView;

public class UEFATeamsStatsPossessionViewHolder extends BaseTeamStatsViewHolder {

    /**
     * These fields are not final because each one is assigned in only one branch of the
     * constructor.
     */
    private UEFAStatsCenterPossessionView statsCenterView;
    private UEFATeamPossessionAndAccuracyFieldView fieldView;
    private TextView valueView;
    private UEFATextView accuracyText;
    private UEFATextView accuracyDetailText;
    private UEFAMatchStatsBarView accuracyBar;

    public UEFATeamsStatsPossessionViewHolder(View itemView) {
        super(itemView);

        // Center layout: a possession view plus one value text. Otherwise: a field view, a pass
        // count, an accuracy text and an accuracy bar.
        if (itemView.getResources().getBoolean(ResourceIds.StringIds.use_possession_center_view)) {
            statsCenterView = (UEFAStatsCenterPossessionView) itemView.findViewById(ResourceIds.ViewIds.possession_center_view);
            valueView = (TextView) itemView.findViewById(ResourceIds.ViewIds.value);
        } else {
            fieldView = (UEFATeamPossessionAndAccuracyFieldView) itemView.findViewById(ResourceIds.ViewIds.possession_field_view);
            accuracyText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.possession_passes_value);
            accuracyDetailText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.possession_pass_accuracy_value);
            accuracyBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.possession_pass_accuracy_bar);
        }
    }

    @Override
    public void setData(@NonNull UEFATeamStats teamStats, int position) {

        if (teamStats.performance != null) {

            // This check must give the same answer as the one in the constructor, because each
            // branch uses only the fields that the matching constructor branch assigned; the other
            // branch's fields are null.
            if (itemView.getResources().getBoolean(ResourceIds.StringIds.use_possession_center_view)) {
                valueView.setText(FormatUtils.formatSpannedFloat(teamStats.performance.ballPossessionForMatch.value, teamStats.performance.ballPossessionForMatch.unit));
                // The possession value is truncated to int for the center view and the animation
                // is passed 1500, while the text above keeps the fraction.
                statsCenterView.setData((int) teamStats.performance.ballPossessionForMatch.value);
                statsCenterView.animateStats(1500);
            } else {
                setText(accuracyText, FormatUtils.getFormattedValue(teamStats.performance.passesNumbers.value));
                setText(accuracyDetailText, FormatUtils.formatSpannedFloat(teamStats.performance.passesAccuracy.value, teamStats.performance.passesAccuracy.unit));
                // Here the bar gets the float accuracy directly, without the int cast used in the
                // pass accuracy card.
                accuracyBar.setData(100.0F, teamStats.performance.passesAccuracy.value);
                accuracyBar.animateStats();

                // The field view takes possession, horizontal accuracy and vertical accuracy, in
                // that order.
                fieldView.setValues(teamStats.performance.ballPossessionForMatch.value, teamStats.performance.passesAccuracyHorizontal.value, teamStats.performance.passesAccuracyVertical.value);
                fieldView.animateStats();
            }
        }
    }
}
