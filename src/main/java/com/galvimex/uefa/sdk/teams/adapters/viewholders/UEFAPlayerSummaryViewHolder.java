/*
 * Binds a player's summary stats into six text views of a list row: height and weight with their
 * units, country, birth, matches played, and a matches in / matches out pair. Each private format
 * method turns the stats object into one display string and supplies its own placeholder when the
 * stats or their overall block is null, so binding never reads overall fields in that case. Both
 * abstract bind methods from UEFATeamPlayerStatsViewHolder end in setGoalkeeperStats, which fills
 * every view in one pass.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFAPlayerSummaryViewHolder extends UEFATeamPlayerStatsViewHolder {

    private final UEFATextView mPrimaryStatView;
    private final UEFATextView mSecondaryStatView;
    private final UEFATextView mThirdStatView;
    private final UEFATextView mFourthStatView;
    private final UEFATextView mFifthStatView;
    /**
     * Protected rather than private, so subclasses and classes in this package can reach it; it is
     * looked up once in the constructor like the others.
     */
    protected final UEFATextView mMatchesInOut;

    public UEFAPlayerSummaryViewHolder(View itemView) {
        super(itemView);

        mPrimaryStatView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.summary_primary_stat);
        mSecondaryStatView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.summary_secondary_stat);
        mThirdStatView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.summary_third_stat);
        mFourthStatView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.summary_fourth_stat);
        mFifthStatView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.summary_fifth_stat);
        mMatchesInOut = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.summary_matches_in_out);
    }

    private String formatMatchesInOut(UEFAPlayerStats stats) {
        if (stats == null || stats.overall == null) {
            // Missing stats give empty text here, whereas the other formatters show "-" or "0".
            return "";
        }

        // Both values are cast to int, dropping any fraction, so 12.0 and 3.0 give "12 / 3".
        return String.format("%s / %s", (int) stats.overall.matchesIn.value, (int) stats.overall.matchesOut.value);
    }

    private String formatPrimaryStat(UEFAPlayerStats stats) {
        if (stats == null || stats.overall == null) {
            return "-";
        }

        return FormatUtils.joinNonEmpty(getTwoDigitsValue(stats.overall.height.value), stats.overall.height.unit, "");
    }

    private String formatSecondaryStat(UEFAPlayerStats stats) {
        if (stats == null || stats.overall == null) {
            return "-";
        }

        return FormatUtils.joinNonEmpty(getTwoDigitsValue(stats.overall.weight.value), stats.overall.weight.unit, "");
    }

    private String formatThirdStat(UEFAPlayerStats stats) {
        final String stat;

        if (stats == null || stats.overall == null) {
            stat = "-";
        } else {
            stat = stats.overall.country;
        }

        // The "-" placeholder and the country both go through the same upper-casing call.
        return FormatUtils.toUpper(stat);
    }

    private String formatFourthStat(UEFAPlayerStats stats) {
        final String stat;

        if (stats == null || stats.overall == null) {
            stat = "-";
        } else {
            stat = stats.overall.birth;
        }

        return FormatUtils.toUpper(stat);
    }

    private String formatFifthStat(UEFAPlayerStats stats) {
        if (stats == null || stats.overall == null) {
            // Missing stats show zero matches played rather than a dash.
            return "0";
        }

        return getTwoDigitsValue(stats.overall.matchesPlayed.value);
    }

    @Override
    public void setPlayerStats(UEFAPlayerStats playerStats, int position) {
        // Field players and goalkeepers get the same summary, so any change to the goalkeeper
        // binding changes both.
        setGoalkeeperStats(playerStats, position);
    }

    @Override
    public void setGoalkeeperStats(UEFAPlayerStats playerStats, int position) {
        setText(mPrimaryStatView, formatPrimaryStat(playerStats));
        setText(mSecondaryStatView, formatSecondaryStat(playerStats));
        setText(mThirdStatView, formatThirdStat(playerStats));
        setText(mFourthStatView, formatFourthStat(playerStats));
        setText(mFifthStatView, formatFifthStat(playerStats));
        setText(mMatchesInOut, formatMatchesInOut(playerStats));
    }
}
