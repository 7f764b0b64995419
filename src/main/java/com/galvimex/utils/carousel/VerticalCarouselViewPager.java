/*
 * Auto-advances a VerticalViewPager one page every 7000 ms, wrapping to the first page after the
 * last. A Runnable on a Handler moves the page only when the last selection is at least 6000 ms
 * old, then reposts itself for the rest of the interval. The internal listener timestamps each
 * selection and forwards events to the listener set by setOnVerticalCarouselPageListener.
 * setPaused and window attach or detach cancel or repost the tick.
 */
package com.galvimex.utils.carousel;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.galvimex.utils.TimeUtils;
import com.galvimex.utils.VerticalViewPager;

public class VerticalCarouselViewPager extends VerticalViewPager {

    public static final int CARROUSEL_FREQUENCY = 7000;

    private long lastPageChanged = -1;
    private boolean isDynamic = true;
    private boolean isPaused = false;
    private Handler mHandler;
    /**
     * Optional; while it is null, events are timestamped but not forwarded.
     */
    PageListener mListener;

    public VerticalCarouselViewPager(final Context context) {
        super(context);

        init();
    }

    public VerticalCarouselViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public void setDynamic(final boolean isDynamic) {
        this.isDynamic = isDynamic;
    }

    private void init() {
        setOnPageChangeListener(pageChangeListener);

        mHandler = new Handler();
        if (isDynamic) {
            mHandler.postDelayed(viewPagerChanger, CARROUSEL_FREQUENCY);
        }
    }

    public PageListener pageChangeListener = new PageListener() {

        @Override
        public void onPageSelected(final int position) {
            lastPageChanged = TimeUtils.now();

            if (mListener != null) {
                mListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            if (mListener != null) {
                mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            if (mListener != null) {
                mListener.onPageScrollStateChanged(state);
            }
        }
    };

    private Runnable viewPagerChanger = new Runnable() {

        @Override
        public void run() {
            // Before any selection lastPageChanged is -1, so elapsed is TimeUtils.now() + 1.
            final long elapsed = TimeUtils.now() - lastPageChanged;
            // Only advance when the last page change is old enough
            if (elapsed >= 6000) {
                if (getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1) {
                    setCurrentItem(getCurrentItem() + 1, true);
                } else {
                    setCurrentItem(0, true);
                }
            }
            if (isDynamic && !isPaused) {
                // The upper bound keeps the delay positive: elapsed 2500 reposts in 4500 ms, while
                // elapsed 7000 or more falls back to the full 7000 ms.
                if (elapsed > 500 && elapsed < CARROUSEL_FREQUENCY) {
                    mHandler.postDelayed(viewPagerChanger, CARROUSEL_FREQUENCY - elapsed);
                } else {
                    mHandler.postDelayed(viewPagerChanger, CARROUSEL_FREQUENCY);
                }
            }
        }
    };

    /**
     * Pausing removes the pending tick; only a change from paused to running while dynamic posts a
     * new one, so repeated resumes do not stack.
     */
    public void setPaused(final boolean paused) {
        if (paused) {
            mHandler.removeCallbacks(viewPagerChanger);
        }

        if (isDynamic && isPaused && !paused) {
            mHandler.postDelayed(viewPagerChanger, CARROUSEL_FREQUENCY);
        }

        isPaused = paused;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared first so the tick from init is not posted twice on attach.
        mHandler.removeCallbacks(viewPagerChanger);
        if (isDynamic && !isPaused) {
            mHandler.postDelayed(viewPagerChanger, CARROUSEL_FREQUENCY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(viewPagerChanger);
        super.onDetachedFromWindow();
    }

    /**
     * Replaces any earlier listener; pageChangeListener forwards every page event to it.
     */
    public void setOnVerticalCarouselPageListener(final PageListener pageListener) {
        this.mListener = pageListener;
    }

}
