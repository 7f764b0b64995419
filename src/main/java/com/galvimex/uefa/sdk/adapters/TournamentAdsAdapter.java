/*
 * Adds an ad row at the top of the phone bars tournament list when a tournament is set and the ad
 * unit id is non-empty. When ads are active, position 0 gets view type 256 and the item_ad layout,
 * and every other position is shifted down by one before the superclass is called. Count, item
 * lookup, view type and binding all test the same condition. getItemAt narrows the superclass
 * result to UEFATournament and returns null for the ad row.
 */
package com.galvimex.uefa.sdk.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.core.bo.tournament.UEFATournament;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.statscenter.adapters.UEFATournamentPhoneBarsAdapter;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATournamentBaseViewHolder;
import com.galvimex.uefa.sdk.views.UEFAAdView;

public final class TournamentAdsAdapter extends UEFATournamentPhoneBarsAdapter {

    /**
     * A null or empty value disables the ad row everywhere, through hasAdUnit.
     */
    private final String adUnitId;

    public TournamentAdsAdapter(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    @Override
    protected final UEFATournamentBaseViewHolder createTournamentViewHolder(View itemView, int
            viewType) {
        switch (viewType) {
            case 256:
                return new TournamentAdHolder(itemView, adUnitId);
        }
        return super.createTournamentViewHolder(itemView, viewType);
    }

    @Override
    protected final BaseViewHolder createViewHolder(View itemView, int viewType) {
        // Routing through createTournamentViewHolder lets type 256 get the ad holder.
        return createTournamentViewHolder(itemView, viewType);
    }

    @Override
    public final int getItemCount() {
        // Only the tournament field is tested: once it is set and an ad unit exists, the count
        // grows by one, so a superclass count of 6 becomes 7.
        if (tournament == null || !hasAdUnit()) {
            return super.getItemCount();
        } else {
            return super.getItemCount() + 1;
        }
    }

    @Override
    public final UEFATournament getItemAt(int position) {
        if (tournament == null || !hasAdUnit()) {
            // The cast expects the superclass to return a UEFATournament or null.
            return (UEFATournament) super.getItemAt(position);
        } else {
            // Null marks the ad row; position 4 reads the superclass's item 3.
            return position == 0 ? null : (UEFATournament) super.getItemAt(position - 1);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (tournament == null || !hasAdUnit()) {
            return super.getItemViewType(position);
        } else {
            // 256 is the view type of the leading ad row
            return position == 0 ? 256 : super.getItemViewType(position - 1);
        }
    }

    @Override
    protected final int getLayoutResId(int viewType) {
        // Must match the type returned for position 0.
        if (viewType == 256) {
            return AppResourceIds.LayoutIds.item_ad;
        }
        return super.getLayoutResId(viewType);
    }

    @Override
    protected final void bindTournament(UEFATournamentBaseViewHolder holder, UEFATournament tournament, int start, int count) {
        // The condition reads the adapter's field through this.tournament, while the tournament
        // parameter is what gets bound. A start of 0 is the ad row and is skipped; a start of 3
        // becomes 2.
        if (this.tournament != null && hasAdUnit()) {
            if (start != 0) {
                super.bindTournament(holder, tournament, start - 1, count);
            }
        } else {
            super.bindTournament(holder, tournament, start, count);
        }
    }

    private boolean hasAdUnit() {
        // True for both null and "".
        return !TextUtils.isEmpty(adUnitId);
    }

    /**
     * Ad row holder that configures its UEFAAdView once, in the constructor.
     */
    private final class TournamentAdHolder extends UEFATournamentBaseViewHolder {

        public TournamentAdHolder(View view, String adUnitId) {
            super(view);
            final UEFAAdView adView = (UEFAAdView) view;
            // getDimension gives pixels as a float; the int cast drops the fraction.
            final int padding = (int) view.getContext().getResources().getDimension(AppResourceIds.Dimens.ad_vertical_padding);
            adView.setPadding(0, padding, 0, padding);
            adView.setAddUnitID(adUnitId);
        }

        /**
         * Empty because the ad row shows no tournament data.
         */
        @Override
        public final void setTournament(UEFATournament tournament, int position) {

        }
    }
}
