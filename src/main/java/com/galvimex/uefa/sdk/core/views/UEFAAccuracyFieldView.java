/*
 * Draws a field image tilted by a 3D camera, with two arrow markers and four colored lines, and
 * places six child containers around the projected marker points. onMeasure sizes the view,
 * centers fieldBounds and rebuilds mMatrix. toFieldX and toFieldY place points in thousandths of
 * the field, and mMatrix projects them; drawing and onLayout use the same points, so the
 * containers line up with the lines. A single phase value from 0 to 1 drives the animation: arrows
 * fade in over the first 0.4, lines grow over the next 0.3, and the four line containers fade in
 * over the last 0.3. The lines end at container edges read while drawing, so their targets depend
 * on the last layout pass.
 */
package com.galvimex.uefa.sdk.core.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.core.AppResources;

public class UEFAAccuracyFieldView extends RelativeLayout {

    public UEFAAccuracyFieldView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFAAccuracyFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFAAccuracyFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * Child views looked up by id through their getters and cached here; a null means the lookup
     * has not succeeded yet, so the getter tries again on the next call.
     */
    private View homePassesContainer;
    private View homeVerticalContainer;
    private View homeHorizontalContainer;
    private View awayHorizontalContainer;
    private View awayVerticalContainer;
    private View awayPassesContainer;
    private Drawable fieldDrawable;
    private Drawable homeArrow;
    private Drawable awayArrow;
    /**
     * MULTIPLY blends each arrow drawable with its team color, so the drawable's own shading is
     * kept under the tint.
     */
    private PorterDuff.Mode filterMode;
    private Rect awayArrowBounds;
    private Rect homeArrowBounds;
    private Rect fieldBounds;
    /**
     * Projection built from camera in onMeasure and centered on the view; it maps flat field
     * coordinates to screen points for both drawing and layout.
     */
    private Matrix mMatrix;
    private Camera camera;
    private Paint linePaint;

    private float arrowWidth;

    private ObjectAnimator phaseAnimator;
    /**
     * Starts at 1 so a view that is never animated shows the finished state.
     */
    private float phase = 1.0f;
    /**
     * Kept within 0..100 by setData.
     */
    private int homePercent = 0;
    private int awayPercent = 0;
    /**
     * Field width in pixels from resources; the field height follows from it and the field
     * drawable's aspect ratio.
     */
    private float fieldSize = 0f;

    private int homeColor;
    private int awayColor;

    private void initialize(Context context, AttributeSet attrs) {
        Resources resources = context.getResources();
        // ViewGroups skip onDraw by default; clearing this flag lets the field and markers be
        // painted.
        setWillNotDraw(false);
        fieldBounds = new Rect();
        homeArrowBounds = new Rect();
        awayArrowBounds = new Rect();
        filterMode = PorterDuff.Mode.MULTIPLY;
        fieldDrawable = resources.getDrawable(AppResources.Drawables.fieldDrawable);
        homeArrow = resources.getDrawable(AppResources.Drawables.homeArrow);
        awayArrow = resources.getDrawable(AppResources.Drawables.awayArrow);
        arrowWidth = resources.getDimension(AppResources.DimenIds.arrowWidth);
        fieldSize = resources.getDimension(AppResources.DimenIds.fieldSize);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(resources.getDimension(AppResources.DimenIds.strokeWidth));
        homeColor = resources.getColor(AppResources.ColorIds.homeColor);
        awayColor = resources.getColor(AppResources.ColorIds.awayColor);
        homeArrow.setColorFilter(new PorterDuffColorFilter(homeColor, filterMode));
        awayArrow.setColorFilter(new PorterDuffColorFilter(awayColor, filterMode));
        mMatrix = new Matrix();
        camera = new Camera();
        // Fixed camera placement and rotations give the field its tilted perspective; onMeasure
        // reads this camera into mMatrix.
        camera.setLocation(-0.1f, -0.1f, -64.0f);
        camera.rotateX(56);
        camera.rotateY(-3);
        camera.rotateZ(43);
    }

