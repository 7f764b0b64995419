/*
 * Shows a player's goals by type as four texts and a player figure. Each of four helpers reads one
 * count from the attacking block and returns 0 when that block is missing, so a missing block
 * resets the row to zeros instead of leaving it unchanged. Only setPlayerStats fills the row;
 * goalkeepers get nothing.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.core.views.UEFATournamentGoalsPlayerView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFAPlayerGoalsPlayerViewHolder extends UEFATeamPlayerStatsViewHolder {

    private final UEFATextView goalsOneText;
    private final UEFATextView goalsTwoText;
    private final UEFATextView goalsThreeText;
    private final UEFATextView goalsFourText;
    private final UEFATournamentGoalsPlayerView playerGoalsView;

    public UEFAPlayerGoalsPlayerViewHolder(View itemView) {
        super(itemView);

        // The field names are ordinal, but the ids fix the mapping: one is other, two is header,
        // three is left foot and four is right foot, matching the four helpers below.
        goalsOneText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.other_goals_text);
        goalsTwoText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.header_text);
        goalsThreeText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.left_foot_text);
        goalsFourText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.right_foot_text);
        playerGoalsView = (UEFATournamentGoalsPlayerView) itemView.findViewById(ResourceIds.ViewIds.goals_player_view);
    }

    private int firstGoalCount(UEFAPlayerStats player) {
        // The cast truncates the float value, so 2.9 becomes 2.
        return player.attacking != null ? (int) player.attacking.other.value : 0;
    }

    private int secondGoalCount(UEFAPlayerStats player) {
        return player.attacking != null ? (int) player.attacking.head.value : 0;
    }

    private int thirdGoalCount(UEFAPlayerStats player) {
        return player.attacking != null ? (int) player.attacking.left.value : 0;
    }

    private int fourthGoalCount(UEFAPlayerStats player) {
        return player.attacking != null ? (int) player.attacking.right.value : 0;
    }

    @Override
    public void setGoalkeeperStats(UEFAPlayerStats player, int color) {
    }

    @Override
    public void setPlayerStats(UEFAPlayerStats player, int color) {

        // These calls go to each view's own setText, not through the inherited setText helper the
        // other holders use.
        goalsOneText.setText(FormatUtils.getFormattedValue(firstGoalCount(player)));
        goalsTwoText.setText(FormatUtils.getFormattedValue(secondGoalCount(player)));
        goalsThreeText.setText(FormatUtils.getFormattedValue(thirdGoalCount(player)));
        goalsFourText.setText(FormatUtils.getFormattedValue(fourthGoalCount(player)));

        // Uses the same other, left, right order as UEFAPlayerGoalsFeetViewHolder; the header
        // count appears only in text.
        playerGoalsView.setValues(firstGoalCount(player), thirdGoalCount(player), fourthGoalCount(player));
        playerGoalsView.animateStats();
    }
}
