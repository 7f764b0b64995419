/*
 * Adds an ad row at the top of the teams comparison list when team stats are set and the ad unit
 * id is non-empty. When ads are active, position 0 gets view type 256 and the item_ad layout, and
 * every other position is shifted down by one before the superclass is called. Count, lookup, view
 * type and binding all test the same condition. Only the ad type gets its own holder here; the
 * rest come from the superclass.
 */
package com.galvimex.uefa.sdk.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.UEFATeamsComparisonAdapter;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.BaseTeamStatsViewHolder;
import com.galvimex.uefa.sdk.views.UEFAAdView;

public final class TeamStatsAdsAdapter extends UEFATeamsComparisonAdapter {

    /**
     * Disables the ad row when null or empty, through hasAdUnit.
     */
    private final String adUnitId;

    public TeamStatsAdsAdapter(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    @Override
    protected final BaseTeamStatsViewHolder createStatsViewHolder(View itemView, int viewType) {
        switch (viewType) {
            case 256:
                return new TeamStatsAdsHolder(itemView, adUnitId);
        }
        return super.createStatsViewHolder(itemView, viewType);
    }

    @Override
    protected final BaseViewHolder createViewHolder(View itemView, int viewType) {
        // Routing through createStatsViewHolder lets type 256 get the ad holder.
        return createStatsViewHolder(itemView, viewType);
    }

    @Override
    public final int getItemCount() {
        // Tests only whether teamStats is null: with stats set and an ad unit present, a
        // superclass count of 8 becomes 9.
        if (teamStats == null || !hasAdUnit()) {
            return super.getItemCount();
        } else {
            return super.getItemCount() + 1;
        }
    }

    @Override
    public final UEFATeamStats getTeamStatsAt(int position) {
        if (teamStats == null || !hasAdUnit()) {
            return super.getTeamStatsAt(position);
        } else {
            // Null for the ad row; position 1 maps to the superclass's position 0.
            return position == 0 ? null : super.getTeamStatsAt(position - 1);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (teamStats == null || !hasAdUnit()) {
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
    public final Object getItemAt(int position) {
        // Same shift and null as getTeamStatsAt.
        return getTeamStatsAt(position);
    }

    @Override
    protected final void bindStats(BaseTeamStatsViewHolder holder, UEFATeamStats stats, int start, int count) {
        // A start of 0 is the ad row and is left unbound; a start of 2 binds the superclass's row
        // 1.
        if (teamStats != null && hasAdUnit()) {
            if (start != 0) {
                super.bindStats(holder, stats, start - 1, count);
            }
        } else {
            super.bindStats(holder, stats, start, count);
        }
    }

    private boolean hasAdUnit() {
        // True for both null and "".
        return !TextUtils.isEmpty(adUnitId);
    }

    /**
     * Ad row holder that sets padding and the unit id once, when it is created.
     */
    private final class TeamStatsAdsHolder extends BaseTeamStatsViewHolder {

        public TeamStatsAdsHolder(View view, String adUnitId) {
            super(view);
            // Pixel float truncated to int; the casts expect the root of item_ad to be a
            // UEFAAdView.
            final int padding = (int) itemView.getContext().getResources().getDimension(AppResourceIds.Dimens.ad_vertical_padding);
            ((UEFAAdView) itemView).setPadding(0, padding, 0, padding);
            ((UEFAAdView) itemView).setAddUnitID(adUnitId);
        }

        /**
         * Empty because the ad row has no stats to show.
         */
        @Override
        public final void setData(@NonNull UEFATeamStats stats, int position) {

        }
    }
}
