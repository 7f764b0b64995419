/*
 * Fills the goals card of a team statistics list from the attacking block of a UEFATeamStats. Each
 * private getter reads one attacking figure, clamps it at zero and returns 0 when attacking is
 * null. setData formats these values into the text views, then passes the same getters' results to
 * two pie charts, a field view and a player view and starts each animation. The pie, field and
 * player views are null-checked before use, so a layout may leave them out, while the text views
 * go straight to the base holder's setText.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsPieChartView;
import com.galvimex.uefa.sdk.core.views.UEFATournamentGoalsFieldView;
import com.galvimex.uefa.sdk.core.views.UEFATournamentGoalsPlayerView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

/**
 * Binds the goal breakdown card. It shows three player counts, other goals, two percentages with
 * pie charts, and a field view. Every value goes through the getters below, so a missing attacking
 * block shows as zeros.
 */
public class UEFATeamsStatsGoalsViewHolder extends BaseTeamStatsViewHolder {

    /**
     * These fields are bound by view id, not by the order their names suggest: textFour holds the
     * first player value, textThree the other-goals value, textTwo the second player value and
     * textOne the third.
     */
    private final TextView textFour;
    private final TextView textThree;
    private final TextView textTwo;
    private final TextView textOne;

    private TextView firstPercentText;
    private TextView secondPercentText;

    private UEFAMatchStatsPieChartView firstPieChart;
    private UEFAMatchStatsPieChartView secondPieChart;

    private UEFATournamentGoalsFieldView fieldView;
    private UEFATournamentGoalsPlayerView playerView;

    public UEFATeamsStatsGoalsViewHolder(View itemView) {
        super(itemView);

        textFour = (TextView) itemView.findViewById(ResourceIds.ViewIds.goals_player_first_value);
        textThree = (TextView) itemView.findViewById(ResourceIds.ViewIds.goals_other_value);
        textTwo = (TextView) itemView.findViewById(ResourceIds.ViewIds.goals_player_second_value);
        textOne = (TextView) itemView.findViewById(ResourceIds.ViewIds.goals_player_third_value);

        firstPercentText = (TextView) itemView.findViewById(ResourceIds.ViewIds.goals_first_percentage_value);
        secondPercentText = (TextView) itemView.findViewById(ResourceIds.ViewIds.goals_second_percentage_value);

        firstPieChart = (UEFAMatchStatsPieChartView) itemView.findViewById(ResourceIds.ViewIds.goals_first_pie_chart);
        secondPieChart = (UEFAMatchStatsPieChartView) itemView.findViewById(ResourceIds.ViewIds.goals_second_pie_chart);

        fieldView = (UEFATournamentGoalsFieldView) itemView.findViewById(ResourceIds.ViewIds.goals_field_view);
        playerView = (UEFATournamentGoalsPlayerView) itemView.findViewById(ResourceIds.ViewIds.goals_player_view);
    }

    /**
     * Counts are clamped at zero and then truncated to int. A negative value shows as 0, and 3.8
     * shows as 3. A null attacking gives 0.
     */
    private int getOtherGoals(@NonNull UEFATeamStats teamStats) {
        return teamStats.attacking != null ? (int) Math.max(0, teamStats.attacking.goalsScoredOther.value) : 0;
    }

    /**
     * Same clamp and truncation as getOtherGoals, reading goalsScoredRight; its result fills
     * textOne and is the third value given to the player view.
     */
    private int getPlayerThirdGoals(@NonNull UEFATeamStats teamStats) {

        return teamStats.attacking != null ? (int) Math.max(0, teamStats.attacking.goalsScoredRight.value) : 0;
    }

    /**
     * Reads goalsScoredLeft; its result fills textTwo and is the second value given to the player
     * view.
     */
    private int getPlayerSecondGoals(@NonNull UEFATeamStats teamStats) {

        return teamStats.attacking != null ? (int) Math.max(0, teamStats.attacking.goalsScoredLeft.value) : 0;
    }

