package com.galvimex.uefa.sdk.core.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.core.AppResources;

/**
 * the class UEFAPossessionFieldView
 * make and animate possession view
 */
public class UEFAPossessionFieldView extends RelativeLayout {

    private ObjectAnimator animator;

    private Drawable fieldDrawable;
    private Rect fieldRect;
    private RectF ovalRect;
    private Paint linePaint;
    private Paint circlePaint;
    private Matrix mMatrix;
    private Camera camera;

    private View leftValueContainer;
    private View rightValueContainer;

    // phase is from 0 to 1
    private float phase = 1.f;

    // home and away field
    private int homeValue = 0;
    private int awayValue = 0;
    private int homeColor;
    private int awayColor;
    private float fieldWidth = 0;

    private boolean drawLineEnabled = true;

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The current context
     */
    public UEFAPossessionFieldView(Context context) {
        super(context);
        initialize(context, null);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * <p/>
     * <p/>
     * The method onFinishInflate() will be called after all children have been added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public UEFAPossessionFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style. This
     * constructor of View allows subclasses to use their own base style when
     * they are inflating. For example, a Button class's constructor would call
     * this version of the super class constructor and supply
     * <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this allows
     * the theme's button style to modify all of the base view attributes (in
     * particular its background) as well as the Button class's attributes.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme). This may
     *                 either be an attribute resource, whose value will be retrieved
     *                 from the current theme, or an explicit style resource.
     */
    public UEFAPossessionFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * Set the animation phase and update the value containers
     *
     * @param value 0 to 1
     */
    public void setPhase(float value) {
        // Only the value containers are moved here. Circles and lines need an invalidate, which
        // animateStats supplies.
        this.phase = value;

        // Example: phase 0.85 gives 0.5, so each container is half faded and offset by half its
        // height. Left and right are offset in opposite directions.
        float translationAlpha = getValuePhase();

        if (leftValueContainer != null) {
            leftValueContainer.setScrollY((int) (-leftValueContainer.getHeight() * (1 - translationAlpha)));
            leftValueContainer.setAlpha(translationAlpha);
        }

        if (rightValueContainer != null) {
            rightValueContainer.setScrollY((int) (rightValueContainer.getHeight() * (1 - translationAlpha)));
            rightValueContainer.setAlpha(translationAlpha);
        }
    }

    /**
     * Set data for animation
     *
     * @param home the home data value
     * @param away the away data value
     */
    public void setData(float home, float away) {
        // Example: 45.6 becomes 46, 120 is clamped to 100, -3 becomes 0. No redraw is requested;
        // the values show on the next draw.
        homeValue = Math.round(home);
        awayValue = Math.round(away);

        // limited the value
        homeValue = Math.min(homeValue, 100);
        awayValue = Math.min(awayValue, 100);

        // start from 0
        homeValue = Math.max(homeValue, 0);
        awayValue = Math.max(awayValue, 0);
    }

    /**
     * Show or hiden line of the scheme
     *
     * @param value true, false
     */
    public void setIsDrawLineEnable(boolean value) {
        drawLineEnabled = value;
    }

    /**
     * return the value of phase animation
     *
     * @return the value of phase animation
     */
    public float getPhase() {
        return phase;
    }

