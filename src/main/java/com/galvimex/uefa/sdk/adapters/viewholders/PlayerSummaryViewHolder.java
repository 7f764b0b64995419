/*
 * Goalkeeper summary holder that, after the base class fills its stats, overwrites the matches
 * field with the number of matches played.
 */
package com.galvimex.uefa.sdk.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFAPlayerSummaryViewHolder;

/**
 * Class responsible to update player view holder data
 */

public class PlayerSummaryViewHolder extends UEFAPlayerSummaryViewHolder {

    public PlayerSummaryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setGoalkeeperStats(final UEFAPlayerStats playerStats, final int position) {
        super.setGoalkeeperStats(playerStats, position);
        setText(mMatchesInOut, getMatchesPlayed(playerStats));
    }

    private String getMatchesPlayed(final UEFAPlayerStats playerStats) {
        // Yields an empty string when the stats or their overall block are null; otherwise the
        // matches-played value goes through getTwoDigitsValue and String.valueOf.
        return playerStats != null &&
                playerStats.overall != null ? String.valueOf(getTwoDigitsValue(playerStats.overall.matchesPlayed.value)) : "";
    }

}
