/*
 * Shows a graduated bar comparison of two players, either top speed or distance per match, chosen
 * by headerPosition. setPlayersComparison sends the call to one of two helpers. Each helper sets
 * both labels, both formatted values and both rule scales. After the helper returns,
 * animateStats(1500) is called on both rule views. The helpers draw nothing when either player's
 * performance block is null, and goals mode leaves the row untouched.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.views.UEFARuleView;
import com.galvimex.uefa.sdk.statscenter.res.TranslationConst;
import com.galvimex.uefa.sdk.statscenter.res.ViewIds;

public class UEFAPlayersCompGraduatedBarViewHolder extends BasePlayersComparisonViewHolder {
    /**
     * Field initializers run after super(itemView) stores the view, so these lookups see the
     * inflated row. Any id missing from the layout leaves a null.
     */
    private TextView speedTextFirst = (TextView) itemView.findViewById(ViewIds.SPEED_TEXT_FIRST);
    private TextView speedTextSecond = (TextView) itemView.findViewById(ViewIds.SPEED_TEXT_SECOND);
    private TextView speedLabelFirst = (TextView) itemView.findViewById(ViewIds.SPEED_LABEL_FIRST);
    private TextView speedLabelSecond = (TextView) itemView.findViewById(ViewIds.SPEED_LABEL_SECOND);
    private UEFARuleView ruleViewFirst = (UEFARuleView) itemView.findViewById(ViewIds.RULE_VIEW_FIRST);
    private UEFARuleView ruleViewSecond = (UEFARuleView) itemView.findViewById(ViewIds.RULE_VIEW_SECOND);

    /**
     * Empty: this row has no goals-mode content, so a bind in that mode changes nothing.
     */
    @Override
    public void setGoalsComparison(@NonNull UEFAPlayerStats first, @NonNull UEFAPlayerStats second,
                                   int headerPosition) {
    }

    public UEFAPlayersCompGraduatedBarViewHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public void setPlayersComparison(@NonNull UEFAPlayerStats first, @NonNull UEFAPlayerStats second,
                                     int headerPosition) {
        // Position 15 selects top speed and 16 selects distance. Any other position throws
        // IllegalArgumentException before any view is touched.
        switch (headerPosition) {
            case 15:
                applyTopSpeedRange(first, second);
                break;
            case 16:
                applySprintSpeedRange(first, second);
                break;
            default:
                throw new IllegalArgumentException("Invalid position");
        }

        // This runs in both cases after the helper, even when the performance blocks were null and
        // no data was set.
        ruleViewFirst.animateStats(1500);
        ruleViewSecond.animateStats(1500);
    }

    /**
     * Shows distance per match in km under the distance label, for both players at once.
     */
    private void applySprintSpeedRange(UEFAPlayerStats first, UEFAPlayerStats second) {
        if (first.performance != null && second.performance != null) {
            if (speedLabelFirst != null && speedLabelSecond != null) {
                String sprint = TranslationManager.getTranslatedString(itemView.getContext(), TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_PERFORMANCE_DISTANCE);

                speedLabelFirst.setText(sprint);
                speedLabelSecond.setText(sprint);
            }

            if (speedTextFirst != null && speedTextSecond != null) {
                // formatSpannedFloat gets the raw float and the unit, so the text keeps the
                // fraction that the rule view's int cast drops.
                speedTextFirst.setText(FormatUtils.formatSpannedFloat(first.performance.distanceForMatch.value, "km"));
                speedTextSecond.setText(FormatUtils.formatSpannedFloat(second.performance.distanceForMatch.value, "km"));
            }

            if (ruleViewFirst != null && ruleViewSecond != null) {
                // The scale runs from 0 to 15 with a gap of 5. The cast truncates, so 11.8 is
                // passed to setData as 11.
                ruleViewFirst.setLegendStart(0);
                ruleViewFirst.setLegendEnd(15);
                ruleViewFirst.setLegendGap(5);
                ruleViewFirst.setData((int) first.performance.distanceForMatch.value);

                ruleViewSecond.setLegendStart(0);
                ruleViewSecond.setLegendEnd(15);
                ruleViewSecond.setLegendGap(5);
                ruleViewSecond.setData((int) second.performance.distanceForMatch.value);
            }
        }
    }

    private void applyTopSpeedRange(final UEFAPlayerStats first, final UEFAPlayerStats second) {
        if (first.performance != null && second.performance != null) {
            if (speedLabelFirst != null && speedLabelSecond != null) {
                String topSpeed = TranslationManager.getTranslatedString(itemView.getContext(),
                        TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_PERFORMANCE_TOPSPEED);

                speedLabelFirst.setText(topSpeed);
                speedLabelSecond.setText(topSpeed);
            }

            // Top speed is formatted with the "km/h" suffix from the unclamped performance value.
            if (speedTextFirst != null && speedTextSecond != null) {
                speedTextFirst.setText(FormatUtils.formatSpannedFloat(first.performance.topSpeed.value, "km/h"));
                speedTextSecond.setText(FormatUtils.formatSpannedFloat(second.performance.topSpeed.value, "km/h"));
            }

            if (ruleViewFirst != null && ruleViewSecond != null) {
                // The scale runs from 10 to 50 with a gap of 10. The cast truncates, so a top
                // speed of 32.9 is passed as 32.
                ruleViewFirst.setLegendStart(10);
                ruleViewFirst.setLegendEnd(50);
                ruleViewFirst.setLegendGap(10);
                ruleViewFirst.setData((int) first.performance.topSpeed.value);

                ruleViewSecond.setLegendStart(10);
                ruleViewSecond.setLegendEnd(50);
                ruleViewSecond.setLegendGap(10);
                ruleViewSecond.setData((int) second.performance.topSpeed.value);
            }
        }

    }
}
