/*
 * Holder for the ad row of the video lists; it hands the ad unit id to the row's ad view once,
 * when the holder is built.
 */
package com.galvimex.uefa.sdk.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.views.UEFAAdView;

public class AdsViewHolder extends UEFABaseViewHolder {

    /* view type of the ad row in the video lists */
    public static final int AD_ITEM_VIEW_TYPE = 256;

    public AdsViewHolder(final View itemView, String adUnitId) {
        super(itemView);
        // The item view must be a UEFAAdView, or this cast throws.
        final UEFAAdView adView = (UEFAAdView) itemView;
        adView.setAddUnitID(adUnitId);
    }

}
