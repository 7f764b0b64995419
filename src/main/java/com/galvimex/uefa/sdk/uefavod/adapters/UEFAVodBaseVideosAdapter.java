/*
 * Shows a list of UEFAVideo items in a recycler, one video per row, using the vod_video_item
 * layout. The base adapter's createViewHolder and bindItem hooks forward to createVideoHolder and
 * bindVideo. Subclasses override those two to change how a row is built and filled. The click
 * listener given to the constructor is handed to every holder on bind, and setData refuses a null
 * list.
 */
package com.galvimex.uefa.sdk.uefavod.adapters;

import android.content.Context;
import android.view.View;

import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.res.ResourceIds;
import com.galvimex.uefa.sdk.uefavod.adapters.holders.UEFAVodVideoViewHolder;

import java.util.ArrayList;

public class UEFAVodBaseVideosAdapter extends com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter {

    /**
     * Kept so that every bind, here or in a subclass's bindVideo, hands the same listener to its
     * holder.
     */
    protected final UEFAVodVideoViewHolder.OnVideoClickListener videoClickListener;

    public UEFAVodBaseVideosAdapter(final Context context, final UEFAVodVideoViewHolder.OnVideoClickListener onVideoClickListener) {
        super(context, null);
        videoClickListener = onVideoClickListener;
    }

    @Override
    protected int getLayoutResId(int itemViewType) {
        return ResourceIds.layouts.vod_video_item;
    }

    protected UEFABaseViewHolder createVideoHolder(final View view, int itemViewType) {
        return new UEFAVodVideoViewHolder(view);
    }

    protected void bindVideo(final UEFABaseViewHolder holder, final UEFAVideo item, int position, int itemViewType) {
        ((UEFAVodVideoViewHolder)holder).setVideo(item, videoClickListener);
    }

    @Override
    protected void bindItem(com.galvimex.uefa.sdk.core.recycler.BaseViewHolder baseViewHolder, Object o, int position, int itemViewType) {
        // Both casts assume every data item is a UEFAVideo and every holder came from
        // createVideoHolder; anything else throws ClassCastException at bind time.
        bindVideo((UEFABaseViewHolder) baseViewHolder, (UEFAVideo) o, position, itemViewType);
    }

    @Override
    protected com.galvimex.uefa.sdk.core.recycler.BaseViewHolder createViewHolder(View view, int itemViewType) {
        return createVideoHolder(view, itemViewType);
    }

    @Override
    public final void setData(ArrayList data) {
        if (data == null) {
            throw new IllegalArgumentException("data must not be null for UEFAVodVideosAdapter");
        }
        super.setData(data);
    }
}
