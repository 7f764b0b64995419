/*
 * Fills a two-sided attempts panel, with teamStats on the home views and oppositeStats on the away
 * views. Each private getter reads one stat, returns 0 when its section is null and clamps
 * negatives to 0, so every value reaching text or bars is a non-negative int. setData writes the
 * text values, gives each bar its data and starts that bar's animation straight after; position is
 * not used. Bars are null-checked before use, while text views go through the inherited setText.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFATeamsCompAttemptsViewHolder extends BaseTeamsComparisonViewHolder {

    /**
     * Each on-target bar is checked on its own in setData, so one side can draw while the other
     * side's view is absent.
     */
    private final UEFAMatchStatsBarView homeOnTargetBar;
    private final UEFAMatchStatsBarView awayOnTargetBar;

    private final UEFATextView mHomeValue;
    private final UEFATextView mHomeBarValue;
    private final UEFATextView mAwayValue;
    private final UEFATextView mAwayBarValue;

    /**
     * These six bars are bound in home/away pairs, and a pair is skipped unless both of its views
     * exist.
     */
    private final UEFAMatchStatsBarView awayWideBar;
    private final UEFAMatchStatsBarView homeWideBar;
    private final UEFAMatchStatsBarView awaySavedBar;
    private final UEFAMatchStatsBarView homeSavedBar;
    private final UEFAMatchStatsBarView awayOffTargetBar;
    private final UEFAMatchStatsBarView homeOffTargetBar;

    private final UEFATextView awaySavedValue;
    private final UEFATextView homeSavedValue;
    private final UEFATextView awayWideValue;
    private final UEFATextView homeWideValue;

    /**
     * The blocked counts appear as text here and also as the second value of the off-target bars.
     */
    private final UEFATextView awayBlockedValue;
    private final UEFATextView homeBlockedValue;

    public UEFATeamsCompAttemptsViewHolder(View itemView) {
        super(itemView);

        mHomeValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attemptsHomeValue);
        mHomeBarValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attemptsHomeBarValue);
        homeOnTargetBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.attemptsHomeOnTargetBar);

        mAwayValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attemptsAwayValue);
        mAwayBarValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attemptsAwayBarValue);
        awayOnTargetBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.attemptsAwayOnTargetBar);

        homeWideValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attemptsHomeWideValue);
        awayWideValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attemptsAwayWideValue);

        homeBlockedValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attemptsHomeBlockedValue);
        awayBlockedValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attemptsAwayBlockedValue);

        homeSavedValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attemptsHomeSavedValue);
        awaySavedValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attemptsAwaySavedValue);

        homeOffTargetBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.attemptsHomeOffTargetBar);
        homeWideBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.attemptsHomeWideBar);
        homeSavedBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.attemptsHomeSavedBar);

        awayOffTargetBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.attemptsAwayOffTargetBar);
        awayWideBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.attemptsAwayWideBar);
        awaySavedBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.attemptsAwaySavedBar);

    }

    /**
     * Unlike the other getters this one rounds instead of truncating: 62.6 becomes 63, while the
     * casts below turn 4.9 into 4. A negative value such as -1 clamps to 0.
     */
    private int getShotsOnTarget(@NonNull UEFATeamStats stats) {
        return stats.attacking != null ? Math.max(0, Math.round(stats.attacking.shotsAccuracy.value)) : 0;
    }

    private int getShotsOffTarget(@NonNull UEFATeamStats stats) {
        return stats.attacking != null ? Math.max(0, (int) stats.attacking.shotsOffTarget.value) : 0;
    }

    /**
     * Reads the overAll section rather than attacking, so its null check is separate; this value
     * fills mHomeValue and mAwayValue.
     */
    private int getCorners(@NonNull UEFATeamStats stats) {
        return stats.overAll != null ? Math.max(0, (int) stats.overAll.corners.value) : 0;
    }

    private int getBlockedShots(@NonNull UEFATeamStats stats) {
        return stats.attacking != null ? Math.max(0, (int) stats.attacking.blocked.value) : 0;
    }

    private int getWideShots(@NonNull UEFATeamStats stats) {
        return stats.attacking != null ? Math.max(0, (int) stats.attacking.wideShots.value) : 0;
    }

    private int getSavedShots(@NonNull UEFATeamStats stats) {
        return stats.attacking != null ? Math.max(0, (int) stats.attacking.savedShots.value) : 0;
    }

    @Override
    public void setData(@NonNull UEFATeamStats teamStats, @NonNull UEFATeamStats oppositeStats, int position) {
        // Each getter is called again at every use, so the blocked, wide and saved counts are each
        // read twice per bind and the off-target count three times.
        setText(homeBlockedValue, getTwoDigitsValue(getBlockedShots(teamStats)));
        setText(awayBlockedValue, getTwoDigitsValue(getBlockedShots(oppositeStats)));

        setText(homeWideValue, getTwoDigitsValue(getWideShots(teamStats)));
        setText(awayWideValue, getTwoDigitsValue(getWideShots(oppositeStats)));

        setText(homeSavedValue, getTwoDigitsValue(getSavedShots(teamStats)));
        setText(awaySavedValue, getTwoDigitsValue(getSavedShots(oppositeStats)));

        setText(mHomeValue, getTwoDigitsValue(getCorners(teamStats)));
        setText(mAwayValue, getTwoDigitsValue(getCorners(oppositeStats)));

        // The on-target value drives both the percent text and its bar: 63 is shown through
        // getTwoDigitsPercentValue and the bar gets setData(100.0F, 63).
        int homeTeamShueshOnTargetValue = getShotsOnTarget(teamStats);
        int awayTeamShueshOnTargetValue = getShotsOnTarget(oppositeStats);
        setText(mHomeBarValue, getTwoDigitsPercentValue(homeTeamShueshOnTargetValue));
        setText(mAwayBarValue, getTwoDigitsPercentValue(awayTeamShueshOnTargetValue));

        if (homeOnTargetBar != null) {
            homeOnTargetBar.setData(100.0F, homeTeamShueshOnTargetValue);
            homeOnTargetBar.animateStats();
        }

        if (awayOnTargetBar != null) {
            awayOnTargetBar.setData(100.0F, awayTeamShueshOnTargetValue);
            awayOnTargetBar.animateStats();
        }

        // Each of the three lower bars pairs the off-target count as the first argument with one
        // sub-count as the second: with 8 off target and 3 blocked, the home bar gets setData(8,
        // 3).
        if (homeOffTargetBar != null && awayOffTargetBar != null) {
            homeOffTargetBar.setData(getShotsOffTarget(teamStats), getBlockedShots(teamStats));
            awayOffTargetBar.setData(getShotsOffTarget(oppositeStats), getBlockedShots(oppositeStats));
            homeOffTargetBar.animateStats();
            awayOffTargetBar.animateStats();
        }

        // Same off-target first argument, with wide shots as the second.
        if (homeWideBar != null && awayWideBar != null) {
            homeWideBar.setData(getShotsOffTarget(teamStats), getWideShots(teamStats));
            awayWideBar.setData(getShotsOffTarget(oppositeStats), getWideShots(oppositeStats));
            homeWideBar.animateStats();
            awayWideBar.animateStats();
        }

        // Same again with saved shots; each pair is animated only after both sides have their
        // data.
        if (homeSavedBar != null && awaySavedBar != null) {
            homeSavedBar.setData(getShotsOffTarget(teamStats), getSavedShots(teamStats));
            awaySavedBar.setData(getShotsOffTarget(oppositeStats), getSavedShots(oppositeStats));
            homeSavedBar.animateStats();
            awaySavedBar.animateStats();
        }
    }
}
