/*
 * Inserts one ad row at position 0 of the tablet VOD video list when the list has videos and the
 * ad unit id is non-empty. Each position-based override shifts the other rows by one before
 * delegating, so row n shows list item n - 1. Without videos or without an id, every call passes
 * straight to the base class.
 */
package com.galvimex.uefa.sdk.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galvimex.uefa.sdk.AppResourceIds.LayoutIds;
import com.galvimex.uefa.sdk.adapters.viewholders.AdsViewHolder;
import com.galvimex.uefa.sdk.adapters.viewholders.VodTabletVideoViewHolder;
import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.uefavod.adapters.UEFAVodVideosAdapter;
import com.galvimex.uefa.sdk.uefavod.adapters.holders.UEFAVodVideoViewHolder;

public final class AdsVodTabletVideosAdapter extends UEFAVodVideosAdapter {

    private final String adUnitId;

    public AdsVodTabletVideosAdapter(Context context, UEFAVodVideoViewHolder.OnVideoClickListener listener, final String adUnitId) {
        super(context, listener);
        this.adUnitId = adUnitId;
    }

    @Override
    protected final UEFAVideo getVideoAt(int position) {
        // Calls the overridden getItemAt with position + 1, which subtracts one again, so position
        // 2 reads base item 2.
        return !isEmpty() && hasAdUnitId() ? getItemAt(position + 1) : super.getVideoAt(position);
    }

    @Override
    public final int getItemCount() {
        /* add extra element for the ad */
        return items != null && !items.isEmpty() && hasAdUnitId() ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public final UEFAVideo getItemAt(int index) {
        // Index 0 is the ad row and yields null; index 3 reads base item 2.
        return items != null && !items.isEmpty() && hasAdUnitId() ? index == 0 ? null : (UEFAVideo) super.getItemAt(index - 1) : (UEFAVideo) super.getItemAt(index);
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 gets the ad type; position 4 takes the base type of item 3.
        return !isEmpty() && hasAdUnitId() ? position == 0 ? AdsViewHolder.AD_ITEM_VIEW_TYPE : super.getItemViewType(position - 1) : super.getItemViewType(position);
    }

    @Override
    protected final int getLayoutResId(int viewType) {
        return viewType == AdsViewHolder.AD_ITEM_VIEW_TYPE ? LayoutIds.ad_view_item : super.getLayoutResId(viewType);
    }

    @Override
    protected final void bindVideo(UEFABaseViewHolder holder, UEFAVideo video, int position, int viewType) {
        // Ad rows are not bound here, since AdsViewHolder gets its ad unit id at creation; video
        // rows pass position - 1.
        if (items == null || items.isEmpty() || !hasAdUnitId()) {
            super.bindVideo(holder, video, position, viewType);
        } else {
            if (viewType != AdsViewHolder.AD_ITEM_VIEW_TYPE) {
                super.bindVideo(holder, video, position - 1, viewType);
            }
        }
    }

    @Override
    protected final UEFABaseViewHolder createVideoHolder(View itemView, int viewType) {
        // Non-ad view types get the tablet video holder.
        return viewType == AdsViewHolder.AD_ITEM_VIEW_TYPE ? new AdsViewHolder(itemView, adUnitId) : new VodTabletVideoViewHolder(itemView);
    }

    @Override
    protected final BaseViewHolder createViewHolder(View itemView, int viewType) {
        return createVideoHolder(itemView, viewType);
    }

    private boolean hasAdUnitId() {
        // TextUtils.isEmpty treats null and an empty string alike, so either one turns the ad row
        // off.
        return !TextUtils.isEmpty(adUnitId);
    }

}
