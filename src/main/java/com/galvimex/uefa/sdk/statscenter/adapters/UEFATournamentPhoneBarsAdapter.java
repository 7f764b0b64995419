/*
 * Tournament adapter variant that swaps the bar comparison rows at positions 4, 5, 13 and 14 to a
 * new view type 11, which uses a phone bars layout and holder. Position 9 still falls through to
 * the parent's type 3. Each mapping method handles type 11 itself and sends every other type or
 * position to UEFATournamentAdapter.
 */
package com.galvimex.uefa.sdk.statscenter.adapters;

import android.content.Context;
import android.view.View;

import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATournamentBaseViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATournamentPhoneBarsViewHolder;

public class UEFATournamentPhoneBarsAdapter extends UEFATournamentAdapter {

    public UEFATournamentPhoneBarsAdapter(final Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(final int viewType) {
        switch (viewType) {
            case 11:
                return StatsCenterResources.Layouts.tournamentPhoneBars;
            default:
                return super.getLayoutResId(viewType);
        }
    }

    @Override
    protected BaseViewHolder createViewHolder(final View view, final int viewType) {
        // Dispatches to the overridden createTournamentViewHolder below, so type 11 gets its phone
        // holder.
        return createTournamentViewHolder(view, viewType);
    }

    @Override
    protected UEFATournamentBaseViewHolder createTournamentViewHolder(final View view, final int viewType) {
        final UEFATournamentBaseViewHolder holder;
        switch (viewType) {
            case 11:
                holder = new UEFATournamentPhoneBarsViewHolder(view);
                break;
            default:
                holder = super.createTournamentViewHolder(view, viewType);
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(final int position) {
        // Position 15 returns 9, the same value the parent returns. Every position not listed,
        // including 9, keeps the parent's mapping.
        switch (position) {
            case 4:
            case 5:
            case 13:
            case 14:
                return 11;
            case 15:
                return 9;
            default:
                return super.getItemViewType(position);
        }
    }

}
