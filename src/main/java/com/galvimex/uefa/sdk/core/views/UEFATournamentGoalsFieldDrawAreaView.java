/*
 * Draws two connector lines, each from a shared baseline out to a target point, and grows them
 * from zero to full length as phase runs from 0 to 1. A parent feeds in the points and the
 * baseline through setBottomLabels or setLeftLabels, which also pick the direction: vertical lines
 * up from baseY, or horizontal lines from baseX. animateStats drives phase with a decelerating
 * animator and redraws on every frame.
 */
package com.galvimex.uefa.sdk.core.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.galvimex.uefa.sdk.core.AppResources;

public class UEFATournamentGoalsFieldDrawAreaView extends View {

    private int baseX, baseY;
    /**
     * Starts at 0, so both lines have zero length until animateStats runs.
     */
    private float phase = 0f;
    /**
     * Replaced by the Point objects the setters receive. Later changes the caller makes to those
     * objects show up on the next draw.
     */
    private Point pointA, pointB;
    private Paint linePaint;
    private ObjectAnimator phaseAnimator;
    /**
     * The default of 0 equals UEFATournamentGoalsFieldView.LEFT, so the horizontal branch is drawn
     * until setBottomLabels is called.
     */
    private int orientation;

    public UEFATournamentGoalsFieldDrawAreaView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFATournamentGoalsFieldDrawAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFATournamentGoalsFieldDrawAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UEFATournamentGoalsFieldDrawAreaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        final Resources resources = getResources();
        pointA = new Point();
        pointB = new Point();
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(resources.getDimension(AppResources.DimenIds.goalsLineWidth));
        linePaint.setColor(resources.getColor(AppResources.ColorIds.goalsLineColor));
    }

    public void animateStats(final int duration) {
        phaseAnimator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
        phaseAnimator.setDuration(duration);
        // The decelerating interpolator makes the lines grow fast at first and slow near the end.
        phaseAnimator.setInterpolator(new DecelerateInterpolator());
        phaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        phaseAnimator.start();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (orientation == UEFATournamentGoalsFieldView.BOTTOM) {
            final int toDrawA = baseY - pointA.y;
            final int toDrawB = baseY - pointB.y;
            // For example, baseY 200 and pointA.y 80 give toDrawA 120, so at phase 0.5 the line
            // runs from y 200 to y 140.
            canvas.drawLine(pointA.x, baseY, pointA.x, baseY - phase * toDrawA, linePaint);
            canvas.drawLine(pointB.x, baseY, pointB.x, baseY - phase * toDrawB, linePaint);
        } else {
            final int toDrawA = pointA.x - baseX;
            final int toDrawB = pointB.x - baseX;
            // Grows sideways the same way; for example, baseX 40 and pointA.x 140 at phase 0.25
            // end the line at x 65.
            canvas.drawLine(baseX, pointA.y, baseX + toDrawA * phase, pointA.y, linePaint);
            canvas.drawLine(baseX, pointB.y, toDrawB * phase + baseX, pointB.y, linePaint);
        }
    }

    public void setBottomLabels(Point pointA, int baseY, Point pointB) {
        this.pointA = pointA;
        // The setters do not invalidate, so new positions appear on the next draw.
        this.baseY = baseY;
        this.pointB = pointB;
        orientation = UEFATournamentGoalsFieldView.BOTTOM;
    }

    public void setLeftLabels(Point pointA, int baseX, Point pointB) {
        this.pointA = pointA;
        this.baseX = baseX;
        this.pointB = pointB;
        orientation = UEFATournamentGoalsFieldView.LEFT;
    }

    public void setPhase(final float phase) {
        this.phase = phase;
    }
}
