/*
 * Puts an ad row at the top of the matches list when the ad id is non-empty and isEmpty() is
 * false. The ad row is adapter position 0 with view type 10. Each later position is passed to
 * MatchesListAdapter shifted down by one, so position 1 reads match 0 and position 4 reads match
 * 3. The view type drives the ads layout and the AdsViewHolder, while the span and bind checks
 * test position 0 directly.
 */
package com.galvimex.uefa.sdk.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.adapters.viewholders.AdsViewHolder;
import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.adapters.MatchesListAdapter;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;

public final class MatchListAdsAdapter extends MatchesListAdapter {

    /**
     * A null or empty value disables the ad row, and each override then defers to the base class.
     */
    private final String adsId;

    public MatchListAdsAdapter(Context context, String adsId) {
        super(context);
        this.adsId = adsId;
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

        // the ad banner sits at the top of the list
        if (position == 0) {
            return 10;
        }

        return super.getItemViewType(position);
    }

    @Override
    public final Object getItemAt(int position) {
        if (isEmpty() || !hasAdsId()) {
            // The cast means the base items have to be UEFAMatch instances.
            return (UEFAMatch) super.getItemAt(position);
        }

        // the ad banner has no match
        if (position == 0) {
            return null;
        }

        // Example: with three matches, positions 1 to 3 read base items 0 to 2.
        return (UEFAMatch) super.getItemAt(position - 1);
    }

    @Override
    public final int getSpanSize(int position) {
        if (isEmpty() || !hasAdsId()) {
            return super.getSpanSize(position);
        }

        // the ad banner spans the whole row
        if (position == 0) {
            // Gives 2 when mIsPhone is false, otherwise 1.
            return !mIsPhone ? 2 : 1;
        }

        return super.getSpanSize(position);
    }

    @Override
    protected final BaseViewHolder createViewHolder(View view, int viewType) {
        // Delegates to createHolder so that view type 10 builds an AdsViewHolder carrying the ad
        // id.
        return createHolder(view, viewType);
    }

    @Override
    protected final int getLayoutResId(int viewType) {
        if (viewType == 10) {
            return AppResourceIds.LayoutIds.ads_item;
        }

        return super.getLayoutResId(viewType);
    }

    @Override
    protected final void bindMatch(UEFABaseViewHolder viewHolder, UEFAMatch match, int position, int viewType) {
        if (isEmpty() || !hasAdsId()) {
            super.bindMatch(viewHolder, match, position, viewType);
        } else {
            // Position 0 gets no match binding; every other row binds with base index position -
            // 1.
            if (position != 0) {
                super.bindMatch(viewHolder, match, position - 1, viewType);
            }
        }
    }

    @Override
    protected final UEFABaseViewHolder createHolder(View view, int viewType) {
        if (viewType == 10) {
            return new AdsViewHolder(view, adsId);
        }

        return super.createHolder(view, viewType);
    }
}
