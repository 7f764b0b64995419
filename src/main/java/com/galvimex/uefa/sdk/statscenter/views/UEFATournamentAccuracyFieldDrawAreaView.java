package com.galvimex.uefa.sdk.statscenter.views;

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

import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

/**
 * Draws two horizontal lines through each anchor, leaving a lineOffset gap centered on it. One
 * line grows left toward x = 0 and the other grows right toward the view's width.
 */
public class UEFATournamentAccuracyFieldDrawAreaView extends View {

    private Paint leftLinePaint;
    private Paint rightLinePaint;

    private float phase = 0;
    private Point leftPoint;
    private Point rightPoint;
    private float lineOffset;
    private ObjectAnimator phaseAnimator;

    /**
     * Default constructor
     *
     * @param context context to create view
     */
    public UEFATournamentAccuracyFieldDrawAreaView(Context context) {
        super(context);
        initialize(context, null);
    }

    /**
     * @param context context to create view
     * @param attrs   attributes for view creation
     * @see View
     */
    public UEFATournamentAccuracyFieldDrawAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    /**
     * @param context  context to create view
     * @param attrs    attributes for view creation
     * @param defStyle defined style applied to view
     * @see View
     */
    public UEFATournamentAccuracyFieldDrawAreaView(Context context, AttributeSet attrs, int defStyle) {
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
    public UEFATournamentAccuracyFieldDrawAreaView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        Resources resources = getResources();
        // Paints are built once here rather than on every draw.
        lineOffset = resources.getDimension(StatsCenterResources.Dimens.accuracyLineOffset);

        leftLinePaint = new Paint();
        leftLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        leftLinePaint.setAntiAlias(true);
        leftLinePaint.setStrokeWidth(resources.getDimension(StatsCenterResources.Dimens.accuracyLineWidth));
        leftLinePaint.setColor(resources.getColor(StatsCenterResources.Colors.accuracyLeftLine));

        rightLinePaint = new Paint();
        rightLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rightLinePaint.setAntiAlias(true);
        rightLinePaint.setStrokeWidth(resources.getDimension(StatsCenterResources.Dimens.accuracyLineWidth));
        rightLinePaint.setColor(resources.getColor(StatsCenterResources.Colors.accuracyRightLine));
    }

    /**
     * Launch animation with given duration
     *
     * @param duration duration of animation
     */
    public void animateStats(int duration) {
        // ObjectAnimator reaches setPhase through the property name "phase".
        phaseAnimator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
        phaseAnimator.setDuration(duration);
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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Anchors are unset in the preview. Outside it, setValues must run before the first draw.
        if (!isInEditMode()) {
            float halfOffset = lineOffset / 2;
            // Example: anchor x 300, offset 20. The left line runs from 290 to 290 - 290 * phase
            // and reaches 0 at phase 1.
            canvas.drawLine(
                    leftPoint.x - halfOffset,
                    leftPoint.y,
                    (leftPoint.x - halfOffset) - (leftPoint.x - halfOffset) * phase,
                    leftPoint.y,
                    leftLinePaint);
            canvas.drawLine(
                    rightPoint.x - halfOffset,
                    rightPoint.y,
                    (rightPoint.x - halfOffset) - (rightPoint.x - halfOffset) * phase,
                    rightPoint.y,
                    leftLinePaint);
            // Example: anchor x 300, offset 20. This line runs from 310 to 310 + (width - 310) *
            // phase and reaches the right edge at phase 1.
            canvas.drawLine(
                    leftPoint.x + halfOffset,
                    leftPoint.y,
                    (leftPoint.x + halfOffset) + (getWidth() - (leftPoint.x + halfOffset)) * phase,
                    leftPoint.y,
                    rightLinePaint);
            canvas.drawLine(
                    rightPoint.x + halfOffset,
                    rightPoint.y,
                    (rightPoint.x + halfOffset) + (getWidth() - (rightPoint.x + halfOffset)) * phase,
                    rightPoint.y,
                    rightLinePaint);
        }
    }

    /**
     * Setter for animation phase
     *
     * @param phase phase value
     * @see ObjectAnimator
     */
    public void setPhase(float phase) {
        // No redraw happens here. The animator's listener invalidates, so direct callers must call
        // invalidate themselves.
        this.phase = phase;
    }

    /**
     * Set the left and right anchor points of the lines
     *
     * @param leftValue  left anchor point
     * @param rightValue right anchor point
     */
    public void setValues(Point leftValue, Point rightValue) {
        // The Points are kept by reference, so later changes to them show on the next draw.
        leftPoint = leftValue;
        rightPoint = rightValue;
    }
}
