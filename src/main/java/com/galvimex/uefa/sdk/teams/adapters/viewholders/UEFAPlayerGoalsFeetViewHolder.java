/*
 * Shows how a player's goals split by location and by body part. A field view gets goals inside
 * versus outside the area, a player figure gets other, left-foot and right-foot counts, and four
 * texts show right foot, left foot, header and other. Everything is driven from the attacking
 * block in setPlayerStats; setGoalkeeperStats is empty.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.core.views.UEFATournamentGoalsFieldView;
import com.galvimex.uefa.sdk.core.views.UEFATournamentGoalsPlayerView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFAPlayerGoalsFeetViewHolder extends UEFATeamPlayerStatsViewHolder {

    private UEFATournamentGoalsFieldView mFieldGoalsView;
    private UEFATournamentGoalsPlayerView playerGoalsView;
    private UEFATextView rightFootText;
    private UEFATextView leftFootText;
    private UEFATextView headerText;
    private UEFATextView otherGoalsText;

    public UEFAPlayerGoalsFeetViewHolder(View itemView) {
        super(itemView);
        mFieldGoalsView = (UEFATournamentGoalsFieldView) itemView.findViewById(ResourceIds.ViewIds.goals_field_view);
        playerGoalsView = (UEFATournamentGoalsPlayerView) itemView.findViewById(ResourceIds.ViewIds.feet_goals_player_view);
        rightFootText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.right_foot_text);
        leftFootText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.left_foot_text);
        headerText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.header_text);
        otherGoalsText = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.other_goals_text);
    }

    @Override
    public void setGoalkeeperStats(UEFAPlayerStats player, int color) {
    }

    @Override
    public void setPlayerStats(UEFAPlayerStats player, int color) {
        if (player.attacking != null) {

            // The counts come from getInsideAreaGoals and getOutsideAreaGoals and are truncated to
            // int for the view.
            mFieldGoalsView.setValues((int) player.attacking.getInsideAreaGoals(), (int) player.attacking.getOutsideAreaGoals());

            // Arguments go in the order other, left, right; header goals are not passed to this
            // view and appear only as text.
            playerGoalsView.setValues((int) player.attacking.other.value, (int) player.attacking.left.value, (int) player.attacking.right.value);

            setText(rightFootText, FormatUtils.getFormattedValue(player.attacking.right.value));
            setText(leftFootText, FormatUtils.getFormattedValue(player.attacking.left.value));

            setText(headerText, FormatUtils.getFormattedValue(player.attacking.head.value));

            setText(otherGoalsText, FormatUtils.getFormattedValue(player.attacking.other.value));
            // animateStats is called on each view only after its setValues call.
            mFieldGoalsView.animateStats();
            playerGoalsView.animateStats();
        }
    }
}
