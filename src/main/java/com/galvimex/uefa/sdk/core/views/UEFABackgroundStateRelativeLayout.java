/*
 * Relative layout that paints a state-dependent background from UEFAStateFilter behind its
 * children, scaled to cover the view at the drawable's aspect ratio and centered. onMeasure
 * computes the bounds, onDraw paints the drawable, and refreshDrawableState updates its color
 * filter when the view state changes.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class UEFABackgroundStateRelativeLayout extends RelativeLayout {
    public UEFABackgroundStateRelativeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public UEFABackgroundStateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UEFABackgroundStateRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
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
        // RelativeLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        bounds = new Rect();
        // The drawable and its state colors come from attrs through the filter; mBackground may be
        // null.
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
            // Fills the height first and widens to the full view width when that is too narrow.
            // E.g. a 300x300 view with ratio 0.5 gives w 150 < 300, so w becomes 300 and hgt 600,
            // giving bounds (0,-150,300,450).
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
            // The filter is reapplied and the view redrawn only when the state filter reports a
            // change.
            if (stateFilter.updateColorFilter(getDrawableState())) {
                mBackground.setColorFilter(stateFilter.getColorFilter());
                // The drawable has no callback, so the view redraws itself.
                invalidate();
            }
        }
    }
}
