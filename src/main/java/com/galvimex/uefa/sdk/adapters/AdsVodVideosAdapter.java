/*
 * Adds one ad row at position 0 of the VOD video list when the list holds videos and the ad unit
 * id is non-empty. The count, item, view type and bind overrides shift every other row down by one
 * before calling the base class. With no videos or no id, each call passes through unchanged.
 */
package com.galvimex.uefa.sdk.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galvimex.uefa.sdk.AppResourceIds.LayoutIds;
import com.galvimex.uefa.sdk.adapters.viewholders.AdsViewHolder;
import com.galvimex.uefa.sdk.adapters.viewholders.VodVideoViewHolder;
import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.uefavod.adapters.UEFAVodBaseVideosAdapter;
import com.galvimex.uefa.sdk.uefavod.adapters.holders.UEFAVodVideoViewHolder;

public final class AdsVodVideosAdapter extends UEFAVodBaseVideosAdapter {

    private final String adUnitId;

    public AdsVodVideosAdapter(Context context, UEFAVodVideoViewHolder.OnVideoClickListener listener, final String adUnitId) {
        super(context, listener);
        this.adUnitId = adUnitId;
    }

    /**
     * One extra row for the ad: 5 videos give 6 rows, while an empty list gives no ad row at all.
     */
    @Override
    public final int getItemCount() {
        /* add extra element for the ad */
        return items != null && !items.isEmpty() && hasAdUnitId() ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public final UEFAVideo getItemAt(int index) {
        // Index 0 is the ad row and has no video, so it yields null; index 3 reads base item 2.
        return items != null && !items.isEmpty() && hasAdUnitId() ? index == 0 ? null : (UEFAVideo) super.getItemAt(index - 1) : (UEFAVideo) super.getItemAt(index);
    }

    @Override
    public final int getItemViewType(int position) {
        return items != null && !items.isEmpty() && hasAdUnitId() ? position == 0 ? AdsViewHolder.AD_ITEM_VIEW_TYPE : super.getItemViewType(position - 1) : super.getItemViewType(position);
    }

    @Override
    protected final int getLayoutResId(int viewType) {
        return viewType == AdsViewHolder.AD_ITEM_VIEW_TYPE ? LayoutIds.ad_view_item : super.getLayoutResId(viewType);
    }

    @Override
    protected final void bindVideo(UEFABaseViewHolder holder, UEFAVideo video, int position, int viewType) {
        if (items == null || items.isEmpty() || !hasAdUnitId()) {
            super.bindVideo(holder, video, position, viewType);
        } else {
            // The ad row needs no binding because its holder gets the ad unit id at creation;
            // video rows pass position - 1 so the base sees the list index.
            if (viewType != AdsViewHolder.AD_ITEM_VIEW_TYPE) {
                super.bindVideo(holder, video, position - 1, viewType);
            }
        }
    }

    @Override
    protected final UEFABaseViewHolder createVideoHolder(View itemView, int viewType) {
        // Non-ad view types get VodVideoViewHolder, which adds the cam label.
        return viewType == AdsViewHolder.AD_ITEM_VIEW_TYPE ? new AdsViewHolder(itemView, adUnitId) : new VodVideoViewHolder(itemView);
    }

    @Override
    protected final BaseViewHolder createViewHolder(View itemView, int viewType) {
        return createVideoHolder(itemView, viewType);
    }

    private boolean hasAdUnitId() {
        return !TextUtils.isEmpty(adUnitId);
    }

}
