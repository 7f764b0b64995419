/*
 * Draws a tinted field image scaled to the view width, two vertical lines at one quarter and three
 * quarters of the width (swapped when flipped), and keeps two child containers, an inside one and
 * an outside one, horizontally centered on those lines. A single phase value from 0 to 1 drives a
 * staged reveal: inside line over 0–0.25, inside container over 0.25–0.5, outside line over
 * 0.5–0.75 and outside container over 0.75–1. animateStats runs the phase through an
 * ObjectAnimator and invalidates on every frame so the lines redraw. onMeasure fills the bounds
 * used by onDraw, and onLayout positions the containers and is where they are first cached for
 * setPhase.
 */
package com.galvimex.uefa.sdk.statscenter.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Dimens;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Drawables;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Ids;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Styleables;

public class UEFAPlayerShotsAreaView extends RelativeLayout {

    private int lineColor;
    private PorterDuffColorFilter colorFilter;
    private Drawable fieldDrawable;
    private Rect bounds;
    private View outsideContainer;
    private View insideContainer;
    private Paint linePaint;

    private float phase = 1f;
    private ObjectAnimator phaseAnimator;
    private boolean flipped = false;

    public UEFAPlayerShotsAreaView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFAPlayerShotsAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFAPlayerShotsAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    // Progress (0..1) of the current phase inside the segment [start, start + length]
    private float segmentProgress(float start, float length) {
        // Clamps the phase to the segment and rescales it; e.g. phase 0.6 in segment start 0.5,
        // length 0.25 gives (0.6 - 0.5) / 0.25 = 0.4, below 0.5 gives 0 and from 0.75 on gives 1.
        float phaseValue = getPhase();
        if (phaseValue < start) {
            return 0;
        } else if (phaseValue >= start + length) {
            return 1;
        } else if (length > 0) {
            return (phaseValue - start) / length;
        }
        return phaseValue;
    }


    private void drawLines(Canvas canvas) {
        // Each line starts at the field's vertical center and grows downward by progress times
        // getLineWidth, so at phase 0.1 the inside line is 40% drawn and the outside line not yet
        // started.
        final float insideSegmentProgress = segmentProgress(0, 0.25f);
        final float outsideSegmentProgress = segmentProgress(0.5f, 0.25f);
        final float lineWidth = getLineWidth();
        canvas.drawLine(
                getInsideLineX(), bounds.centerY(),
                getInsideLineX(), bounds.centerY() + insideSegmentProgress * lineWidth,
                linePaint
        );
        canvas.drawLine(
                getOutsideLineX(), bounds.centerY(),
                getOutsideLineX(), bounds.centerY() + outsideSegmentProgress * lineWidth,
                linePaint
        );
    }

    private float getFieldRatio() {
        // Width over height of the field image, e.g. 400x300 gives 1.333; 0 when there is no
        // drawable.
        return fieldDrawable == null ? 0 : fieldDrawable.getIntrinsicWidth() * 1f / fieldDrawable.getIntrinsicHeight();
    }

    private View getInsideContainer() {
        if (insideContainer == null) {
            insideContainer = findViewById(Ids.inside_container);
        }
        return insideContainer;
    }

    private float getInsideLineX() {
        // For a 400 px wide view this is 100, or 300 when flipped; getOutsideLineX returns the
        // other of the two.
        return flipped ? getWidth() - getWidth() / 4f : getWidth() / 4f;
    }

    private float getLineWidth() {
        // Length from the field center down to the higher of the two container tops; e.g. center
        // 150 with tops 220 and 240 gives 70. It reads the cached fields, so a container not yet
        // looked up counts as top 0.
        final float topLevel = bounds.centerY();
        final float bottomLevel = Math.min(
                insideContainer != null ? insideContainer.getTop() : 0,
                outsideContainer != null ? outsideContainer.getTop() : 0
        );
        return bottomLevel - topLevel;
    }

    private View getOutsideContainer() {
        if (outsideContainer == null) {
            outsideContainer = findViewById(Ids.outside_container);
        }
        return outsideContainer;
    }

    private float getOutsideLineX() {
        return flipped ? getWidth() / 4f : getWidth() - getWidth() / 4f;
    }

    @SuppressWarnings("unused")
    public float getPhase() {
        return phase;
    }

    /**
     * ObjectAnimator reaches this through the "phase" property name. Each container slides from
     * one full height above its laid-out place down to it while fading in; e.g. height 80 and
     * progress 0.5 give translationY -40 and alpha 0.5. It uses the cached fields, so it moves
     * nothing before onLayout or a value setter has looked the containers up.
     */
    public void setPhase(final float phase) {
        this.phase = phase;

        final View inside = insideContainer;
        if (inside != null) {
            float progress = segmentProgress(0.25f, 0.25f);
            inside.setTranslationY(-(inside.getHeight() * (1f - progress)));
            inside.setAlpha(progress);
        }

        final View outside = outsideContainer;
        if (outside != null) {
            float progress = segmentProgress(0.75f, 0.25f);
            outside.setTranslationY(-(outside.getHeight() * (1f - progress)));
            outside.setAlpha(progress);
        }
    }

