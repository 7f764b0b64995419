/*
 * Team picker list with a single selected team and a header row in front. mIsTablet is set to true
 * in the constructor, so the header is always present: the count is the base count plus one,
 * position 0 gets type 0, and team lookups shift down by one. The adapter registers itself as the
 * base click listener, records the clicked team as selected, refreshes every row, and then
 * forwards the click to an outside listener. Team rows are bound with the selected team's id so
 * the holder can mark the matching row.
 */
package com.galvimex.uefa.sdk.teams.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFATeamsAndPlayersTeam;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.teams.R;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamSelectionHeaderViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamSelectionTeamViewHolder;

public final class UEFATeamSelectionAdapter extends RecyclerDataAdapter implements BaseViewHolder.OnItemClickListener {

    /**
     * Fixed in the constructor; every header branch below depends on it.
     */
    private final boolean mIsTablet;
    /**
     * Outside listener, called after the selection has been updated.
     */
    private BaseViewHolder.OnItemClickListener clickListener;
    /**
     * Null until the first team click; bindItem then passes -1 as the id.
     */
    private UEFATeamsAndPlayersTeam selectedTeam;

    public UEFATeamSelectionAdapter(Context context) {
        super(context, null);
        // Passing this makes the override below hand the adapter to the base class instead of
        // storing it as the outside listener.
        setOnItemClickListener(this);
        mIsTablet = true;
    }

    @Override
    protected final int getLayoutResId(int viewType) {
        switch (viewType) {
            case 0:
                return R.attr.teamSelectionHeaderLayout;
            case 1:
                return R.attr.teamSelectionTeamLayout;
            default:
                throw new IllegalArgumentException("Invalid viewType");
        }
    }

    @Override
    protected final BaseViewHolder createViewHolder(View view, int viewType) {
        switch (viewType) {
            case 0:
                return new UEFATeamSelectionHeaderViewHolder(view);
            case 1:
                return new UEFATeamSelectionTeamViewHolder(view);
            default:
                throw new IllegalArgumentException("Invalid viewType");
        }
    }

    @Override
    protected final void bindItem(BaseViewHolder holder, Object item, int position, int viewType) {
        // For the header row getTeamAt returns null, so team is null there and is not used.
        final UEFATeamsAndPlayersTeam team = (UEFATeamsAndPlayersTeam) item;
        switch (viewType) {
            case 0:
                //NOOP
                break;
            // A team row gets the selected id, or -1 when nothing is selected, to compare with its
            // own team.
            case 1:
                ((UEFATeamSelectionTeamViewHolder) holder).setTeam(team,
                    (selectedTeam != null) ? selectedTeam.mId : -1L);
                break;
            default:
                throw new IllegalArgumentException("Invalid viewType");
        }
    }

    // On tablets the first row is a header, so data indices are shifted by one
    private UEFATeamsAndPlayersTeam getTeamAt(int position) {
        // Position 0 is the header, with no team; later positions drop by one, so position 3 reads
        // base item 2.
        if (mIsTablet) {
            switch (position) {
                case 0:
                    return null;
            }
            --position;
        }
        // Positions up to the base count are valid; position 0 is only reached here if mIsTablet
        // were false.
        return (UEFATeamsAndPlayersTeam) super.getItemAt(position);
    }

    @Override
    public final int getItemViewType(int position) {
        // With the header on, only position 0 is type 0; every other row, including all rows
        // without a header, is type 1.
        if (mIsTablet) {
            switch (position) {
                case 0:
                    return 0;
            }
        }
        return 1;
    }

    @Override
    public final Object getItemAt(int position) {
        return getTeamAt(position);
    }

    @Override
    public final int getItemCount() {
        // For example, 8 teams give 9 rows.
        return super.getItemCount() + ((mIsTablet) ? 1 : 0);
    }

    @Override
    public final boolean isEnabled(final int position) {
        // The header row is disabled; all team rows are enabled.
        return (!mIsTablet || position > 0);
    }

    @Override
    public final void onItemClick(View view, int position) {
        // Header clicks are dropped entirely and not forwarded; a team click replaces the
        // selection, and the full refresh clears the mark on the old row. The listener receives
        // the adapter position, which includes the header offset.
        if (!mIsTablet || position != 0) {
            selectedTeam = getTeamAt(position);
            notifyDataSetChanged();
            if (clickListener != null) {
                clickListener.onItemClick(view, position);
            }
        }
    }

    @Override
    public final void setOnItemClickListener(BaseViewHolder.OnItemClickListener listener) {
        // Only the adapter itself reaches the base class; any other listener, including null, is
        // stored for forwarding.
        if (listener != this) {
            clickListener = listener;
        } else {
            super.setOnItemClickListener(listener);
        }
    }

    @Nullable
    public final UEFATeamsAndPlayersTeam getSelectedTeam() {
        return selectedTeam;
    }
}
