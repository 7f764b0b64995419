/*
 * Binds a side-by-side comparison of how many matches each team played, won, drew and lost. The
 * constructor looks up every view once, and the pies, the overall bar and the three section
 * containers may be absent from a layout, so each is null-checked before use. setData first fills
 * the two matches-played totals. It then gives each pie that team's matches played as the whole
 * and its wins, draws or losses as the part, sizes the overall bar, and binds the wins, draws and
 * losses sections in that order. Every number goes through the four stat getters, which turn
 * missing or negative stats into zero.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.views.UEFABasePieChartView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsCompareBarView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

/**
 * Keeps references to all views found in the constructor, so binding a recycled row does no
 * further view lookups.
 */
public class UEFATeamsCompMatchesPlayedViewHolder extends BaseTeamsComparisonViewHolder {

    /**
     * Text views for the matches-played total of each team, filled through getTwoDigitsValue.
     */
    private final TextView homeValueText;
    private final TextView awayValueText;

    /**
     * Home pies: the whole is the home team's matches played, and the slice is its wins, draws or
     * losses respectively.
     */
    private final UEFABasePieChartView homeWinsPie;
    private final UEFABasePieChartView homeDrawsPie;
    private final UEFABasePieChartView homeLossesPie;

    /**
     * Away pies, built the same way from the away team's stats.
     */
    private final UEFABasePieChartView awayWinsPie;
    private final UEFABasePieChartView awayDrawsPie;
    private final UEFABasePieChartView awayLossesPie;
    /**
     * Splits the combined matches played of both teams between home and away.
     */
    private final UEFAMatchStatsCompareBarView matchesCompareBar;

    /**
     * Section views are not final because they are assigned only when their container exists in
     * the layout. Otherwise they stay null and the bind methods skip them.
     */
    private TextView firstSectionHomeValue;
    private TextView firstSectionAwayValue;
    private TextView firstSectionTitle;
    private UEFAMatchStatsCompareBarView firstSectionBar;

    private TextView secondSectionHomeValue;
    private TextView secondSectionAwayValue;
    private TextView secondSectionTitle;
    private UEFAMatchStatsCompareBarView secondSectionBar;

    private TextView thirdSectionHomeValue;
    private TextView thirdSectionAwayValue;
    private TextView thirdSectionTitle;
    private UEFAMatchStatsCompareBarView thirdSectionBar;

    public UEFATeamsCompMatchesPlayedViewHolder(View itemView) {
        super(itemView);
        homeValueText = (TextView) itemView.findViewById(StatsCenterResources.Ids.homeMatchesPlayedValue);
        awayValueText = (TextView) itemView.findViewById(StatsCenterResources.Ids.awayMatchesPlayedValue);

        homeWinsPie = (UEFABasePieChartView) itemView.findViewById(StatsCenterResources.Ids.homeWinsPie);
        homeDrawsPie = (UEFABasePieChartView) itemView.findViewById(StatsCenterResources.Ids.homeDrawsPie);
        homeLossesPie = (UEFABasePieChartView) itemView.findViewById(StatsCenterResources.Ids.homeLossesPie);
        awayWinsPie = (UEFABasePieChartView) itemView.findViewById(StatsCenterResources.Ids.awayWinsPie);
        awayDrawsPie = (UEFABasePieChartView) itemView.findViewById(StatsCenterResources.Ids.awayDrawsPie);
        awayLossesPie = (UEFABasePieChartView) itemView.findViewById(StatsCenterResources.Ids.awayLossesPie);
        matchesCompareBar = (UEFAMatchStatsCompareBarView) itemView.findViewById(StatsCenterResources.Ids.matchesPlayedCompareBar);

        // The three section containers reuse the same child IDs, so each child is looked up inside
        // its own container. A lookup on itemView would return the first match for every section.
        View firstSectionCircles = itemView.findViewById(StatsCenterResources.Ids.firstSectionCircles);
        View secondSectionCircles = itemView.findViewById(StatsCenterResources.Ids.secondSectionCircles);
        View thirdSectionCircles = itemView.findViewById(StatsCenterResources.Ids.thirdSectionCircles);
        if (firstSectionCircles != null) {
            firstSectionHomeValue = (TextView) firstSectionCircles.findViewById(StatsCenterResources.Ids.sectionHomeValue);
            firstSectionAwayValue = (TextView) firstSectionCircles.findViewById(StatsCenterResources.Ids.sectionAwayValue);
            firstSectionTitle = (TextView) firstSectionCircles.findViewById(StatsCenterResources.Ids.sectionTitle);
            firstSectionBar = (UEFAMatchStatsCompareBarView) firstSectionCircles.findViewById(StatsCenterResources.Ids.sectionBar);
        }

        if (secondSectionCircles != null) {
            secondSectionHomeValue = (TextView) secondSectionCircles.findViewById(StatsCenterResources.Ids.sectionHomeValue);
            secondSectionAwayValue = (TextView) secondSectionCircles.findViewById(StatsCenterResources.Ids.sectionAwayValue);
            secondSectionTitle = (TextView) secondSectionCircles.findViewById(StatsCenterResources.Ids.sectionTitle);
            secondSectionBar = (UEFAMatchStatsCompareBarView) secondSectionCircles.findViewById(StatsCenterResources.Ids.sectionBar);
        }

        if (thirdSectionCircles != null) {
            thirdSectionHomeValue = (TextView) thirdSectionCircles.findViewById(StatsCenterResources.Ids.sectionHomeValue);
            thirdSectionAwayValue = (TextView) thirdSectionCircles.findViewById(StatsCenterResources.Ids.sectionAwayValue);
            thirdSectionTitle = (TextView) thirdSectionCircles.findViewById(StatsCenterResources.Ids.sectionTitle);
            thirdSectionBar = (UEFAMatchStatsCompareBarView) thirdSectionCircles.findViewById(StatsCenterResources.Ids.sectionBar);
        }
    }

