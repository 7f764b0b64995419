/*
 * Fills a two-player comparison row whose charts and texts change meaning with the mode. In goals
 * mode it shows goals scored against shots on and off target, and it puts the suffered goals of
 * both players into one colored score text. In players mode it shows goals scored against
 * open-play and set-piece goals, and it uses conceded penalties for that score. All views are
 * found in the constructor and each may be null, so every write is guarded or goes through the
 * base setText. Charts are written in pairs, and only when both players' charts exist.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.ColorResolver;
import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsAttemptsPieChartView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsPieChartView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.res.ColorIds;
import com.galvimex.uefa.sdk.statscenter.res.TranslationConst;
import com.galvimex.uefa.sdk.statscenter.res.ViewIds;

public class UEFAPlayersCompGoalsSufferedViewHolder extends BasePlayersComparisonViewHolder {
    /**
     * Label views whose text key depends on the mode: appearances in goals mode and attack goals
     * in players mode.
     */
    private final UEFATextView firstAppText;
    private final UEFATextView secondAppText;
    private final TextView scoredTextFirst;
    private final TextView scoredTextSecond;
    private final TextView sufferedTextFirst;
    private final TextView sufferedTextSecond;
    private final UEFAMatchStatsPieChartView scoredPieChartFirst;
    private final UEFAMatchStatsPieChartView scoredPieChartSecond;
    private final UEFAMatchStatsPieChartView secondPieChartFirst;
    private final UEFAMatchStatsPieChartView secondPieChartSecond;
    private final UEFAMatchStatsAttemptsPieChartView attemptsPieChartFirst;
    private final UEFAMatchStatsAttemptsPieChartView attemptsPieChartSecond;
    /**
     * When present, this single view replaces the two suffered texts in goals mode. In players
     * mode it holds the penalties score.
     */
    private final TextView scoreTextView;

    public UEFAPlayersCompGoalsSufferedViewHolder(final View itemView) {
        super(itemView);
        scoreTextView = (TextView) itemView.findViewById(ViewIds.SCORE_TEXT);
        firstAppText = (UEFATextView) itemView.findViewById(ViewIds.APP_TEXT_FIRST);
        secondAppText = (UEFATextView) itemView.findViewById(ViewIds.APP_TEXT_SECOND);
        scoredTextFirst = (TextView) itemView.findViewById(ViewIds.SCORED_TEXT_FIRST);
        scoredTextSecond = (TextView) itemView.findViewById(ViewIds.SCORED_TEXT_SECOND);
        sufferedTextFirst = (TextView) itemView.findViewById(ViewIds.SUFFERED_TEXT_FIRST);
        sufferedTextSecond = (TextView) itemView.findViewById(ViewIds.SUFFERED_TEXT_SECOND);
        scoredPieChartFirst = (UEFAMatchStatsPieChartView) itemView.findViewById(ViewIds.SCORED_PIE_CHART_FIRST);
        scoredPieChartSecond = (UEFAMatchStatsPieChartView) itemView.findViewById(ViewIds.SCORED_PIE_CHART_SECOND);
        secondPieChartFirst = (UEFAMatchStatsPieChartView) itemView.findViewById(ViewIds.SECOND_PIE_CHART_FIRST);
        secondPieChartSecond = (UEFAMatchStatsPieChartView) itemView.findViewById(ViewIds.SECOND_PIE_CHART_SECOND);
        attemptsPieChartFirst = (UEFAMatchStatsAttemptsPieChartView) itemView.findViewById(ViewIds.ATTEMPTS_PIE_CHART_FIRST);
        attemptsPieChartSecond = (UEFAMatchStatsAttemptsPieChartView) itemView.findViewById(ViewIds.ATTEMPTS_PIE_CHART_SECOND);
    }

    /**
     * Returns the scored count from sufferingGoals, or 0 when that block is null, with negatives
     * clamped to 0. The stats object itself must not be null.
     */
    private float goalsScored(@NonNull UEFAPlayerStats playerStats) {
        return playerStats.sufferingGoals != null
                ? Math.max(0, playerStats.sufferingGoals.goalsScored.value)
                : 0;
    }

    /**
     * Same rules for the suffered count. It feeds either the combined score text or the two
     * suffered views.
     */
    private float goalsSuffered(@NonNull UEFAPlayerStats playerStats) {
        return playerStats.sufferingGoals != null
                ? Math.max(0, playerStats.sufferingGoals.goalsSuffered.value)
                : 0;
    }

    /**
     * Reads from attacking rather than sufferingGoals. It returns 0 when attacking is null and
     * clamps negatives to 0.
     */
    private float penaltiesConceded(@NonNull UEFAPlayerStats playerStats) {
        return playerStats.attacking != null
                ? Math.max(0, playerStats.attacking.penaltiesConceded.value)
                : 0;
    }

    /**
     * Same null and clamping rules for shots on target, taken from sufferingGoals.
     */
    private float shotsOnTarget(@NonNull UEFAPlayerStats playerStats) {
        return playerStats.sufferingGoals != null
                ? Math.max(0, playerStats.sufferingGoals.shotsOnTarget.value)
                : 0;
    }

    /**
     * Same null and clamping rules for shots off target, taken from sufferingGoals.
     */
    private float shotsOffTarget(@NonNull UEFAPlayerStats playerStats) {
        return playerStats.sufferingGoals != null
                ? Math.max(0, playerStats.sufferingGoals.shotsOffTarget.value)
                : 0;
    }

    @Override
    public void setGoalsComparison(@NonNull UEFAPlayerStats first, @NonNull UEFAPlayerStats second,
                                   int headerPosition) {
        if (firstAppText != null) {
            firstAppText.setAppText(TranslationConst.GENERAL_STRING_KEY_PLAYER_PROFILE_APPEARANCES);
        }
        if (secondAppText != null) {
            secondAppText.setAppText(TranslationConst.GENERAL_STRING_KEY_PLAYER_PROFILE_APPEARANCES);
        }
        setText(scoredTextFirst, getTwoDigitsValue(goalsScored(first)));
        setText(scoredTextSecond, getTwoDigitsValue(goalsScored(second)));

        // Both charts must exist. A layout with only one of them skips the whole pair.
        if (scoredPieChartFirst != null && scoredPieChartSecond != null) {
            scoredPieChartFirst.setData(goalsScored(first), shotsOnTarget(first));
            scoredPieChartSecond.setData(goalsScored(second), shotsOnTarget(second));
        }

        if (secondPieChartFirst != null && secondPieChartSecond != null) {
            secondPieChartFirst.setData(goalsScored(first), shotsOffTarget(first));
            secondPieChartSecond.setData(goalsScored(second), shotsOffTarget(second));
        }

        // Each attempts chart gets animateStats right after its setData, so it animates the new
        // values. The two plain pie chart pairs get no animate call here.
        if (attemptsPieChartFirst != null && attemptsPieChartSecond != null) {
            attemptsPieChartFirst.setData(goalsScored(first), shotsOnTarget(first),
                    shotsOffTarget(first));
            attemptsPieChartFirst.animateStats();

            attemptsPieChartSecond.setData(goalsScored(second), shotsOnTarget(second),
                    shotsOffTarget(second));
            attemptsPieChartSecond.animateStats();
        }

        if (scoreTextView != null) {
            // The int casts truncate, and %02d pads to two digits, so suffered counts of 3 and 12
            // give "03 / 12".
            String scoreText = String.format("%02d / %02d", (int) goalsSuffered(first), (int) goalsSuffered(second));

            // First value, separator and second value each get their own color
            SpannableString destText = new SpannableString(scoreText);
            // The spans use fixed offsets into that text. For "03 / 12", offsets 0–3 cover "03 "
            // in the first player's color, 3–5 cover "/ " in white, and 5–7 cover "12" in the
            // second player's color.
            destText.setSpan(new ForegroundColorSpan(ColorResolver.getColor(itemView.getContext(),
                    ColorIds.FIRST_PLAYER)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            destText.setSpan(new ForegroundColorSpan(Color.WHITE), 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            destText.setSpan(new ForegroundColorSpan(ColorResolver.getColor(itemView.getContext(),
                    ColorIds.SECOND_PLAYER)), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            scoreTextView.setText(destText);
        } else {
            // Without the score view, each player's suffered count goes to its own text view.
            setText(sufferedTextFirst, FormatUtils.getFormattedValue(goalsSuffered(first)));
            setText(sufferedTextSecond, FormatUtils.getFormattedValue(goalsSuffered(second)));
        }
    }

    @Override
    public void setPlayersComparison(@NonNull UEFAPlayerStats first, @NonNull UEFAPlayerStats second,
                                     int headerPosition) {
        if (firstAppText != null) {
            firstAppText.setAppText(TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_GOALS);
        }
        if (secondAppText != null) {
            secondAppText.setAppText(TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_GOALS);
        }
        // Players mode reads goals through the UEFAPlayerStats getters instead of the clamped
        // helpers, so no clamping is applied here.
        setText(scoredTextFirst, FormatUtils.getFormattedValue(first.getGoalsScored()));
        setText(scoredTextSecond, FormatUtils.getFormattedValue(second.getGoalsScored()));
        // In this mode the suffered views hold conceded penalties.
        setText(sufferedTextFirst, FormatUtils.getFormattedValue(penaltiesConceded(first)));
        setText(sufferedTextSecond, FormatUtils.getFormattedValue(penaltiesConceded(second)));

        if (scoredPieChartFirst != null && scoredPieChartSecond != null) {
            // The first chart pairs goals scored with open-play goals, the second pairs them with
            // set-piece goals, and the attempts chart below takes all three.
            scoredPieChartFirst.setData(first.getGoalsScored(), first.getOpenPlayGoals());
            scoredPieChartSecond.setData(second.getGoalsScored(), second.getOpenPlayGoals());
        }

        if (secondPieChartFirst != null && secondPieChartSecond != null) {
            secondPieChartFirst.setData(first.getGoalsScored(), first.getSetPieceGoals());
            secondPieChartSecond.setData(second.getGoalsScored(), second.getSetPieceGoals());
        }

        if (attemptsPieChartFirst != null && attemptsPieChartSecond != null) {
            attemptsPieChartFirst.setData(first.getGoalsScored(), first.getOpenPlayGoals(),
                    first.getSetPieceGoals());
            attemptsPieChartFirst.animateStats();
            attemptsPieChartSecond.setData(second.getGoalsScored(), second.getOpenPlayGoals(),
                    second.getSetPieceGoals());
            attemptsPieChartSecond.animateStats();
        }

        // Both attacking blocks must be present. Otherwise the score view is cleared.
        if (scoreTextView != null && first.attacking != null && second.attacking != null) {
            // Same "%02d / %02d" layout and fixed span offsets as in goals mode, here with
            // conceded penalties. For example, 1 and 0 give "01 / 00".
            String scoreText = String.format("%02d / %02d", (int) penaltiesConceded(first), (int) penaltiesConceded(second));

            SpannableString destText = new SpannableString(scoreText);
            destText.setSpan(new ForegroundColorSpan(ColorResolver.getColor(itemView.getContext(),
                    ColorIds.FIRST_PLAYER)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            destText.setSpan(new ForegroundColorSpan(Color.WHITE), 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            destText.setSpan(new ForegroundColorSpan(ColorResolver.getColor(itemView.getContext(),
                    ColorIds.SECOND_PLAYER)), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            scoreTextView.setText(destText);
        } else if (scoreTextView != null) {
            // Clearing the text stops the row from keeping whatever score an earlier bind left in
            // the view.
            scoreTextView.setText("");
        }
    }
}
