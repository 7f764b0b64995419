/*
 * Draws a tinted field image and three filled circles whose radii scale with three values, growing
 * from nothing to full size during an animation. initialize loads the colour, paddings and field
 * drawable. onMeasure fits the field into the padded area and places the three circle centres and
 * their maximum radii. setValues stores the values and their maximum, animateStats drives phase
 * from 0 to 1 and redraws each frame, and onDraw combines all of these. Values should be set and a
 * layout pass done before animating, since onDraw reads the points and radii that onMeasure fills
 * in.
 */
package com.galvimex.uefa.sdk.core.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.galvimex.uefa.sdk.core.AppResources;

public class UEFATournamentGoalsPlayerView extends View {

    /**
     * Tint for both the field image and the circles; it comes from a resource and can be
     * overridden from XML.
     */
    private int mColor;
    private int value1;
    private int value2;
    private int value3;
    /**
     * Largest of the three values and the divisor in onDraw, so the largest value gets its full
     * radius.
     */
    private int maxValue;

    private float topPadding;
    private float horizontalPadding;
    private float bottomPadding;

    private Paint circlePaint;
    private PorterDuffColorFilter tintFilter;
    private Drawable fieldDrawable;

    private ObjectAnimator statsAnimator;
    /**
     * Animation progress from 0 to 1, written through setPhase by statsAnimator; at 0 every circle
     * has zero radius.
     */
    private float phase = 0;

    /**
     * Circle centres and maximum radii computed in onMeasure; radius1 goes with topPoint, radius2
     * with rightPoint, radius3 with leftPoint.
     */
    private Point topPoint;
    private Point leftPoint;
    private Point rightPoint;
    private float radius1;
    private float radius2;
    private float radius3;

    /**
     * Area the field drawable occupies, reused on every measure pass.
     */
    private Rect bounds;

