/*
 * Fills a two-player comparison of shooting stats: total shots, shots on target, shots off target,
 * blocked shots and shot accuracy. Each private getter reads from the player's attacking stats,
 * returns 0 when those are absent and clamps negative values to 0. setPlayersComparison first
 * writes every text value for both sides, then sets and animates the bars. Each bar is
 * null-checked, because findViewById returns null when the inflated layout lacks that id. Only
 * setPlayersComparison writes to the views.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFAPlayersCompAttemptsPerMatchViewHolder extends BasePlayersComparisonViewHolder {

    /**
     * mHomeValue and mAwayValue show total shots. The BarValue views show accuracy as a percentage
     * beside homeBar and awayBar.
     */
    private final UEFATextView mHomeValue;
    private final UEFATextView mHomeBarValue;
    private final UEFAMatchStatsBarView homeBar;
    private final UEFATextView mAwayValue;
    private final UEFATextView mAwayBarValue;
    private final UEFAMatchStatsBarView awayBar;
    /**
     * The second, third and fourth stat views show shots on target, shots off target and blocked
     * shots, in that order.
     */
    private final UEFATextView homeThirdStat;
    private final UEFATextView awayThirdStat;
    private final UEFATextView homeSecondStat;
    private final UEFATextView awaySecondStat;
    private final UEFATextView homeFourthStat;
    private final UEFATextView awayFourthStat;
    /**
     * Each ratio bar pairs total shots with one of the second, third or fourth stats, for the
     * player on that side.
     */
    private final UEFAMatchStatsBarView homeFirstSecondBar;
    private final UEFAMatchStatsBarView homeFirstThirdBar;
    private final UEFAMatchStatsBarView homeFirstFourthBar;
    private final UEFAMatchStatsBarView awayFirstSecondBar;
    private final UEFAMatchStatsBarView awayFirstThirdBar;
    private final UEFAMatchStatsBarView awayFirstFourthBar;

    public UEFAPlayersCompAttemptsPerMatchViewHolder(View itemView) {
        super(itemView);
        mHomeValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.homeValue);
        mHomeBarValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.homeBarValue);
        homeBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.homeBar);
        mAwayValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.awayValue);
        mAwayBarValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.awayBarValue);
        awayBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.awayBar);
        homeThirdStat = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.homeThirdStat);
        awayThirdStat = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.awayThirdStat);
        homeSecondStat = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.homeSecondStat);
        awaySecondStat = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.awaySecondStat);
        homeFourthStat = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.homeFourthStat);
        awayFourthStat = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.awayFourthStat);
        homeFirstSecondBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.homeFirstSecondBar);
        homeFirstThirdBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.homeFirstThirdBar);
        homeFirstFourthBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.homeFirstFourthBar);
        awayFirstSecondBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.awayFirstSecondBar);
        awayFirstThirdBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.awayFirstThirdBar);
        awayFirstFourthBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.awayFirstFourthBar);
    }

    private int getBarPercent(UEFAPlayerStats stats) {
        // Accuracy is rounded, so 66.6 becomes 67. A negative value becomes 0, and missing
        // attacking stats give 0.
        return stats.attacking != null ? Math.max(0, Math.round(stats.attacking.shotsAccuracy.value)) : 0;
    }

    private int getFirstStat(UEFAPlayerStats stats) {
        // The cast truncates, so 4.9 shots counts as 4. The other three getters follow the same
        // rule.
        return stats.attacking != null ? Math.max(0, (int) stats.attacking.shots.value) : 0;
    }

    private int getSecondStat(UEFAPlayerStats stats) {
        return stats.attacking != null ? Math.max(0, (int) stats.attacking.shotsOnTarget.value) : 0;
    }

    private int getThirdStat(UEFAPlayerStats stats) {
        return stats.attacking != null ? Math.max(0, (int) stats.attacking.shotsOffTarget.value) : 0;
    }

    private int getFourthStat(UEFAPlayerStats stats) {
        return stats.attacking != null ? Math.max(0, (int) stats.attacking.blocked.value) : 0;
    }

    @Override
    public void setGoalsComparison(@NonNull UEFAPlayerStats first, @NonNull UEFAPlayerStats second,
                                   int index) {

    }

    @Override
    public void setPlayersComparison(@NonNull final UEFAPlayerStats first,
                                     @NonNull final UEFAPlayerStats second, int index) {
        // The first player always fills the home views and the second fills the away views.
        setText(homeSecondStat, getTwoDigitsValue(getSecondStat(first)));
        setText(awaySecondStat, getTwoDigitsValue(getSecondStat(second)));
        setText(homeThirdStat, getTwoDigitsValue(getThirdStat(first)));
        setText(awayThirdStat, getTwoDigitsValue(getThirdStat(second)));
        setText(homeFourthStat, getTwoDigitsValue(getFourthStat(first)));
        setText(awayFourthStat, getTwoDigitsValue(getFourthStat(second)));

        setText(mHomeValue, getTwoDigitsValue(getFirstStat(first)));
        setText(mAwayValue, getTwoDigitsValue(getFirstStat(second)));
        // Computed once and used for both the percentage text and the accuracy bars.
        final int homeStat = getBarPercent(first);
        final int awayStat = getBarPercent(second);

        setText(mHomeBarValue, getTwoDigitsPercentValue(homeStat));
        setText(mAwayBarValue, getTwoDigitsPercentValue(awayStat));
        if (homeBar != null) {
            // Passes 100 as the first value and the percentage as the second. The ratio bars below
            // use the same order with total shots first, so 10 shots with 4 on target gives
            // setData(10, 4).
            homeBar.setData(100.0F, homeStat);
            homeBar.animateStats();
        }
        if (awayBar != null) {
            awayBar.setData(100.0F, awayStat);
            awayBar.animateStats();
        }
        // Both sides are checked together, so a layout that lacks either bar of the pair skips
        // that comparison entirely. setData runs before animateStats on each bar.
        if (homeFirstSecondBar != null && awayFirstSecondBar != null) {
            homeFirstSecondBar.setData(getFirstStat(first), getSecondStat(first));
            awayFirstSecondBar.setData(getFirstStat(second), getSecondStat(second));

            homeFirstSecondBar.animateStats();
            awayFirstSecondBar.animateStats();
        }
        if (homeFirstThirdBar != null && awayFirstThirdBar != null) {
            homeFirstThirdBar.setData(getFirstStat(first), getThirdStat(first));
            awayFirstThirdBar.setData(getFirstStat(second), getThirdStat(second));

            homeFirstThirdBar.animateStats();
            awayFirstThirdBar.animateStats();
        }
        if (homeFirstFourthBar != null && awayFirstFourthBar != null) {
            homeFirstFourthBar.setData(getFirstStat(first), getFourthStat(first));
            awayFirstFourthBar.setData(getFirstStat(second), getFourthStat(second));

            homeFirstFourthBar.animateStats();
            awayFirstFourthBar.animateStats();
        }

    }
}