    /**
     * animate possession stats phase from 0 to 1
     *
     * @param time the animation duration in milliseconds
     */
    public void animateStats(int time) {
        // "phase" resolves to setPhase and getPhase by reflection, so renaming them breaks the
        // animation. A new animator is created on each call.
        animator = ObjectAnimator.ofFloat(this, "phase", 0.0f, 1.0f);
        animator.setDuration(time);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // Required because setPhase does not invalidate, so circles and lines would not
                // redraw during the animation.
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bounds for fieldDrawable are set in onMeasure; drawing relies on a measure having run
        // first.
        fieldDrawable.draw(canvas);
        drawStats(canvas);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // After the normal layout, the left container's bottom is pinned to the home line and the
        // right container's top to the away line. Both use mMatrix from onMeasure.
        super.onLayout(changed, l, t, r, b);

        if (getLeftValueContainer() != null) {
            int height = getLeftValueContainer().getHeight();
            int pos = (int) getHomeLineY();

            getLeftValueContainer().layout(getLeftValueContainer().getLeft(), pos - height, getLeftValueContainer().getRight(), pos);
        }

        if (getRightValueContainer() != null) {
            int height = getRightValueContainer().getHeight();
            int pos = (int) getAwayLineY();

            getRightValueContainer().layout(getRightValueContainer().getLeft(), pos, getRightValueContainer().getRight(), pos + height);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An unspecified or zero width falls back to the field width from resources.
        if (widthMode == MeasureSpec.UNSPECIFIED || widthSize == 0) {
            widthSize = (int) fieldWidth;
        }
        // Height is derived from fieldWidth, not from the measured width. Example: fieldWidth 300
        // with a drawable ratio of 1.5 gives 200.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = (int) (fieldWidth / getFieldRatio());
        } else if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = (int) (fieldWidth / getFieldRatio());
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));

        float height = fieldWidth / getFieldRatio();

        // The field is centered in the view. Example: measured width 400 and fieldWidth 300 give
        // left = 50.
        int left = (int) ((getMeasuredWidth() - fieldWidth) / 2.f);
        int top = (int) ((getMeasuredHeight() - height) / 2.f);

        fieldRect.set(left, top, left + (int) fieldWidth, top + (int) height);
        fieldDrawable.setBounds(fieldRect);

        // Rebuilt on every measure. The pre- and post-translate make the camera rotation pivot on
        // the view center instead of the top-left corner.
        mMatrix.reset();
        camera.getMatrix(mMatrix);
        mMatrix.preTranslate(-getMeasuredWidth() / 2, -getMeasuredHeight() / 2);
        mMatrix.postTranslate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
    }

    private void initialize(Context context, AttributeSet attrs) {
        final Resources res = context.getResources();
        // A ViewGroup skips onDraw by default; without this, neither the field nor the stats would
        // be drawn.
        setWillNotDraw(false);

        fieldRect = new Rect();
        ovalRect = new RectF();

        // get field
        fieldDrawable = res.getDrawable(AppResources.Drawables.POSSESSION_FIELD);
        fieldWidth = res.getDimension(AppResources.DimenIds.FIELD_WIDTH);

        // init paints
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(res.getDimension(AppResources.DimenIds.LINE_STROKE_WIDTH));

        homeColor = res.getColor(AppResources.ColorIds.HOME_COLOR);
        awayColor = res.getColor(AppResources.ColorIds.AWAY_COLOR);

        mMatrix = new Matrix();
        camera = new Camera();
        // This fixed tilt is shared by the drawn circles, the lines and the container positions,
        // so changing any value moves all of them together.
        camera.setLocation(-0.1f, -0.1f, -64.0f);
        camera.rotateX(56);
        camera.rotateY(-3);
        camera.rotateZ(43);
    }

    // private method
    private float getPositionX(int locationX) {
        // Maps 0..1000 onto the middle 78% of the field width. Example with fieldWidth 300: 250
        // maps to 33 + 58.5 = 91.5 past fieldRect.left.
        float drawableWidth = fieldWidth * 0.78f;
        float offsetX = (fieldWidth - drawableWidth) / 2.f;
        float offset = drawableWidth / 1000.f;

        return offsetX + locationX * offset + fieldRect.left;
    }

    private float getPositionY(int locationY) {
        // Vertically, 0..1000 spans the middle 98% of the field height.
        float drawableHeight = fieldRect.height() * 0.98f;
        float offsetY = (fieldRect.height() - drawableHeight) / 2.f;
        float offset = drawableHeight / 1000.f;

        return offsetY + locationY * offset + fieldRect.top;
    }

    /**
     * Lines grow while phase goes from 0.5 to 0.8. Example: phase 0.65 gives 0.5, and anything
     * below 0.5 gives 0.
     */
    private float getLinePhase() {
        float value = Math.min((phase - .5f) / .3f, 1);
        return value > 0 ? value : 0;
    }

    /**
     * Values appear while phase goes from 0.7 to 1.0.
     */
    private float getValuePhase() {
        float value = Math.min((phase - .7f) / .3f, 1);
        return value > 0 ? value : 0;
    }

    /**
     * Circles grow over the first half of the phase and then stay full size.
     */
    private float getCirclePhase() {
        return Math.min(phase / .5f, 1);
    }

    private void drawStats(Canvas canvas) {
        // A value of 100 at full phase gives a circle one third of the field width. Example: width
        // 300 and value 60 give an oval 60 wide and about 42.9 high.
        float stdMaxSize = fieldRect.width() / 3.f;

        float[] point = new float[2];
        point[0] = point[1] = 0;

        float circlePhase = getCirclePhase();
        float linePhase = getLinePhase();

        // left value
        point[0] = getPositionX(250);
        point[1] = getPositionY(500);
        // These points go through the same matrix as getHomeLineY and getAwayLineY, so the circles
        // and containers stay aligned.
        mMatrix.mapPoints(point);

        float circleSize = stdMaxSize / 100.f * homeValue * circlePhase;
        float circleHeight = circleSize / 1.4f;

        circlePaint.setColor(homeColor);
        linePaint.setColor(homeColor);

        ovalRect.set(point[0] - circleSize / 2.f, point[1] - circleHeight / 2.f, point[0] + circleSize / 2.f, point[1] + circleHeight / 2.f);
        canvas.drawOval(ovalRect, circlePaint);

        if (drawLineEnabled) {
            // The home line grows from the circle center toward x = 0; the away line below grows
            // toward the view's right edge.
            canvas.drawLine(point[0], point[1], point[0] - point[0] * linePhase, point[1], linePaint);
        }

        // right value
        point[0] = getPositionX(750);
        point[1] = getPositionY(500);
        mMatrix.mapPoints(point);

        circleSize = stdMaxSize / 100.f * awayValue * circlePhase;
        circleHeight = circleSize / 1.4f;

        circlePaint.setColor(awayColor);
        linePaint.setColor(awayColor);

        ovalRect.set(point[0] - circleSize / 2.f, point[1] - circleHeight / 2.f, point[0] + circleSize / 2.f, point[1] + circleHeight / 2.f);
        canvas.drawOval(ovalRect, circlePaint);

        if (drawLineEnabled) {
            canvas.drawLine(point[0], point[1], point[0] + (getWidth() - point[0]) * linePhase, point[1], linePaint);
        }
    }

    private float getFieldRatio() {
        // Returns 0 when there is no field drawable.
        return fieldDrawable == null ? 0 : (float) fieldDrawable.getIntrinsicWidth() / fieldDrawable.getIntrinsicHeight();
    }

    /**
     * Must use the same field coordinates as the home circle in drawStats, or the container will
     * not sit on its line.
     */
    private float getHomeLineY() {
        float[] point = new float[2];

        point[0] = getPositionX(250);
        point[1] = getPositionY(500);

        mMatrix.mapPoints(point);
        return point[1];
    }

    private float getAwayLineY() {
        float[] point = new float[2];

        point[0] = getPositionX(750);
        point[1] = getPositionY(500);

        mMatrix.mapPoints(point);
        return point[1];
    }

    /**
     * Looked up lazily because children are added after the constructor runs. Returns null if no
     * such child exists.
     */
    private View getLeftValueContainer() {
        if (leftValueContainer == null) {
            leftValueContainer = findViewById(AppResources.IdRes.LEFT_VALUE_CONTAINER);
        }
        return leftValueContainer;
    }

    private View getRightValueContainer() {
        if (rightValueContainer == null) {
            rightValueContainer = findViewById(AppResources.IdRes.RIGHT_VALUE_CONTAINER);
        }
        return rightValueContainer;
    }
}
