/*
 * Binds a pass-accuracy comparison made of three percentage rows, each with a title, a value text
 * and a bar per player, plus a summary row showing a plain formatted number. setPlayersComparison
 * does all the work once both players have a performance group: it fetches each translated title
 * and the matching getPerformance values, hands them to one row binder each, then starts the
 * animations. Each view is looked up once in the constructor. Every binder null-checks its view
 * pairs, so a layout missing some of these ids still binds the rest. setGoalsComparison leaves
 * every view as it is.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.views.UEFAAccuracyFieldView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFAPlayersCompFieldAccuracyViewHolder extends BasePlayersComparisonViewHolder {

    private TextView firstRowLabelHome;
    private TextView firstRowLabelAway;

    private TextView firstRowValueHome;
    private TextView firstRowValueAway;

    /**
     * Percentage bars per side; setData always gives them a maximum of 100 and the truncated
     * value.
     */
    private UEFAMatchStatsBarView firstRowBarHome;
    private UEFAMatchStatsBarView firstRowBarAway;

    private TextView summaryValueHome;
    private TextView summaryValueAway;
    private TextView summaryLabelHome;
    private TextView summaryLabelAway;

    private TextView secondRowLabelHome;
    private TextView secondRowLabelAway;

    private TextView secondRowValueHome;
    private TextView secondRowValueAway;

    private final UEFAMatchStatsBarView secondRowBarHome;
    private final UEFAMatchStatsBarView secondRowBarAway;

    private TextView thirdRowLabelHome;
    private TextView thirdRowLabelAway;

    private TextView thirdRowValueHome;
    private TextView thirdRowValueAway;

    private final UEFAMatchStatsBarView thirdRowBarHome;
    private final UEFAMatchStatsBarView thirdRowBarAway;


    /**
     * Only animated in this class; no data is passed to it here.
     */
    private UEFAAccuracyFieldView accuracyField;

    public UEFAPlayersCompFieldAccuracyViewHolder(View itemView) {
        super(itemView);
        firstRowLabelHome = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracyFirstRowLabelHome);
        firstRowLabelAway = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracyFirstRowLabelAway);

        firstRowValueHome = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracyFirstRowValueHome);
        firstRowValueAway = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracyFirstRowValueAway);

        firstRowBarHome = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.accuracyFirstRowBarHome);
        firstRowBarAway = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.accuracyFirstRowBarAway);

        summaryValueHome = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracySummaryValueHome);
        summaryValueAway = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracySummaryValueAway);

        summaryLabelHome = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracySummaryLabelHome);
        summaryLabelAway = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracySummaryLabelAway);


        secondRowLabelHome = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracySecondRowLabelHome);
        secondRowLabelAway = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracySecondRowLabelAway);

        secondRowValueHome = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracySecondRowValueHome);
        secondRowValueAway = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracySecondRowValueAway);

        secondRowBarHome = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.accuracySecondRowBarHome);
        secondRowBarAway = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.accuracySecondRowBarAway);

        thirdRowLabelHome = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracyThirdRowLabelHome);
        thirdRowLabelAway = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracyThirdRowLabelAway);

        thirdRowValueHome = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracyThirdRowValueHome);
        thirdRowValueAway = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracyThirdRowValueAway);

        thirdRowBarHome = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.accuracyThirdRowBarHome);
        thirdRowBarAway = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.accuracyThirdRowBarAway);

        accuracyField = (UEFAAccuracyFieldView) itemView.findViewById(StatsCenterResources.Ids.accuracyField);
    }

    @Override
    public void setPlayersComparison(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats, int rowNumber) {
        // If either side has no performance group, nothing is bound or animated and the views keep
        // their previous content.
        if (homePlayerStats.performance != null && awayPlayerStats.performance != null) {
            // Titles and values are routed as follows: the first goes to bindFirstStatRow, the
            // fourth to the summary row, the second to bindThirdStatRow and the third to
            // bindSecondStatRow. Changing one row therefore means changing its title, its getter
            // and the matching binder together.
            bindFirstStatRow(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.firstPerformanceTitle),
                             homePlayerStats.performance != null ? homePlayerStats.performance.passesAccuracy.unit : "",
                             homePlayerStats.getPerformanceFirst(), awayPlayerStats.getPerformanceFirst());
            bindSummaryRow(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.fourthPerformanceTitle), homePlayerStats.getPerformanceFourth(), awayPlayerStats.getPerformanceFourth());

            bindThirdStatRow(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.secondPerformanceTitle),
                             homePlayerStats.performance != null ? homePlayerStats.performance.passesAccuracyVertical.unit : "",
                             homePlayerStats.getPerformanceSecond(), awayPlayerStats.getPerformanceSecond());
            bindSecondStatRow(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.thirdPerformanceTitle),
                              homePlayerStats.performance != null ? homePlayerStats.performance.passesAccuracyHorizontal.unit : "",
                              homePlayerStats.getPerformanceThird(), awayPlayerStats.getPerformanceThird());

            // Runs after every binder has set its data. It starts only the field and the first-row
            // bars; the second and third row bars keep what setData gave them.
            animate();
        }

    }

    @Override
    public void setGoalsComparison(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats, int rowNumber) {
    }

    /**
     * Labels both sides with the same title and formats each value with a percent suffix through
     * formatSpannedFloat.
     */
    private void bindFirstStatRow(String title, String unit, float home, float away) {
        if (firstRowLabelHome != null && firstRowLabelAway != null) {
            firstRowLabelHome.setText(title);
            firstRowLabelAway.setText(title);
        }

        if (firstRowValueHome != null && firstRowValueAway != null) {
            firstRowValueHome.setText(FormatUtils.formatSpannedFloat(home, "%"));
            firstRowValueAway.setText(FormatUtils.formatSpannedFloat(away, "%"));
        }

        if (firstRowBarHome != null && firstRowBarAway != null) {
            // The maximum is always 100 and the value is truncated, so 87.9 is drawn as 87 of 100.
            firstRowBarHome.setData(100.0F, (int) home);
            firstRowBarAway.setData(100.0F, (int) away);
        }
    }

    /**
     * Unlike the percentage rows, the summary shows getFormattedValue output with no percent sign
     * and has no bar.
     */
    private void bindSummaryRow(String title, float home, float away) {
        if (summaryValueHome != null && summaryValueAway != null) {
            summaryValueHome.setText(FormatUtils.getFormattedValue(home));
            summaryValueAway.setText(FormatUtils.getFormattedValue(away));
        }

        if (summaryLabelHome != null && summaryLabelAway != null) {
            summaryLabelHome.setText(title);
            summaryLabelAway.setText(title);
        }
    }

    /**
     * Same pattern as the first row, with a shared title, percent-suffixed texts and bars out of
     * 100; it receives the third performance figures.
     */
    private void bindSecondStatRow(String title, String unit, float home, float away) {
        if (secondRowLabelHome != null && secondRowLabelAway != null) {
            secondRowLabelHome.setText(title);
            secondRowLabelAway.setText(title);
        }

        if (secondRowValueHome != null && secondRowValueAway != null) {
            secondRowValueHome.setText(FormatUtils.formatSpannedFloat(home, "%"));
            secondRowValueAway.setText(FormatUtils.formatSpannedFloat(away, "%"));
        }

        if (secondRowBarHome != null && secondRowBarAway != null) {
            secondRowBarHome.setData(100.0F, (int) home);
            secondRowBarAway.setData(100.0F, (int) away);
        }
    }

    /**
     * Receives the second performance figures and follows the same pattern, with bars out of 100
     * and truncated values.
     */
    private void bindThirdStatRow(String title, String unit, float home, float away) {
        if (thirdRowLabelHome != null && thirdRowLabelAway != null) {
            thirdRowLabelHome.setText(title);
            thirdRowLabelAway.setText(title);
        }

        if (thirdRowValueHome != null && thirdRowValueAway != null) {
            thirdRowValueHome.setText(FormatUtils.formatSpannedFloat(home, "%"));
            thirdRowValueAway.setText(FormatUtils.formatSpannedFloat(away, "%"));
        }

        if (thirdRowBarHome != null && thirdRowBarAway != null) {
            thirdRowBarHome.setData(100.0F, (int) home);
            thirdRowBarAway.setData(100.0F, (int) away);
        }
    }

    /**
     * Every animation gets the same 2000 argument, and each target is null-checked in the same way
     * as the binders.
     */
    private void animate() {
        if (accuracyField != null) {
            accuracyField.animateStats(2000);
        }

        if (firstRowBarHome != null && firstRowBarAway != null) {
            firstRowBarHome.animateStats(2000);
            firstRowBarAway.animateStats(2000);
        }

    }
}
