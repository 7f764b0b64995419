/*
 * Squad list grouped by playing position. The base items are UEFAPlayersPosition groups, each
 * covering a run of adapter indices from its start index to its end index: the start index is a
 * header row and the following indices are that group's players in order. Lookups scan the groups
 * for the one whose range holds an index, and the row count comes from the last group's end index.
 * The adapter also keeps the selected player and plays an entry animation the first time a row
 * past the furthest one seen so far is bound.
 */
package com.galvimex.uefa.sdk.teams.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterPlayer;
import com.galvimex.uefa.sdk.core.data.workers.tools.UEFAPlayersPosition;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.teams.R;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamSquadHeaderViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamSquadPlayerViewHolder;

import java.util.ArrayList;

public class UEFATeamSquadAdapter extends RecyclerDataAdapter implements BaseViewHolder.OnItemClickListener {

    private BaseViewHolder.OnItemClickListener clickListener;
    protected UEFAStatsCenterPlayer selectedPlayer;
    /**
     * Highest adapter index that has already played the entry animation; -1 means none yet.
     */
    private int lastAnimatedIndex = -1;

    public UEFATeamSquadAdapter(Context context) {
        super(context, null);
        setOnItemClickListener(this);
    }

    @Override
    protected final boolean isClickableViewType(final int viewType) {
        // Only player rows react to clicks; header rows do not.
        return viewType == 1;
    }

    @Override
    public final void setData(final ArrayList data) {
        // Reset before loading so the rows of a new data set animate again.
        lastAnimatedIndex = -1;
        super.setData(data);
    }

    protected void bindPositionHolder(BaseViewHolder holder, UEFAPlayersPosition position, int itemPosition, int viewType) {
        // A null player marks the header row of the group.
        final UEFAStatsCenterPlayer player = getPlayerAt(position, itemPosition);
        if (player == null) {
            ((UEFATeamSquadHeaderViewHolder) holder).setPosition(position);
        } else {
            ((UEFATeamSquadPlayerViewHolder) holder).setPlayer(player,
                (selectedPlayer != null) ? selectedPlayer.mId : -1L);
        }

        // Rows appearing for the first time get a short scale-down animation
        final View itemView = holder.itemView;
        // Only indices beyond the highest animated one animate, so scrolling back up does not
        // replay it. Binding index 10 right after index 3 raises the mark to 10, and indices 4 to
        // 9 bound later do not animate.
        if (!(itemPosition <= lastAnimatedIndex)) {
            itemView.setScaleX(1.03f);
            itemView.setScaleY(1.03f);
            itemView.animate().scaleY(1).scaleX(1).setDuration(300).start();
            lastAnimatedIndex = itemPosition;
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, Object item, int position, int viewType) {
        bindPositionHolder(holder, (UEFAPlayersPosition) item, position, viewType);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        switch (viewType) {
            case 0:
                return R.attr.teamSquadHeaderLayout;
            case 1:
                return R.attr.teamSquadPlayerLayout;
            default:
                throw new IllegalStateException("Invalid viewType");
        }
    }

    @Override
    protected BaseViewHolder createViewHolder(final View view, final int viewType) {
        switch (viewType) {
            case 0:
                return new UEFATeamSquadHeaderViewHolder(view);
            case 1:
                return new UEFATeamSquadPlayerViewHolder(view);
            default:
                throw new IllegalStateException("Invalid viewType");
        }
    }

    @NonNull
    private UEFAPlayersPosition findPositionForIndex(final int index) {
        // Linear scan over the groups, where the first range holding the index wins; items must
        // contain only UEFAPlayersPosition objects or the cast fails.
        for (final UEFAPlayersPosition currentPosition : (ArrayList<UEFAPlayersPosition>) items) {
            if (index >= currentPosition.getStartIndex() && index <= currentPosition.getEndIndex()) {
                return currentPosition;
            }
        }

        // Reached when no group covers the index, such as a gap between ranges.
        throw new IllegalArgumentException("Invalid position");
    }

    public UEFAPlayersPosition getPositionAt(int position) {
        return findPositionForIndex(position);
    }

    // The first index of a position group is its header, which has no player
    private static UEFAStatsCenterPlayer getPlayerAt(UEFAPlayersPosition position, int itemPosition) {
        // With a group starting at 4, index 4 is its header, and index 6 maps to player list entry
        // 6 - 4 - 1 = 1.
        if (itemPosition == position.getStartIndex()) {
            return null;
        }
        return (UEFAStatsCenterPlayer) position.getPlayers().get(itemPosition - position.getStartIndex() - 1);
    }

    @Override
    public Object getItemAt(int position) {
        return getPositionAt(position);
    }

    @Override
    public int getItemCount() {
        // Assumes the last group ends at the highest index and the groups cover 0 to that end
        // without gaps. For example, a final end index of 12 gives 13 rows.
        return (items == null || items.size() == 0) ? 0 :
            ((UEFAPlayersPosition) items.get(items.size() - 1)).getEndIndex() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A group's start index is its header, type 0; every other index in the range is a player
        // row, type 1.
        return (findPositionForIndex(position).getStartIndex() == position) ? 0 : 1;
    }

    public final UEFAStatsCenterPlayer getSelectedPlayer() {
        return selectedPlayer;
    }

    @Override
    public void onItemClick(View view, int position) {
        final UEFAPlayersPosition playersPosition = getPositionAt(position);
        if (playersPosition != null) {
            // Header rows give a null player and leave the selection as it is, but the click is
            // still forwarded below.
            final UEFAStatsCenterPlayer player = getPlayerAt(playersPosition, position);
            if (player != null) {
                selectedPlayer = player;
                notifyDataSetChanged();
            }
        }
        if (clickListener != null) {
            clickListener.onItemClick(view, position);
        }
    }

    @Override
    public final void setOnItemClickListener(BaseViewHolder.OnItemClickListener listener) {
        // Only the adapter itself goes to the base class; any other listener is kept and called
        // after the selection is updated.
        if (listener != this) {
            clickListener = listener;
        } else {
            super.setOnItemClickListener(listener);
        }
    }
}
