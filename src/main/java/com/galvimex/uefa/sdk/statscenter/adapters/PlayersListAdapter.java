/*
 * Shows players grouped by playing position, with each group drawn as a header row followed by one
 * row per player, and tracks which player the user picked. The backing items are
 * UEFAPlayersPosition groups whose start and end indexes cover consecutive row numbers. Each row
 * is resolved to its group by a linear scan, and the group's first row is its header. Clicks on
 * player rows update the selection and refresh the list before any outside click listener is
 * called. Rows scale in the first time they are bound after each setData.
 */
package com.galvimex.uefa.sdk.statscenter.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterPlayer;
import com.galvimex.uefa.sdk.core.data.workers.tools.UEFAPlayersPosition;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFAPlayerListHeaderItemViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFAPlayerListPlayerItemViewHolder;

import java.util.ArrayList;

public final class PlayersListAdapter extends RecyclerDataAdapter implements BaseViewHolder.OnItemClickListener {
    /**
     * Selects the detailed layout for player rows; fixed at construction.
     */
    private final boolean showPlayerDetails;
    private int selectedPosition = 0;
    /**
     * Highest row already animated; -1 means none, so every row animates on its first bind.
     */
    private int lastAnimatedPosition = -1;
    private UEFAStatsCenterPlayer selectedPlayer;
    private BaseViewHolder.OnItemClickListener clickListener;

    public PlayersListAdapter(Context context, boolean showPlayerDetails) {
        super(context, null);
        this.showPlayerDetails = showPlayerDetails;
        // Registers the adapter as its own click handler with the base class; outside listeners
        // are kept separately by setOnItemClickListener.
        setOnItemClickListener(this);
    }

    @Override
    public void setData(ArrayList items) {
        // Resetting here makes every row of the new data play the scale-in again.
        lastAnimatedPosition = -1;
        super.setData(items);
    }

    @Override
    public Object getItemAt(int position) {
        // The item for a row is the position group that covers it, not a player, so bindViewHolder
        // looks the player up from the group.
        return getPositionAt(position);
    }

    @Override
    protected void bindViewHolder(BaseViewHolder vh, Object item, int position, int viewType) {
        final UEFAPlayersPosition positional = (UEFAPlayersPosition) item;
        final UEFAStatsCenterPlayer player = getPlayerAt(positional, position);

        // A null player marks the group's header row. Otherwise the selected player's id, or -1
        // when none is chosen, is passed so the holder can mark the selected row.
        if (player == null) {
            ((UEFAPlayerListHeaderItemViewHolder) vh).setPosition(positional);
        } else {
            ((UEFAPlayerListPlayerItemViewHolder) vh).setPlayer(player, selectedPlayer != null ? selectedPlayer.mId : -1);
        }

        // Rows shown for the first time scale in; rows shown again are reset to normal size
        final View itemView = vh.itemView;
        if (position > lastAnimatedPosition) {
            itemView.setScaleX(1.1f);
            itemView.setScaleY(1.1f);
            itemView.animate().scaleY(1f).scaleX(1f).setDuration(300).start();
            lastAnimatedPosition = position;
        } else {
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
        }
    }

    @NonNull
    private UEFAPlayersPosition getPositionAt(int i) {
        // Linear scan over the groups: the first group whose inclusive range holds i wins, and a
        // row outside every group throws.
        for (final UEFAPlayersPosition playersPosition : (ArrayList<UEFAPlayersPosition>) items) {
            if (i >= playersPosition.getStartIndex() && i <= playersPosition.getEndIndex()) {
                return playersPosition;
            }
        }
        throw new IllegalArgumentException("Invalid position");
    }

    // The first row of each position group is its header, so it has no player
    private static UEFAStatsCenterPlayer getPlayerAt(final UEFAPlayersPosition positional, int i) {
        // Example: a group starting at row 5 makes row 5 its header, and row 7 maps to its player
        // at index 7 - 5 - 1 = 1.
        if (i == positional.getStartIndex()) {
            return null;
        } else {
            final int index = i - positional.getStartIndex() - 1;
            return positional.getPlayers().get(index);
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        switch (viewType) {
            case 0:
                return StatsCenterResources.Layouts.player_list_header_item;
            case 1:
                // Both player layouts use the same holder class in createViewHolder.
                return showPlayerDetails ? StatsCenterResources.Layouts.player_list_player_item_details : StatsCenterResources.Layouts.player_list_player_item;
            default:
                throw new IllegalStateException("Invalid viewType");
        }
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        switch (viewType) {
            case 0:
                return new UEFAPlayerListHeaderItemViewHolder(view);
            case 1:
                return new UEFAPlayerListPlayerItemViewHolder(view);
            default:
                throw new IllegalStateException("Invalid viewType");
        }
    }
    
    /**
     * Stores the selection without refreshing, so rows show it only when they are next bound.
     */
    public void setSelectedPlayer(UEFAStatsCenterPlayer selectedPlayer) {
        this.selectedPlayer = selectedPlayer;
    }
    
    @Override
    public int getItemCount() {
        // Takes the groups as ordered, so the last group's end index plus one is the row count.
        // Example: a last group ending at row 14 gives 15 rows.
        return items == null || items.size() == 0 ? 0 : ((UEFAPlayersPosition) items.get(items.size() - 1)).getEndIndex() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a header (the group's start row); type 1 is a player row.
        return getPositionAt(position).getStartIndex() == position ? 0 : 1;
    }

    public UEFAStatsCenterPlayer getSelectedPlayer() {
        return selectedPlayer;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onItemClick(View view, int position) {
        final UEFAPlayersPosition item = getPositionAt(position);
        if (item != null) {
            final UEFAStatsCenterPlayer player = getPlayerAt(item, position);
            // Header clicks leave the selection unchanged, but the outside listener is still
            // called for them.
            if (player != null) {
                selectedPosition = position;
                selectedPlayer = player;
                notifyDataSetChanged();
            }
        }
        if (clickListener != null) {
            clickListener.onItemClick(view, position);
        }
    }

    // The adapter itself is registered with the base class; any other listener is notified from onItemClick
    @Override
    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener clickListener) {
        if (clickListener != this) {
            this.clickListener = clickListener;
        } else {
            super.setOnItemClickListener(clickListener);
        }
    }
}
