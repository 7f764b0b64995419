/*
 * Shows one player's statistics as a fixed list of rows rather than a list of data items.
 * updateStats sets a stats object and a goalkeeper flag together; the flag picks one of two
 * position layouts, which set both the row count and the view type of each row. Each view type
 * number selects a theme layout attribute in getLayoutResId and a holder class in
 * createPlayerViewHolder, so the position, layout and holder tables must stay in step. bindItem
 * hands the whole stats object plus the row position to the holder, which decides what to draw.
 */
package com.galvimex.uefa.sdk.teams.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.teams.R;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFAPlayerAttemptsViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFAPlayerCardsViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFAPlayerDistanceViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFAPlayerGoalsFeetViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFAPlayerGoalsSufferedFieldViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFAPlayerGoalsSufferedViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFAPlayerGoalsViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFAPlayerGraduationViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFAPlayerHeaderViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFAPlayerInlineCountViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFAPlayerPassesViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFAPlayerPenaltyAndClaimsViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFAPlayerPercentBarViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFAPlayerSavesAndShotsViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFAPlayerSummaryViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamPlayerStatsViewHolder;

import java.util.ArrayList;

public class UEFATeamPlayerStatsAdapter extends RecyclerDataAdapter {

    /**
     * Chooses the layout; read by getItemCount, getItemViewType and bindItem, and set from outside
     * only through updateStats.
     */
    protected boolean goalkeeper;
    /**
     * While null, getItemCount returns 0, so no rows are requested whatever the flag says.
     */
    protected UEFAPlayerStats stats;

    public UEFATeamPlayerStatsAdapter(Context context) {
        // Passes no data list; rows come from the stats field, not from base items.
        super(context, null);
    }

    // Maps a list position of the goalkeeper layout to its view type
    protected int getGoalkeeperItemType(final int position) {
        // Goalkeeper layout for positions 0 to 12, 13 rows, with the header type 1 repeated at
        // positions 1, 4, 7 and 9. For example, position 6 gives 5, the penalty and claims row.
        switch (position) {
            case 0:
                return 0;
            case 1:
            case 4:
            case 7:
            case 9:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 8:
                return 6;
            case 10:
            case 11:
                return 7;
            case 12:
                return 8;
            default:
                throw new IllegalArgumentException("Invalid position");
        }
    }

    // Maps a list position of the field player layout to its view type
    protected int getPlayerItemType(final int position) {
        // Field player layout for positions 0 to 18, 19 rows; type 7 inline counts fill most
        // positions, and position 18 ends with the cards row.
        switch (position) {
            case 0:
                return 0;
            case 1:
            case 6:
            case 10:
            case 15:
                return 1;
            case 2:
                return 9;
            case 3:
                return 10;
            case 4:
                return 11;
            case 5:
            case 11:
            case 13:
            case 14:
            case 16:
            case 17:
                return 7;
            case 7:
                return 12;
            case 8:
            case 9:
                return 13;
            case 12:
                return 14;
            case 18:
                return 8;
            default:
                throw new IllegalArgumentException("Invalid position");
        }
    }

    @Override
    protected BaseViewHolder createViewHolder(final View view, final int viewType) {
        // Routes through createPlayerViewHolder so subclasses override a single method that
        // returns the narrower holder type that bindItem casts to.
        return createPlayerViewHolder(view, viewType);
    }

    @Override
    protected final void bindItem(BaseViewHolder holder, Object item, final int position, final int viewType) {
        // The cast holds because createViewHolder only returns what createPlayerViewHolder builds,
        // and that method's return type is UEFATeamPlayerStatsViewHolder.
        final UEFATeamPlayerStatsViewHolder viewHolder = (UEFATeamPlayerStatsViewHolder) holder;
        // The item argument is ignored; every row receives the same stats object and picks its
        // figures by position.
        if (goalkeeper) {
            viewHolder.setGoalkeeperStats(stats, position);
        } else {
            viewHolder.setPlayerStats(stats, position);
        }
    }

    protected int getPlayerItemCount() {
        // Must equal the number of positions getPlayerItemType accepts, 0 to 18.
        return 19;
    }

