/*
 * Hides a FloatingActionButton while content scrolls down and shows it again when the content
 * scrolls up. onStartNestedScroll opts into vertical nested scrolls, so the CoordinatorLayout then
 * passes their consumed deltas to onNestedScroll.
 */
package com.galvimex.uefa.sdk.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    /**
     * CoordinatorLayout needs this (Context, AttributeSet) signature to create a behavior named in
     * a layout; both arguments are ignored.
     */
    public ScrollAwareFABBehavior(final Context context, final AttributeSet attributeSet) {
        super();
    }

    @Override
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout, final FloatingActionButton child, final View target,
                               final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed) {
        final FloatingActionButton fab = (FloatingActionButton) child;
        super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // Positive dyConsumed means the scroll moved the content down. Visibility is checked first
        // so hide and show run only when the state actually changes.
        if (dyConsumed > 0 && fab.getVisibility() == View.VISIBLE) {
            fab.hide();
        } else if (dyConsumed < 0 && fab.getVisibility() != View.VISIBLE) {
            fab.show();
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild,
                                       View target, int nestedScrollAxes) {
        // An exactly vertical axis is always accepted; any other axis is left to the base
        // behavior's decision.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, (FloatingActionButton) child,
                directTargetChild, target, nestedScrollAxes);
    }

}
