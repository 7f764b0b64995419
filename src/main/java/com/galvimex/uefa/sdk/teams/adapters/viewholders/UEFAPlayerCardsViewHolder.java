/*
 * Shows disciplinary counts as four text values: yellow cards, red cards, suspensions and fouls.
 * Players and goalkeepers are shown the same way, because setPlayerStats simply forwards to
 * setGoalkeeperStats.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFAPlayerCardsViewHolder extends UEFATeamPlayerStatsViewHolder {

    private final UEFATextView yellowCardsText;
    private final UEFATextView redCardsText;
    private final UEFATextView suspensionsText;
    private final UEFATextView foulsText;

    public UEFAPlayerCardsViewHolder(View itemView) {
        super(itemView);

        yellowCardsText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.yellow_cards_text);
        redCardsText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.red_cards_text);
        suspensionsText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.suspensions_text);
        foulsText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.fouls_text);
    }

    @Override
    public void setGoalkeeperStats(UEFAPlayerStats playerStats, int color) {

        // With no disciplinary block nothing is written, so the four texts keep their previous
        // values.
        if (playerStats.disciplinary != null) {
            setText(yellowCardsText, FormatUtils.getFormattedValue(playerStats.disciplinary.yellowCards.value));
            setText(foulsText, FormatUtils.getFormattedValue(playerStats.disciplinary.fouls.value));
            setText(suspensionsText, FormatUtils.getFormattedValue(playerStats.disciplinary.suspensions.value));
            setText(redCardsText, FormatUtils.getFormattedValue(playerStats.disciplinary.redCards.value));
        }
    }

    @Override
    public void setPlayerStats(UEFAPlayerStats playerStats, int color) {
        // Forwarding keeps the two roles in step; a change meant for one role alone requires
        // splitting this method first.
        setGoalkeeperStats(playerStats, color);
    }
}
