/*
 * Draws two horizontal lines that grow to the right from two points supplied by setValues.
 * animateStats drives the phase property from 0 to 1, and each animator update calls invalidate so
 * onDraw repaints with the new phase. Nothing is drawn until both points are set, and neither
 * setter redraws by itself.
 */
package com.galvimex.uefa.sdk.teams.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFATeamPlayerAccuracyDrawAreaView extends View {

    private Paint strokePaint;
    private Point startPoint;
    private Point endPoint;

    /**
     * Fraction of each line's length that is drawn. It starts at 0, so lines set before
     * animateStats are zero-length until the animation runs.
     */
    private float phase = 0f;
    private ObjectAnimator animator;

    public UEFATeamPlayerAccuracyDrawAreaView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFATeamPlayerAccuracyDrawAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFATeamPlayerAccuracyDrawAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(21)
    public UEFATeamPlayerAccuracyDrawAreaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        Resources resources = getResources();
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(resources.getDimension(ResourceIds.DimenIds.accuracy_line_width));
        strokePaint.setColor(resources.getColor(ResourceIds.LayoutIds.accuracy_line_color));
    }

    /**
     * Each call creates a new animator. ObjectAnimator finds setPhase by the "phase" property
     * name, so renaming that method stops the animation.
     */
    public void animateStats(int duration) {
        animator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped in the layout editor, and until setValues has supplied both points.
        if (!isInEditMode() && startPoint != null && endPoint != null) {
            // End x runs from the start point toward the view's right edge: with start x 100,
            // width 500 and phase 0.5 it is 100 + 400 × 0.5 = 300. The y stays fixed, so the line
            // is horizontal.
            canvas.drawLine(startPoint.x, startPoint.y, startPoint.x + (getWidth() - startPoint.x) * phase, startPoint.y, strokePaint);
            canvas.drawLine(endPoint.x, endPoint.y, endPoint.x + (getWidth() - endPoint.x) * phase, endPoint.y, strokePaint);
        }
    }

    /**
     * Only stores the value; the redraw comes from the animator's update listener.
     */
    public void setPhase(float phase) {
        this.phase = phase;
    }

    public void setValues(Point first, Point second) {
        startPoint = first;
        endPoint = second;
    }
}
