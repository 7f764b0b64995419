/*
 * Loads its picture from a theme attribute and measures its height as a fixed fraction of the
 * height offered by the parent: 60% on phones and 75% otherwise.
 */
package com.galvimex.uefa.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.AppResourceIds;

public class ParallaxBackground extends ImageView {
    /**
     * Set from a boolean resource at construction; picks the height ratio.
     */
    public boolean mIsPhone;

    public interface ScrollListener {
        void onViewScrolled(int offsetY);
    }

    public ParallaxBackground(Context context) {
        super(context);
        initialize(context);
    }

    public ParallaxBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public ParallaxBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        mIsPhone = context.getResources().getBoolean(AppResourceIds.BoolRes.isPhone);
        // The theme lookup and image load are skipped in the layout editor preview.
        if (!isInEditMode()) {
            TypedValue typedvalueattr = new TypedValue();
            context.getTheme().resolveAttribute(AppResourceIds.AttrRes.headerBackground, typedvalueattr, true);
            setImageResource(typedvalueattr.resourceId);
        }
    }

    private float getHeightRatio() {
        return mIsPhone ? .6f : .75f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a phone offered 1000 pixels gets an exact 600 spec. The incoming mode is
        // dropped, so an UNSPECIFIED spec of size 0 gives a height of 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (getHeightRatio() * MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.EXACTLY));
    }
}
