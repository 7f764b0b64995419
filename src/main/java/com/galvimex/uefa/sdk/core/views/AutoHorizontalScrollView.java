/*
 * Horizontal scroll view that moves its first child back and forth on its own by animating scrollX
 * without end, and ignores touch input. The animation starts on the first layout after each attach
 * and is cancelled on detach, with autoScrollPending carrying that state between the two.
 */
package com.galvimex.uefa.sdk.core.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class AutoHorizontalScrollView extends HorizontalScrollView {

    boolean autoScrollPending = true;

    private ObjectAnimator animator;

    public AutoHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public AutoHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setHorizontalScrollBarEnabled(false);
        // Only the property is fixed here; the target value and duration are set in startScroll
        // once the child's width is known.
        animator = ObjectAnimator.ofInt(this, "scrollX", 0);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Touches never reach HorizontalScrollView's drag handling and are reported as unhandled.
        return false;
    }

    private void scheduleScroll() {
        startScroll();
    }

    private void startScroll() {
        if (getChildCount() != 0) {
            if (animator.isRunning()) {
                animator.cancel();
            }
            // The animation runs from the current scrollX to the child's width at 20 ms per pixel,
            // for example 10000 ms for a 500 px child.
            int width = getChildAt(0).getWidth();
            animator.setIntValues(width);
            animator.setDuration(width * 20);
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // The next layout after a reattach starts the scroll again.
        autoScrollPending = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The scroll starts only on the first layout after each attach. Later layouts, for example
        // after the child changes width, do not restart it.
        if (autoScrollPending) {
            scheduleScroll();
        }
        autoScrollPending = false;
    }

}
