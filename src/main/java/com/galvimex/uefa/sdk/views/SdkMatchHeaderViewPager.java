/*
 * Match header pager whose only change to its base is the adapter it creates: a CamLabelAdapter
 * built from the given context.
 */
package com.galvimex.uefa.sdk.views;

import android.content.Context;
import android.util.AttributeSet;

import com.galvimex.uefa.sdk.adapters.camera.CamLabelAdapter;
import com.galvimex.uefa.sdk.core.adapters.MatchHeaderPagerAdapter;
import com.galvimex.uefa.sdk.core.views.UEFAMatchHeaderViewPager;

public class SdkMatchHeaderViewPager extends UEFAMatchHeaderViewPager {

    public SdkMatchHeaderViewPager(Context context) {
        super(context);
    }

    public SdkMatchHeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected MatchHeaderPagerAdapter createAdapter(final Context context) {
        return new CamLabelAdapter(context);
    }
}
