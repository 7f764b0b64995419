/*
 * Draws a donut chart by painting one pie slice per adapter value into an offscreen bitmap,
 * cutting out a round hole and then copying the bitmap onto the view's canvas. Subclasses supply a
 * ChartAdapter through createAdapter(), which holds the values, total, colours and an optional
 * layout for a view placed in the hole. onMeasure works out the arc, hole and centre squares,
 * onLayout places the centre view in that square, and onDraw rebuilds the buffer on every frame.
 * animateStats() drives the phase from 0 to 1, which sweeps the slices open and fades and slides
 * in the centre view.
 */
package com.galvimex.uefa.sdk.core.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.uefa.sdk.core.AppResources;

import java.util.ArrayList;
import java.util.List;

public abstract class UEFABasePieChartView extends ViewGroup {
    /**
     * ALPHA_LOW (51 of 255, a fifth) is used for the bitmap while mIsDummy is set and ALPHA_FULL
     * otherwise.
     */
    public static final int ALPHA_LOW = 51;
    public static final int ALPHA_MID = 127;
    public static final int ALPHA_FULL = 255;
    protected ChartAdapter mAdapter;
    protected int mDefaultColor;
    protected boolean mIsDummy;
    /**
     * IVar for phase animation value, default 1.0f
     */
    private float phase = 1f;
    private ObjectAnimator phaseAnimator;
    private Paint bitmapPaint;
    private Paint slicePaint;
    private Paint holePaint;
    private float holeInset;
    /**
     * The slices and hole are drawn here rather than on the view's canvas, so the DST_OUT hole
     * clears only the buffer's own pixels and not whatever the parent drew beneath this view.
     */
    private Bitmap bufferBitmap;
    private Canvas bufferCanvas;
    /**
     * Set in onMeasure and then read by drawSlices, drawHole and onLayout, so drawing and layout
     * rely on a measure pass having run first.
     */
    private RectF holeBounds, centerBounds, arcBounds;
    protected float mTotal;
    protected View mCenterView;
    protected int mStatsColor;

