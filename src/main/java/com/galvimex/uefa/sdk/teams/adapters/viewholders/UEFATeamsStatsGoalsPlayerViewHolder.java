/*
 * Binds a team's goals, split by how they were scored, into four counts and a player figure. Four
 * private getters each read one attacking field, truncate it to int and return 0 when the
 * attacking block is null; setData uses them for the texts and again for the figure, which
 * animates on each bind.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.core.views.UEFATournamentGoalsPlayerView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFATeamsStatsGoalsPlayerViewHolder extends BaseTeamStatsViewHolder {

    private final UEFATextView mFirstGoalStatView;
    private final UEFATextView mSecondGoalStatView;
    private final UEFATextView mThirdGoalStatView;
    private final UEFATextView mFourthGoalStatView;
    private final UEFATournamentGoalsPlayerView mGoalsPlayerView;

    public UEFATeamsStatsGoalsPlayerViewHolder(View itemView) {
        super(itemView);

        mFirstGoalStatView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.goals_first_stat);
        mSecondGoalStatView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.goals_second_stat);
        mThirdGoalStatView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.goals_third_stat);
        mFourthGoalStatView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.goals_fourth_stat);

        mGoalsPlayerView = (UEFATournamentGoalsPlayerView) itemView.findViewById(ResourceIds.ViewIds.goals_player);
    }

    /**
     * Goals from "other" sources; the next three getters read head, left and right in the same
     * way.
     */
    private int getFirstGoalStat(@NonNull final UEFATeamStats stats) {
        if (stats.attacking == null) {
            return 0;
        }

        // The int cast drops any fraction; unlike the attempts getters, negatives are not clamped.
        return (int) stats.attacking.goalsScoredOther.value;
    }

    private int getSecondGoalStat(@NonNull final UEFATeamStats stats) {
        if (stats.attacking == null) {
            return 0;
        }

        return (int) stats.attacking.goalsScoredHead.value;
    }

    private int getThirdGoalStat(@NonNull final UEFATeamStats stats) {
        if (stats.attacking == null) {
            return 0;
        }

        return (int) stats.attacking.goalsScoredLeft.value;
    }

    private int getFourthGoalStat(@NonNull final UEFATeamStats stats) {
        if (stats.attacking == null) {
            return 0;
        }

        return (int) stats.attacking.goalsScoredRight.value;
    }

    @Override
    public void setData(@NonNull UEFATeamStats teamStats, int position) {
        // Calls setText on each view directly, so all four must exist in the layout or binding
        // throws.
        mFirstGoalStatView.setText(FormatUtils.getFormattedValue(getFirstGoalStat(teamStats)));
        mSecondGoalStatView.setText(FormatUtils.getFormattedValue(getSecondGoalStat(teamStats)));
        mThirdGoalStatView.setText(FormatUtils.getFormattedValue(getThirdGoalStat(teamStats)));
        mFourthGoalStatView.setText(FormatUtils.getFormattedValue(getFourthGoalStat(teamStats)));

        // The figure takes three values, other, left and right; head goals from the second getter
        // appear only in the text, not in the figure.
        mGoalsPlayerView.setValues(getFirstGoalStat(teamStats), getThirdGoalStat(teamStats), getFourthGoalStat(teamStats));
        mGoalsPlayerView.animateStats();
    }
}
