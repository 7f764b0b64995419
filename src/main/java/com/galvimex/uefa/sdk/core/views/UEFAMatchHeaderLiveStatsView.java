/*
 * Draws a donut chart that splits 360 degrees between a home value and an away value, with the two
 * values as labels beside the ring and the stat name below it. onMeasure computes the pie, hole
 * and label rectangles, and onLayout places the three child text views around them. onDraw paints
 * the slices into an offscreen bitmap, erases the hole from it and copies the bitmap to the
 * screen. setData and setDummyData change the values and ask for a redraw, while animatePieChart
 * grows the slices by driving phase from 0 to 1.
 */
package com.galvimex.uefa.sdk.core.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.AppResources;

/**
 * Pie chart comparing the home and away values of a live stat
 */
public class UEFAMatchHeaderLiveStatsView extends ViewGroup {

    /**
     * Bitmap alpha for the placeholder chart: 51 of 255 is 20 percent, matching the 0.2 alpha that
     * setDummyData gives the value labels.
     */
    public static final int ALPHA_LOW = 51;
    public static final int ALPHA_MID = 127;
    public static final int ALPHA_FULL = 255;

    private int homeColor;
    private int awayColor;

    /**
     * Inner circle that is erased from the pie to leave a ring; it is inset from pieBounds by
     * innerInset on every side.
     */
    private RectF holeBounds;

    /**
     * Square of side ringWidth that holds the whole pie, centred in the space above the name
     * label.
     */
    private RectF pieBounds;

    /**
     * Full-width strip below the pie where the stat name is laid out.
     */
    private RectF labelBounds;

    private Paint slicePaint;

    private Paint holePaint;

    private Paint bitmapPaint;

    /**
     * Offscreen bitmap that is reused across draws while the view size stays the same. The hole is
     * erased from this bitmap rather than from the screen canvas, so only the pie's pixels are
     * cut.
     */
    private Bitmap bitmap;

    private Canvas bitmapCanvas;

    /**
     * Read from pie_size and used as the pie's diameter in onMeasure.
     */
    private float ringWidth;

    /**
     * Read from pie_ring_width; this is the distance from the pie's edge to the hole's edge, so it
     * sets the ring's thickness.
     */
    private float innerInset;

    private TextView nameView;

    private TextView homeValueView;
    private TextView awayValueView;

    private String name;

    private int homeValue;
    private int awayValue;

    private ObjectAnimator phaseAnimator;

    /**
     * Fraction of each slice that is drawn. setPhase alone does not redraw, so the animator's
     * listener calls invalidate.
     */
    private float phase = 1.0f; //from 0 to 1

    /**
     * Set true by setDummyData and false by setData; onDraw uses it to choose the bitmap's alpha.
     */
    private boolean mIsDummy;
    private int mDefaultColor;


    /**
     * Empty constructor
     *
     * @param context : Application context
     */
    public UEFAMatchHeaderLiveStatsView(Context context) {
        super(context);
        initialize(context, null);
    }

    /**
     * Constructor with attributes
     *
     * @param context Application context
     * @param attrs   Custom attributes
     */
    public UEFAMatchHeaderLiveStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    /**
     * Constructor with attributes and style
     *
     * @param context  Application context
     * @param attrs    Custom attributes
     * @param defStyle Custom view style
     */
    public UEFAMatchHeaderLiveStatsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * Initialize internal bitmap and it's canvas
     */
    private void ensureBitmap(int height, int width) {
        // The bitmap is created at the first size seen and again whenever the size changes.
        if (bitmap == null || bitmapCanvas == null || bitmap.getWidth() != width
                || bitmap.getHeight() != height) {
            // ARGB_4444 keeps an alpha channel, which the DST_OUT hole needs in order to become
            // transparent.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            bitmapCanvas = new Canvas(bitmap);
        }

        // clear
        bitmap.eraseColor(Color.TRANSPARENT);
    }