    public UEFABasePieChartView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFABasePieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFABasePieChartView(final Context context, AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * The bitmap is allocated on the first call and again whenever the size passed changes; other
     * calls only clear it. Note that the parameter order is height, then width.
     */
    private void prepareBuffer(final int h, final int w) {
        if (bufferBitmap == null || bufferCanvas == null || bufferBitmap.getWidth() != w
                || bufferBitmap.getHeight() != h) {
            bufferBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            bufferCanvas = new Canvas(bufferBitmap);
        }
        bufferBitmap.eraseColor(Color.TRANSPARENT);
    }

    private void drawHole(final Canvas canvas) {
        canvas.drawOval(holeBounds, holePaint);
    }

    /**
     * With a total of 100 and values 25 and 50, the slices sweep 90 and 180 degrees. The first
     * starts at 270, which is twelve o'clock in Android's clockwise angles, and lastAngle ends at
     * 270. During animation both the start angles and the sweeps are scaled by phase.
     */
    private void drawSlices(final Canvas canvas) {
        float lastAngle = 0f;
        if (UEFABasePieChartView.this.getCount() > 0 && mAdapter.getTotal() > 0) {
            lastAngle = 0f;
            for (int i = 0; i < mAdapter.getCount(); i++) {
                float value = mAdapter.getValue(i);
                if (value != 0) { // skip zero values
                    float slice = (360f / mAdapter.getTotal()) * mAdapter.getValue(i);
                    slicePaint.setColor(getColorForPosition(i, mStatsColor));
                    canvas.drawArc(arcBounds, 270f + lastAngle * phase, slice * phase, true, slicePaint);
                    lastAngle += slice;
                }
            }
        }
        // The rest of the circle is filled with the adapter's default colour. If there are no
        // values or the total is not positive, lastAngle stays 0 and the whole circle gets this
        // colour.
        if (lastAngle < 360f && mAdapter != null) {
            slicePaint.setColor(mAdapter.getDefaultColor());
            canvas.drawArc(arcBounds, 270f + lastAngle * phase, 360f - lastAngle, true, slicePaint);
        }
    }

    /**
     * The slices must be drawn before the hole, because DST_OUT only removes pixels that are
     * already in the buffer.
     */
    private void updateBuffer() {
        prepareBuffer(getHeight(), getWidth());
        drawSlices(bufferCanvas);
        drawHole(bufferCanvas);
    }

    public void animateStats() {
        animateStats(1000);
    }

    /**
     * Each update redraws the chart. At phase 0 the centre view is transparent and scrolled by a
     * quarter of the view's height; with a height of 200 and phase 0.5 it has alpha 0.5 and
     * scrollY 25.
     */
    public void animateStats(final int duration) {
        // ObjectAnimator finds the property by the name "phase", so setPhase and getPhase must
        // keep those names and stay public.
        phaseAnimator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
        phaseAnimator.setDuration(duration);
        phaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                invalidate();
                if (mCenterView != null) {
                    mCenterView.setAlpha(getPhase());
                    float dy = getHeight() / 4f;
                    mCenterView.setScrollY((int) (dy * (1 - getPhase())));
                }
            }
        });
        phaseAnimator.start();
    }

    /**
     * Called from initialize() during the superclass constructor, before the subclass's own fields
     * are initialised, so the implementation must not rely on them.
     */
    protected abstract ChartAdapter createAdapter();

    protected int getColorForPosition(final int position, final int defaultColor) {
        return mAdapter != null ? mAdapter.getColor(position) : defaultColor;
    }

    protected int getCount() {
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    public float getPhase() {
        return phase;
    }

    /**
     * A new view is inflated only when the adapter reports a layout id above zero; otherwise there
     * is no centre view.
     */
    protected View getCenterView() {
        return mAdapter != null && mAdapter.getCenterLayoutId() > 0 ? LayoutInflater.from(getContext())
                .inflate(mAdapter.getCenterLayoutId(), this, false) : null;
    }

    public int getStatsColor() {
        return mStatsColor;
    }

    protected void initialize(final Context context, final AttributeSet attrs) {
        // In the layout editor it returns before the adapter, paints and bounds are created, and
        // onMeasure skips its work in the same case.
        if (isInEditMode()) {
            return;
        }

        // A ViewGroup skips onDraw by default; without this call the chart would never be painted.
        setWillNotDraw(false);

        final Resources res = context.getResources();

        mAdapter = createAdapter();

        mStatsColor = res.getColor(AppResources.ColorIds.pieChartStatsColor);
        mDefaultColor = res.getColor(AppResources.ColorIds.pieChartDefaultColor);
        holeInset = res.getDimension(AppResources.DimenIds.pieChartHoleInset);

        // Values set in XML override the resource defaults that were just read.
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.PieChartView, 0, 0);

            mStatsColor = a.getColor(AppResources.Styleable.PieChartView_statsColor, mStatsColor);
            mDefaultColor = a.getColor(AppResources.Styleable.PieChartView_defaultColor, mDefaultColor);
            holeInset = a.getDimension(AppResources.Styleable.PieChartView_holeInset, holeInset);

            a.recycle();
        }

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        slicePaint.setAntiAlias(true);
        slicePaint.setStyle(Paint.Style.FILL);

        holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        holePaint.setAntiAlias(true);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        holeBounds = new RectF();
        centerBounds = new RectF();
        arcBounds = new RectF();

        mCenterView = getCenterView();
        if (mCenterView != null) {
            addView(mCenterView);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        updateBuffer();

        bitmapPaint.setAlpha(mIsDummy ? ALPHA_LOW : ALPHA_FULL);
        canvas.drawBitmap(bufferBitmap, 0, 0, bitmapPaint);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        if (mCenterView != null) {
            mCenterView.layout((int) centerBounds.left, (int) centerBounds.top, (int) centerBounds.right,
                    (int) centerBounds.bottom);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isInEditMode()) {
            return;
        }

        // Measure the children first.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
        }

        // The arc is a square whose side is the measured height, anchored at the top-left corner.
        arcBounds.set(0, 0, getMeasuredHeight(), getMeasuredHeight());
        holeBounds.set(arcBounds.left + holeInset, arcBounds.top + holeInset, arcBounds.right - holeInset,
                arcBounds.bottom - holeInset);

        if (mCenterView != null) {
            // The hole's diameter divided by √2 is the side of the largest square that fits in the
            // circle. With a height of 200 and an inset of 40, the hole is 120 wide, the side is
            // 84, and centerBounds runs from 58 to 142 on both axes.
            int side = (int) (holeBounds.width() / Math.sqrt(2));
            centerBounds.set(holeBounds.centerX() - side / 2, holeBounds.centerY() - side / 2,
                    holeBounds.centerX() + side / 2, holeBounds.centerY() + side / 2);
            mCenterView.measure(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
        }
    }

    /**
     * The centre view inflated for the first adapter is kept; a new adapter does not inflate a new
     * one.
     */
    public void setAdapter(final ChartAdapter adapter) {
        mAdapter = adapter;
        invalidate();
    }

    /**
     * mTotal is stored even when there is no adapter, but the values, the centre view binding and
     * the redraw all depend on an adapter being set. A null array gives the adapter an empty list.
     */
    public void setData(final float total, final float... values) {
        mIsDummy = false;
        mTotal = total;
        if (mAdapter != null) {
            final List<Float> list = new ArrayList<Float>();
            if (values != null) {
                for (int i = 0; i < values.length; i++) {
                    // Negative values become 0, and drawSlices then skips them.
                    list.add(Math.max(0, values[i]));
                }
            }
            mAdapter.setValues(list);

            if (mCenterView != null) {
                mAdapter.bindCenterView(mCenterView);
            }

            invalidate();
        }
    }

    public void setPhase(final float phase) {
        this.phase = phase;
    }

    public static abstract class ChartAdapter {
        private List<Float> values = null;

        public abstract void bindCenterView(View child);

        /**
         * Positions outside 0..count-1 give 0 instead of throwing.
         */
        public final Float getValue(final int position) {
            return (position >= 0) && (position < getCount()) ? values.get(position) : Float.valueOf(0f);
        }

        public final void setValues(final List<Float> list) {
            values = list;
        }

        public abstract float getTotal();

        public abstract int getColor(int index);

        public final int getCount() {
            return values == null ? 0 : values.size();
        }

        public abstract int getCenterLayoutId();

        public abstract int getDefaultColor();
    }
}
