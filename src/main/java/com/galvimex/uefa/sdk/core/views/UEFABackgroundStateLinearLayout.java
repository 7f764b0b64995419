/*
 * Linear layout that draws a state-dependent background drawable from UEFAStateFilter, scaled to
 * cover the whole view at its own aspect ratio and centered. onMeasure sets the drawable's bounds,
 * onDraw paints it beneath the children, and refreshDrawableState reapplies the filter's color
 * when the view's drawable state changes.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class UEFABackgroundStateLinearLayout extends LinearLayout {
    public UEFABackgroundStateLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public UEFABackgroundStateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UEFABackgroundStateLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private Rect bounds;
    private Drawable mBackground;

    private UEFAStateFilter stateFilter;

    /**
     * Intrinsic width over height; called only after mBackground has been checked for null.
     */
    private float getDrawableRatio() {
        return (float) mBackground.getIntrinsicWidth() / mBackground.getIntrinsicHeight();
    }

    private void init(Context context, AttributeSet attrs) {
        // Needed for onDraw to run on a LinearLayout.
        setWillNotDraw(false);
        context.getResources();
        bounds = new Rect();
        // The filter reads the drawable and its state colors from attrs; mBackground stays null if
        // the filter supplies none.
        stateFilter = new UEFAStateFilter(context, attrs);
        mBackground = stateFilter.getDrawable();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBackground != null) {
            mBackground.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mBackground != null) {
            // Cover fit: start from the full height, and if the resulting width is narrower than
            // the view, use the view width instead. E.g. a 400x200 view and ratio 1.5 give w 300 <
            // 400, so w becomes 400 and hgt 266, giving bounds (0,-33,400,233).
            float ratio = getDrawableRatio();
            int hw = getMeasuredWidth() / 2;
            int hh = getMeasuredHeight() / 2;
            int hgt = getMeasuredHeight();
            int w = (int) (hgt * ratio);
            if (w < getMeasuredWidth()) {
                w = getMeasuredWidth();
                hgt = (int) (w / ratio);
            }
            bounds.set(hw - w / 2, hh - hgt / 2, hw + w / 2, hh + hgt / 2);
            mBackground.setBounds(bounds);
        }
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        if (mBackground != null) {
            // The color filter is reapplied only when the state filter reports a change.
            if (stateFilter.updateColorFilter(getDrawableState())) {
                mBackground.setColorFilter(stateFilter.getColorFilter());
                // The drawable has no callback, so the view redraws itself.
                invalidate();
            }
        }
    }
}
