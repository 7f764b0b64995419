/*
 * Extends a team-comparison adapter with a fixed 19-row statistics list and adds five view types,
 * 7 to 11, on top of those the parent handles. getItemViewType maps each row position to a type,
 * getLayoutResId turns that type into a layout attribute, and createStatsViewHolder builds the
 * matching holder. In both switches, any type outside 7 to 11 falls through to the parent. The
 * rows exist only once the inherited teamStats field is non-null.
 */
package com.galvimex.uefa.sdk.teams.adapters;

import android.content.Context;
import android.view.View;

import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.teams.ResourceIds;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.BaseTeamStatsViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamsStatsGoalsFieldViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamsStatsGoalsPlayerViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamsStatsPassesAccuracyViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamsStatsPercentBarViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamsStatsTotalGoalsViewHolder;

public class TeamStatsAdapter extends UEFATeamsComparisonAdapter
{
    public TeamStatsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        // Each case here needs a matching case in createStatsViewHolder, so a new type must be
        // added to both switches.
        switch (viewType) {
        case 7:
            return ResourceIds.AttrIds.teams_stats_total_goals;
        case 8:
            return ResourceIds.AttrIds.teams_stats_goals_field;
        case 9:
            return ResourceIds.AttrIds.teams_stats_goals_player;
        case 10:
            return ResourceIds.AttrIds.teams_stats_passes_accuracy;
        case 11:
            return ResourceIds.AttrIds.teams_stats_percent_bar;
        default:
            return super.getLayoutResId(viewType);
        }
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        return createStatsViewHolder(view, viewType);
    }

    @Override
    protected BaseTeamStatsViewHolder createStatsViewHolder(View view, int viewType) {
        switch (viewType) {
        case 7:
            return new UEFATeamsStatsTotalGoalsViewHolder(view);
        case 8:
            return new UEFATeamsStatsGoalsFieldViewHolder(view);
        case 9:
            return new UEFATeamsStatsGoalsPlayerViewHolder(view);
        case 10:
            return new UEFATeamsStatsPassesAccuracyViewHolder(view);
        case 11:
            return new UEFATeamsStatsPercentBarViewHolder(view);
        default:
            return super.createStatsViewHolder(view, viewType);
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed rather than taken from the data: 19 rows for positions 0 to 18, or
        // none while teamStats is null.
        return teamStats != null ? 19 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // Positions and types do not line up in order: position 4 gives type 2, which the parent
        // builds, while position 7 gives type 10, a UEFATeamsStatsPassesAccuracyViewHolder. Any
        // change to getItemCount needs matching cases here.
        switch (position) {
        case 0:
        case 5:
        case 8:
        case 16:
            viewType = 0;
            break;
        case 1:
            viewType = 7;
            break;
        case 2:
            viewType = 8;
            break;
        case 3:
            viewType = 9;
            break;
        case 4:
            viewType = 2;
            break;
        case 6:
            viewType = 3;
            break;
        case 7:
            viewType = 10;
            break;
        case 11:
        case 12:
        case 14:
        case 9:
        case 10:
        case 17:
            viewType = 6;
            break;
        case 13:
        case 15:
            viewType = 11;
            break;
        case 18:
            viewType = 5;
            break;
        default:
            // Any position outside 0 to 18 lands here, so a count above 19 would throw on the
            // first extra row.
            throw new IllegalArgumentException("Invalid position");
        }
        return viewType;
    }
}
