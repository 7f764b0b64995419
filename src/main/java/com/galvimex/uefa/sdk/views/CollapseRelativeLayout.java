/*
 * Gives a RelativeLayout the same phase-driven vertical shrink, where setPhase stores a factor and
 * onMeasure scales the measured height by it. No scroll offset is applied, so the cut comes off
 * the bottom of the view.
 */
package com.galvimex.uefa.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CollapseRelativeLayout extends RelativeLayout {
    /**
     * Phase 1 or more leaves the measured height untouched.
     */
    private float mPhase = 1;

    public CollapseRelativeLayout(Context context) {
        super(context);
    }

    public CollapseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mPhase < 1) {
            // The cast truncates toward zero: 101 pixels at phase 0.5 give 50, and phase 0 gives a
            // height of 0.
            final int mh = (int) (getMeasuredHeight() * mPhase);
            setMeasuredDimension(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.getMode(widthMeasureSpec)),
                    MeasureSpec.makeMeasureSpec(mh, MeasureSpec.getMode(heightMeasureSpec)));
        }
    }

    public void setPhase(float phase) {
        if (phase != mPhase) {
            // Any value is stored, but only values below 1 change the measurement, so values above
            // 1 act like 1.
            mPhase = phase;
            if (!isLayoutRequested()) {
                requestLayout();
            }
        }
    }
}
