/*
 * Abstract row holder for player stats that callers bind through one of two methods, one for field
 * players and one for goalkeepers; subclasses decide what each shows.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;

public abstract class UEFATeamPlayerStatsViewHolder extends BaseViewHolder {

    public UEFATeamPlayerStatsViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void setPlayerStats(UEFAPlayerStats playerStats, int position);

    public abstract void setGoalkeeperStats(UEFAPlayerStats playerStats, int position);

}
