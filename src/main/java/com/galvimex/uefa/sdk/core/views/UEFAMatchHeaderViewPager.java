package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.adapters.MatchHeaderPagerAdapter;
import com.galvimex.uefa.sdk.core.bo.UEFAStat;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.listener.ClickListener;

import java.util.ArrayList;

/**
 * Custom view pager for the header of a match showing videos and stats<br/>
 * <br/>
 * Swiping can be locked by a boolean resource
 */
public class UEFAMatchHeaderViewPager extends ViewPager {
    /**
     * Configured adapter of this view pager.
     */
    private MatchHeaderPagerAdapter adapter;

    /**
     * Optional click listener to attach to header video view / lineup or stats view
     */
    private ClickListener listener;

    /**
     * Current swipe state. setData recomputes it and setSwipeEnabled can override it.
     */
    private boolean swipeEnabled;
    /**
     * True when swipe is locked by configuration
     */
    private boolean swipeLockedByConfig;

    /**
     * Easy constructor for the view
     *
     * @param context : Application context
     */
    public UEFAMatchHeaderViewPager(Context context) {
        super(context);
        configure(context);
    }

    /**
     * Constructor within a xml layout file
     *
     * @param context
     * @param attrs   : Initial attribute set
     */
    public UEFAMatchHeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure(context);
    }




    /**
     * Setup the view pager
     *
     * @param context
     */
    private void configure(Context context) {
        // The adapter is created and set during construction. An override of createAdapter
        // therefore runs before the subclass's fields are set.
        Resources resources = context.getResources();
        swipeLockedByConfig = resources.getBoolean(AppResources.BoolIds.header_swipe_locked);
        swipeEnabled = true;
        this.adapter = createAdapter(context);
        setAdapter(adapter);
    }

    protected MatchHeaderPagerAdapter createAdapter(Context context) {
        return new MatchHeaderPagerAdapter(context);
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, touches are neither intercepted nor consumed, so they go to children or
        // back up to the parent.
        if (swipeEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored and the height is forced to width / 1.9. For example, 380
        // wide gives 200 tall.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (width / 1.9f), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * Binds the list of videos and stats to the view pager UI
     */
    public void setData(ArrayList<UEFAVideo> videos, ArrayList<UEFAStat> stats) {
        // Order matters: the config lock is applied last so it wins over the data check. A later
        // setSwipeEnabled call can still change the result.
        swipeEnabled = true;
        // no videos and no stats - don't show swipe!
        if ((videos == null || videos.size() == 0) && (stats == null || stats.size() == 0)) {
            swipeEnabled = false;
        }

        // config lock swipe
        if (swipeLockedByConfig) {
            swipeEnabled = false;
        }

        // At most five videos reach the adapter. subList is a view backed by the caller's list.
        if (videos != null && videos.size() > 5) { // display only five videos
            adapter.setVideosAndStats(videos.subList(0, 5), stats);
        } else {
            adapter.setVideosAndStats(videos, stats);
        }
    }

    /**
     * Sets a click listener to attach to header video / lineup view
     *
     */
    public void setListener(ClickListener headerClickListener) {
        this.listener = headerClickListener;
        if (adapter != null) {
            adapter.setMatchClickListener(this.listener);
        }
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
