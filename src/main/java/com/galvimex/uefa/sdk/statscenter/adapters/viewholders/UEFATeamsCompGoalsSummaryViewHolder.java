/*
 * Fills the goals-summary comparison row: attempt and goal counts as text, two pairs of pie
 * charts, an attempts breakdown chart per team, and a coloured score line. Four private helpers
 * pull shots, goals, shots on target and shots off target from a team's attacking block. They
 * clamp negatives to 0 and return 0 when the block is null, and setData feeds every view from
 * them. Any chart, or the score line, that is absent from the inflated layout is skipped, so one
 * holder serves layouts that contain only some of these views.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.ColorResolver;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsAttemptsPieChartView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsPieChartView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFATeamsCompGoalsSummaryViewHolder extends BaseTeamsComparisonViewHolder {
    private final TextView goalsScoreText;
    private final TextView homeAttemptsText;
    private final TextView awayAttemptsText;
    private final TextView homeGoalsText;
    private final TextView awayGoalsText;
    private final UEFAMatchStatsAttemptsPieChartView homeAttemptsDetailChart;
    private final UEFAMatchStatsAttemptsPieChartView awayAttemptsDetailChart;

    private final UEFAMatchStatsPieChartView homeAttemptsPieChartOne;
    private final UEFAMatchStatsPieChartView awayAttemptsPieChartOne;

    private final UEFAMatchStatsPieChartView homeAttemptsPieChartTwo;
    private final UEFAMatchStatsPieChartView awayAttemptsPieChartTwo;


    /**
     * The two label views are looked up only to receive the same goals_summary_label text at
     * construction; they are not kept as fields because setData never touches them.
     */
    public UEFATeamsCompGoalsSummaryViewHolder(View itemView) {
        super(itemView);
        goalsScoreText = (TextView) itemView.findViewById(StatsCenterResources.Ids.goals_score_text);
        homeAttemptsText = (TextView) itemView.findViewById(StatsCenterResources.Ids.home_attempts_text);
        awayAttemptsText = (TextView) itemView.findViewById(StatsCenterResources.Ids.away_attempts_text);
        homeGoalsText = (TextView) itemView.findViewById(StatsCenterResources.Ids.home_goals_text);
        awayGoalsText = (TextView) itemView.findViewById(StatsCenterResources.Ids.away_goals_text);

        homeAttemptsPieChartOne = (UEFAMatchStatsPieChartView) itemView.findViewById(StatsCenterResources.Ids.home_attempts_pie_chart_one);
        awayAttemptsPieChartOne = (UEFAMatchStatsPieChartView) itemView.findViewById(StatsCenterResources.Ids.away_attempts_pie_chart_one);

        homeAttemptsPieChartTwo = (UEFAMatchStatsPieChartView) itemView.findViewById(StatsCenterResources.Ids.home_attempts_pie_chart_two);
        awayAttemptsPieChartTwo = (UEFAMatchStatsPieChartView) itemView.findViewById(StatsCenterResources.Ids.away_attempts_pie_chart_two);

        homeAttemptsDetailChart = (UEFAMatchStatsAttemptsPieChartView) itemView.findViewById(StatsCenterResources.Ids.home_attempts_detail_chart);
        awayAttemptsDetailChart = (UEFAMatchStatsAttemptsPieChartView) itemView.findViewById(StatsCenterResources.Ids.away_attempts_detail_chart);

        UEFATextView homeLabel = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.home_label);
        UEFATextView awayLabel = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.away_label);

        if (homeLabel != null) {
            homeLabel.setAppText(StatsCenterResources.Strings.goals_summary_label);
        }
        if (awayLabel != null) {
            awayLabel.setAppText(StatsCenterResources.Strings.goals_summary_label);
        }
    }

    /**
     * A null attacking block and a negative shots value both give 0; for example, -1 becomes 0.
     */
    private float attemptsValue(@NonNull final UEFATeamStats teamStats) {
        return teamStats.attacking != null ? Math.max(0, teamStats.attacking.shots.value) : 0;
    }

    private float goalsValue(@NonNull final UEFATeamStats teamStats) {
        return teamStats.attacking != null ? Math.max(0, teamStats.attacking.goalsScored.value) : 0;
    }

    private float attemptsOnTargetValue(@NonNull final UEFATeamStats teamStats) {
        return teamStats.attacking != null ? Math.max(0, teamStats.attacking.shotsOnTarget.value) : 0;
    }

    private float attemptsOffTargetValue(@NonNull final UEFATeamStats teamStats) {
        return teamStats.attacking != null ? Math.max(0, teamStats.attacking.shotsOffTarget.value) : 0;
    }

    @Override
    public void setData(@NonNull UEFATeamStats homeStats, @NonNull UEFATeamStats awayStats, int type) {
        // The four text counts are always written, using the clamped helper values, so a team
        // without an attacking block shows the formatted value of 0.
        setText(homeAttemptsText, FormatUtils.getFormattedValue(attemptsValue(homeStats)));
        setText(awayAttemptsText, FormatUtils.getFormattedValue(attemptsValue(awayStats)));
        setText(homeGoalsText, FormatUtils.getFormattedValue(goalsValue(homeStats)));
        setText(awayGoalsText, FormatUtils.getFormattedValue(goalsValue(awayStats)));

        // Pie charts are filled only as home/away pairs, so if either side's chart is missing,
        // neither chart of that pair is set. The One pair gets total attempts with on-target
        // attempts, and the Two pair gets total attempts with off-target attempts.
        if (homeAttemptsPieChartOne != null && awayAttemptsPieChartOne != null) {
            homeAttemptsPieChartOne.setData(attemptsValue(homeStats), attemptsOnTargetValue(homeStats));
            awayAttemptsPieChartOne.setData(attemptsValue(awayStats), attemptsOnTargetValue(awayStats));
        }
        if (homeAttemptsPieChartTwo != null && awayAttemptsPieChartTwo != null) {
            homeAttemptsPieChartTwo.setData(attemptsValue(homeStats), attemptsOffTargetValue(homeStats));
            awayAttemptsPieChartTwo.setData(attemptsValue(awayStats), attemptsOffTargetValue(awayStats));
        }

        // Unlike the pies, the breakdown charts are checked per side; each gets total, on-target
        // and off-target counts and is then animated.
        if (homeAttemptsDetailChart != null) {
            homeAttemptsDetailChart.setData(attemptsValue(homeStats), attemptsOnTargetValue(homeStats), attemptsOffTargetValue(homeStats));
            homeAttemptsDetailChart.animateStats();
        }

        if (awayAttemptsDetailChart != null) {
            awayAttemptsDetailChart.setData(attemptsValue(awayStats), attemptsOnTargetValue(awayStats), attemptsOffTargetValue(awayStats));
            awayAttemptsDetailChart.animateStats();
        }

        // Each team's goals are cast to int and zero-padded to two digits, so 3 and 12 give "03 /
        // 12", seven characters. The spans use fixed offsets that match that width: 0–3 ("03 ") in
        // the home colour, 3–5 ("/ ") in white, and 5–7 ("12") in the away colour.
        if (goalsScoreText != null) {
            SpannableString str = new SpannableString(String.format("%02d / %02d",
                    (int) goalsValue(homeStats),
                    (int) goalsValue(awayStats)));
            str.setSpan(new ForegroundColorSpan(ColorResolver.getColor(itemView.getContext(), StatsCenterResources.Colors.home_team)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(Color.WHITE), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(ColorResolver.getColor(itemView.getContext(), StatsCenterResources.Colors.away_team)), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            goalsScoreText.setText(str);
        }
    }
}
