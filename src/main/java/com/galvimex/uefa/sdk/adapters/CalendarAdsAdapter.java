/*
 * When the ad id is non-empty and the list has matches, this adapter inserts an ad row at adapter
 * position 1 of the group-matchday list. Every position-based override maps adapter positions back
 * to the base list by skipping that row. Position 0 stays 0, position 1 is the ad, and any
 * position k above 1 reads base entry k-1. View type 256 marks the ad row. It selects the ads
 * layout and an AdsViewHolder built with the ad id, gives a span of 2 off phones, and skips match
 * binding.
 */
package com.galvimex.uefa.sdk.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galvimex.uefa.calendar.adapters.GroupMatchdayAdapter;
import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.adapters.viewholders.AdsViewHolder;
import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;

public final class CalendarAdsAdapter extends GroupMatchdayAdapter {

    /**
     * A null or empty id turns the ad row off, and every override then passes straight to the base
     * class.
     */
    private final String adsId;

    public CalendarAdsAdapter(Context context, String adsId) {
        super(context);
        this.adsId = adsId;
    }

    @Override
    public final UEFAMatch getMatch(int position) {
        if (items == null || items.isEmpty() || !hasAdsId()) {
            return super.getMatch(position);
        }

        // the ad banner takes position 1
        if (position == 1) {
            return null;
        }

        // Example with three matches: positions 0, 2 and 3 read base matches 0, 1 and 2.
        return super.getMatch(position > 0 ? position - 1 : position);
    }

    @Override
    public final int getItemCount() {
        // Without an ad id, or when isEmpty() is true, the base count stands; otherwise three
        // matches report four rows.
        if (isEmpty() || !hasAdsId()) {
            return super.getItemCount();
        }

        // one extra row for the ad banner
        return super.getItemCount() + 1;
    }

    private boolean hasAdsId() {
        return !TextUtils.isEmpty(adsId);
    }

    @Override
    public final int getItemViewType(int position) {
        if (items == null || items.isEmpty() || !hasAdsId()) {
            return super.getItemViewType(position);
        }

        // the ad banner takes position 1
        if (position == 1) {
            return 256;
        }

        return super.getItemViewType(position);
    }

    @Override
    public final Object getItemAt(int position) {
        // Going through getMatch gives generic item lookups the same shifted mapping, including
        // null for the ad row.
        return getMatch(position);
    }

    @Override
    public final int getSpanSize(int position) {
        if ((items == null || items.isEmpty() || !hasAdsId())) {
            return super.getSpanSize(position);
        }

        // the ad banner spans the whole row
        if (getItemViewType(position) == 256) {
            // Returns 2 when mIsPhone is false, otherwise 1.
            return !mIsPhone ? 2 : 1;
        }

        return super.getSpanSize(position);
    }

    @Override
    protected final BaseViewHolder createViewHolder(View view, int viewType) {
        // Routed through createHolder so that view type 256 gets an AdsViewHolder rather than a
        // base holder.
        return createHolder(view, viewType);
    }

    @Override
    protected final int getLayoutResId(int viewType) {
        if (viewType == 256) {
            return AppResourceIds.LayoutIds.ads_item;
        }

        return super.getLayoutResId(viewType);
    }

    @Override
    protected final void bindMatch(UEFABaseViewHolder viewHolder, UEFAMatch match, int position, int viewType) {
        if (isEmpty() || !hasAdsId()) {
            super.bindMatch(viewHolder, match, position, viewType);
        } else {
            // The ad row is left unbound here because its holder already received the ad id in
            // createHolder.
            if (viewType != 256) {
                super.bindMatch(viewHolder, match, /* shift past the ad banner */ position > 0 ? position - 1 : position, viewType);
            }
        }
    }

    @Override
    protected final UEFABaseViewHolder createHolder(View view, int viewType) {
        if (viewType == 256) {
            return new AdsViewHolder(view, adsId);
        }

        return super.createHolder(view, viewType);
    }
}
