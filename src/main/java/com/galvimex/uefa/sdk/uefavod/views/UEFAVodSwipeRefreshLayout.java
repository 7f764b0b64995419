/*
 * Keeps pull-to-refresh from starting while a registered RecyclerView is scrolled away from its
 * top, since canChildScrollUp and both touch handlers check its vertical scroll offset. Until
 * setRecyclerView is called, the stock SwipeRefreshLayout behavior applies.
 */
package com.galvimex.uefa.sdk.uefavod.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UEFAVodSwipeRefreshLayout extends SwipeRefreshLayout {

    private  RecyclerView mRecyclerView;


    public UEFAVodSwipeRefreshLayout(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFAVodSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs){
    }

    @Override
    public boolean canChildScrollUp() {
        if(mRecyclerView != null){
            // Any offset above 0 counts as scrolled, even a single pixel.
            return mRecyclerView.computeVerticalScrollOffset() > 0;
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolled, touches are neither intercepted nor consumed here, so the gesture stays
        // with the children.
        return !(mRecyclerView != null && mRecyclerView.computeVerticalScrollOffset() > 0) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !(mRecyclerView != null && mRecyclerView.computeVerticalScrollOffset() > 0) && super.onTouchEvent(ev);
    }

    public void setRecyclerView(RecyclerView recyclerView){
        this.mRecyclerView = recyclerView;
    }
}
