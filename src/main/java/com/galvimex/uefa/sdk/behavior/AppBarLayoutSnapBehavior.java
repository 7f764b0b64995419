/*
 * Snaps a partly collapsed AppBarLayout fully open or fully closed when a nested scroll stops,
 * instead of leaving it halfway. onStopNestedScroll reads the current top/bottom offset, which
 * runs from 0 (expanded) down to minus the total scroll range (collapsed), and picks a target.
 * animateOffsetTo drives one lazily created, reused ValueAnimator whose update listener writes
 * each animated value back as the offset. Each value is also forwarded to the listener set through
 * setOffsetChangedListener. onNestedFling returns false without calling super, so the base
 * behavior's fling handling is skipped.
 */
package com.galvimex.uefa.sdk.behavior;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class AppBarLayoutSnapBehavior extends AppBarLayout.Behavior {

    private boolean snapEnabled = false;
    private ValueAnimator animator;
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;

    public AppBarLayoutSnapBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout parent, final AppBarLayout child,
                                       final View directTargetChild, final View target, final int nestedScrollAxes) {
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(final CoordinatorLayout coordinatorLayout, final AppBarLayout abl,
                                   final View target) {
        super.onStopNestedScroll(coordinatorLayout, abl, target);

        final int appBarTotalScrollRange = abl.getTotalScrollRange();
        final int currentOffset = getTopAndBottomOffset();
        // Acts only when the bar rests strictly between the two ends; a fully expanded or fully
        // collapsed bar is left alone.
        if (currentOffset > -appBarTotalScrollRange && currentOffset < 0) {
            // The threshold is one 7.5th of the range. With a range of 300 it is 40: an offset of
            // -50 collapses to -300, and an offset of -30 expands to 0.
            if (currentOffset < -(appBarTotalScrollRange / 7.5f)) {
                //hide
                animateOffsetTo(coordinatorLayout, abl, -appBarTotalScrollRange);
            } else {
                //show
                animateOffsetTo(coordinatorLayout, abl, 0);
            }
        }
    }

    @Override
    public boolean onNestedFling(final CoordinatorLayout coordinatorLayout, final AppBarLayout child,
                                 final View target, final float velocityX, final float velocityY, final boolean consumed) {
        return false;
    }

    private void animateOffsetTo(final CoordinatorLayout coordinatorLayout, final AppBarLayout child, final int offset) {
        // The animator is built once and reused. A later snap cancels any running animation and
        // restarts from wherever the offset now is.
        if (animator == null) {
            animator = new ValueAnimator();
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    int currentOffset = getTopAndBottomOffset();
                    if (currentOffset < Integer.MIN_VALUE || currentOffset > Integer.MAX_VALUE) {
                        return;
                    }

                    if (value < Integer.MIN_VALUE) {
                        value = Integer.MIN_VALUE;
                    } else if (value > Integer.MAX_VALUE) {
                        value = Integer.MAX_VALUE;
                    }

                    // Skips equal values so the offset is not set again and the listener is not
                    // called for frames that do not move the bar.
                    if (currentOffset != value) {
                        setTopAndBottomOffset(value);
                        if (offsetChangedListener != null) {
                            offsetChangedListener.onOffsetChanged(child, value);
                        }

                        currentOffset = currentOffset - value;
                    }
                }
            });
        } else {
            animator.cancel();
        }

        // Starts from the live offset, not the previous target, so a cancelled snap continues
        // smoothly from the bar's current position.
        animator.setIntValues(getTopAndBottomOffset(), offset);
        animator.start();
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding. The listener gets only offsets
     * produced by the snap animation.
     */
    public final void setOffsetChangedListener(final AppBarLayout.OnOffsetChangedListener offsetChangedListener) {
        this.offsetChangedListener = offsetChangedListener;
    }

}
