/*
 * Draws a possession graphic over a field drawable: an oval at the field's centre whose width
 * scales with a 0–100 value, and a horizontal line from that centre leftward to the right edge of
 * the child with the value id. Measuring places the field against the right padding and sets the
 * field bounds and the base circle size. onDraw then paints the field, the line and the oval. A
 * single phase from 0 to 1, driven by animateStats through the phase property, staggers the parts:
 * the oval grows over the first half and the line from 0.5 to 0.8.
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
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.core.AppResources;

public class UEFAStatsCenterPossessionView extends RelativeLayout {

    private int mColor, statsValue;

    /**
     * Starts at 1, so a view that is never animated draws its shapes at full size.
     */
    private float phase = 1f;
    private Drawable fieldDrawable;
    private Paint circlePaint, linePaint;
    private RectF circleRect;
    private View valueContainer;
    private Rect fieldBounds;
    private int circleSize = 0;
    private ObjectAnimator phaseAnimator;

    public UEFAStatsCenterPossessionView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFAStatsCenterPossessionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFAStatsCenterPossessionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private float getCirclePhase() {
        // The oval reaches full size halfway through the phase; for example, phase 0.25 gives 0.5.
        return Math.min(phase / 0.5f, 1f);
    }

    private float getFieldRatio() {
        return fieldDrawable == null
                ? 0f
                : (float) fieldDrawable.getIntrinsicWidth() / (float) fieldDrawable.getIntrinsicHeight();
    }

    private float getLinePhase() {
        // For example, phase 0.65 gives (0.65 - 0.5) / 0.3 = 0.5. Any phase at or below 0.5 ends
        // as 0 through the check below.
        float result = Math.min((phase - 0.5f) / 0.3f, 1f);
        if (!(result > 0)) {
            result = 0f;
        }
        return result;
    }

    private int getRightValueContainer() {
        int result = 0;
        final View valueContainer = getValueContainer();
        if (valueContainer != null) {
            // The cast holds only for a view laid out with RelativeLayout parameters.
            final LayoutParams layoutParams = (LayoutParams) valueContainer.getLayoutParams();
            // The line ends at the container's right edge plus its right margin. With no container
            // the end is 0, so a full line reaches the view's left edge.
            result = valueContainer.getRight() + layoutParams.rightMargin;
        }
        return result;
    }

    private View getValueContainer() {
        if (valueContainer == null) {
            // Looked up once and then cached. If the view is missing, the field stays null and the
            // lookup is repeated on later calls.
            valueContainer = findViewById(AppResources.IdRes.value);
        }
        return valueContainer;
    }

    private float getValuePhase() {
        // Runs from phase 0.7 to 1 and is clamped to 0 before 0.7; for example, phase 0.85 gives
        // 0.5.
        float result = Math.min((phase - 0.7f) / 0.3f, 1f);
        if (!(result > 0)) {
            result = 0f;
        }
        return result;
    }

    private void drawPossessionLine(Canvas canvas) {
        final float linePhase = getLinePhase();
        // Uses the centre of circleRect as left by the previous oval draw or by onMeasure; both
        // centre it on fieldBounds. For example, centre x 300 and container edge 120 give toDraw
        // 180, so at line phase 0.5 the line ends at x 210.
        final int toDraw = (int) (circleRect.centerX() - getRightValueContainer());
        canvas.drawLine(
                circleRect.centerX(),
                circleRect.centerY(),
                circleRect.centerX() - linePhase * toDraw,
                circleRect.centerY(),
                linePaint);
    }

    private void drawPossessionCircle(Canvas canvas) {
        // For example, circleSize 120 and a value of 50 give a width of 60 px at full circle
        // phase. The height of 60 / 1.4 ≈ 42.9 makes the shape a flat oval.
        final float width = getCirclePhase() * ((circleSize / 100f) * statsValue);
        final float height = width / 1.4f;
        circleRect.set(
                fieldBounds.centerX() - width / 2f,
                fieldBounds.centerY() - height / 2f,
                fieldBounds.centerX() + width / 2f,
                fieldBounds.centerY() + height / 2f
        );
        canvas.drawOval(circleRect, circlePaint);
    }

    private void initialize(Context context, AttributeSet attrs) {
        final Resources resources = context.getResources();
        // A ViewGroup skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        mColor = 0;
        if (attrs != null) {
            final TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.StatsView, 0, 0);
            mColor = ta.getColor(AppResources.Styleable.StatsView_statsColor, mColor);
            ta.recycle();
        }
        fieldBounds = new Rect();
        circleRect = new RectF();
        // onMeasure and onDraw use this drawable without a null check.
        fieldDrawable = resources.getDrawable(AppResources.Drawables.possessionField);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(mColor);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(resources.getDimension(AppResources.DimenIds.possessionLineWidth));
        linePaint.setColor(mColor);
    }

    public void animateStats(final int duration) {
        // ObjectAnimator drives phase through getPhase and setPhase, which it finds by name, so
        // renaming them stops the animation.
        phaseAnimator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
        phaseAnimator.setDuration(duration);
        phaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // setPhase does not redraw by itself, so each animation frame invalidates here.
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
        // The field is drawn first so the line and the oval paint on top of it. The oval comes
        // last and covers the line's starting point.
        fieldDrawable.draw(canvas);
        drawPossessionLine(canvas);
        drawPossessionCircle(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int desiredW = MeasureSpec.getSize(widthMeasureSpec);
        int desiredH = MeasureSpec.getSize(heightMeasureSpec);
        // w and h both start as the drawable's intrinsic height. h keeps that value when the
        // height spec is EXACTLY, and desiredH then stays the given size.
        int w = fieldDrawable.getIntrinsicHeight();
        int h = w;
        // With no width constraint, the field keeps its intrinsic width and the view is 1.7 times
        // that wide plus padding. Otherwise the field width is derived from the given width; for
        // example, 340 with right padding 10 gives 210.
        if (widthMode == MeasureSpec.UNSPECIFIED || desiredW == 0) {
            w = fieldDrawable.getIntrinsicWidth();
            desiredW = getPaddingLeft() + (int) (1.7f * w) + getPaddingRight();
        } else {
            w = (int) (desiredW / 1.7f + getPaddingRight());
        }
        // UNSPECIFIED and AT_MOST both size the height from the field width and the drawable's
        // aspect ratio.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            h = (int) (w / getFieldRatio());
            desiredH = getPaddingTop() + h + getPaddingBottom();
        } else if (heightMode == MeasureSpec.AT_MOST) {
            h = (int) (w / getFieldRatio());
            desiredH = getPaddingTop() + h + getPaddingBottom();
        }
        // Children are measured with exact sizes, so the view always takes desiredW by desiredH.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(desiredW, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(desiredH, MeasureSpec.EXACTLY)
        );
        // The field sits against the right padding, so any extra width lies to its left.
        int left = getMeasuredWidth() - getPaddingRight() - w;
        fieldBounds.set(left, getPaddingTop(), left + w, getPaddingTop() + h);
        fieldDrawable.setBounds(fieldBounds);
        // Uses integer division; for example, h = 100 gives 2 * 33 = 66.
        circleSize = 2 * (h / 3);
        circleRect.set(
                fieldBounds.centerX() - circleSize / 2,
                fieldBounds.centerY() - circleSize / 2,
                fieldBounds.centerX() + circleSize / 2,
                fieldBounds.centerY() + circleSize / 2
        );
    }

    public void setData(int value) {
        // Clamps the value to 0..100; for example, 130 becomes 100 and -5 becomes 0. It does not
        // trigger a redraw.
        statsValue = Math.min(value, 100);
        statsValue = Math.max(0, statsValue);
    }

    public void setPhase(float phase) {
        this.phase = phase;
    }
}