    /**
     * Maps the global phase to 0..1 progress inside a window that begins at start and lasts
     * length: 0 before the window, 1 after it, linear in between. E.g. start 0.4, length 0.3 and
     * phase 0.55 give 0.15 / 0.3 = 0.5.
     */
    private float getPhaseProgress(float start, float length) {
        float phase = getPhase();
        if (phase < start) {
            return 0f;
        }
        if (phase >= start + length) {
            return 1f;
        }
        return length > 0 ? (phase - start) / length : phase;
    }

    /**
     * Each point is placed with toFieldX/toFieldY and projected in place through mMatrix, then
     * used as an arrow center or a line start. Both arrows fade with homePhase (phase 0 to 0.4),
     * and all four lines grow with awayPhase (phase 0.4 to 0.7).
     */
    private void drawAccuracyMarkers(Canvas canvas) {
        float[] target = {0, 0};
        float homePhase = getPhaseProgress(0.0f, 0.4f);
        float awayPhase = getPhaseProgress(0.4f, 0.3f);

        // Home arrow and its lines
        target[0] = toFieldX(250);
        target[1] = toFieldY(500);
        mMatrix.mapPoints(target);
        // Height comes from the home arrow's aspect ratio and is used for both arrows, so both are
        // drawn the same size.
        float arrowHeight = arrowWidth / getArrowRatio();
        homeArrowBounds.set((int) (target[0] - arrowWidth / 2.0f),
                (int) (target[1] - arrowHeight / 2.0f),
                (int) (target[0] + arrowWidth / 2.0f),
                (int) (target[1] + arrowHeight / 2.0f));
        homeArrow.setBounds(homeArrowBounds);
        // Alpha scales from 0 to 255 with progress, e.g. homePhase 0.5 gives 127.
        homeArrow.setAlpha((int) (255 * homePhase));
        homeArrow.draw(canvas);
        linePaint.setColor(homeColor);

        target[0] = toFieldX(150);
        target[1] = toFieldY(500);
        mMatrix.mapPoints(target);
        float totalHeight;
        // Home lines run down to the top edge of their container; with no container the end equals
        // the start, so the line has zero length.
        if (getHomeVerticalContainer() != null) {
            totalHeight = getHomeVerticalContainer().getTop();
        } else {
            totalHeight = target[1];
        }
        // The end moves from the start toward the target by awayPhase; e.g. start y 300, container
        // top 500 and awayPhase 0.5 give an end at y 400.
        canvas.drawLine(target[0], target[1], target[0], target[1] + (totalHeight - target[1]) * awayPhase, linePaint);

        target[0] = toFieldX(250);
        target[1] = toFieldY(750);
        mMatrix.mapPoints(target);
        if (getHomeHorizontalContainer() != null) {
            totalHeight = getHomeHorizontalContainer().getTop();
        } else {
            totalHeight = target[1];
        }
        canvas.drawLine(target[0], target[1], target[0], target[1] + (totalHeight - target[1]) * awayPhase, linePaint);

        target[0] = toFieldX(750);
        target[1] = toFieldY(500);
        mMatrix.mapPoints(target);
        awayArrowBounds.set((int) (target[0] - arrowWidth / 2.0f),
                (int) (target[1] - arrowHeight / 2.0f),
                (int) (target[0] + arrowWidth / 2.0f),
                (int) (target[1] + arrowHeight / 2.0f));
        awayArrow.setBounds(awayArrowBounds);
        awayArrow.setAlpha((int) (255 * homePhase));
        awayArrow.draw(canvas);
        linePaint.setColor(awayColor);

        target[0] = toFieldX(850);
        target[1] = toFieldY(500);
        mMatrix.mapPoints(target);
        // Away lines run up to the bottom edge of their container, so the subtraction is reversed
        // compared with the home lines.
        if (getAwayVerticalContainer() != null) {
            totalHeight = getAwayVerticalContainer().getBottom();
        } else {
            totalHeight = target[1];
        }
        canvas.drawLine(target[0], target[1], target[0], target[1] - (target[1] - totalHeight) * awayPhase, linePaint);

        target[0] = toFieldX(750);
        target[1] = toFieldY(250);
        mMatrix.mapPoints(target);
        if (getAwayHorizontalContainer() != null) {
            totalHeight = getAwayHorizontalContainer().getBottom();
        } else {
            totalHeight = target[1];
        }
        canvas.drawLine(target[0], target[1], target[0], target[1] - (target[1] - totalHeight) * awayPhase, linePaint);
    }

