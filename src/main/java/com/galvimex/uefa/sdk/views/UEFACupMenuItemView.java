/*
 * Draws one menu entry as a filled slanted quadrilateral with a shadow and a centered bitmap, or
 * as a left-half variant, and plays press and release animations on touch. Its geometry comes from
 * the diamond delta and square size that the parent menu view sets before measuring it; both stay
 * -1 until then. onDraw picks the drawing routine from mType. onTouchEvent uses isInTriangle to
 * leave out the bottom-right corner beyond the slanted edge when starting animations.
 */
package com.galvimex.uefa.sdk.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galvimex.uefa.sdk.AppResourceIds;

/**
 * Item of UEFACupMenuView
 */

public class UEFACupMenuItemView extends View {

    public enum ItemType {
        TYPE_DIAMOND, // both halves of diamond
        TYPE_LEFT_HALF_DIAMOND
    }

    // type of view
    @NonNull
    private ItemType mType = ItemType.TYPE_DIAMOND;

    // size of square where the diamond can fill
    private float mSquareLayoutSize = -1;
    /**
     * Horizontal offset of the slanted edge: the top edge starts this far right of the bottom
     * edge. The parent sets it to a third of the square size when horizontal and a fifth when
     * vertical.
     */
    private float mDiamondDelta = -1;

    // resources ids of colors
    @ColorRes
    private int mShadowColor;
    @ColorRes
    private int mBackgroundColor;

    // resource ids of drawables
    @DrawableRes
    private int mImageRes;

    private Resources mResources;
    private float mShadowSize;

    /**
     * Inset of the bitmap inside the path's bounds, added on top of mPathMargin.
     */
    private float mImageMargin;
    /**
     * Inset of the path from the view bounds on every side, which the parent adds back when
     * measuring and laying out children.
     */
    private float mPathMargin;

    public UEFACupMenuItemView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFACupMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFACupMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UEFACupMenuItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    public UEFACupMenuItemView(@NonNull Context context, @NonNull ItemType type, @ColorRes int shadowColor,
                               @ColorRes int backgroundColor, @DrawableRes int imageRes) {
        super(context);
        // initialize resets type and colors to their defaults, so the given values must be
        // assigned after it runs.
        initialize(context, null);
        mType = type;
        mShadowColor = shadowColor;
        mBackgroundColor = backgroundColor;
        mImageRes = imageRes;
    }