    /**
     * Draw the circle which will give the ring effect
     *
     * @param canvas
     */
    private void drawHole(Canvas canvas) {
        canvas.drawOval(holeBounds, holePaint);
    }

    /**
     * Draw the pie parts depending on home and away values
     *
     * @param canvas
     */
    private void drawPie(Canvas canvas) {
        // Each value's share of 360 degrees: home 60 and away 40 give 216 and 144 degrees.
        float homeSweep = (360.0f / (homeValue + awayValue)) * homeValue;
        float awaySweep = (360.0f / (homeValue + awayValue)) * awayValue;
        slicePaint.setColor(awayColor);
        // The away slice starts at 270 degrees, the top of the circle, and sweeps clockwise; the
        // home slice starts where the away slice ends.
        canvas.drawArc(pieBounds, 270, awaySweep * phase, true, slicePaint);

        slicePaint.setColor(homeColor);
        canvas.drawArc(pieBounds, 270 + (awaySweep * phase), homeSweep * phase, true, slicePaint);

        // While the animation is partial, the rest of the circle is filled with the default
        // colour. At phase 0.5 with 216/144, away covers 72 degrees and home covers 108, so diff
        // is 180 and the default arc covers the other 180 degrees starting from 450, which is the
        // bottom.
        int diff = Math.round(phase * awaySweep + phase * homeSweep);
        if (diff < 360) {
            slicePaint.setColor(mDefaultColor);
            canvas.drawArc(pieBounds, 270 + diff, 360 - diff, true, slicePaint);
        }
    }

    /**
     * Prepare and clear the internal bitmap
     */
    private void refreshBitmap() {
        ensureBitmap(getHeight(), getWidth());
    }

    /**
     * Prepare colors, paints and texts
     *
     * @param context Application context
     * @param attrs   Custom attributes
     */
    private void initialize(Context context, AttributeSet attrs) {
        // A ViewGroup skips onDraw by default; clearing this flag lets the pie be drawn.
        setWillNotDraw(false);

        homeValue = 0;
        awayValue = 0;
        final Resources res = context.getResources();
        homeColor = res.getColor(AppResources.ColorIds.home_color);
        awayColor = res.getColor(AppResources.ColorIds.away_color);
        mDefaultColor = res.getColor(AppResources.ColorIds.pie_default_color);
        ringWidth = res.getDimension(AppResources.DimenIds.pie_size);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        innerInset = res.getDimension(AppResources.DimenIds.pie_ring_width);
        slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        slicePaint.setAntiAlias(true);
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        holePaint.setAntiAlias(true);
        // DST_OUT removes the destination pixels under the drawn oval, which turns the filled pie
        // into a ring in the bitmap.
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        holeBounds = new RectF();
        labelBounds = new RectF();
        pieBounds = new RectF();

        // The labels are inflated without attaching and added at the end of initialize, so all
        // three become this view's children for measure and layout.
        nameView = (TextView) LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.live_stats_name, this, false);
        nameView.setText(name);