    /**
     * Reads goalsScoredHead; its result fills textFour and is the first value given to the player
     * view.
     */
    private int getPlayerFirstGoals(@NonNull UEFATeamStats teamStats) {

        return teamStats.attacking != null ? (int) Math.max(0, teamStats.attacking.goalsScoredHead.value) : 0;
    }

    /**
     * Reads goalsScoredOutsideArea as the second value for the field view.
     */
    private int getFieldSecondGoals(@NonNull UEFATeamStats teamStats) {

        return teamStats.attacking != null ? (int) Math.max(0, teamStats.attacking.goalsScoredOutsideArea.value) : 0;
    }

    /**
     * Reads goalsScoredInsideArea as the first value for the field view.
     */
    private int getFieldFirstGoals(@NonNull UEFATeamStats teamStats) {

        return teamStats.attacking != null ? (int) Math.max(0, teamStats.attacking.goalsScoredInsideArea.value) : 0;
    }

    /**
     * The percentage getters return floats: negatives clamp to 0 but fractions are kept, so 42.5
     * passes through as 42.5. This one reads goalsScored, fills firstPercentText and is also
     * passed as the first argument of the pie charts' setData.
     */
    private float getFirstPercentage(@NonNull UEFATeamStats teamStats) {

        return teamStats.attacking != null ? Math.max(0, teamStats.attacking.goalsScored.value) : 0;
    }

    /**
     * Reads goalsScoredForMatch for secondPercentText, with the same zero clamp and no truncation.
     */
    private float getSecondPercentage(@NonNull UEFATeamStats teamStats) {

        return teamStats.attacking != null ? Math.max(0, teamStats.attacking.goalsScoredForMatch.value) : 0;
    }

    /**
     * Second argument for firstPieChart, read from goalsScoredOpenPlay and clamped at zero.
     */
    private float getFirstPieTotal(@NonNull UEFATeamStats teamStats) {

        return teamStats.attacking != null ? Math.max(0, teamStats.attacking.goalsScoredOpenPlay.value) : 0;
    }

    /**
     * Second argument for secondPieChart, read from goalsScoredSetPieces and clamped at zero.
     */
    private float getSecondPieTotal(@NonNull UEFATeamStats teamStats) {

        return teamStats.attacking != null ? Math.max(0, teamStats.attacking.goalsScoredSetPieces.value) : 0;
    }

    @Override
    public void setData(@NonNull UEFATeamStats teamStats, int position) {

        // The player view below takes its values from the same three getters as these texts, so
        // the numbers and the graphic agree for one bind.
        setText(textOne, FormatUtils.getFormattedValue(getPlayerThirdGoals(teamStats)));
        setText(textTwo, FormatUtils.getFormattedValue(getPlayerSecondGoals(teamStats)));
        setText(textThree, FormatUtils.getFormattedValue(getOtherGoals(teamStats)));
        setText(textFour, FormatUtils.getFormattedValue(getPlayerFirstGoals(teamStats)));

        // These values keep their fraction because the percentage getters do not truncate.
        setText(firstPercentText, FormatUtils.getFormattedValue(getFirstPercentage(teamStats)));
        setText(secondPercentText, FormatUtils.getFormattedValue(getSecondPercentage(teamStats)));

        // Data is set before animateStats, and the animation starts again on every bind, including
        // when a recycled holder is bound again.
        if (firstPieChart != null) {
            firstPieChart.setData(getFirstPercentage(teamStats), getFirstPieTotal(teamStats));
            firstPieChart.animateStats();
        }

        if (secondPieChart != null) {
            secondPieChart.setData(getFirstPercentage(teamStats), getSecondPieTotal(teamStats));
            secondPieChart.animateStats();
        }

        // The field view takes the inside-area count first and the outside-area count second.
        if (fieldView != null) {
            fieldView.setValues(getFieldFirstGoals(teamStats), getFieldSecondGoals(teamStats));
            fieldView.animateStats();
        }

        // The player view takes the head, left and right counts in that order, from the first,
        // second and third player getters.
        if (playerView != null) {
            playerView.setValues(getPlayerFirstGoals(teamStats), getPlayerSecondGoals(teamStats), getPlayerThirdGoals(teamStats));
            playerView.animateStats();
        }
    }
}
