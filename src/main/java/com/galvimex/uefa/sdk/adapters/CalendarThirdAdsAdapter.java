/*
 * Adds an ad row at adapter position 1 to the matchday list when an ad id is set and isEmpty() is
 * false. The banner's view type, 256, selects the ads_item layout and an AdsViewHolder holding the
 * ad id. It also makes the row span 2 when the device is not a phone. All other rows go through
 * MatchdayAdapter with their position lowered by one once past the ad, so for four matches the
 * adapter reports five rows and position 4 reads match 3.
 */
package com.galvimex.uefa.sdk.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galvimex.uefa.calendar.adapters.MatchdayAdapter;
import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.adapters.viewholders.AdsViewHolder;
import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;

public final class CalendarThirdAdsAdapter extends MatchdayAdapter {

    /**
     * A null or empty value disables the ad row, and every override then defers to
     * MatchdayAdapter.
     */
    private final String adsId;

    public CalendarThirdAdsAdapter(Context context, String adsId) {
        super(context);
        this.adsId = adsId;
    }

    @Override
    public final UEFAMatch getMatch(int position) {
        if (isEmpty() || !hasAdsId()) {
            // Without ads the positions map one to one onto the base list.
            return super.getMatch(position);
        }

        // the ad banner takes position 1
        if (position == 1) {
            return null;
        }

        // shift past the ad banner
        return super.getMatch(position > 0 ? position - 1 : position);
    }

    @Override
    public final int getItemCount() {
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
        if (isEmpty() || !hasAdsId()) {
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
        // Delegating to getMatch keeps item lookups on the same shifted positions and returns null
        // for the ad row.
        return getMatch(position);
    }

    @Override
    public final int getSpanSize(int position) {
        if (isEmpty() || !hasAdsId()) {
            return super.getSpanSize(position);
        }

        // the ad banner spans the whole row
        if (getItemViewType(position) == 256) {
            // 2 when mIsPhone is false, otherwise 1.
            return !mIsPhone ? 2 : 1;
        }

        return super.getSpanSize(position);
    }

    @Override
    protected final BaseViewHolder createViewHolder(View view, int viewType) {
        // Delegates to createHolder so view type 256 builds an AdsViewHolder instead of a matchday
        // holder.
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
            if (viewType != 256) {
                // Rows other than the ad bind with the base index; position 0 stays 0 and position
                // 3 becomes 2.
                super.bindMatch(viewHolder, match, position > 0 ? position - 1 : position, viewType);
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