    protected int getGoalkeeperItemCount() {
        // Must equal the number of positions getGoalkeeperItemType accepts, 0 to 12.
        return 13;
    }

    @Override
    public int getItemCount() {
        // Null stats gives 0 regardless of the flag; with stats and goalkeeper true the base class
        // gives 13.
        return (stats == null) ? 0 : goalkeeper ? getGoalkeeperItemCount() : getPlayerItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the active layout throw, so counts and type switches must agree.
        return (goalkeeper ? getGoalkeeperItemType(position) : getPlayerItemType(position));
    }

    @Override
    protected int getLayoutResId(final int viewType) {
        // Returns R.attr theme attribute ids, not layout ids; each case pairs with the same number
        // in createPlayerViewHolder. Type 7 resolves to the inline stats attribute, which the
        // comparison adapter also uses.
        switch (viewType) {
            case 0:
                return R.attr.playerSummaryLayout;
            case 1:
                return R.attr.playerHeaderLayout;
            case 2:
                return R.attr.playerGoalsSufferedLayout;
            case 3:
                return R.attr.playerGoalsSufferedFieldLayout;
            case 4:
                return R.attr.playerSavesAndShotsLayout;
            case 5:
                return R.attr.playerPenaltyAndClaimsLayout;
            case 6:
                return R.attr.playerDistanceLayout;
            case 7:
                return R.attr.inlineStatsLayout;
            case 8:
                return R.attr.playerCardsLayout;
            case 9:
                return R.attr.playerGoalsLayout;
            case 10:
                return R.attr.playerGoalsFeetLayout;
            case 11:
                return R.attr.playerAttemptsLayout;
            case 12:
                return R.attr.playerPassesLayout;
            case 13:
                return R.attr.playerGraduationLayout;
            case 14:
                return R.attr.playerPercentBarLayout;
            default:
                throw new IllegalArgumentException("Invalid viewType");
        }
    }

    protected UEFATeamPlayerStatsViewHolder createPlayerViewHolder(final View view, final int viewType) {
        // Types 0 to 14 each build one holder; an unknown type throws rather than yielding a null
        // holder.
        switch (viewType) {
            case 0:
                return new UEFAPlayerSummaryViewHolder(view);
            case 1:
                return new UEFAPlayerHeaderViewHolder(view);
            case 2:
                return new UEFAPlayerGoalsSufferedViewHolder(view);
            case 3:
                return new UEFAPlayerGoalsSufferedFieldViewHolder(view);
            case 4:
                return new UEFAPlayerSavesAndShotsViewHolder(view);
            case 5:
                return new UEFAPlayerPenaltyAndClaimsViewHolder(view);
            case 6:
                return new UEFAPlayerDistanceViewHolder(view);
            case 7:
                return new UEFAPlayerInlineCountViewHolder(view);
            case 8:
                return new UEFAPlayerCardsViewHolder(view);
            case 9:
                return new UEFAPlayerGoalsViewHolder(view);
            case 10:
                return new UEFAPlayerGoalsFeetViewHolder(view);
            case 11:
                return new UEFAPlayerAttemptsViewHolder(view);
            case 12:
                return new UEFAPlayerPassesViewHolder(view);
            case 13:
                return new UEFAPlayerGraduationViewHolder(view);
            case 14:
                return new UEFAPlayerPercentBarViewHolder(view);
            default:
                throw new IllegalArgumentException("Invalid viewType");
        }
    }

    @Override
    public final void setData(final ArrayList data) {
        // Always throws, so callers must supply data through updateStats.
        throw new IllegalStateException("UEFATeamPlayerStatsAdapter don't support setData(final ArrayList<UEFAPlayerStats>), use setData(@Nullable UEFAPlayerStats) instead.");
    }

    /**
     * Both fields are set before the refresh, so no redraw sees a new flag with old stats; passing
     * null stats empties the list.
     */
    public final void updateStats(final boolean goalkeeper, @Nullable final UEFAPlayerStats stats) {
        this.goalkeeper = goalkeeper;
        this.stats = stats;
        notifyDataSetChanged();
    }
}
