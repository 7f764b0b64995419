/*
 * Measures a ViewPager whose height is derived from its width and a ratio read from XML.
 */
package com.galvimex.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.galvimex.utils.Attrs.StyleIds;

/**
 * ViewPager whose height follows its width: height = width / ratio. Without a positive ratio it
 * measures like a plain ViewPager.
 */
public class RatioViewPager extends ViewPager {

    /**
     * The ratio stays 0 when the single-argument constructor is used or the attribute is absent,
     * and onMeasure skips any value of 0 or below.
     */
    private float mRatio;

    public RatioViewPager(Context context) {
        super(context);
    }

    public RatioViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleIds.RATIO_VIEW_PAGER, 0, 0);
            // If the attribute is missing, this falls back to 0f, which leaves measuring
            // unchanged.
            mRatio = a.getFloat(StyleIds.RATIO, 0f);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a width of 1080 with a ratio of 1.5 gives an exact height of 720, and any
        // fraction is cut off by the int cast.
        if (mRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / mRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