    public UEFATournamentGoalsPlayerView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFATournamentGoalsPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFATournamentGoalsPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UEFATournamentGoalsPlayerView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initialize(context, attrs);
    }


    /**
     * Reads resource defaults first, then lets each XML attribute override one of them, so a
     * missing attribute keeps the resource value.
     */
    private void initialize(Context context, AttributeSet attrs) {
        // Load attributes
        Resources res = getResources();
        mColor = res.getColor(AppResources.ColorIds.tournament_goals_player_color);
        topPadding = res.getDimension(AppResources.DimenIds.tournament_goals_player_top_padding);
        bottomPadding = res.getDimension(AppResources.DimenIds.tournament_goals_player_bottom_padding);
        horizontalPadding = res.getDimension(AppResources.DimenIds.tournament_goals_player_horizontal_padding);

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    AppResources.Styleable.UEFATournamentGoalsPlayerView, 0, 0);

            mColor = a.getColor(AppResources.Styleable.UEFATournamentGoalsPlayerView_color, mColor);
            topPadding = a.getDimension(AppResources.Styleable.UEFATournamentGoalsPlayerView_topPadding, topPadding);
            bottomPadding = a.getDimension(AppResources.Styleable.UEFATournamentGoalsPlayerView_bottomPadding, bottomPadding);
            horizontalPadding = a.getDimension(AppResources.Styleable.UEFATournamentGoalsPlayerView_horizontalPadding, horizontalPadding);

            a.recycle();
        }

        // MULTIPLY multiplies each pixel of the field image by mColor, so the image takes the tint
        // while keeping its shading.
        tintFilter = new PorterDuffColorFilter(mColor, PorterDuff.Mode.MULTIPLY);

        topPoint = new Point();
        rightPoint = new Point();
        leftPoint = new Point();

        bounds = new Rect();

        fieldDrawable = res.getDrawable(AppResources.Drawables.tournament_goals_field);
        if(fieldDrawable != null) {
            // mutate gives this view its own drawable state, so the colour filter set below does
            // not change other users of the same drawable resource.
            fieldDrawable.mutate();
        }

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(mColor);

        fieldDrawable.setColorFilter(tintFilter);
    }

    /**
     * Uses a default duration of 1500 ms.
     */
    public void animateStats() {
        animateStats(1500);
    }

    public void animateStats(int duration) {
        // ObjectAnimator finds setPhase through the property name "phase"; renaming that setter
        // would leave the animation changing nothing.
        statsAnimator = ObjectAnimator.ofFloat(this, "phase", 0, 1);
        statsAnimator.setDuration(duration);
        // The decelerating curve makes the circles grow quickly at first and slow down near full
        // size.
        statsAnimator.setInterpolator(new DecelerateInterpolator());
        // setPhase only stores the value, so this listener requests the redraw on every frame.
        statsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                invalidate();
            }
        });
        statsAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fieldDrawable.draw(canvas);

        // Each radius is its maximum scaled by value / maxValue and by phase: with values 2, 4 and
        // 8, radius1 80 and phase 1, the top circle gets 80 / 8 * 2 = 20. value1 goes to the top
        // point, value2 to the right one, value3 to the left one.
        canvas.drawCircle(topPoint.x, topPoint.y, (radius1 / maxValue) * value1 * phase, circlePaint);
        canvas.drawCircle(rightPoint.x, rightPoint.y, (radius2 / maxValue) * value2 * phase, circlePaint);
        canvas.drawCircle(leftPoint.x, leftPoint.y, (radius3 / maxValue) * value3 * phase, circlePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are taken from the specs as given; a side of zero is derived from the other one
        // through the field image's aspect ratio.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if(height == 0) {
            // Example: width 500, horizontal padding 20, ratio 1.5 gives height (500 - 40) / 1.5 =
            // 306, plus the top and bottom paddings.
            height = Math.max((int)((width - 2 * horizontalPadding) / getFieldRatio() + topPadding + bottomPadding), 0);
        }

        if (width == 0) {
            // Inverse of the height case: height 400 with 20 top and 20 bottom padding and ratio
            // 1.5 gives (400 - 40) * 1.5 = 540.
            width = Math.max((int)((height - (topPadding + bottomPadding)) * getFieldRatio()), 0);
        }

        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        int canvasHeight = (int) (height - (topPadding + bottomPadding));
        int canvasWidth = (int) (width - 2 * horizontalPadding);

        float fieldDrawableHeight;
        float fieldDrawableWidth;

        // The field takes the longer side of the padded area and the other side follows from the
        // ratio; for example 460 by 380 gives width 460 and height 460 / 1.5 = 306.67.
        if (canvasWidth > canvasHeight) {
            fieldDrawableWidth = canvasWidth;
            fieldDrawableHeight = fieldDrawableWidth / getFieldRatio();
        } else {
            fieldDrawableHeight = canvasHeight;
            fieldDrawableWidth = fieldDrawableHeight * getFieldRatio();
        }

        // Centres the field in the padded area: with the sizes above and paddings 20 and 10, left
        // = 20 + 0 and top = 10 + (int)((380 - 306.67) / 2) = 46.
        int left = (int) (horizontalPadding + (int)((canvasWidth - fieldDrawableWidth) / 2));
        int top = (int) (topPadding + (int)((canvasHeight - fieldDrawableHeight) / 2));

        // Circle centres are fractions of the field size: the top one near the upper middle, the
        // two others near the bottom at 15% and 85% of the width.
        topPoint.set((int) (left + fieldDrawableWidth * 0.54), (int) (top + fieldDrawableHeight * 0.07));
        leftPoint.set((int) (left + fieldDrawableWidth * 0.15), (int) (top + fieldDrawableHeight * 0.96));
        rightPoint.set((int) (left + fieldDrawableWidth * 0.85), (int) (top + fieldDrawableHeight * 0.96));

        // radius1 is the top centre's distance to the view's top or left edge, whichever is
        // smaller.
        radius1 = Math.min(topPoint.y, topPoint.x);
        // radius2 and radius3 are limited by the distance to the nearest view edges and by half
        // the gap between the two bottom centres, so at full size the bottom circles can at most
        // touch each other.
        radius2 = Math.min(getMeasuredWidth() - rightPoint.x, getMeasuredHeight() - rightPoint.y);
        radius2 = Math.min(radius2, (rightPoint.x - leftPoint.x) /2);
        radius3 = Math.min(leftPoint.x, getMeasuredHeight() - leftPoint.y);
        radius3 = Math.min(radius3, (rightPoint.x - leftPoint.x) /2);

        // Same rectangle as the fitted field, so the image is drawn exactly where the circle
        // positions were computed.
        bounds.set(left, top, (int)fieldDrawableWidth + left, (int)fieldDrawableHeight + top);

        fieldDrawable.setBounds(bounds);
    }


    /**
     * Called by statsAnimator; does not redraw by itself.
     */
    public void setPhase(float phase) {
        this.phase = phase;
    }


    /**
     * Stores the values and their maximum but requests no redraw, so the new sizes appear on the
     * next draw, for example one driven by animateStats.
     */
    public void setValues(int value1, int value2, int value3) {
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;

        maxValue = Math.max(this.value1, this.value2);
        maxValue = Math.max(maxValue, this.value3);
    }


    private float getFieldRatio() {
        // Intrinsic width over height, so 600 by 400 gives 1.5; returns 0 when there is no
        // drawable.
        return fieldDrawable == null ? 0.0f : ((float) fieldDrawable.getIntrinsicWidth() / (float) fieldDrawable.getIntrinsicHeight());
    }
}
