/*
 * Supplies a spider-chart holder for view type 0 on top of the stats-center comparison adapter and
 * leaves every other type to it. The subclass reuses the superclass's simple name, so the extends
 * clause spells out its package. createViewHolder sends all creation through createTeamViewHolder
 * so the override applies.
 */
package com.galvimex.uefa.sdk.adapters;

import android.content.Context;
import android.view.View;

import com.galvimex.uefa.sdk.adapters.viewholders.TeamsCompSpiderViewHolder;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.BaseTeamsComparisonViewHolder;

public final class TeamsComparisonAdapter extends com.galvimex
        .uefa.sdk.statscenter.adapters.TeamsComparisonAdapter {

    public TeamsComparisonAdapter(Context context) {
        super(context);
    }

    @Override
    protected final BaseTeamsComparisonViewHolder createTeamViewHolder(View itemView, int viewType) {
        // Type 0 gets the spider holder; any other type uses the superclass's holder.
        switch (viewType) {
            case 0:
                return new TeamsCompSpiderViewHolder(itemView);
        }
        return super.createTeamViewHolder(itemView, viewType);
    }

    @Override
    protected final BaseViewHolder createViewHolder(View itemView, int viewType) {
        // Without this routing, type 0 would not get the spider holder.
        return createTeamViewHolder(itemView, viewType);
    }
}
