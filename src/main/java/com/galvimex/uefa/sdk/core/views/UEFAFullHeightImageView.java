/*
 * An image view that sets its width from its measured height using the aspect ratio of the current
 * drawable's intrinsic size. The ratio is updated in both setImageDrawable and setImageResource,
 * so either way of setting the image affects measuring.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class UEFAFullHeightImageView extends UEFAStateFilterImageView {

    /**
     * Zero until a drawable with a ratio is set, and onMeasure then measures normally. Setting a
     * null drawable keeps the previous ratio.
     */
    private float ratio;

    public UEFAFullHeightImageView(Context context) {
        super(context);
    }

    public UEFAFullHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UEFAFullHeightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Once a ratio is known, the width is forced to the measured height times the ratio, so a
     * height of 300 with ratio 1.5 gives 450. The height is measured first in the same pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio != 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int newSpec = (int) (getMeasuredHeight() * ratio);
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(newSpec, View.MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            ratio = width / height;
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The drawable is read back after super has loaded the resource, because this method gets
        // only an id and not the drawable itself.
        Drawable drawable = getDrawable();
        if (drawable != null) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            ratio = width / height;
        }
    }
}
