/*
 * Holds a row whose content comes only from its layout; setTournament ignores the tournament and
 * position it receives.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.bo.tournament.UEFATournament;

public class UEFATournamentLegendViewHolder extends UEFATournamentBaseViewHolder {

    public UEFATournamentLegendViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setTournament(UEFATournament tournament, int position) {
    }
}
