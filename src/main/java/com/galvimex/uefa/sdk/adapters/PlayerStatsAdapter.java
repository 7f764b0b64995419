/*
 * Extends the team player stats adapter with a summary holder for view type 0, leaving every other
 * type to the superclass. createViewHolder sends all holder creation through
 * createPlayerViewHolder, so subclasses such as the goals variant can override it per view type.
 */
package com.galvimex.uefa.sdk.adapters;

import android.content.Context;
import android.view.View;

import com.galvimex.uefa.sdk.adapters.viewholders.PlayerSummaryViewHolder;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.UEFATeamPlayerStatsAdapter;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamPlayerStatsViewHolder;

public class PlayerStatsAdapter extends UEFATeamPlayerStatsAdapter {

    public PlayerStatsAdapter(Context context) {
        super(context);
    }

    @Override
    protected UEFATeamPlayerStatsViewHolder createPlayerViewHolder(View itemView, int viewType) {
        // Type 0 gets the summary holder; any other type falls through to the superclass.
        switch (viewType) {
            case 0:
                return new PlayerSummaryViewHolder(itemView);
        }
        return super.createPlayerViewHolder(itemView, viewType);
    }

    @Override
    protected BaseViewHolder createViewHolder(View itemView, int viewType) {
        return createPlayerViewHolder(itemView, viewType);
    }
}