    private void initialize(Context context, AttributeSet attrs) {
        mResources = getResources();
        mType = ItemType.TYPE_DIAMOND;

        mShadowSize = mResources.getDimension(AppResourceIds.DimenIds.SHADOW_SIZE);
        mShadowColor = AppResourceIds.ColorIds.SHADOW_COLOR;
        mBackgroundColor = AppResourceIds.ColorIds.BACKGROUND_COLOR;
        mPathMargin = mResources.getDimension(AppResourceIds.DimenIds.PATH_MARGIN);
        mImageMargin = mResources.getDimension(AppResourceIds.DimenIds.IMAGE_MARGIN);

        // Software rendering lets drawDiamond draw the shadow layer set on its path paint; with
        // hardware acceleration, older platform levels apply setShadowLayer only to text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (getVisibility() == VISIBLE) {
            // mType is non-null, so the default branch only fires for a constant added to ItemType
            // that has no drawing routine here.
            switch (mType) {
                case TYPE_DIAMOND:
                    drawDiamond(canvas);
                    break;
                case TYPE_LEFT_HALF_DIAMOND:
                    drawLeftHalDiamond(canvas);
                    break;
                default:
                    throw new IllegalStateException("Unknown type of menu item");
            }
        }
    }

    // draw of diamond
    public void drawDiamond(@NonNull final Canvas canvas) {
        // Create paint with background
        Paint paint = new Paint();
        paint.setColor(mResources.getColor(mBackgroundColor));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // Create diamond shape
        Path path = new Path();
        // Corners go bottom-left, bottom-right, top-right, top-left, each inset by the path
        // margin, with the top edge shifted right by the delta. With width 130, height 100, delta
        // 30 and margin 0, the bottom runs from 0 to 100 and the top from 30 to 130.
        path.moveTo(mPathMargin, getMeasuredHeight() - mPathMargin);
        path.lineTo(getMeasuredWidth() - getDiamondDelta() - mPathMargin, getMeasuredHeight() - mPathMargin);
        path.lineTo(getMeasuredWidth() - mPathMargin, mPathMargin);
        path.lineTo(getDiamondDelta() + mPathMargin, mPathMargin);
        path.close();

        // Add shadow
        int shadowColor = mResources.getColor(mShadowColor);
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(shadowColor);
        shadowPaint.setShadowLayer(mShadowSize, 0f, 0f, shadowColor);

        // Draw on the canvas
        canvas.drawPath(path, shadowPaint);
        canvas.drawPath(path, paint);

        // Add the image
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mImageRes);
        // decodeResource yields null when the resource cannot be decoded as a bitmap, and then
        // only the shape is drawn.
        if (bitmap == null) {
            return;
        }

        // Image box: the path's inner area, further inset by the image margin and trimmed by the
        // delta on both sides so it stays within the slanted edges.
        final int squareLeft = (int) (getDiamondDelta() + mPathMargin + mImageMargin);
        final int squareTop = (int) (mImageMargin + mPathMargin);
        final int squareBottom = (int) (getMeasuredHeight() - mImageMargin - mPathMargin);
        final int squareRight = (int) (getMeasuredWidth() - getDiamondDelta() - mPathMargin - mImageMargin);

        final int squareHeightSize = squareBottom - squareTop;
        // Scaling keeps the aspect ratio and makes the bitmap exactly as tall as the box; a 200 px
        // bitmap in an 80 px box scales by 0.4.
        float scaleSize = (float)squareHeightSize / bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(scaleSize, scaleSize);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        // Half the leftover box width, which centers the bitmap horizontally; it turns negative
        // when the scaled bitmap is wider than the box.
        final float marginRes = ((squareRight - squareLeft) - bitmap.getWidth()) / 2f;
        Paint symbolPaint = new Paint();
        symbolPaint.setAntiAlias(true);


        canvas.drawBitmap(bitmap, squareLeft + marginRes, squareTop, symbolPaint);
    }

    // draw of left half diamond
    public void drawLeftHalDiamond(@NonNull final Canvas canvas) {
        // Create paint with background
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // Create diamond shape
        Path path = new Path();
        // This path has no margins: a vertical left edge at x 0, and a slanted right edge running
        // from width minus delta at the bottom to the top-right corner.
        path.moveTo(0.f, 0.f);
        path.lineTo(0.f, getMeasuredHeight());
        path.lineTo(getMeasuredWidth() - getDiamondDelta(), getMeasuredHeight());
        path.lineTo(getMeasuredWidth(), 0.f);
        path.lineTo(0.f, 0.f);

        canvas.drawPath(path, paint);
    }

    public ItemType getType() {
        return mType;
    }

    public void setSquareLayoutSize(final float mWidthLayoutSize) {
        this.mSquareLayoutSize = mWidthLayoutSize;
    }

    public float getsquareLayoutSize() {
        return mSquareLayoutSize;
    }

    public void setDiamondDelta(final float diamondDelta) {
        this.mDiamondDelta = diamondDelta;
    }

    public float getDiamondDelta() {
        return mDiamondDelta;
    }

    /**
     * Twice the signed area of triangle p1, p2, p3; its sign tells on which side of the line
     * through p2 and p3 the point p1 lies.
     */
    private float sign(Point p1, Point p2, Point p3) {
        return (p1.x - p3.x) * (p2.y - p3.y) - (p2.x - p3.x) * (p1.y - p3.y);
    }

    private boolean isInTriangle(Point pt) {
        // Triangle between the view's bottom-right corner, the diamond's bottom-right vertex and
        // its top-right vertex, which is the area right of the slanted edge that the shape does
        // not cover.
        Point a = new Point(getWidth(), getHeight());
        Point b = new Point((int) (getWidth() - getDiamondDelta() - mPathMargin), (int) (getHeight() - mPathMargin));
        Point c = new Point((int) (getMeasuredWidth() - mPathMargin), (int) (mPathMargin));

        boolean b1, b2, b3;

        b1 = sign(pt, a, b) < 0.0f;
        b2 = sign(pt, b, c) < 0.0f;
        b3 = sign(pt, c, a) < 0.0f;

        // The point is inside when all three signs agree, whatever the winding order of a, b and
        // c.
        return ((b1 == b2) && (b2 == b3));
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Only full diamonds react, and only when the touch is outside the uncovered corner; other
        // touches fall through to the default handling.
        if ((mType == ItemType.TYPE_DIAMOND && !isInTriangle(new Point((int) event.getX(), (int) event.getY())))) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchDown(event);
                    super.onTouchEvent(event);
                    // Returning true keeps the rest of the gesture coming to this view, and
                    // calling super first keeps the platform's press and click handling.
                    return true;
                case MotionEvent.ACTION_UP:
                    onTouchUp(event);
                    super.onTouchEvent(event);
                    return true;
                default:
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    private void onTouchUp(final MotionEvent event) {
        Animation zoomIn = AnimationUtils.loadAnimation(getContext(), AppResourceIds.AnimIds.TOUCH_UP_ANIM);
        zoomIn.setFillEnabled(true);
        // Fill-after keeps the end state once the animation finishes, so the view keeps its
        // released look until the next press.
        zoomIn.setFillAfter(true);
        startAnimation(zoomIn);
    }

    private void onTouchDown(final MotionEvent event) {
        Animation zoomOut = AnimationUtils.loadAnimation(getContext(), AppResourceIds.AnimIds.TOUCH_DOWN_ANIM);
        // Holds the pressed state after the animation ends until the release animation replaces
        // it.
        zoomOut.setFillEnabled(true);
        zoomOut.setFillAfter(true);
        startAnimation(zoomOut);
    }

    /**
     * Read by the parent to widen each child by this margin and overlap neighbouring children.
     */
    public float getPathMargin() {
        return mPathMargin;
    }
}
