/*
 * Abstract base for the tournament stats holders. Both constructors call initialize after super,
 * which caches the item view's Context in mContext and the is_phone boolean resource in mIsPhone
 * for subclasses. Subclasses fill their views in setTournament.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.content.Context;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.tournament.UEFATournament;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public abstract class UEFATournamentBaseViewHolder extends BaseViewHolder {

    protected Context mContext;
    protected boolean mIsPhone;

    public UEFATournamentBaseViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView, listener);
        initialize();
    }

    public UEFATournamentBaseViewHolder(View itemView) {
        super(itemView);
        initialize();
    }

    private void initialize() {
        mContext = itemView.getContext();
        mIsPhone = mContext.getResources().getBoolean(StatsCenterResources.Bools.is_phone);
    }

    /**
     * The position is passed so that one subclass can show a different statistic per row.
     */
    public abstract void setTournament(UEFATournament tournament, int position);
}
