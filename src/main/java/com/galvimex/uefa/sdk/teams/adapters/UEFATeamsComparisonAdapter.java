/*
 * Fixed ten-row comparison screen driven by one UEFATeamStats object, set through setTeamStats
 * instead of the base data list. Every row gets that same object and its position, and
 * getItemViewType maps each position to one of seven types. Each type selects both a theme layout
 * attribute and a holder class, so the two switches must match number for number. Clearing drops
 * the stats, which empties the list.
 */
package com.galvimex.uefa.sdk.teams.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.teams.R;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.BaseTeamStatsViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamsStatsAttemptsViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamsStatsCardsViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamsStatsGoalsViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamsStatsHeaderViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamsStatsInlineValueViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamsStatsPossessionViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamsStatsSavesViewHolder;

import java.util.ArrayList;

public class UEFATeamsComparisonAdapter extends RecyclerDataAdapter {

    /**
     * While null the list has no rows; it is set by setTeamStats and reset by clear.
     */
    protected UEFATeamStats teamStats;

    public UEFATeamsComparisonAdapter(Context context) {
        super(context, null);
    }

    @Override
    protected BaseViewHolder createViewHolder(final View view, final int viewType) {
        // Delegates so subclasses can override the typed factory that bindItem relies on.
        return createStatsViewHolder(view, viewType);
    }

    protected BaseTeamStatsViewHolder createStatsViewHolder(final View view, final int viewType) {
        switch (viewType) {
            case 0:
                return new UEFATeamsStatsHeaderViewHolder(view);
            case 1:
                return new UEFATeamsStatsGoalsViewHolder(view);
            case 2:
                return new UEFATeamsStatsAttemptsViewHolder(view);
            case 3:
                return new UEFATeamsStatsPossessionViewHolder(view);
            case 4:
                return new UEFATeamsStatsSavesViewHolder(view);
            case 5:
                return new UEFATeamsStatsCardsViewHolder(view);
            case 6:
                return new UEFATeamsStatsInlineValueViewHolder(view);
            default:
                throw new IllegalArgumentException("Invalid viewType");
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, Object item, int position, int viewType) {
        // The item always comes from getItemAt, which returns teamStats for every position.
        bindStats((BaseTeamStatsViewHolder) holder, (UEFATeamStats) item, position, viewType);
    }

    protected void bindStats(BaseTeamStatsViewHolder holder, UEFATeamStats item, int position, int viewType) {
        // The holder picks what to display from the stats object and the row position.
        holder.setData(item, position);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        // Type 6 resolves to the same inline stats attribute that the player stats adapter uses
        // for its inline rows.
        switch (viewType) {
            case 0:
                return R.attr.teamsStatsHeaderLayout;
            case 1:
                return R.attr.teamsStatsGoalsLayout;
            case 2:
                return R.attr.teamsStatsAttemptsLayout;
            case 3:
                return R.attr.teamsStatsPossessionLayout;
            case 4:
                return R.attr.teamsStatsSavesLayout;
            case 5:
                return R.attr.teamsStatsCardsLayout;
            case 6:
                return R.attr.inlineStatsLayout;
            default:
                throw new IllegalArgumentException("Invalid viewType");
        }
    }

    public UEFATeamStats getTeamStatsAt(int position) {
        // The position is ignored; every row shares the one stats object.
        return teamStats;
    }

    @Override
    public Object getItemAt(int position) {
        return getTeamStatsAt(position);
    }

    @Override
    public int getItemCount() {
        // Must stay 10 to match positions 0 to 9 in getItemViewType.
        return (teamStats != null) ? 10 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers fall at positions 0, 3, 5 and 7, and the type numbers do not follow position
        // order; for example, position 6 gives 3, possession, and position 4 gives 4, saves.
        switch (position) {
            case 0:
            case 3:
            case 5:
            case 7:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 4:
                return 4;
            case 6:
                return 3;
            case 8:
                return 6;
            case 9:
                return 5;
            default:
                throw new IllegalArgumentException("Invalid position");
        }
    }

    @Override
    public final void setData(final ArrayList data) {
        // Always throws, so callers must use setTeamStats.
        throw new IllegalStateException("UEFATeamsComparisonAdapter don't support setData(final ArrayList<UEFATeamStats>), use setData(@NonNull UEFATeamStats, @NonNull UEFATeamStats) instead.");
    }

    @Override
    public final void clear() {
        // Runs the base clear, then drops the stats so getItemCount returns 0.
        super.clear();
        teamStats = null;
    }

    public final void setTeamStats(@NonNull UEFATeamStats team) {
        // Stores the reference and refreshes all ten rows so each holder rebinds to the new
        // object.
        this.teamStats = team;
        notifyDataSetChanged();
    }
}
