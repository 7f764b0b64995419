/*
 * Goals variant of the player stats adapter. It fixes the goalkeeper list at 18 rows and the
 * outfield player list at 20, mapping each row index to a view type through fixed tables. View
 * type 15 is its own addition: it inflates item_player_goals and binds through a goals holder.
 * Every other type falls through to PlayerStatsAdapter, and createViewHolder routes through
 * createPlayerViewHolder so these per-type overrides take effect.
 */
package com.galvimex.uefa.sdk.adapters;

import android.content.Context;
import android.view.View;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFAPlayerGoalsPlayerViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamPlayerStatsViewHolder;

public final class PlayerGoalsStatsAdapter extends PlayerStatsAdapter {

    public PlayerGoalsStatsAdapter(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutResId(int viewType) {
        switch (viewType) {
            // Only type 15 uses the goals layout. getPlayerItemType yields it at row 4, while the
            // goalkeeper table never does.
            case 15:
                return AppResourceIds.LayoutIds.item_player_goals;
        }
        return super.getLayoutResId(viewType);
    }

    @Override
    protected final UEFATeamPlayerStatsViewHolder createPlayerViewHolder(View itemView, int viewType) {
        switch (viewType) {
            case 15:
                return new UEFAPlayerGoalsPlayerViewHolder(itemView);
        }
        return super.createPlayerViewHolder(itemView, viewType);
    }

    @Override
    protected final BaseViewHolder createViewHolder(View itemView, int viewType) {
        // Routing through createPlayerViewHolder lets type 15 here, and type 0 in the parent, get
        // their own holders.
        return createPlayerViewHolder(itemView, viewType);
    }

    @Override
    protected final int getGoalkeeperItemCount() {
        // Must equal the number of cases in getGoalkeeperItemType (rows 0 to 17); any row beyond
        // that throws.
        return 18;
    }

    @Override
    protected final int getPlayerItemCount() {
        // Must equal the number of cases in getPlayerItemType (rows 0 to 19).
        return 20;
    }

    @Override
    protected final int getGoalkeeperItemType(int position) {
        // Fixed row-to-type table; for example, row 8 gives type 14 and row 17 gives type 8.
        // Adding a row needs a matching change to getGoalkeeperItemCount.
        switch (position) {
            case 0:
                return 0;
            case 1:
            case 4:
            case 10:
            case 14:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 15:
            case 16:
                return 7;
            case 8:
            case 12:
            case 13:
                return 14;
            case 17:
                return 8;
            default:
                throw new IllegalArgumentException("Invalid position");
        }
    }

    @Override
    protected final int getPlayerItemType(int position) {
        // Rows 9 and 10 both give type 13, and row 4 gives 15, the goals row. Keep this in step
        // with getPlayerItemCount.
        switch (position) {
            case 0:
                return 0;
            case 1:
            case 7:
            case 11:
            case 16:
                return 1;
            case 2:
                return 9;
            case 3:
                return 3;
            case 4:
                return 15;
            case 5:
                return 11;
            case 6:
            case 12:
            case 14:
            case 15:
            case 17:
            case 18:
                return 7;
            case 8:
                return 12;
            case 9:
            case 10:
                return 13;
            case 13:
                return 14;
            case 19:
                return 8;
            default:
                throw new IllegalArgumentException("Invalid position");
        }
    }
}
