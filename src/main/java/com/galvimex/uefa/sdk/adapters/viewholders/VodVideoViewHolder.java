/*
 * VOD video holder that, after the base binding, shows a cam label icon only when the SDK config
 * has a cam intent and the video has an event id, and hides it otherwise.
 */
package com.galvimex.uefa.sdk.adapters.viewholders;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.AppResourceIds.DrawableRes;
import com.galvimex.uefa.sdk.AppResourceIds.IdRes;
import com.galvimex.uefa.sdk.SdkManager;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.uefavod.adapters.holders.UEFAVodVideoViewHolder;

public class VodVideoViewHolder extends UEFAVodVideoViewHolder {

    /**
     * Null when the layout has no cam_label view, in which case setVideo leaves it alone.
     */
    public final ImageView mCamLabel;


    public VodVideoViewHolder(View itemView) {
        super(itemView);
        mCamLabel = (ImageView) itemView.findViewById(IdRes.cam_label);
    }

    @Override
    public void setVideo(final UEFAVideo video, UEFAVodVideoViewHolder.OnVideoClickListener listener) {
        super.setVideo(video, listener);

        // The cam intent is read on every bind, so a config change shows up when a row is next
        // bound.
        final Intent intent = SdkManager.getInstance().getConfig().getCamIntent();
        if (mCamLabel != null) {
            if (intent != null && !TextUtils.isEmpty(video.getEventId())) {
                mCamLabel.setImageResource(DrawableRes.ic_cam_label);
                mCamLabel.setVisibility(View.VISIBLE);
            } else {
                mCamLabel.setVisibility(View.GONE);
            }
        }
    }
}
