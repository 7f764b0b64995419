/*
 * ViewPager that can turn off swiping entirely and keeps a running measure of its vertical
 * scrolling for ScrollAware callers. allowSwipe sets the flag read by the touch handlers and by
 * canScroll, and onScrollChanged updates the direction and accumulated distance that the two
 * getters return.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galvimex.uefa.sdk.core.abstracts.ScrollAware;

public class UEFAViewPager extends ViewPager implements ScrollAware {
    private int scrollDelta = 0;
    private boolean scrollingToTop = false;
    private boolean swipeEnabled = true;

    public UEFAViewPager(Context context) {
        super(context);
    }

    public UEFAViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void allowSwipe(boolean allowSwipe) {
        swipeEnabled = allowSwipe;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returning true for a nested ViewPager makes this pager leave the horizontal drag to it,
        // so the answer here depends only on the swipe flags, not on whether the child can still
        // move in direction dx.
        if (v != this && v instanceof ViewPager) {
            // If parent ViewPager allows swipes, then let the child be responsible for the final decision
            if (v instanceof UEFAMatchHeaderViewPager) {
                return swipeEnabled && ((UEFAMatchHeaderViewPager) v).isSwipeEnabled();
            }

            return swipeEnabled;
        }

        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        final int dy = t - oldt;
        final boolean scrollingUp = dy < 0;
        // A change of direction restarts the count: after 50 px downward, a move from 100 to 80
        // resets the delta, which becomes 20 with scrollingToTop true.
        if (scrollingUp != scrollingToTop) {
            scrollDelta = 0;
        }

        scrollDelta += Math.abs(dy);
        scrollingToTop = scrollingUp;
    }

    @Override
    public int getScrollDirectionDelta() {
        return scrollDelta;
    }

    @Override
    public boolean isScrollingToTop() {
        return scrollingToTop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With swiping off this pager neither intercepts nor consumes touches, so children still
        // receive them and no page drag starts.
        return swipeEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }
}
