/*
 * Lays out the first two children. The first fills the width and the height below a vertical
 * header offset. The second is centered horizontally, pinned to the bottom and drawn over the
 * first. setHeaderOffset only stores the offset that onMeasure and onLayout read; it does not
 * request layout itself, so the caller must trigger one.
 */
package com.galvimex.uefa.sdk.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MatchCenterHeaderContainer extends ViewGroup {
    /**
     * Pixels by which the first child is pushed down from the top; setHeaderOffset keeps it
     * non-negative.
     */
    private int mHeaderOffset = 0;

    public MatchCenterHeaderContainer(Context context) {
        super(context);
        initialize(context, null);
    }

    public MatchCenterHeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MatchCenterHeaderContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(21)
    public MatchCenterHeaderContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int parentWidth = getMeasuredWidth();
        final int parentHeight = getMeasuredHeight();

        // layout header
        View child = getChildAt(0);
        int width = child.getMeasuredWidth();
        // The first child is measured at the full spec width, so this offset is usually 0, and the
        // child spans from mHeaderOffset to the bottom.
        int offset = (parentWidth - width) / 2;
        child.layout(offset, mHeaderOffset, offset + width, parentHeight);

        // layout second child at the bottom
        child = getChildAt(1);
        width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();
        offset = (parentWidth - width) / 2;
        // t is reused as the second child's top: a height of 600 and a child height of 80 put the
        // child at 520.
        t = parentHeight - height;
        child.layout(offset, t, offset + width, t + height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a height of 600 with offset 120 measures the first child at exactly 480,
        // matching the span it gets in onLayout.
        parentHeight -= mHeaderOffset;
        getChildAt(0).measure(
                MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY));

        // The second child gets its own size within the parent spec, which onLayout then reads.
        measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);

    }

    public void setHeaderOffset(int offset) {
        // Negative offsets are taken by magnitude, so -120 and 120 behave alike.
        mHeaderOffset = Math.abs(offset);
    }

    public int getHeaderOffset() {
        return mHeaderOffset;
    }
}