    /**
     * Maps a position in thousandths across a centered band of 78% of fieldSize, offset by
     * fieldBounds.left. E.g. fieldSize 1000 and left 0 give a band of 780 and a margin of 110, so
     * 250 maps to 110 + 195 = 305.
     */
    private float toFieldX(int percent) {
        float stage = fieldSize * 0.78f;
        return (fieldSize - stage) / 2.0f + stage / 1000f * percent + fieldBounds.left;
    }

    /**
     * Uses the field height set in onMeasure with a 98% band; e.g. height 500 and top 0 give a
     * band of 490 and a margin of 5, so 500 maps to 5 + 245 = 250.
     */
    private float toFieldY(int percent) {
        float stage = fieldBounds.height() * 0.98f;
        return (fieldBounds.height() - stage) / 2.0f + stage / 1000.0f * percent + fieldBounds.top;
    }

    /**
     * Returns 0 when there is no home arrow; otherwise intrinsic width over height.
     */
    private float getArrowRatio() {
        if (homeArrow == null) return 0;
        return (float) homeArrow.getIntrinsicWidth() / homeArrow.getIntrinsicHeight();
    }

    private View getAwayHorizontalContainer() {
        if (awayHorizontalContainer == null) {
            awayHorizontalContainer = findViewById(AppResources.IdRes.awayHorizontalContainer);
        }
        return awayHorizontalContainer;
    }

    private View getAwayPassesContainer() {
        if (awayPassesContainer == null) {
            awayPassesContainer = findViewById(AppResources.IdRes.awayPassesContainer);
        }
        return awayPassesContainer;
    }

    private View getAwayVerticalContainer() {
        if (awayVerticalContainer == null) {
            awayVerticalContainer = findViewById(AppResources.IdRes.awayVerticalContainer);
        }
        return awayVerticalContainer;
    }

    /**
     * Returns 0 when there is no drawable; callers divide fieldSize by this ratio to get the field
     * height.
     */
    private float getFieldRatio() {
        if (fieldDrawable == null) return 0;
        return (float) fieldDrawable.getIntrinsicWidth() / fieldDrawable.getIntrinsicHeight();
    }

    private View getHomeHorizontalContainer() {
        if (homeHorizontalContainer == null) {
            homeHorizontalContainer = findViewById(AppResources.IdRes.homeHorizontalContainer);
        }
        return homeHorizontalContainer;
    }

    private View getHomePassesContainer() {
        if (homePassesContainer == null) {
            homePassesContainer = findViewById(AppResources.IdRes.homePassesContainer);
        }
        return homePassesContainer;
    }

    private View getHomeVerticalContainer() {
        if (homeVerticalContainer == null) {
            homeVerticalContainer = findViewById(AppResources.IdRes.homeVerticalContainer);
        }
        return homeVerticalContainer;
    }

    /**
     * Projected x of the same point drawAccuracyMarkers uses for the away horizontal line; the two
     * must use the same coordinates, or onLayout will place the container off the drawn line.
     */
    private float getLineXAwayAccuracyHorizontal() {
        float[] target = {0, 0};
        target[0] = toFieldX(750);
        target[1] = toFieldY(250);
        mMatrix.mapPoints(target);
        return target[0];
    }

