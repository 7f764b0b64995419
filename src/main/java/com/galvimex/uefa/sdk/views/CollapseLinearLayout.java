/*
 * Lets a parent shrink this LinearLayout vertically: setPhase stores a factor and requests layout,
 * then onMeasure scales the measured height by it and scrolls the content up by the removed
 * amount, so the bottom edge stays in view.
 */
package com.galvimex.uefa.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CollapseLinearLayout extends LinearLayout {
    /**
     * Phase 1 means full height, and only values below 1 shrink the view.
     */
    private float mPhase = 1;

    public CollapseLinearLayout(Context context) {
        super(context);
    }

    public CollapseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mPhase < 1) {
            final int mh = (int) (getMeasuredHeight() * mPhase);
            // Example: a measured height of 200 at phase 0.25 gives mh 50 and yOffset 150, so
            // scrolling by 150 shows the lowest 50 pixels.
            final int yOffset = getMeasuredHeight() - mh;
            setMeasuredDimension(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.getMode(widthMeasureSpec)),
                    MeasureSpec.makeMeasureSpec(mh, MeasureSpec.getMode(heightMeasureSpec)));
            setScrollY(yOffset);
        } else if (getScrollY() > 0) {
            // When the phase is back to 1 or more, leftover scroll from an earlier collapse is
            // cleared.
            setScrollY(0);
        }
    }

    public void setPhase(float phase) {
        if (phase != mPhase) {
            mPhase = phase;
            // Skips a second request while one is already pending.
            if (!isLayoutRequested()) {
                requestLayout();
            }
        }
    }
}
