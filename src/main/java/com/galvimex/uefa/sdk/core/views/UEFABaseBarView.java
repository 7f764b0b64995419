/*
 * Abstract horizontal bar that paints a default fill and then stacked segments, one per value,
 * each as wide as its share of a total. Subclasses choose the colors and can reshape segments
 * through the protected left/right hooks, and the mirrored attribute stacks segments from the
 * right edge. setData stores the values, and animateStats runs phase from 0 to 1 so that every
 * segment grows together.
 */
package com.galvimex.uefa.sdk.core.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.galvimex.uefa.sdk.core.AppResources;

import java.util.ArrayList;

public abstract class UEFABaseBarView extends View {

    private int mDefaultColor;
    private int mStatsColor;

    private Rect bounds;
    private Paint mPaint;
    private ArrayList<Float> values;
    private float mTotal;
    /**
     * Starts at 1 so the bars show their full length without animation.
     */
    private float phase = 1.0f;

    private ObjectAnimator phaseAnimator;

    /**
     * Read from the mirrored attribute; when true, segments start at the right edge.
     */
    private boolean mirrored;

    public UEFABaseBarView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFABaseBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFABaseBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * Scales the value by width / total and by phase, rounds up and caps the result at the full
     * width; a total of 0 gives 0. E.g. width 200, total 10, value 3 and phase 0.5 give 30.
     */
    private float getValueWidth(float value) {
        return mTotal != 0 ? (float) Math.ceil(Math.min((bounds.width() / mTotal) * value * getPhase(), bounds.width())) : 0;
    }

    public void animateStats() {
        animateStats(1000);
    }

    /**
     * ObjectAnimator writes phase through setPhase by property name, and each frame invalidates
     * the view so it redraws.
     */
    public void animateStats(int duration) {
        phaseAnimator = ObjectAnimator.ofFloat(this, "phase", 0.0f, 1.0f);
        phaseAnimator.setDuration(duration);
        phaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                UEFABaseBarView.this.invalidate();
            }
        });
        phaseAnimator.start();
    }

    protected abstract int getColorForPosition(int position, int defaultColor);

    protected int getCount() {
        return values != null ? values.size() : 0;
    }

    protected abstract int getDefaultColor(int defaultColor);

    /**
     * When mirrored, the segment is placed from the right edge; e.g. width 200, left 30 and width
     * 50 give a left of 120, and getRightForValue gives 170.
     */
    protected float getLeftForValue(float position, float left, float width) {
        return mirrored ? getWidth() - left - width : left;
    }

    public float getPhase() {
        return phase;
    }

    /**
     * The default fill reaches the full width unless a subclass overrides this.
     */
    protected int getRightForDefault(int left) {
        return getWidth();
    }

    protected float getRightForValue(float position, float left, float width) {
        return !mirrored ? left + width : getWidth() - left;
    }

    /**
     * Resource colors serve as defaults that the styled attributes can override; the TypedArray is
     * recycled after reading.
     */
    protected void initialize(Context context, AttributeSet attrs) {
        values = new ArrayList<Float>();
        Resources resources = context.getResources();
        bounds = new Rect();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStatsColor = resources.getColor(AppResources.ColorIds.statsColor);
        mDefaultColor = resources.getColor(AppResources.ColorIds.defaultColor);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.UEFABaseBarView, 0, 0);
            mStatsColor = array.getColor(AppResources.Styleable.statsColor, mStatsColor);
            mDefaultColor = array.getColor(AppResources.Styleable.defaultColor, mDefaultColor);
            mirrored = array.getBoolean(AppResources.Styleable.mirrored, false);
            array.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // bounds is refreshed on every draw so that getValueWidth uses the current size.
        bounds.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(getDefaultColor(mDefaultColor));
        canvas.drawRect(0, 0, getRightForDefault(0), getHeight(), mPaint);
        // nextPos is an int, so adding each float width drops the fraction of the running offset.
        int nextPos = 0;
        int count = getCount();
        for (int i = 0; i < count; i++) {
            float value = getValueWidth(values.get(i));
            mPaint.setColor(getColorForPosition(i, mStatsColor));
            final float leftForVal = getLeftForValue(i, nextPos, value);
            final float rightForVal = getRightForValue(i, nextPos, value);
            canvas.drawRect(leftForVal, 0, rightForVal, getHeight(), mPaint);
            nextPos += value;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST width is turned into EXACTLY, so the bar takes all of the available width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Replaces the previous values, with negatives stored as 0; a null vals leaves the bar empty.
     * No redraw is requested.
     */
    public void setData(float total, float... vals) {
        values.clear();
        mTotal = total;
        if (vals != null) {
            for (float value : vals) {
                values.add(Math.max(0, value));
            }
        }
    }

    public void setPhase(float phase) {
        this.phase = phase;
    }
}
