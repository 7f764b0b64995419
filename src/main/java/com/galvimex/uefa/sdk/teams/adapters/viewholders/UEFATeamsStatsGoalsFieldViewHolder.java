/*
 * Shows a team's goals scored inside and outside the area on a field graphic, animated on each
 * bind that has attacking data.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.views.UEFATournamentGoalsFieldView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFATeamsStatsGoalsFieldViewHolder extends BaseTeamStatsViewHolder {

    private final UEFATournamentGoalsFieldView mGoalsFieldView;

    public UEFATeamsStatsGoalsFieldViewHolder(View itemView) {
        super(itemView);

        mGoalsFieldView = (UEFATournamentGoalsFieldView) itemView.findViewById(ResourceIds.ViewIds.goals_field);
        // A layout pass is requested once, at construction.
        mGoalsFieldView.requestLayout();
    }

    @Override
    public void setData(@NonNull UEFATeamStats teamStats, int position) {
        if (teamStats.attacking != null) {
            // Both values are cast to int, dropping any fraction; with no attacking block the view
            // is neither updated nor animated.
            mGoalsFieldView.setValues((int) teamStats.attacking.goalsScoredInsideArea.value, (int) teamStats.attacking.goalsScoredOutsideArea.value);
            mGoalsFieldView.animateStats();
        }
    }
}
