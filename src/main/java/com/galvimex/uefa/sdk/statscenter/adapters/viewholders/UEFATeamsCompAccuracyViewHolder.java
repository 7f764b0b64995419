/*
 * Shows four passing stats for two teams side by side: a percent block with bars, a count block, a
 * column block and a cross block, each with a translated title repeated on both sides. setData
 * takes each team's performance section and hands each block's title and two values to that
 * block's bind helper. It then starts the animations once the bars have data. Every helper checks
 * its views in pairs and skips a pair when either view is missing, so a layout without some pair
 * leaves that part unbound instead of failing.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.views.UEFAAccuracyFieldView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFATeamsCompAccuracyViewHolder extends BaseTeamsComparisonViewHolder {

    /**
     * Views prefixed first show teamStats and views prefixed second show oppositeStats, in every
     * block.
     */
    private TextView firstLabel;
    private TextView secondLabel;
    private TextView firstPercent;
    private TextView secondPercent;

    private UEFAMatchStatsBarView firstBar;
    private UEFAMatchStatsBarView secondBar;

    private TextView firstValue;
    private TextView secondValue;
    private TextView firstTitle;
    private TextView secondTitle;

    private TextView firstRowTitle;
    private TextView secondRowTitle;
    private TextView firstRowPercent;
    private TextView secondRowPercent;
    private final UEFAMatchStatsBarView firstRowBar;
    private final UEFAMatchStatsBarView secondRowBar;

    private TextView firstColTitle;
    private TextView secondColTitle;
    private TextView firstColPercent;
    private TextView secondColPercent;
    private final UEFAMatchStatsBarView firstColBar;
    private final UEFAMatchStatsBarView secondColBar;

    /**
     * The field view is only animated in this class; no data is passed to it here.
     */
    private UEFAAccuracyFieldView accuracyField;

    public UEFATeamsCompAccuracyViewHolder(View itemView) {
        super(itemView);
        firstLabel = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracyFirstLabel);
        secondLabel = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracySecondLabel);

        firstPercent = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracyFirstPercent);
        secondPercent = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracySecondPercent);

        firstBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.accuracyFirstBar);
        secondBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.accuracySecondBar);

        firstValue = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracyFirstValue);
        secondValue = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracySecondValue);
        firstTitle = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracyFirstTitle);
        secondTitle = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracySecondTitle);

        firstRowTitle = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracyFirstRowTitle);
        secondRowTitle = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracySecondRowTitle);
        firstRowPercent = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracyFirstRowPercent);
        secondRowPercent = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracySecondRowPercent);
        firstRowBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.accuracyFirstRowBar);
        secondRowBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.accuracySecondRowBar);

        firstColTitle = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracyFirstColTitle);
        secondColTitle = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracySecondColTitle);
        firstColPercent = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracyFirstColPercent);
        secondColPercent = (TextView) itemView.findViewById(StatsCenterResources.Ids.accuracySecondColPercent);
        firstColBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.accuracyFirstColBar);
        secondColBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.accuracySecondColBar);

        accuracyField = (UEFAAccuracyFieldView) itemView.findViewById(StatsCenterResources.Ids.accuracyField);
    }

    /**
     * Both values are cast to int before formatting, so fractions are truncated toward zero: 412.7
     * passes become 412. The awayRange parameter carries the opponent's value.
     */
    private void bindCountRow(String title, float homeRow, float awayRange) {
        if (firstValue != null && secondValue != null) {
            firstValue.setText(FormatUtils.getFormattedValue((int) homeRow));
            secondValue.setText(FormatUtils.getFormattedValue((int) awayRange));
        }

        if (firstTitle != null && secondTitle != null) {
            firstTitle.setText(title);
            secondTitle.setText(title);
        }
    }

    /**
     * Only the field view and the percent-block bars are animated, each with the same argument
     * 2000; the row and column bars get data in their helpers but are not animated here.
     */
    private void animate() {
        if (accuracyField != null) {
            accuracyField.animateStats(2000);
        }
        if (firstBar != null && secondBar != null) {
            firstBar.animateStats(2000);
            secondBar.animateStats(2000);
        }
    }

    /**
     * Values are truncated to int. The text gets a trailing % through applyUnitSpanSecond, and the
     * bar gets a fixed 100 together with the same int: 81.9 shows 81% and calls setData(100.0F,
     * 81).
     */
    private void bindPercentRow(String title, float homeRow, float awayRow) {

        if (firstLabel != null && secondLabel != null) {
            firstLabel.setText(title);
            secondLabel.setText(title);
        }
        // Percent text is set only when both percent views exist, checked apart from the labels
        // and bars, so a partial layout can show bars without numbers.
        if (firstPercent != null && secondPercent != null) {
            firstPercent.setText(FormatUtils.applyUnitSpanSecond(String.valueOf((int) homeRow), "%"));
            secondPercent.setText(FormatUtils.applyUnitSpanSecond(String.valueOf((int) awayRow), "%"));
        }

        if (firstBar != null && secondBar != null) {
            firstBar.setData(100.0F, (int) homeRow);
            secondBar.setData(100.0F, (int) awayRow);
        }
    }

    /**
     * Same pattern as bindPercentRow for the row views: the truncated int with % as text, and a
     * bar fed a fixed 100 with that int.
     */
    private void bindCrossRow(String title, float homeRow, float awayRange) {
        if (firstRowTitle != null && secondRowTitle != null) {
            firstRowTitle.setText(title);
            secondRowTitle.setText(title);
        }
        if (firstRowPercent != null && secondRowPercent != null) {
            firstRowPercent.setText(FormatUtils.applyUnitSpanSecond(String.valueOf((int) homeRow), "%"));
            secondRowPercent.setText(FormatUtils.applyUnitSpanSecond(String.valueOf((int) awayRange), "%"));
        }
        if (firstRowBar != null && secondRowBar != null) {
            firstRowBar.setData(100.0F, (int) homeRow);
            secondRowBar.setData(100.0F, (int) awayRange);
        }
    }

    /**
     * Same pattern again for the column views; awayRange is the opponent's value.
     */
    private void bindColumnRow(String title, float homeRow, float awayRange) {
        if (firstColTitle != null && secondColTitle != null) {
            firstColTitle.setText(title);
            secondColTitle.setText(title);
        }
        if (firstColPercent != null && secondColPercent != null) {
            firstColPercent.setText(FormatUtils.applyUnitSpanSecond(String.valueOf((int) homeRow), "%"));
            secondColPercent.setText(FormatUtils.applyUnitSpanSecond(String.valueOf((int) awayRange), "%"));
        }
        if (firstColBar != null && secondColBar != null) {
            firstColBar.setData(100.0F, (int) homeRow);
            secondColBar.setData(100.0F, (int) awayRange);
        }
    }

    /**
     * position is not used, because each stat always lands in the same block. When either team
     * lacks a performance section, nothing is bound or animated, and a recycled item keeps what
     * its previous bind showed.
     */
    @Override
    public void setData(@NonNull UEFATeamStats teamStats, @NonNull UEFATeamStats oppositeStats,
                        int position) {
        if (teamStats.performance != null && oppositeStats.performance != null) {

            // passesAccuracy feeds the percent block, passesForMatch the count block,
            // passesAccuracyVertical the column block and passesAccuracyHorizontal the cross
            // block. Each title is looked up through TranslationManager at bind time.
            bindPercentRow(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.percentStatTitle),
                    teamStats.performance.passesAccuracy.value,
                    oppositeStats.performance.passesAccuracy.value);

            bindCountRow(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.countStatTitle),
                    teamStats.performance.passesForMatch.value,
                    oppositeStats.performance.passesForMatch.value);

            bindColumnRow(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.columnStatTitle),
                    teamStats.performance.passesAccuracyVertical.value,
                    oppositeStats.performance.passesAccuracyVertical.value);

            bindCrossRow(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.crossStatTitle),
                    teamStats.performance.passesAccuracyHorizontal.value,
                    oppositeStats.performance.passesAccuracyHorizontal.value);

            // Animation comes last so every animated bar already holds the values set above.
            animate();
        }
    }
}
