/*
 * Adds cam-label handling to the pager adapter. Each page's label icon is set and shown only when
 * the SDK config has a cam intent and the page's video has an event id. The base class then binds
 * the rest of the page and supplies the returned view.
 */
package com.galvimex.uefa.sdk.adapters.camera;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.AppResourceIds.DrawableRes;
import com.galvimex.uefa.sdk.AppResourceIds.IdRes;
import com.galvimex.uefa.sdk.SdkManager;
import com.galvimex.uefa.sdk.core.adapters.MatchHeaderPagerAdapter;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;

public final class CamLabelAdapter extends MatchHeaderPagerAdapter {


    public CamLabelAdapter(Context context) {
        super(context);
    }

    @Override
    protected final View bindVideo(View itemView, int position) {
        final UEFAVideo video = videos.get(position);

        final ImageView camLabel = (ImageView) itemView.findViewById(IdRes.cam_label);

        final Intent intent = SdkManager.getInstance().getConfig().getCamIntent();
        // Layouts without the cam_label view skip this step; a null intent or an empty event id
        // hides the label with GONE, which frees its space.
        if (camLabel != null) {
            if (intent != null && !TextUtils.isEmpty(video.getEventId())) {
                camLabel.setImageResource(DrawableRes.ic_cam_label);
                camLabel.setVisibility(View.VISIBLE);
            } else {
                camLabel.setVisibility(View.GONE);
            }
        }

        return super.bindVideo(itemView, position);
    }

}
