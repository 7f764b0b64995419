/*
 * Shows a goalkeeper's saves and shots on target suffered per match as two text values taken from
 * the defending section. Outfield binding does nothing, and the list position is not used.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFAPlayerSavesAndShotsViewHolder extends UEFATeamPlayerStatsViewHolder {

    private final UEFATextView savesValue;
    private final UEFATextView shotsValue;

    public UEFAPlayerSavesAndShotsViewHolder(View itemView) {
        super(itemView);
        savesValue = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.saves_value);
        shotsValue = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.shots_value);
    }

    /**
     * Both helpers return an empty string when the stats or the defending section is missing, so
     * the views never receive null. Otherwise the value goes through
     * FormatUtils.getFormattedValue.
     */
    private String formatShotsOrEmpty(UEFAPlayerStats playerStats) {
        if (playerStats == null || playerStats.defending == null) return "";
        return FormatUtils.getFormattedValue(playerStats.defending.shotsOnTargetSufferedForMatch.value);
    }

    private String formatSavesOrEmpty(UEFAPlayerStats playerStats) {
        if (playerStats == null || playerStats.defending == null) return "";
        return FormatUtils.getFormattedValue(playerStats.defending.savesForMatch.value);
    }

    @Override
    public void setPlayerStats(UEFAPlayerStats playerStats, int position) {
    }

    @Override
    public void setGoalkeeperStats(UEFAPlayerStats playerStats, int position) {
        setText(savesValue, formatSavesOrEmpty(playerStats));
        setText(shotsValue, formatShotsOrEmpty(playerStats));
    }
}
