/*
 * Applies the phase-driven collapse to a TextView: onMeasure scales the measured height by the
 * phase and scrolls the text up by the cut amount, so the lower lines stay visible, and setPhase
 * stores the factor and asks for a new layout.
 */
package com.galvimex.uefa.sdk.views;

import android.content.Context;
import android.util.AttributeSet;

import com.galvimex.uefa.sdk.core.views.UEFATextView;

public class CollapseTextView extends UEFATextView {
    private float mPhase = 1;

    public CollapseTextView(Context context) {
        super(context);
    }

    public CollapseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mPhase < 1) {
            final int mh = (int) (getMeasuredHeight() * mPhase);
            // Example: a measured height of 90 at phase 0.5 gives mh 45 and scrolls by 45.
            final int yOffset = getMeasuredHeight() - mh;
            setMeasuredDimension(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.getMode(widthMeasureSpec)),
                    MeasureSpec.makeMeasureSpec(mh, MeasureSpec.getMode(heightMeasureSpec)));
            setScrollY(yOffset);
        }
    }

    public void setPhase(float phase) {
        if (phase != mPhase) {
            mPhase = phase;
            // The scroll is reset here rather than in onMeasure, so a return to full height clears
            // the offset left by an earlier collapse.
            if (mPhase >= 1) {
                setScrollY(0);
            }
            // Avoids a duplicate request while a layout is already pending.
            if (!isLayoutRequested()) {
                requestLayout();
            }
        }
    }
}
