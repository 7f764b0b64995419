/*
 * Draws a radar chart whose axes are the items of one or more data sets, with a label child view
 * at the end of each axis. setData checks and stores the data and creates the labels. onMeasure
 * sizes the labels, and onLayout turns each item's axis angle and the view size into offsets and
 * places the labels. onDraw paints the grid rings and then one filled, outlined polygon per data
 * set. animateStats drives phase from 0 to 1, which grows the polygons and slides the labels out.
 * onMeasure, onLayout, onDraw and setPhase all read mData.get(0), so setData must run before the
 * view is measured.
 */
package com.galvimex.uefa.sdk.statscenter.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.galvimex.uefa.sdk.core.util.ColorResolver;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

import java.util.ArrayList;

import static java.lang.Math.cos;
import static java.lang.Math.max;
import static java.lang.Math.min;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class UEFASpiderView extends ViewGroup {

    /**
     * Animation progress from 0 to 1. It starts at 1, so without an animation the polygons and
     * labels are drawn at full size.
     */
    @FloatRange(from = 0f, to = 1f)
    private float phase = 1;

    /**
     * Fill alpha for the data set polygons, and the base alpha from which each grid ring's alpha
     * is derived.
     */
    @IntRange(from = 0, to = 255)
    private int fillAlpha;

    @ColorInt
    private int mColor;

    private float mStrokeWidth;

    /**
     * Number of grid rings drawn by drawGrids; 80 is divided by it to get the spacing between
     * rings.
     */
    private int gridCount;

    private ObjectAnimator phaseAnimator;

    private float labelWidth;
    private float labelHeight;
    /**
     * Widest label seen by onMeasure. It is reset only in setDefaultValues, so it can only grow
     * across measure passes, and computeRadius reserves this much room on each side.
     */
    private float maxLabelWidth;
    private float maxLabelHeight;
    private float labelMargin;
    private boolean labelsEnabled;

    /**
     * Data sets in drawing order. The first set decides the axis count, the labels and the grid
     * shape.
     */
    private ArrayList<SpiderDataSet> mData;

    /**
     * Default constructor
     *
     * @param context context to create view
     */
    public UEFASpiderView(Context context) {
        super(context);
        initialize(context, null);
    }

    /**
     * @param context context to create view
     * @param attrs   attributes for view creation
     * @see View
     */
    public UEFASpiderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    /**
     * @param context  context to create view
     * @param attrs    attributes for view creation
     * @param defStyle defined style applied to view
     * @see View
     */
    public UEFASpiderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * @param context  context to create view
     * @param attrs    attributes for view creation
     * @param defStyle defined style applied to view
     * @see View
     */
    @TargetApi(21)
    public UEFASpiderView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initialize(context, attrs);
    }

    /**
     * Radius of the chart: the smaller side, minus the widest label plus its margin on both sides,
     * halved. For example, w=600, h=500, maxLabelWidth 80 and labelMargin 10 give (500 - 180) / 2
     * = 160.
     */
    private float computeRadius(int w, int h) {
        return (min(w, h) - (maxLabelWidth + labelMargin) * 2) / 2f;
    }

    private Point center;
    private float radius;

    private void layoutLabel(double angle, int position) {
        UEFASpiderLabelView labelView = (UEFASpiderLabelView) getChildAt(position);
        float labelHalfWidth = labelView.getMeasuredWidth() / 2;
        float labelHalfHeight = labelView.getMeasuredHeight() / 2;
        // Distance from the center to the label's center: the chart radius, the margin, and the
        // label's half-diagonal, so that no corner of the label can overlap the chart whatever the
        // angle.
        float r = (float) (radius + labelMargin + sqrt((labelHalfWidth * labelHalfWidth) + (labelHalfHeight * labelHalfHeight)));
        float x = center.x + (float) (r * cos(angle)) - labelHalfWidth;
        // Screen y grows downward, so the sine is subtracted to keep positive angles above the
        // center.
        float y = center.y - (float) (r * sin(angle)) - labelHalfHeight;
        labelView.layout((int) x, (int) y, (int) (x + labelView.getMeasuredWidth()), (int) (y + labelView.getMeasuredHeight()));
    }

    private void drawGridRing(Canvas canvas, int fraction) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mColor);
        // Alpha falls as the ring grows. With fillAlpha 150, the outer ring (fraction 100) gets
        // 150 - 150 * 0.85 = 22, and a ring at fraction 36 gets 150 - 150 * 0.21 = 118.
        paint.setAlpha((int) (fillAlpha - fillAlpha * (max(fraction - 15, 0) / 100f)));

        Path path = new Path();

        // Rings follow the axes of the first data set, using the offsets onLayout computed at full
        // radius, scaled to fraction percent. They do not depend on phase.
        ArrayList<SpiderItem> items = mData.get(0).items;

        // Draw polygon path
        SpiderItem firstItem = items.get(0);
        path.moveTo(
                firstItem.center.x + (firstItem.offsetX * (fraction / 100f)),
                firstItem.center.y - (firstItem.offsetY * (fraction / 100f)));
        for (int i = 1; i < items.size(); i++) {
            SpiderItem item = items.get(i);
            path.lineTo(
                    item.center.x + (item.offsetX * (fraction / 100f)),
                    item.center.y - (item.offsetY * (fraction / 100f)));
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawDataSet(Canvas canvas, SpiderDataSet dataSet) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // A data set color of 0 means the set has no color of its own, so the view color is used.
        paint.setColor(dataSet.color == 0 ? mColor : dataSet.color);
        paint.setAlpha(fillAlpha);

        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(dataSet.color == 0 ? mColor : dataSet.color);
        strokePaint.setStrokeWidth(mStrokeWidth);

        float factor = dataSet.items.get(0).fraction;
        // computeFraction(0, f) is 1 once phase >= f, and phase / f before that, so factor becomes
        // min(phase, fraction). With fraction 0.55, phase 0.3 gives 0.3 and phase 0.8 gives 0.55,
        // so every vertex grows at the same speed and stops at its own value.
        factor *= computeFraction(0, factor);
        Path path = new Path();
        SpiderItem firstItem = dataSet.items.get(0);

        // Draw polygon path
        path.moveTo(
                firstItem.center.x + (firstItem.offsetX * factor),
                firstItem.center.y - (firstItem.offsetY * factor));
        for (int i = 1; i < dataSet.items.size(); i++) {
            SpiderItem item = dataSet.items.get(i);
            factor = item.fraction;
            factor *= computeFraction(0, factor);
            path.lineTo(
                    item.center.x + (item.offsetX * factor),
                    item.center.y - (item.offsetY * factor));
        }
        path.close();
        canvas.drawPath(path, paint);
        // The fill and the outline share one path, so the stroke traces exactly the filled shape.
        canvas.drawPath(path, strokePaint);
    }

    private float computeFraction(float startOffset, float duration) {
        if (phase < startOffset) {
            return 0f;
        } else if (phase >= (startOffset + duration)) {
            return 1f;
        } else
            return duration > 0f ? (phase - startOffset) / duration : phase;
    }

    private void drawGrids(Canvas canvas) {
        // Integer division. With the default 5 rings the step is 16, which gives rings at 100, 84,
        // 68, 52 and 36 percent of the radius.
        int step = 80 / gridCount;
        int fraction = 100;
        for (int i = 0; i < gridCount; i++) {
            drawGridRing(canvas, fraction);
            fraction -= step;
        }
    }

    private void drawDataSets(Canvas canvas) {
        for (int i = 0; i < mData.size(); i++) {
            drawDataSet(canvas, mData.get(i));
        }
    }

    private void initialize(Context context, AttributeSet attrs) {
        // A ViewGroup skips onDraw by default; this is needed for the grid and polygons to appear.
        setWillNotDraw(false);

        setDefaultValues(context);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, StatsCenterResources.Styleables.spiderView, 0, 0);
            mColor = array.getColor(StatsCenterResources.Styleables.spiderViewColor, mColor);
            array.recycle();
        }

        center = new Point(0, 0);

        // In the layout editor no caller supplies data, and measure, layout and draw all need
        // mData, so sample data is loaded instead.
        if (isInEditMode()) {
            loadSampleData();
        }
    }

    private void loadSampleData() {
        ArrayList<SpiderDataSet> data = new ArrayList<>();

        SpiderDataSet spiderDataSetMoy = new SpiderDataSet(Color.RED)
                .addItem(new SpiderItem("ceci", 90, "10"))
                .addItem(new SpiderItem("est", 80, "10"))
                .addItem(new SpiderItem("un", 100, "10%"))
                .addItem(new SpiderItem("label", 100, "10"))
                .addItem(new SpiderItem("en", 100, "10%"))
                .addItem(new SpiderItem("boucle", 10, "10"));

        SpiderDataSet spiderDataSetTeam1 = new SpiderDataSet(Color.GREEN)
                .addItem(new SpiderItem(50, "10"))
                .addItem(new SpiderItem(50, "10$"))
                .addItem(new SpiderItem(50, "10%"))
                .addItem(new SpiderItem(10, "10"))
                .addItem(new SpiderItem(10, "10%"))
                .addItem(new SpiderItem(10, "10"));

        data.add(spiderDataSetMoy);
        data.add(spiderDataSetTeam1);

        setData(data);
    }

    private void applyItemColors() {
        for (SpiderDataSet dataSet : mData) {
            for (SpiderItem item : dataSet.items) {
                // Copies each set's raw color onto its items, including 0, with no fallback to the
                // view color.
                item.color = dataSet.color;
            }
        }
    }

    private void setDefaultValues(Context context) {
        Resources res = context.getResources();

        mColor = ColorResolver.getColor(context, StatsCenterResources.Colors.spiderDefault);

        labelWidth = res.getDimension(StatsCenterResources.Dimens.spiderLabelWidth);
        labelHeight = res.getDimension(StatsCenterResources.Dimens.spiderLabelHeight);
        maxLabelWidth = 0;
        maxLabelHeight = 0;

        mStrokeWidth = res.getDimension(StatsCenterResources.Dimens.spiderStrokeWidth);
        labelMargin = res.getDimension(StatsCenterResources.Dimens.spiderLabelMargin);
        labelsEnabled = true;
        gridCount = 5;
        fillAlpha = 150;
    }

    private void createLabels() {
        // Create or reuse a label for each item
        int i = 0;
        // Child i is the label for axis i. Existing children are reused in order, and new ones are
        // added only when the new data has more axes.
        for (; i < mData.get(0).items.size(); i++) {
            UEFASpiderLabelView labelView;
            if (i < getChildCount()) {
                labelView = (UEFASpiderLabelView) getChildAt(i);
                labelView.setVisibility(VISIBLE);
            } else {
                labelView = new UEFASpiderLabelView(getContext());
                // Only newly created labels receive the view color; reused labels keep the value
                // color they already have.
                labelView.setValueColor(mColor);
                addView(labelView);
            }
            labelView.setName(mData.get(0).items.get(i).name);
            ArrayList<SpiderItem> items = new ArrayList<>();
            for (int j = 0; j < mData.size(); j++) {
                // Each label gets the item at the same axis index from every data set.
                items.add(mData.get(j).items.get(i));
            }
            labelView.setData(items);
        }
        // Hide unused labels
        for (; i < getChildCount(); i++) {
            // GONE instead of removing the view, so the child can be reused if a later setData has
            // more axes.
            getChildAt(i).setVisibility(GONE);
        }
    }

    /**
     * Launch default (2000ms) animation
     */
    public void animateStats() {
        animateStats(2000);
    }

    /**
     * Launch animation with given duration
     *
     * @param duration specific animation duration
     */
    public void animateStats(int duration) {
        // The "phase" property makes the animator call setPhase on each frame.
        phaseAnimator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
        phaseAnimator.setDuration(duration);
        phaseAnimator.setInterpolator(new DecelerateInterpolator());
        phaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // setPhase does not invalidate, so without this the polygons would not be redrawn
                // during the animation.
                invalidate();
            }
        });
        phaseAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawGrids(canvas);
        drawDataSets(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // One Point instance is kept and reused; onLayout stores it in every item, so all items
        // share the same center.
        center.set(getMeasuredWidth() / 2, getMeasuredHeight() / 2);

        radius = computeRadius(getMeasuredWidth(), getMeasuredHeight());

        double startAngle = Math.PI / 2;
        // Axes start straight up and step by equal angles. Six items give 60 degrees each.
        // Subtracting the step moves the axes clockwise on screen.
        double arcAngle = 2 * Math.PI / mData.get(0).items.size();
        for (int i = 0; i < mData.size(); i++) {
            SpiderDataSet dataSet = mData.get(i);
            double angle = startAngle;
            for (int j = 0; j < dataSet.items.size(); j++) {
                SpiderItem item = dataSet.items.get(j);
                item.center = center;
                item.angle = angle;
                item.radius = radius;
                item.offsetX = (float) (radius * cos(angle));
                item.offsetY = (float) (radius * sin(angle));

                // Labels follow the items of the first data set
                if (labelsEnabled && i == 0) {
                    // Label j belongs to axis j. This is only reached when labelsEnabled, which is
                    // also the only case in which createLabels made the children.
                    layoutLabel(angle, j);
                }

                angle -= arcAngle;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure labels
        for (int i = 0; i < mData.get(0).items.size(); i++) {
            View v = getChildAt(i);
            // Each label is measured with at most labelWidth by labelHeight, so it can be smaller
            // but never larger.
            v.measure(
                    MeasureSpec.makeMeasureSpec((int) labelWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec((int) labelHeight, MeasureSpec.AT_MOST)
            );
            maxLabelWidth = max(maxLabelWidth, v.getMeasuredWidth());
            maxLabelHeight = max(maxLabelHeight, v.getMeasuredWidth());
        }
        // The view's own size comes from the default View measuring of the specs; the labels
        // affect only the chart radius.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Set data to view
     *
     * @param data data to be set
     */
    public void setData(@NonNull ArrayList<SpiderDataSet> data) {
        // Fewer than 3 axes cannot form a polygon, so the first set must have at least 3 items.
        if (data.size() <= 0 || data.get(0).items == null || data.get(0).items.size() < 3) {
            throw new IllegalArgumentException("UEFASpiderView requires at least 1 data set and 3 items");
        }

        int dataSize = data.get(0).items.size();
        for (int i = 1; i < data.size(); i++) {
            SpiderDataSet dataSet = data.get(i);
            // Every set must have the same number of items as the first, because onLayout and
            // createLabels index all sets by the same axis index.
            if (dataSet.items.size() != dataSize) {
                throw new IllegalArgumentException("Invalid data size at index " + i + " (" + dataSize + " was expected, but " + dataSet.items.size() + " was found)");
            }
        }
        mData = data;

        applyItemColors();
        if (labelsEnabled) {
            createLabels();
        }
    }

    /**
     * Setter for animation phase
     *
     * @param phase phase value
     * @see ObjectAnimator
     */
    public void setPhase(float phase) {
        this.phase = phase;

        for (int i = 0; i < mData.get(0).items.size(); i++) {
            SpiderItem item = mData.get(0).items.get(i);
            UEFASpiderLabelView labelView = (UEFASpiderLabelView) getChildAt(i);
            if (item.isPositioned()) {
                // The labels finish their movement by phase 0.6. For example, phase 0.3 gives 0.5.
                float labelPhase = computeFraction(0f, 0.6f);
                float labelHalfWidth = labelView.getMeasuredWidth() / 2;
                float labelHalfHeight = labelView.getMeasuredHeight() / 2;
                // Only the half-diagonal term is scaled by labelPhase, so the labels start at
                // radius + labelMargin and move out to the resting distance that layoutLabel uses.
                float r = (float) (radius + labelMargin + Math.sqrt((labelHalfWidth * labelHalfWidth) + (labelHalfHeight * labelHalfHeight)) * labelPhase);
                float x = center.x + (float) (r * cos(item.angle)) - labelHalfWidth;
                float y = center.y - (float) (r * sin(item.angle)) - labelHalfHeight;

                // The translation is taken from the laid-out position, so once phase reaches 0.6
                // it is zero and the label sits where layoutLabel put it.
                labelView.setTranslationX(x - labelView.getLeft());
                labelView.setTranslationY(y - labelView.getTop());
            }
        }
    }

    /**
     * SpiderData Item structure
     */
    public static final class SpiderItem {
        @Nullable
        public String name;

        @FloatRange(from = 0f, to = 1f)
        public float fraction;

        /**
         * Set only by onLayout, so isPositioned stays false until the first layout.
         */
        private Point center;
        public double radius;
        public double angle;
        /**
         * Axis end point at the full radius relative to the center, with y positive upward.
         * Drawing scales it by the item fraction and the phase.
         */
        public float offsetX;
        public float offsetY;
        public String valueText;

        @ColorInt
        public int color;

        /**
         * Default constructor
         */
        public SpiderItem(@IntRange(from = 0, to = 100) int fraction, String valueText) {
            // Maps 0 to 100 onto 0.1 to 1.0, so even a 0 value keeps a visible vertex. For
            // example, 50 becomes 0.55.
            this.fraction = 0.1f + 0.9f * (fraction / 100f);
            this.valueText = valueText;
        }

        /**
         * Default constructor
         */
        public SpiderItem(@Nullable String name, @IntRange(from = 0, to = 100) int fraction, String value) {
            this.fraction = 0.1f + 0.9f * (fraction / 100f);
            this.name = name;
            this.valueText = value;
        }

        /**
         * Boolean state of item position
         *
         * @return position state
         */
        public final boolean isPositioned() {
            return center != null;
        }
    }

    /**
     * Class-holder for Spider items
     */
    public static final class SpiderDataSet {
        public ArrayList<SpiderItem> items;
        /**
         * A value of 0 makes drawDataSet fall back to the view color.
         */
        @ColorInt
        private int color;

        /**
         * Default constructor
         */
        public SpiderDataSet(@ColorInt int color) {
            this.color = color;
            items = new ArrayList<>();
        }

        /**
         * Add item to current data set
         *
         * @param item item to be added
         * @return this data set
         */
        public final SpiderDataSet addItem(SpiderItem item) {
            items.add(item);
            return this;
        }
    }
}