    private float getValuePhase() {
        // Maps phase 0.7..1 onto 0..1 and clamps both ends; e.g. phase 0.85 gives 0.5.
        float progress = Math.min((phase - 0.7f) / 0.3f, 1);
        return progress > 0 ? progress : 0;
    }

    private void initialize(Context context, AttributeSet attributeSet) {
        Resources resources = context.getResources();
        // ViewGroups skip onDraw unless this flag is cleared, and the field and lines are drawn
        // there.
        setWillNotDraw(false);
        bounds = new Rect();
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(resources.getDimension(Dimens.shots_area_line_width));

        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleables.UEFAPlayerShotsAreaView, 0, 0);
            // Without an attribute set or attribute, lineColor keeps its field default of 0.
            lineColor = typedArray.getColor(Styleables.UEFAPlayerShotsAreaView_lineColor, lineColor);
            flipped = typedArray.getBoolean(Styleables.UEFAPlayerShotsAreaView_flipped, false);
            typedArray.recycle();
        }

        // The same MULTIPLY tint colors both the field image and the lines; the flipped flag read
        // above also picks which field image is loaded.
        colorFilter = new PorterDuffColorFilter(lineColor, PorterDuff.Mode.MULTIPLY);
        if (flipped) {
            fieldDrawable = resources.getDrawable(Drawables.shots_area_field_flipped);
        } else {
            fieldDrawable = resources.getDrawable(Drawables.shots_area_field);
        }
        if (fieldDrawable != null) {
            // mutate gives this view its own drawable state, so the color filter does not spread
            // to other users of the same drawable resource.
            fieldDrawable.mutate();
            fieldDrawable.setColorFilter(colorFilter);
        }
        linePaint.setColor(lineColor);
    }

    public void animateStats() {
        animateStats(1000);
    }

    public void animateStats(int duration) {
        // Runs phase from 0 to 1; setPhase itself does not invalidate, so the update listener
        // forces a redraw each frame for the line lengths.
        phaseAnimator = ObjectAnimator.ofFloat(this, "phase", 0, 1f);
        phaseAnimator.setDuration(duration);
        phaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                UEFAPlayerShotsAreaView.this.invalidate();
            }
        });
        phaseAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Field first so the lines are painted over it.
        fieldDrawable.draw(canvas);
        drawLines(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // RelativeLayout has already placed the containers; each is shifted horizontally to center
        // on its line while its top and bottom stay as laid out.
        View inside = getInsideContainer();
        if (inside != null) {
            int width = inside.getWidth();
            int centerX = (int) getInsideLineX();
            inside.layout(
                    centerX - width / 2, inside.getTop(),
                    centerX + width / 2, inside.getBottom()
            );
        }

        View outside = getOutsideContainer();
        if (outside != null) {
            int width = outside.getWidth();
            int centerX = (int) getOutsideLineX();
            outside.layout(
                    centerX - width / 2, outside.getTop(),
                    centerX + width / 2, outside.getBottom()
            );
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Height follows the field's aspect ratio unless given exactly, and is capped by it under
        // AT_MOST; e.g. width 400 and ratio 4/3 give 300.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = (int) (widthSize / getFieldRatio());
        } else if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(heightSize, (int) (widthSize / getFieldRatio()));
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));

        // The bounds always use the aspect-ratio height, so with an EXACTLY height the field can
        // be taller or shorter than the view.
        float fieldHeight = (float) widthSize / getFieldRatio();

        int left = 0;
        int top = 0;

        bounds.set(
                left, top,
                left + widthSize,
                top + (int) fieldHeight
        );

        fieldDrawable.setBounds(bounds);
    }

    public void setInsideValue(String value, String valueDescription) {
        // The text views are looked up on every call, and either one missing is skipped.
        View inside = getInsideContainer();
        if (inside != null) {
            TextView valueView = (TextView) inside.findViewById(Ids.inside_value);
            TextView valueDescriptionView = (TextView) inside.findViewById(Ids.inside_value_description);
            if (valueView != null) {
                valueView.setText(value);
            }
            if (valueDescriptionView != null) {
                valueDescriptionView.setText(valueDescription);
            }
        }
    }

    public void setOutsideValue(String value, String valueDescription) {
        final View outside = getOutsideContainer();
        if (outside != null) {
            TextView valueView = (TextView) outside.findViewById(Ids.outside_value);
            TextView valueDescriptionView = (TextView) outside.findViewById(Ids.outside_value_description);
            if (valueView != null) {
                valueView.setText(value);
            }
            if (valueDescriptionView != null) {
                valueDescriptionView.setText(valueDescription);
            }
        }
    }
}
