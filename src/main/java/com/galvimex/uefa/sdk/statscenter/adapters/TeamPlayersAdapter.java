/*
 * Lists teams using one row type whose layout is either compact or full, and keeps the selected
 * team together with its row. A click sets the selection and refreshes the list before passing the
 * click to an outside listener. A selection can also be set by team object or by id; both search
 * the current items by mId. Rows scale in once, until setData or resetAnimation resets the
 * animation marker.
 */
package com.galvimex.uefa.sdk.statscenter.adapters;

import android.content.Context;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterTeam;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFAPlayersTeamViewHolder;

import java.util.ArrayList;

public final class TeamPlayersAdapter extends RecyclerDataAdapter implements BaseViewHolder.OnItemClickListener {
    /**
     * Selects the compact layout and is passed to every holder; fixed at construction.
     */
    private final boolean compact;
    private int selectedPosition = 0;
    private UEFAStatsCenterTeam selectedTeam;
    private BaseViewHolder.OnItemClickListener clickListener;
    private int lastAnimatedPosition = -1;

    public TeamPlayersAdapter(Context context, boolean compact) {
        super(context, null);
        setOnItemClickListener(this);
        this.compact = compact;
    }

    @Override
    protected void bindViewHolder(BaseViewHolder vh, Object item, int position, int viewType) {
        final UEFAStatsCenterTeam team = (UEFAStatsCenterTeam) item;
        final UEFAPlayersTeamViewHolder tvh = ((UEFAPlayersTeamViewHolder) vh);
        // The holder gets the selected team's id, or -1 when none is selected, so it can mark the
        // selected row.
        tvh.setTeam(team, getSelectedItemId());
        // Rows shown for the first time scale in
        final View itemView = vh.itemView;
        if (position > lastAnimatedPosition) {
            itemView.setScaleX(1.1f);
            itemView.setScaleY(1.1f);
            itemView.animate().scaleY(1f).scaleX(1f).setDuration(300).start();
            lastAnimatedPosition = position;
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return compact ? StatsCenterResources.Layouts.players_team_item_compact : StatsCenterResources.Layouts.players_team_item;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        return new UEFAPlayersTeamViewHolder(view, compact);
    }

    @Override
    public void setData(ArrayList items) {
        lastAnimatedPosition = -1;
        super.setData(items);
    }

    /**
     * Finds the first row with the same mId as the given team. selectedPosition stays 0 when the
     * team is null or not in the list, and no refresh is requested.
     */
    public void setSelectedTeam(UEFAStatsCenterTeam team) {
        selectedTeam = team;
        selectedPosition = 0;
        if (selectedTeam != null) {
            for (int i = 0; i < getItemCount(); i++) {
                final UEFAStatsCenterTeam statsCenterTeam = (UEFAStatsCenterTeam) getItemAt(i);
                if (statsCenterTeam.mId == team.mId) {
                    selectedPosition = i;
                    return;
                }
            }
        }
    }

    public long getSelectedItemId() {
        return selectedTeam != null ? selectedTeam.mId : -1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Makes every row play the scale-in again on its next bind without replacing the data.
     */
    public void resetAnimation() {
        lastAnimatedPosition = -1;
    }

    public UEFAStatsCenterTeam getSelectedTeam() {
        return selectedTeam;
    }

    public void selectTeamById(long id) {
        // Every item with a matching id is passed to setSelectedTeam. With duplicate ids,
        // selectedTeam ends up as the last match while selectedPosition points at the first; with
        // no match the selection is unchanged.
        for (final UEFAStatsCenterTeam item : (ArrayList<UEFAStatsCenterTeam>) items) {
            final long itemId = item.mId;
            if (itemId == id) {
                setSelectedTeam(item);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rows are teams here, so the clicked row's item becomes the selection directly.
        selectedTeam = (UEFAStatsCenterTeam) getItemAt(position);
        selectedPosition = position;
        notifyDataSetChanged();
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
