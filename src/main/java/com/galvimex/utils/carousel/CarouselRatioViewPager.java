/*
 * Auto-advances a RatioViewPager on a timer, forward or in reverse, wrapping at either end. A
 * single Runnable posted on a Handler does each move. It moves one page when the last recorded
 * page change is at least one interval minus a second old, then reposts itself for the rest of the
 * interval. The internal page listener stamps lastPageChanged on every selection and forwards
 * events to an optional external listener, so manual swipes push the next automatic move back.
 * Touches, setPaused and window attach or detach cancel or repost the pending tick.
 */
package com.galvimex.utils.carousel;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galvimex.utils.Attrs.StyleIds;
import com.galvimex.utils.RatioViewPager;
import com.galvimex.utils.TimeUtils;

public class CarouselRatioViewPager extends RatioViewPager {

    /**
     * Default tick interval in milliseconds; it matches the attribute default of 7 seconds read in
     * the two-argument constructor.
     */
    public static final int CARROUSEL_FREQUENCY = 7000;

    /**
     * Time of the last page selection from TimeUtils.now(); -1 means none yet, and run() then
     * advances without checking elapsed time.
     */
    private long lastPageChanged = -1;
    private boolean isDynamic = true;
    private boolean isPaused = false;
    private boolean isReverse = false;
    private Handler mHandler;
    private int mFrequency = CARROUSEL_FREQUENCY;
    private ViewPager.OnPageChangeListener mExternalListener;
    /**
     * Set on ACTION_DOWN so the later ACTION_UP or ACTION_CANCEL knows the carousel was paused by
     * a touch.
     */
    private boolean isStoppedByTouch = false;

    public CarouselRatioViewPager(final Context context) {
        super(context);

        init();
    }

    public CarouselRatioViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            final TypedArray listA = context.obtainStyledAttributes(attrs, StyleIds.CAROUSEL, 0, 0);
            // The attribute is given in seconds and stored in milliseconds: a value of 5 gives
            // 5000, and a missing value gives 7000.
            mFrequency = listA.getInteger(StyleIds.FREQUENCY, 7) * 1000;
            listA.recycle();
        }

        init();
    }

    public void setDynamic(final boolean isDynamic) {
        this.isDynamic = isDynamic;
    }

    /**
     * Registers the internal listener so selections are timestamped, then posts the first tick;
     * the two-argument constructor calls it after reading attrs, so mFrequency is already set.
     */
    private void init() {
        setOnPageChangeListener(pageChangeListener);

        mHandler = new Handler();
        if (isDynamic) {
            mHandler.postDelayed(viewPagerChanger, mFrequency);
        }
    }

    public void initWithoutOnPageChangeListener() {
        // Pending ticks are removed from the old Handler before it is replaced, because
        // removeCallbacks on the new Handler would not reach them.
        mHandler.removeCallbacks(viewPagerChanger);
        mHandler = new Handler();
        if (isDynamic) {
            mHandler.postDelayed(viewPagerChanger, mFrequency);
        }
    }

    /**
     * Sets the listener that pageChangeListener forwards to and restarts the tick with a full
     * interval.
     */
    public void initWithPageIndicatorAndPageListener(final ViewPager.OnPageChangeListener listener) {
        mExternalListener = listener;

        mHandler.removeCallbacks(viewPagerChanger);
        mHandler = new Handler();
        if (isDynamic) {
            mHandler.postDelayed(viewPagerChanger, mFrequency);
        }
    }

    /**
     * Every selection, manual or automatic, updates lastPageChanged before the event is forwarded.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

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
            if (mExternalListener != null) {
                mExternalListener.onPageScrollStateChanged(state);
            }
        }
    };

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // ACTION_DOWN cancels the pending tick. ACTION_UP or ACTION_CANCEL resumes, with a full
        // interval, only after a touch pause.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isStoppedByTouch = true;
            setPaused(true);
        } else if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
                && isStoppedByTouch) {
            setPaused(false);
        }

        return super.onTouchEvent(ev);
    }

    private Runnable viewPagerChanger = new Runnable() {

        @Override
        public void run() {
            if (lastPageChanged != -1) {
                // With the default 7000 ms the threshold is 6000 ms: a change 6200 ms ago
                // advances, while one 3000 ms ago does not and the tick is reposted 4000 ms later,
                // when that change is a full interval old.
                final long elapsed = TimeUtils.now() - lastPageChanged;
                // Only advance when the last page change is old enough
                if (elapsed >= mFrequency - 1000) {
                    if (isReverse) {
                        // Backward moves stop above index 0. From index 0 the pager wraps to
                        // the last page.
                        if (getAdapter() != null && getCurrentItem() > 0) {
                            setCurrentItem(getCurrentItem() - 1, true);
                        } else if (getAdapter() != null) {
                            setCurrentItem(getAdapter().getCount() - 1, true);
                        }
                    } else {
                        if (getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1) {
                            setCurrentItem(getCurrentItem() + 1, true);
                        } else {
                            setCurrentItem(0, true);
                        }
                    }
                }
                // elapsed was measured before this tick's own advance, which refreshes
                // lastPageChanged through onPageSelected: at 6200 ms the next tick comes in 800
                // ms, finds about 800 ms elapsed, skips, and waits 6200 ms more.
                if (isDynamic && !isPaused) {
                    if (elapsed > 500) {
                        mHandler.postDelayed(viewPagerChanger, mFrequency - elapsed);
                    } else {
                        mHandler.postDelayed(viewPagerChanger, mFrequency);
                    }
                }
            } else {
                // No selection recorded yet, so the move happens at once and the next tick waits a
                // full interval.
                if (isReverse) {
                    if (getAdapter() != null && getCurrentItem() > 0) {
                        setCurrentItem(getCurrentItem() - 1, true);
                    } else if (getAdapter() != null) {
                        setCurrentItem(getAdapter().getCount() - 1, true);
                    }
                } else {
                    if (getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1) {
                        setCurrentItem(getCurrentItem() + 1, true);
                    } else {
                        setCurrentItem(0, true);
                    }
                }
                mHandler.postDelayed(viewPagerChanger, mFrequency);
            }
        }
    };

    /**
     * Pausing drops the pending tick. Resuming posts a full interval only on a real change from
     * paused to running while dynamic, so repeated setPaused(false) calls do not stack ticks.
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

    public void setReverse(final boolean isReverse) {
        this.isReverse = isReverse;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared first so the tick posted by init is not queued twice when the view attaches.
        mHandler.removeCallbacks(viewPagerChanger);
        if (isDynamic && !isPaused) {
            mHandler.postDelayed(viewPagerChanger, mFrequency);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending tick so it does not fire on a detached view.
        mHandler.removeCallbacks(viewPagerChanger);
        super.onDetachedFromWindow();
    }

}