        homeValueView = (TextView) LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.live_stats_value, this, false);
        awayValueView = (TextView) LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.live_stats_value, this, false);

        awayValueView.setText(String.valueOf(awayValue));
        awayValueView.setTextColor(awayColor);

        homeValueView.setText(String.valueOf(homeValue));
        homeValueView.setTextColor(homeColor);

        addView(nameView);
        addView(homeValueView);
        addView(awayValueView);
    }

    /**
     * Prepare pie charts animation
     *
     * @param duration time for full animation
     */
    public void animatePieChart(int duration) {
        // ObjectAnimator finds setPhase by the "phase" name. On each frame it updates phase, and
        // the listener calls invalidate so onDraw repaints the partial slices.
        phaseAnimator = ObjectAnimator.ofFloat(this, "phase", 0.0f, 1.0f);
        phaseAnimator.setDuration(duration);
        phaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        phaseAnimator.start();
    }

    public float getPhase() {
        return phase;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bitmap is sized to the current width and height and cleared before each frame, so
        // the previous frame's slices do not remain.
        refreshBitmap();

        drawPie(bitmapCanvas);
        // The hole is drawn after the pie so that DST_OUT erases the slice pixels beneath it.
        drawHole(bitmapCanvas);

        bitmapPaint.setAlpha(mIsDummy ? ALPHA_LOW : ALPHA_FULL);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The home value sits left of the pie, top-aligned with it; the away value sits right of
        // the pie, bottom-aligned with it.
        homeValueView.layout((int) (pieBounds.left - homeValueView.getMeasuredWidth()), (int) (pieBounds.top),
                (int) (pieBounds.left), (int) (pieBounds.top + homeValueView.getMeasuredHeight()));

        awayValueView.layout((int) (pieBounds.right), (int) (pieBounds.bottom - awayValueView.getMeasuredHeight()),
                (int) (pieBounds.right + awayValueView.getMeasuredWidth()), (int) (pieBounds.bottom));

        nameView.layout((int) labelBounds.left, (int) labelBounds.top, (int) labelBounds.right, (int) labelBounds.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        for (int i = 0; i < getChildCount(); i++) {
            // Children are first measured without constraint, so nameView gets a natural height
            // that is reused below.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.UNSPECIFIED));
        }

        // The name label is then forced to full width at its own height, so its text can span the
        // whole strip.
        nameView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(nameView.getMeasuredHeight(), MeasureSpec.EXACTLY));

        // Example: width 200, height 160, name height 20 and ringWidth 100 give a pie from 50,20
        // to 150,120, centred in the 140 pixels above the label. With innerInset 10 the hole runs
        // from 60,30 to 140,110, and the label strip from 0,120 to 200,160.
        pieBounds.set((getMeasuredWidth() - ringWidth) / 2.0f,
                ((getMeasuredHeight() - nameView.getMeasuredHeight()) - ringWidth) / 2.0f,
                getMeasuredWidth() - ((getMeasuredWidth() - ringWidth) / 2.0f),
                ((getMeasuredHeight() - nameView.getMeasuredHeight()) - ringWidth) / 2.0f + ringWidth);

        holeBounds.set(pieBounds.left + innerInset, pieBounds.top + innerInset,
                pieBounds.left + pieBounds.width() - innerInset,
                pieBounds.top + pieBounds.height() - innerInset);

        labelBounds.set(0, pieBounds.bottom, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Set stats data for this view
     *
     * @param name      Name of the stat
     * @param homeValue Value of the home team
     * @param awayValue Value of the away team
     */
    public void setData(String name, int homeValue, int awayValue) {
        mIsDummy = false;

        this.name = name;
        // Negative values are clamped to 0.
        this.homeValue = Math.max(0, homeValue);
        this.awayValue = Math.max(0, awayValue);

        if (nameView != null) {
            nameView.setText(name);
        }

        if (homeValueView != null) {
            homeValueView.setAlpha(1.f);
            homeValueView.setText(String.valueOf(this.homeValue));
        }

        if (awayValueView != null) {
            awayValueView.setAlpha(1.f);
            awayValueView.setText(String.valueOf(this.awayValue));
        }
        invalidate();
    }

    /**
     * Show a grey pie chart
     */
    public void setDummyData() {
        mIsDummy = true;

        this.name = null;
        // Equal values draw two half circles, while the labels show "0" at 0.2 alpha instead of
        // 50.
        this.homeValue = 50;
        this.awayValue = 50;

        if (nameView != null) {
            nameView.setText(null);
        }

        if (homeValueView != null) {
            homeValueView.setAlpha(0.2f);
            homeValueView.setText("0");
        }

        if (awayValueView != null) {
            awayValueView.setAlpha(0.2f);
            awayValueView.setText("0");
        }
        invalidate();
    }

    public void setPhase(float phase) {
        this.phase = phase;
    }
}
