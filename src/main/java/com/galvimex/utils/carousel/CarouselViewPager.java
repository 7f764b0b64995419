/*
 * Auto-advances a ViewPager to the next page on a timer, wrapping from the last page back to the
 * first. One Runnable posted on a Handler does each move: it checks how long ago lastPageChanged
 * was stamped and reposts itself for the rest of the interval. The internal page listener stamps
 * every selection and pauses the timer whenever the scroll state leaves idle. It resumes the timer
 * on idle and forwards all events to an optional external listener. Window attach and detach
 * repost or cancel the pending tick.
 */
package com.galvimex.utils.carousel;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.galvimex.utils.Attrs.StyleIds;
import com.galvimex.utils.TimeUtils;

public class CarouselViewPager extends ViewPager {

    public static final int CARROUSEL_FREQUENCY = 7000;

    /**
     * -1 until the first selection; while it holds, run() skips its elapsed check and advances.
     */
    private long lastPageChanged = -1;
    private boolean isDynamic = true;
    private boolean isPaused = false;
    private Handler mHandler;
    private int mFrequency = CARROUSEL_FREQUENCY;
    private OnPageChangeListener mExternalListener;

    public CarouselViewPager(final Context context) {
        super(context);

        init();
    }

    public CarouselViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            final TypedArray listA = context.obtainStyledAttributes(attrs, StyleIds.CAROUSEL, 0, 0);
            // Seconds in the attribute, milliseconds here: 3 becomes 3000, and a missing value
            // gives 7000.
            mFrequency = listA.getInteger(StyleIds.FREQUENCY, 7) * 1000;
            listA.recycle();
        }

        init();
    }

    public void setDynamic(final boolean isDynamic) {
        this.isDynamic = isDynamic;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removed before reposting so the tick posted by init is not queued twice.
        mHandler.removeCallbacks(viewPagerChanger);
        if (isDynamic && !isPaused) {
            mHandler.postDelayed(viewPagerChanger, mFrequency);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(viewPagerChanger);
        super.onDetachedFromWindow();
    }

    private void init() {
        setOnPageChangeListener(pageChangeListener);

        mHandler = new Handler();
        if (isDynamic) {
            mHandler.postDelayed(viewPagerChanger, mFrequency);
        }
    }

    public void initWithoutOnPageChangeListener() {
        // Callbacks must be removed from the old Handler, since a newly created Handler cannot
        // cancel them.
        mHandler.removeCallbacks(viewPagerChanger);
        mHandler = new Handler();
        if (isDynamic) {
            mHandler.postDelayed(viewPagerChanger, mFrequency);
        }
    }

    /**
     * Stores the listener that pageChangeListener forwards to and restarts the tick with a full
     * interval.
     */
    public void initWithPageListener(final OnPageChangeListener listener) {
        mExternalListener = listener;

        mHandler.removeCallbacks(viewPagerChanger);
        mHandler = new Handler();
        if (isDynamic) {
            mHandler.postDelayed(viewPagerChanger, mFrequency);
        }
    }

    public OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(final int position) {
            lastPageChanged = TimeUtils.now();

            if (mExternalListener != null) {
                mExternalListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            if (mExternalListener != null) {
                mExternalListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            // Pause the carousel while the pager is being dragged or settling
            if (state == 0) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE; setPaused only reposts on a change from
                // paused to running, so repeated idle reports do not queue extra ticks.
                setPaused(false);
            } else {
                setPaused(true);
            }

            if (mExternalListener != null) {
                mExternalListener.onPageScrollStateChanged(state);
            }
        }
    };

    private Runnable viewPagerChanger = new Runnable() {

        @Override
        public void run() {
            if (lastPageChanged != -1) {
                // With a 7000 ms interval the threshold is 6000 ms: elapsed 6500 advances and
                // reposts in 500 ms, while elapsed 2000 does not advance and reposts in 5000 ms.
                final long elapsed = TimeUtils.now() - lastPageChanged;
                // Only advance when the last page change is old enough
                if (elapsed >= mFrequency - 1000) {
                    if (getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1) {
                        setCurrentItem(getCurrentItem() + 1, true);
                    } else {
                        setCurrentItem(0, true);
                    }
                }
                if (isDynamic && !isPaused) {
                    // At 500 ms or less the full interval is used instead, so elapsed 300 gives
                    // 7000 rather than 6700.
                    if (elapsed > 500) {
                        mHandler.postDelayed(viewPagerChanger, mFrequency - elapsed);
                    } else {
                        mHandler.postDelayed(viewPagerChanger, mFrequency);
                    }
                }
            } else {
                // Nothing has been selected yet, so the pager advances unconditionally.
                if (getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1) {
                    setCurrentItem(getCurrentItem() + 1, true);
                } else {
                    setCurrentItem(0, true);
                }
                mHandler.postDelayed(viewPagerChanger, mFrequency);
            }
        }
    };

    /**
     * Pausing cancels the pending tick; a full-interval tick is posted only when going from paused
     * to running while dynamic.
     */
    public void setPaused(final boolean paused) {
        if (paused) {
            mHandler.removeCallbacks(viewPagerChanger);
        }

        if (isDynamic && isPaused && !paused) {
            mHandler.postDelayed(viewPagerChanger, mFrequency);
        }

        isPaused = paused;
    }

}
