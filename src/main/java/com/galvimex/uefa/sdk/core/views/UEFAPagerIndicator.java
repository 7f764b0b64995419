/*
 * Draws a row of page dots for a ViewPager, with one filled dot that slides between pages as the
 * pager scrolls and shrinks mid-transition. setViewPager makes this view the pager's page change
 * listener, and the scroll callbacks store the page and offset and then invalidate. Measuring and
 * drawing both read the page count through getAdapter, which also moves a DataSetObserver onto the
 * pager's current adapter. When the adapter's data changes, that observer triggers a new layout
 * and a redraw.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.galvimex.uefa.sdk.core.AppResources;

@SuppressWarnings("unused")
public class UEFAPagerIndicator extends View implements ViewPager.OnPageChangeListener {

    private Paint paint;
    private ViewPager mPager;

    private float circleDiameter = 20f;
    private float circleSpacing = 10f;
    private int pageColor;
    private int selectedColor;

    private int currentPage = 0;
    private float positionOffset = 0f;
    private int scrollState;

    private PagerAdapter adapter;
    /**
     * Both callbacks request a layout as well as a redraw, because the measured width depends on
     * the adapter's page count.
     */
    private DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public final void onChanged() {
            super.onChanged();
            requestLayout();
            invalidate();
        }

        @Override
        public final void onInvalidated() {
            super.onInvalidated();
            requestLayout();
            invalidate();
        }
    };

    public UEFAPagerIndicator(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFAPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFAPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    //---- public methods -------------------------------------------------------------------------

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored only so onPageSelected can tell whether a drag or settle is in progress.
        scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pager reports the page at the left edge and a 0..1 fraction toward the next page;
        // onDraw combines the two to place the selected dot.
        currentPage = position;
        this.positionOffset = positionOffset;

        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While scrolling, onPageScrolled already moves the dot smoothly, so a selection reported
        // mid-scroll is ignored to avoid a jump to the target page.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            invalidate();
        }
    }

    public void setViewPager(ViewPager mPager) {
        this.mPager = mPager;
        if (this.mPager != null) {
            // Only the pager listener is set here; the adapter observer is attached later, on the
            // next measure or draw through getAdapter.
            this.mPager.setOnPageChangeListener(this);
        }
        invalidate();
    }

    //---- super class methods --------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getVisibility() == View.VISIBLE) {
            drawIndicators(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int pageCount = getPageCount();

        if (pageCount > 0) {
            final int egdeMargin = 1;
            // Width and height are forced exactly, ignoring the parent's specs; e.g. 3 pages,
            // diameter 20, spacing 10 gives width (3+1)*10 + 3*20 = 100 and height 20 + 2*10 = 40.
            final int width = (int) ((pageCount + egdeMargin) * circleSpacing + pageCount * circleDiameter);
            final int height = (int) (circleDiameter + 2 * circleSpacing);

            int measureWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int measureHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(measureWidth, measureHeight);
        } else {
            // With no adapter or no pages, the view falls back to the default View measurement.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    //---- private methods ------------------------------------------------------------------------

    private PagerAdapter getAdapter() {
        PagerAdapter result = null;
        if (mPager != null) {
            result = mPager.getAdapter();
        }

        // Runs on every measure and draw, so a pager whose adapter was swapped is detected there:
        // the observer leaves the old adapter and joins the new one.
        if (result != adapter) {
            if (adapter != null) {
                adapter.unregisterDataSetObserver(adapterObserver);
            }
            adapter = result;
            if (adapter != null) {
                adapter.registerDataSetObserver(adapterObserver);
            }
        }

        return adapter;
    }

    private int getPageCount() {
        final PagerAdapter adapter = getAdapter();

        return (adapter != null) ? adapter.getCount() : 0;
    }

    private void initialize(Context context, AttributeSet attrs) {
        final Resources res = context.getResources();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        pageColor = res.getColor(AppResources.ColorIds.PAGER_PAGE_COLOR);
        selectedColor = res.getColor(AppResources.ColorIds.PAGER_SELECTED_COLOR);
        circleDiameter = res.getDimension(AppResources.DimenIds.PAGER_CIRCLE_DIAMETER);
        circleSpacing = res.getDimension(AppResources.DimenIds.PAGER_CIRCLE_SPACING);
    }

    private float computeCenterX(int page, float diameter) {
        // Dots sit on a pitch of diameter + spacing; with diameter 20 and spacing 10, page 0
        // centres at 20 (spanning 10..30) and page 1 at 50.
        return (page + 1) * (diameter + circleSpacing) - diameter / 2;
    }

    private float getCenterX(int page) {
        return computeCenterX(page, circleDiameter);
    }

    // The selected circle shrinks while the pager moves between two pages
    private float getPhasedRadius() {
        // Worked values for diameter 20 (shrink 4): offset 0.1 gives diameter 18 and radius 9; any
        // offset from 0.2 to 0.8 gives radius 8; offset 0.9 gives radius 9 again.
        final float phaseThreshold = .2f;
        final float shrink = circleDiameter * phaseThreshold;

        final float diameter;
        if (positionOffset < phaseThreshold) {
            diameter = circleDiameter - shrink * (positionOffset / phaseThreshold);
        } else if (positionOffset > (1 - phaseThreshold)) {
            diameter = circleDiameter - shrink * ((1 - positionOffset) / phaseThreshold);
        } else {
            diameter = circleDiameter - shrink;
        }

        return diameter / 2;
    }

    private void drawIndicators(Canvas canvas) {
        final int pageCount = getPageCount();

        // A single page draws nothing, although onMeasure still reserves room for one dot.
        if (pageCount > 1) {
            paint.setColor(pageColor);
            for (int index = 0; index < pageCount; index++) {
                final float center = getCenterX(index);
                // getMeasuredHeight() / 2 is integer division, so odd heights round the centre
                // down.
                final float yPos = (getMeasuredHeight() / 2);
                canvas.drawCircle(center, yPos, circleDiameter / 2, paint);
            }

            paint.setColor(selectedColor);
            // The selected dot moves by offset times one pitch; e.g. page 1 at offset 0.5 gives 50
            // + 30 * 0.5 = 65, halfway to page 2 at 80.
            final float center = getCenterX(currentPage) + (circleDiameter + circleSpacing) * positionOffset;
            canvas.drawCircle(center, getMeasuredHeight() / 2, getPhasedRadius(), paint);
        }
    }
}
