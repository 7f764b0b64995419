/*
 * Draws a field view of goals inside versus outside the area, and the meaning depends on role.
 * Goalkeepers get goals conceded inside and outside the area, while outfield players get goals
 * scored there. Each method does nothing if its source block is null.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.views.UEFATournamentGoalsFieldView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFAPlayerGoalsSufferedFieldViewHolder extends UEFATeamPlayerStatsViewHolder {

    private final UEFATournamentGoalsFieldView goalsFieldView;

    public UEFAPlayerGoalsSufferedFieldViewHolder(View itemView) {
        super(itemView);

        goalsFieldView = (UEFATournamentGoalsFieldView) itemView.findViewById(ResourceIds.ViewIds.goals_field_view);
        // requestLayout is called on the field view right after the lookup, before any data is
        // set.
        goalsFieldView.requestLayout();
    }

    @Override
    public void setGoalkeeperStats(UEFAPlayerStats player, int color) {
        if (player.sufferingGoals != null) {
            goalsFieldView.setValues((int) player.sufferingGoals.goalsSufferedInsideArea.value, (int) player.sufferingGoals.goalsSufferedOutsideArea.value);
            goalsFieldView.animateStats();
        }
    }

    @Override
    public void setPlayerStats(UEFAPlayerStats player, int color) {

        if (player.attacking != null) {
            // Uses the same view as the goalkeeper branch but is fed from the attacking block,
            // through its inside-area and outside-area getters.
            goalsFieldView.setValues((int) player.attacking.getInsideAreaGoals(), (int) player.attacking.getOutsideAreaGoals());
            goalsFieldView.animateStats();
        }
    }
}
