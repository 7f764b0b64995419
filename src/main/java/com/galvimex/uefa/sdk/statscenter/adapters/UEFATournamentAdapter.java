/*
 * Shows one tournament as a fixed list of sixteen sections in a recycler view. getItemViewType
 * maps each row position to a view type, and getLayoutResId and createTournamentViewHolder turn
 * that type into a layout and a matching holder. bindViewHolder then gives every holder the same
 * stored tournament together with its position. The list-based setData always throws, so callers
 * must use setData(UEFATournament), which stores the tournament and refreshes every row. Only
 * types 0, 1, 2, 3, 5, 7, 8, 9 and 10 are handled here; subclasses add or swap types by overriding
 * the three mapping methods.
 */
package com.galvimex.uefa.sdk.statscenter.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.tournament.UEFATournament;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATournamentAttempsViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATournamentBarsComparisonViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATournamentBaseViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATournamentBestPlayerViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATournamentCardsViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATournamentGoalsViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATournamentHeaderViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATournamentLegendViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATournamentPassesViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATournamentSavesViewHolder;

import java.util.ArrayList;

public class UEFATournamentAdapter extends RecyclerDataAdapter<UEFATournament> {

    /**
     * Stays null until setData(UEFATournament) is called. bindTournament passes it on as is, so
     * rows bound before then receive null.
     */
    @Nullable
    protected UEFATournament tournament;

    public UEFATournamentAdapter(Context context) {
        // The item list passed to the parent is null. Rows come from the fixed getItemCount below,
        // not from a list.
        super(context, null);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        // Must stay in step with the switch in createTournamentViewHolder, or a holder will look
        // up its views in the wrong layout. Any type not listed throws IllegalArgumentException.
        switch (viewType) {
            case 0:
                return StatsCenterResources.Layouts.tournamentLegend;
            case 1:
                return StatsCenterResources.Layouts.tournamentHeader;
            case 2:
                return StatsCenterResources.Layouts.tournamentGoals;
            case 3:
                return StatsCenterResources.Layouts.tournamentBarsComparison;
            case 5:
                return StatsCenterResources.Layouts.tournamentSaves;
            case 7:
                return StatsCenterResources.Layouts.tournamentPasses;
            case 8:
                return StatsCenterResources.Layouts.tournamentBestPlayer;
            case 9:
                return StatsCenterResources.Layouts.tournamentCards;
            case 10:
                return StatsCenterResources.Layouts.tournamentAttempts;
            default:
                throw new IllegalArgumentException("Invalid viewType");
        }
    }

    @Override
    protected void bindViewHolder(BaseViewHolder viewHolder, UEFATournament item, int position, int viewType) {
        // The cast holds because createViewHolder only ever returns UEFATournamentBaseViewHolder
        // instances.
        bindTournament((UEFATournamentBaseViewHolder) viewHolder, item, position, viewType);
    }

    protected void bindTournament(UEFATournamentBaseViewHolder holder, UEFATournament item, int position, int viewType) {
        // The item argument is ignored. Each holder gets the single stored tournament and uses the
        // position to tell rows of the same type apart; for example, positions 4, 5 and 9 all use
        // the type 3 holder.
        holder.setTournament(tournament, position);
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        return createTournamentViewHolder(view, viewType);
    }

    /**
     * Overridable factory. A subclass handles its own types and passes the rest back here.
     */
    protected UEFATournamentBaseViewHolder createTournamentViewHolder(View view, int viewType) {
        UEFATournamentBaseViewHolder holder;
        switch (viewType) {
            case 0:
                holder = new UEFATournamentLegendViewHolder(view);
                break;
            case 2:
                holder = new UEFATournamentGoalsViewHolder(view);
                break;
            case 1:
                holder = new UEFATournamentHeaderViewHolder(view);
                break;
            case 7:
                holder = new UEFATournamentPassesViewHolder(view);
                break;
            case 3:
                holder = new UEFATournamentBarsComparisonViewHolder(view);
                break;
            case 5:
                holder = new UEFATournamentSavesViewHolder(view);
                break;
            case 8:
                holder = new UEFATournamentBestPlayerViewHolder(view);
                break;
            case 9:
                holder = new UEFATournamentCardsViewHolder(view);
                break;
            case 10:
                holder = new UEFATournamentAttempsViewHolder(view);
                break;
            default:
                throw new IllegalArgumentException("Invalid viewType");
        }
        return holder;
    }

    @Nullable
    public final UEFATournament getTournament() {
        return tournament;
    }

    @Override
    public int getItemCount() {
        // Fixed at 16 so positions 0 to 15 match the cases in getItemViewType. Raising it without
        // adding cases there makes the new positions throw.
        return 16;
    }

    // Each position is a fixed section of the tournament screen.
    @Override
    public int getItemViewType(int position) {
        // Example: position 6 returns 1, the header layout, which is also used at 1, 8 and 12;
        // position 3 returns 10, the attempts layout. The bar comparison type 3 is shared by 4, 5,
        // 9, 13 and 14.
        switch (position) {
            case 0:
                return 0;
            case 1:
            case 6:
            case 8:
            case 12:
                return 1;
            case 2:
                return 2;
            case 3:
                return 10;
            case 4:
            case 5:
            case 9:
            case 13:
            case 14:
                return 3;
            case 7:
                return 7;
            case 10:
                return 5;
            case 11:
                return 8;
            case 15:
                return 9;
            default:
                throw new IllegalArgumentException("Invalid position");
        }
    }

    public final void setData(@Nullable final UEFATournament tournament) {
        this.tournament = tournament;
        // Because the row count is fixed, this rebinds all sixteen rows against the new
        // tournament, including when it is null.
        notifyDataSetChanged();
    }

    @Override
    public final void setData(final ArrayList<UEFATournament> items) {
        // Blocks the list-based API inherited from the parent, because this adapter has no item
        // list.
        throw new IllegalStateException("UEFATournamentAdapter don't support setData(final ArrayList<UEFATournament>), use setData(@Nullable UEFATournament) instead.");
    }

}
