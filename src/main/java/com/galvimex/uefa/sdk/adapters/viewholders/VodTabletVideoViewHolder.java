/*
 * Tablet VOD row holder that keeps the base tablet behaviour but swaps in VodVideoViewHolder as
 * its inner video holder.
 */
package com.galvimex.uefa.sdk.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.uefavod.adapters.UEFAVodVideosAdapter;
import com.galvimex.uefa.sdk.uefavod.adapters.holders.UEFAVodVideoViewHolder;

public class VodTabletVideoViewHolder extends UEFAVodVideosAdapter.UEFAVodTabletVideoViewHolder {


    public VodTabletVideoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected UEFAVodVideoViewHolder createVodHolder(View itemView) {
        return new VodVideoViewHolder(itemView);
    }

    @Override
    public void setVideos(UEFAVideo video, UEFAVideo largeVideo, UEFAVideo leftVideo, UEFAVodVideoViewHolder.OnVideoClickListener listener) {
        super.setVideos(video, largeVideo, leftVideo, listener);
    }

}