    /**
     * Wins section: shows each team's matches won, titles it with the translated won label and
     * splits a bar whose maximum is the sum of both teams' wins. For example, 3 home and 5 away
     * wins give setData(8, 3, 5).
     */
    private void bindFirstSection(@NonNull final UEFATeamStats homeTeamStats, @NonNull final UEFATeamStats awayTeamStats) {
        final float homeValue = getSecondaryStat(homeTeamStats);
        final float awayValue = getSecondaryStat(awayTeamStats);
        if (firstSectionHomeValue != null) {
            setText(firstSectionHomeValue, FormatUtils.getFormattedValue(homeValue));
        }
        if (firstSectionAwayValue != null) {
            setText(firstSectionAwayValue, FormatUtils.getFormattedValue(awayValue));
        }
        if (firstSectionTitle != null) {
            firstSectionTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.matchesWonLabel));
        }
        // The sum is truncated to int after adding, while each side is truncated separately.
        // Whole-number stats such as 3 and 5 give exactly 8, 3 and 5.
        int maxValue = (int) (homeValue + awayValue);
        if (firstSectionBar != null) {
            // animateStats follows setData so the bar animates toward the new split each time the
            // row is bound.
            firstSectionBar.setData(maxValue, (int) homeValue, (int) awayValue);
            firstSectionBar.animateStats();
        }
    }

    /**
     * Draws section, built like the wins section from getTertiaryStat and the drawn label.
     */
    private void bindSecondSection(@NonNull final UEFATeamStats homeTeamStats, @NonNull final UEFATeamStats awayTeamStats) {
        final float homeValue = getTertiaryStat(homeTeamStats);
        final float awayValue = getTertiaryStat(awayTeamStats);
        if (secondSectionHomeValue != null) {
            setText(secondSectionHomeValue, FormatUtils.getFormattedValue(homeValue));
        }
        if (secondSectionAwayValue != null) {
            setText(secondSectionAwayValue, FormatUtils.getFormattedValue(awayValue));
        }
        if (secondSectionTitle != null) {
            secondSectionTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.matchesDrawnLabel));
        }
        int maxValue = (int) (homeValue + awayValue);
        if (secondSectionBar != null) {
            secondSectionBar.setData(maxValue, (int) homeValue, (int) awayValue);
            secondSectionBar.animateStats();
        }
    }

    /**
     * Losses section, built like the wins section from getQuaternaryStat and the lost label.
     */
    private void bindThirdSection(@NonNull final UEFATeamStats homeTeamStats, @NonNull final UEFATeamStats awayTeamStats) {
        final float homeValue = getQuaternaryStat(homeTeamStats);
        final float awayValue = getQuaternaryStat(awayTeamStats);
        if (thirdSectionHomeValue != null) {
            setText(thirdSectionHomeValue, FormatUtils.getFormattedValue(homeValue));
        }
        if (thirdSectionAwayValue != null) {
            setText(thirdSectionAwayValue, FormatUtils.getFormattedValue(awayValue));
        }
        if (thirdSectionTitle != null) {
            thirdSectionTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.matchesLostLabel));
        }
        int maxValue = (int) (homeValue + awayValue);
        if (thirdSectionBar != null) {
            thirdSectionBar.setData(maxValue, (int) homeValue, (int) awayValue);
            thirdSectionBar.animateStats();
        }
    }

    /**
     * Matches played: the whole for every pie and the basis of both totals and the overall bar.
     * Returns 0 when the stats or their overall group are missing, and clamps a negative value
     * such as -1 to 0.
     */
    private float getPrimaryStat(UEFATeamStats teamStats) {
        return teamStats != null && teamStats.overAll != null ? Math.max(0.0f, teamStats.overAll.matchesPlayed.value) : 0;
    }

    /**
     * Matches won, with the same null and negative handling as getPrimaryStat.
     */
    private float getSecondaryStat(UEFATeamStats teamStats) {
        return teamStats != null && teamStats.overAll != null ? Math.max(0.0f, teamStats.overAll.matchesWon.value) : 0;
    }

    /**
     * Matches drawn, with the same null and negative handling.
     */
    private float getTertiaryStat(UEFATeamStats teamStats) {
        return teamStats != null && teamStats.overAll != null ? Math.max(0.0f, teamStats.overAll.matchesDrawn.value) : 0;
    }

    /**
     * Matches lost, with the same null and negative handling.
     */
    private float getQuaternaryStat(UEFATeamStats teamStats) {
        return teamStats != null && teamStats.overAll != null ? Math.max(0.0f, teamStats.overAll.matchesLost.value) : 0;
    }

    /**
     * Order: totals, six pies, overall bar, then the three sections. Each view starts its
     * animation right after receiving its data, so the views begin animating in that order.
     */
    @Override
    public void setData(@NonNull final UEFATeamStats homeTeamStats, @NonNull final UEFATeamStats awayTeamStats, int position) {
        setText(homeValueText, getTwoDigitsValue(getPrimaryStat(homeTeamStats)));
        setText(awayValueText, getTwoDigitsValue(getPrimaryStat(awayTeamStats)));
        if (homeWinsPie != null) {
            homeWinsPie.setData(getPrimaryStat(homeTeamStats), getSecondaryStat(homeTeamStats));
            homeWinsPie.animateStats();
        }

        if (homeDrawsPie != null) {
            homeDrawsPie.setData(getPrimaryStat(homeTeamStats), getTertiaryStat(homeTeamStats));
            homeDrawsPie.animateStats();
        }

        if (homeLossesPie != null) {
            homeLossesPie.setData(getPrimaryStat(homeTeamStats), getQuaternaryStat(homeTeamStats));
            homeLossesPie.animateStats();
        }

        if (awayWinsPie != null) {
            awayWinsPie.setData(getPrimaryStat(awayTeamStats), getSecondaryStat(awayTeamStats));
            awayWinsPie.animateStats();
        }

        if (awayDrawsPie != null) {
            awayDrawsPie.setData(getPrimaryStat(awayTeamStats), getTertiaryStat(awayTeamStats));
            awayDrawsPie.animateStats();
        }

        if (awayLossesPie != null) {
            awayLossesPie.setData(getPrimaryStat(awayTeamStats), getQuaternaryStat(awayTeamStats));
            awayLossesPie.animateStats();
        }

        if (matchesCompareBar != null) {
            // The maximum is the sum of both teams' matches played. For example, home 10 and away
            // 12 give setData(22, 10, 12), and two empty stat sets give setData(0, 0, 0).
            matchesCompareBar.setData((int) (getPrimaryStat(awayTeamStats) + getPrimaryStat(homeTeamStats)), (int) getPrimaryStat(homeTeamStats), (int) getPrimaryStat(awayTeamStats));
            matchesCompareBar.animateStats();
        }

        // Sections are bound last. Each bind method reads its own stat for both teams and handles
        // absent section views itself.
        bindFirstSection(homeTeamStats, awayTeamStats);
        bindSecondSection(homeTeamStats, awayTeamStats);
        bindThirdSection(homeTeamStats, awayTeamStats);
    }

}
