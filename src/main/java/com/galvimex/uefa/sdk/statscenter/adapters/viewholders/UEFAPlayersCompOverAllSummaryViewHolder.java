/*
 * Fills the overall summary row with two numbers per player: minutes played on top and matches
 * played below, with home taken from player1 and away from player2. The position is ignored, and
 * both modes share one bind path.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFAPlayersCompOverAllSummaryViewHolder extends BasePlayersComparisonViewHolder {

    private final TextView homeTopValue;
    private final TextView awayTopValue;
    private final TextView homeBottomValue;
    private final TextView awayBottomValue;

    public UEFAPlayersCompOverAllSummaryViewHolder(View itemView) {
        super(itemView);

        homeTopValue = (TextView) itemView.findViewById(StatsCenterResources.Ids.summary_home_top);
        awayTopValue = (TextView) itemView.findViewById(StatsCenterResources.Ids.summary_away_top);
        homeBottomValue = (TextView) itemView.findViewById(StatsCenterResources.Ids.summary_home_bottom);
        awayBottomValue = (TextView) itemView.findViewById(StatsCenterResources.Ids.summary_away_bottom);
    }

    /**
     * Returns matches played through getTwoDigitsValue, or "0" when the player or its overall
     * section is null.
     */
    private String getSummaryFirst(UEFAPlayerStats player) {
        return (player != null && player.overall != null) ?
                getTwoDigitsValue(player.overall.matchesPlayed.value) :
                "0";
    }

    private String getSummarySecond(UEFAPlayerStats player) {
        return (player != null && player.overall != null) ?
                getTwoDigitsValue(player.overall.minutesPlayed.value) :
                "0";
    }

    @Override
    public void setGoalsComparison(@NonNull UEFAPlayerStats player1, @NonNull UEFAPlayerStats player2, int position) {
        // The top row takes the second helper (minutes) and the bottom row takes the first
        // (matches), the reverse of their naming order.
        setText(homeTopValue, getSummarySecond(player1));
        setText(homeBottomValue, getSummaryFirst(player1));

        setText(awayTopValue, getSummarySecond(player2));
        setText(awayBottomValue, getSummaryFirst(player2));
    }

    @Override
    public void setPlayersComparison(@NonNull UEFAPlayerStats player1, @NonNull UEFAPlayerStats player2, int position) {
        setGoalsComparison(player1, player2, position);
    }

}
