/*
 * Subclass of the player stats adapter that lengthens both fixed layouts: the goalkeeper list
 * grows from 13 to 18 rows and the field player list from 19 to 20. It adds view type 15, which
 * gets its own holder and layout, while every other type falls through to the parent's tables. The
 * parent's getItemCount and getItemViewType call the overridden count and type methods, so each
 * count here must equal the highest position in the matching switch plus one.
 */
package com.galvimex.uefa.sdk.teams.adapters;

import android.content.Context;
import android.view.View;

import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.teams.R;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFAPlayerGoalsPlayerViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamPlayerStatsViewHolder;

public final class UEFAGoalkeeperStatsAdapter extends UEFATeamPlayerStatsAdapter {

    public UEFAGoalkeeperStatsAdapter(Context context) {
        super(context);
    }

    @Override
    protected final int getGoalkeeperItemType(int position) {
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
        // Covers positions 0 to 19; position 4 yields the added type 15, and position 3 yields 3
        // where the parent layout uses 10.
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

    @Override
    protected final BaseViewHolder createViewHolder(View view, int viewType) {
        // Delegates so type 15 reaches the override below instead of the parent's switch, which
        // would throw for it.
        return createPlayerViewHolder(view, viewType);
    }

    @Override
    protected final UEFATeamPlayerStatsViewHolder createPlayerViewHolder(View view, int viewType) {
        switch (viewType) {
            case 15:
                return new UEFAPlayerGoalsPlayerViewHolder(view);
            default:
                return super.createPlayerViewHolder(view, viewType);
        }
    }

    @Override
    protected final int getPlayerItemCount() {
        // Must stay 20 to match positions 0 to 19 above, or the list asks for a position the
        // switch rejects.
        return 20;
    }

    @Override
    protected final int getGoalkeeperItemCount() {
        // Matches goalkeeper positions 0 to 17.
        return 18;
    }

    @Override
    protected final int getLayoutResId(int viewType) {
        // Only type 15 is added here; it must be handled alongside createPlayerViewHolder so
        // layout and holder agree.
        switch (viewType) {
            case 15:
                return R.attr.playerGoalsPlayerLayout;
            default:
                return super.getLayoutResId(viewType);
        }
    }
}
