/*
 * Abstract base for the team statistics rows: each subclass binds one team-wide UEFATeamStats
 * object, plus a colour for the left side, through setData.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;

public abstract class BaseTeamStatsViewHolder extends BaseViewHolder {

    public BaseTeamStatsViewHolder(View itemView) {
        super(itemView);
    }

    public BaseTeamStatsViewHolder(View itemView, BaseViewHolder.OnItemClickListener listener) {
        super(itemView, listener);
    }

    public abstract void setData(@NonNull UEFATeamStats stats, int leftColor);
}
