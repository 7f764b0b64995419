/*
 * Adds one ad row at the top of the squad list, but only when there are items and the ad unit id
 * is non-empty. Each position-based override checks that same condition. When it holds, position 0
 * is reserved for the ad (view type 256, item_ad layout), and every other position is shifted down
 * by one before the superclass is called, so inherited data is indexed as if no ad existed. When
 * the condition fails, each call passes straight through to the superclass.
 */
package com.galvimex.uefa.sdk.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.adapters.viewholders.AdsViewHolder;
import com.galvimex.uefa.sdk.core.data.workers.tools.UEFAPlayersPosition;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.teams.adapters.UEFATeamSquadAdapter;
import com.galvimex.uefa.sdk.views.UEFAAdView;

public final class PlayerAdsAdapter extends UEFATeamSquadAdapter {

    /**
     * Handed to each ad holder; a null or empty value turns the ad row off everywhere through
     * hasAdUnit.
     */
    private final String adUnitId;

    public PlayerAdsAdapter(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    @Override
    public final int getItemCount() {
        // With null or empty items the count is whatever the superclass reports. Otherwise one row
        // is added for the ad, so 5 items with an ad unit give 6 rows.
        if (items == null || items.isEmpty() || !hasAdUnit()) {
            return super.getItemCount();
        }
        return super.getItemCount() + 1;
    }

    @Override
    public final void onItemClick(View view, int position) {
        if (items == null || items.isEmpty() || !hasAdUnit()) {
            super.onItemClick(view, position);
        } else {
            // Clicks on the ad row at position 0 are dropped. A click at position 3 reaches the
            // superclass as position 2.
            if (position != 0) {
                super.onItemClick(view, position - 1);
            }
        }
    }

    @Override
    public final UEFAPlayersPosition getPositionAt(int position) {
        if (items == null || items.isEmpty() || !hasAdUnit()) {
            return super.getPositionAt(position);
        } else {
            // Null stands for the ad row, which has no position data; getItemAt passes this null
            // on to its callers.
            return position == 0 ? null : super.getPositionAt(position - 1);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Ad and data view types must stay in step with getItemCount and getPositionAt, or rows
        // would bind to the wrong data.
        if (items == null || items.isEmpty() || !hasAdUnit()) {
            return super.getItemViewType(position);
        } else {
            // 256 is the view type of the leading ad row
            return position == 0 ? 256 : super.getItemViewType(position - 1);
        }
    }

    @Override
    protected final int getLayoutResId(int viewType) {
        // Must match the type returned for position 0 so the ad row inflates item_ad.
        if (viewType == 256) {
            return AppResourceIds.LayoutIds.item_ad;
        }
        return super.getLayoutResId(viewType);
    }

    @Override
    public final Object getItemAt(int position) {
        // Goes through getPositionAt so item lookups get the same shift and the same null for the
        // ad row.
        return getPositionAt(position);
    }

    @Override
    protected final void bindPositionHolder(BaseViewHolder holder, UEFAPlayersPosition position, int start, int
            count) {
        // The switch is on count, not start: a count of 256 skips binding altogether, and any
        // other count is handled below.
        switch (count) {
            case 256:
                break;
            default:
                if (items != null && !items.isEmpty() && hasAdUnit()) {
                    // A start of 0 is the ad row and is left unbound; a start of 4 binds the
                    // superclass's row 3.
                    if (start != 0) {
                        super.bindPositionHolder(holder, position, start - 1, count);
                    }
                } else {
                    super.bindPositionHolder(holder, position, start, count);
                }
                break;
        }

    }

    private boolean hasAdUnit() {
        // TextUtils.isEmpty is true for both null and "", so either value disables the ad row.
        return !TextUtils.isEmpty(adUnitId);
    }

    @Override
    protected final BaseViewHolder createViewHolder(View itemView, int viewType) {
        switch (viewType) {
            case 256:
                return new PlayerAdHolder(itemView, adUnitId);
        }
        return super.createViewHolder(itemView, viewType);
    }

    /**
     * Ad row holder. AdsViewHolder receives the unit id; this class only adds vertical padding.
     */
    private final class PlayerAdHolder extends AdsViewHolder {

        public PlayerAdHolder(View view, String adUnitId) {
            super(view, adUnitId);
            // getDimension returns pixels as a float, and the cast drops the fraction. The cast
            // below expects the root of item_ad to be a UEFAAdView.
            final int padding = (int) itemView.getContext().getResources().getDimension(AppResourceIds.Dimens.ad_vertical_padding);
            ((UEFAAdView) itemView).setPadding(0, padding, 0, padding);
        }
    }
}