    /**
     * Projected x of the away vertical line's start, matching drawAccuracyMarkers.
     */
    private float getLineXAwayAccuracyVertical() {
        float[] target = {0, 0};
        target[0] = toFieldX(850);
        target[1] = toFieldY(500);
        mMatrix.mapPoints(target);
        return target[0];
    }

    /**
     * Projected x of the home horizontal line's start, matching drawAccuracyMarkers.
     */
    private float getLineXHomeAccuracyHorizontal() {
        float[] target = {0, 0};
        target[0] = toFieldX(250);
        target[1] = toFieldY(750);
        mMatrix.mapPoints(target);
        return target[0];
    }

    /**
     * Projected x of the home vertical line's start, matching drawAccuracyMarkers.
     */
    private float getLineXHomeAccuracyVertical() {
        float[] target = {0, 0};
        target[0] = toFieldX(150);
        target[1] = toFieldY(500);
        mMatrix.mapPoints(target);
        return target[0];
    }

    /**
     * Cancels any running animation, then drives phase from 0 to 1 over duration milliseconds.
     * ObjectAnimator writes the value through setPhase by property name, so that public setter
     * must keep its name. Each frame invalidates the view so that drawAccuracyMarkers reads the
     * new phase.
     */
    public void animateStats(int duration) {
        if (phaseAnimator != null) phaseAnimator.cancel();
        phaseAnimator = ObjectAnimator.ofFloat(this, "phase", 0.0f, 1.0f);
        phaseAnimator.setDuration(duration);
        phaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                UEFAAccuracyFieldView.this.invalidate();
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
        // The field is drawn first and the markers on top; the field drawable's bounds come from
        // onMeasure.
        fieldDrawable.draw(canvas);
        drawAccuracyMarkers(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Converts the parent-relative box to local coordinates, with bottom becoming the view
        // height and top 0, because children are laid out in local positions.
        bottom -= top;
        top = 0;
        // Away containers sit at the top edge and home containers at the bottom. Horizontally,
        // each container takes one edge from its line's projected x: the away horizontal and home
        // vertical containers end at their line, and the other two start at it.
        if (getAwayHorizontalContainer() != null) {
            // The width is taken from the box that the RelativeLayout pass just gave the child;
            // only its position changes here.
            int width = getAwayHorizontalContainer().getWidth();
            int halfWidth = (int) getLineXAwayAccuracyHorizontal();
            getAwayHorizontalContainer().layout(halfWidth - width, top, halfWidth,
                    top + getAwayHorizontalContainer().getHeight());
        }
        if (getAwayVerticalContainer() != null) {
            int width = getAwayVerticalContainer().getWidth();
            int halfWidth = (int) getLineXAwayAccuracyVertical();
            getAwayVerticalContainer().layout(halfWidth, top, halfWidth + width,
                    top + getAwayVerticalContainer().getHeight());
        }
        if (getHomeHorizontalContainer() != null) {
            int width = getHomeHorizontalContainer().getWidth();
            int halfWidth = (int) getLineXHomeAccuracyHorizontal();
            getHomeHorizontalContainer().layout(halfWidth, bottom - getHomeHorizontalContainer().getHeight(),
                    halfWidth + width, bottom);
        }
        if (getHomeVerticalContainer() != null) {
            int width = getHomeVerticalContainer().getWidth();
            int halfWidth = (int) getLineXHomeAccuracyVertical();
            getHomeVerticalContainer().layout(halfWidth - width, bottom - getHomeVerticalContainer().getHeight(),
                    halfWidth, bottom);
        }
        // Passes containers keep their vertical position and outer edge and are stretched or cut
        // to meet the field: home ends at fieldBounds.left and away starts at fieldBounds.right.
        if (getHomePassesContainer() != null) {
            View container = getHomePassesContainer();
            container.layout(container.getLeft(), container.getTop(), fieldBounds.left, container.getBottom());
        }
        if (getAwayPassesContainer() != null) {
            View container = getAwayPassesContainer();
            container.layout(fieldBounds.right, container.getTop(), container.getRight(), container.getBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // With no usable width, the field width is used.
        if (widthMode == MeasureSpec.UNSPECIFIED || widthSize == 0) {
            widthSize = (int) fieldSize;
        }
        // Unless the height is exact, it becomes the field height fieldSize / ratio; e.g.
        // fieldSize 600 and ratio 1.5 give 400.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = (int) (fieldSize / getFieldRatio());
        } else if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = (int) (fieldSize / getFieldRatio());
        }

        // The away horizontal container is measured first, and twice its height is added, leaving
        // equal room above and below the centered field for the container rows.
        View awayHorizontalContainer = getAwayHorizontalContainer();
        if (awayHorizontalContainer != null) {
            int wSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
            int hSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
            awayHorizontalContainer.measure(wSpec, hSpec);
            heightSize += 2 * awayHorizontalContainer.getMeasuredHeight();
        }

        // RelativeLayout then measures the children against this exact final size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));

        // The field stays fieldSize wide and is centered in the measured box; e.g. a measured
        // 800x600 with a 600x400 field gives bounds (100,100,700,500).
        float width = fieldSize;
        float height = fieldSize / getFieldRatio();
        int left = (int) ((getMeasuredWidth() - width) / 2f);
        int top = (int) ((getMeasuredHeight() - height) / 2f);
        fieldBounds.set(left, top, left + (int) width, top + (int) height);
        fieldDrawable.setBounds(fieldBounds);

        // Side containers may use at most the space to the left and to the right of the field.
        if (getHomePassesContainer() != null) {
            int wSpec = MeasureSpec.makeMeasureSpec(fieldBounds.left, MeasureSpec.AT_MOST);
            int hSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
            getHomePassesContainer().measure(wSpec, hSpec);
        }

        if (getAwayPassesContainer() != null) {
            int wSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - fieldBounds.right, MeasureSpec.AT_MOST);
            int hSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
            getAwayPassesContainer().measure(wSpec, hSpec);
        }
        // The camera rotates about the origin, so the matrix first moves the view center to the
        // origin and moves it back afterwards, turning the field about the view center. It is
        // rebuilt here because it depends on the measured size.
        mMatrix.reset();
        camera.getMatrix(mMatrix);
        mMatrix.preTranslate(-getMeasuredWidth() / 2, -getMeasuredHeight() / 2);
        mMatrix.postTranslate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
    }

    /**
     * Rounds each value, then clamps it to 0..100, e.g. 101.6 becomes 100 and -3 becomes 0. It
     * does not request a redraw.
     */
    public void setData(float home, float away) {
        homePercent = Math.round(home);
        awayPercent = Math.round(away);
        homePercent = Math.min(homePercent, 100);
        awayPercent = Math.min(awayPercent, 100);
        homePercent = Math.max(homePercent, 0);
        awayPercent = Math.max(awayPercent, 0);
    }

    /**
     * Stores the phase and fades the four line containers over the last 0.3 of the timeline. It
     * reads the fields rather than the getters, so it fades only containers already found by an
     * earlier lookup.
     */
    public void setPhase(float phase) {
        this.phase = phase;
        float passesPhase = getPhaseProgress(0.7f, 0.3f);
        if (awayHorizontalContainer != null) {
            awayHorizontalContainer.setAlpha(passesPhase);
        }
        if (awayVerticalContainer != null) {
            awayVerticalContainer.setAlpha(passesPhase);
        }
        if (homeHorizontalContainer != null) {
            homeHorizontalContainer.setAlpha(passesPhase);
        }
        if (homeVerticalContainer != null) {
            homeVerticalContainer.setAlpha(passesPhase);
        }
    }
}
