/*
 * Draws radar charts comparing six team stats: goals, possession, shots on target, passing
 * accuracy, fouls and corners. generateData turns one team's stats, measured against the
 * opponent's, into a colored data set whose axis values come from getValuePercent. setData either
 * puts both teams' sets on one combined chart or, when the layout has no combined view, gives each
 * team its own chart. It then starts the animations.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.ColorResolver;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;
import com.galvimex.uefa.sdk.statscenter.views.UEFASpiderView;

import java.util.ArrayList;

public class UEFATeamsCompSpiderViewHolder extends BaseTeamsComparisonViewHolder {

    /**
     * When this view is present the holder uses combined mode, and the home and away views are
     * used only when it is absent.
     */
    private final UEFASpiderView combinedSpiderView;
    private final UEFASpiderView homeSpiderView;
    private final UEFASpiderView awaySpiderView;

    public UEFATeamsCompSpiderViewHolder(View itemView) {
        super(itemView);
        combinedSpiderView = (UEFASpiderView) itemView.findViewById(StatsCenterResources.Ids.combinedSpider);
        homeSpiderView = (UEFASpiderView) itemView.findViewById(StatsCenterResources.Ids.homeSpider);
        awaySpiderView = (UEFASpiderView) itemView.findViewById(StatsCenterResources.Ids.awaySpider);
    }

    /**
     * Returns a set holding only the resolved color unless all four stat groups exist for both
     * teams. Otherwise six items are added in a fixed order: goals, possession, shots on target,
     * passing accuracy, fouls, corners. Each item holds the translated label, the axis value and
     * text made of the formatted value followed by its unit.
     */
    protected UEFASpiderView.SpiderDataSet generateData(@NonNull final UEFATeamStats teamStats,
                                                        @NonNull final UEFATeamStats opponentStats,
                                                        @ColorRes int colorId) {
        final Context context = itemView.getContext();
        final int color = ColorResolver.getColor(itemView.getContext(), colorId);
        final UEFASpiderView.SpiderDataSet dataSet = new UEFASpiderView.SpiderDataSet(color);
        // Each unit is compared with equals, so every unit read here must be non-null. A unit of %
        // marks a value that is already a percentage.
        if (teamStats.attacking != null && opponentStats.attacking != null &&
                teamStats.performance != null && opponentStats.performance != null &&
                teamStats.overAll != null && opponentStats.overAll != null &&
                teamStats.disciplinary != null && opponentStats.disciplinary != null) {
            // teamStats' value is passed both as the value and as home, so it is scaled against
            // the larger of the two teams' values.
            dataSet.addItem(new UEFASpiderView.SpiderItem(TranslationManager.getTranslatedString(context, StatsCenterResources.Strings.goalsLabel),
                    getValuePercent(teamStats.attacking.goalsScored.value, teamStats.attacking.goalsScored.value, opponentStats.attacking.goalsScored.value,
                            teamStats.attacking.goalsScored.unit.equals("%")),
                    FormatUtils.getFormattedValue(teamStats.attacking.goalsScored.value) + teamStats.attacking.goalsScored.unit));
            dataSet.addItem(new UEFASpiderView.SpiderItem(TranslationManager.getTranslatedString(context, StatsCenterResources.Strings.possessionLabel),
                    getValuePercent(teamStats.performance.ballPossessionForMatch.value, teamStats.performance.ballPossessionForMatch.value, opponentStats.performance.ballPossessionForMatch.value,
                            teamStats.performance.ballPossessionForMatch.unit.equals("%")),
                    FormatUtils.getFormattedValue(teamStats.performance.ballPossessionForMatch.value) + teamStats.performance.ballPossessionForMatch.unit));
            dataSet.addItem(new UEFASpiderView.SpiderItem(TranslationManager.getTranslatedString(context, StatsCenterResources.Strings.shotsOnTargetLabel),
                    getValuePercent(teamStats.attacking.shotsOnTarget.value, teamStats.attacking.shotsOnTarget.value, opponentStats.attacking.shotsOnTarget.value,
                            teamStats.attacking.shotsOnTarget.unit.equals("%")),
                    FormatUtils.getFormattedValue(teamStats.attacking.shotsOnTarget.value) + teamStats.attacking.shotsOnTarget.unit));
            dataSet.addItem(new UEFASpiderView.SpiderItem(TranslationManager.getTranslatedString(context, StatsCenterResources.Strings.passingAccuracyLabel),
                    getValuePercent(teamStats.performance.passesAccuracy.value, teamStats.performance.passesAccuracy.value, opponentStats.performance.passesAccuracy.value,
                            teamStats.performance.passesAccuracy.unit.equals("%")),
                    FormatUtils.getFormattedValue(teamStats.performance.passesAccuracy.value) + teamStats.performance.passesAccuracy.unit));
            dataSet.addItem(new UEFASpiderView.SpiderItem(TranslationManager.getTranslatedString(context, StatsCenterResources.Strings.foulsCommittedLabel),
                    getValuePercent(teamStats.disciplinary.foulsForMatch.value, teamStats.disciplinary.foulsForMatch.value, opponentStats.disciplinary.foulsForMatch.value,
                            teamStats.disciplinary.foulsForMatch.unit.equals("%")),
                    FormatUtils.getFormattedValue(teamStats.disciplinary.foulsForMatch.value) + teamStats.disciplinary.foulsForMatch.unit));
            dataSet.addItem(new UEFASpiderView.SpiderItem(TranslationManager.getTranslatedString(context, StatsCenterResources.Strings.cornersLabel),
                    getValuePercent(teamStats.attacking.corners.value, teamStats.attacking.corners.value, opponentStats.attacking.corners.value,
                            teamStats.attacking.corners.unit.equals("%")),
                    FormatUtils.getFormattedValue(teamStats.attacking.corners.value) + teamStats.attacking.corners.unit));
        }
        return dataSet;
    }

    // Percent values are used as they are, other values are scaled against the larger of both.
    @IntRange(from = 0, to = 100)
    protected int getValuePercent(float value, float home, float away, boolean isPercent) {
        // Example: 12 goals against 8 gives 12 / 0.12 = 100 for the team, and 8 / 0.12 = 66.67,
        // cast to 66, for the opponent. If both values are 0, the float division is 0 / 0 = NaN,
        // and the int cast turns it into 0.
        return isPercent ? (int) value : (int) (value / (Math.max(home, away) / 100f));
    }

    /**
     * Each team's set is built with the other team as its opponent, so both charts use the same
     * per-stat scale.
     */
    @Override
    public void setData(@NonNull final UEFATeamStats homeTeamStats,
                        @NonNull final UEFATeamStats awayTeamStats, int position) {
        if (combinedSpiderView == null) {
            // Separate mode: each chart gets a one-element list. homeSpiderView and awaySpiderView
            // are used without null checks, so the layout must supply them whenever the combined
            // view is missing.
            final ArrayList<UEFASpiderView.SpiderDataSet> homeData = new ArrayList<>();
            homeData.add(generateData(homeTeamStats, awayTeamStats, StatsCenterResources.Colors.homeTeamColor));
            homeSpiderView.setData(homeData);
            final ArrayList<UEFASpiderView.SpiderDataSet> awayData = new ArrayList<>();
            awayData.add(generateData(awayTeamStats, homeTeamStats, StatsCenterResources.Colors.awayTeamColor));
            awaySpiderView.setData(awayData);
            homeSpiderView.animateStats();
            awaySpiderView.animateStats();
        } else {
            // Combined mode: home set first, away set second, in one list on one chart.
            final ArrayList<UEFASpiderView.SpiderDataSet> data = new ArrayList<>();
            data.add(generateData(homeTeamStats, awayTeamStats, StatsCenterResources.Colors.homeTeamColor));
            data.add(generateData(awayTeamStats, homeTeamStats, StatsCenterResources.Colors.awayTeamColor));
            combinedSpiderView.setData(data);
            combinedSpiderView.animateStats();
            // Tapping the combined chart replays its animation. The listener is set on every bind
            // and replaces the previous one.
            combinedSpiderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    combinedSpiderView.animateStats();
                }
            });
        }
    }

}
