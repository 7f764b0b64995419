/*
 * Arranges menu item views in a row or column, each one smaller than the last by a set percentage,
 * and slides them in from the left on request. onMeasure sizes the first item so that the
 * shrinking series of sizes fills the available length, then gives each child its square size and
 * diamond delta before measuring it. onLayout walks the children in the same reverse order and
 * places each after the previous one, overlapping their slanted parts. Orientation must be set, by
 * attribute or setOrientation, before measuring or layout; otherwise both throw.
 */
package com.galvimex.uefa.sdk.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.galvimex.uefa.sdk.AppResourceIds;

import java.util.ArrayList;
import java.util.Collections;

public class UEFACupMenuView extends ViewGroup {

    public enum Orientation {
        HORIZONTAL(0),
        VERTICAL(1),
        UNKNOWN(-1);

        /** The code used to uniquely identify each orientation. */
        private final int code;

        /** Instantiates a new orientation. */
        Orientation(final int code) {this.code = code;}

        /**
         * From Enum value.
         *
         * @param numDays the code of the underlying orientation
         * @return the corresponding Orientation
         */
        static Orientation fromValue(final int numDays) {
            // Linear scan of the three constants; returns null for a code that matches none, such
            // as 2.
            for (final Orientation type : Orientation.values()) {
                if (type.code == numDays) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Duration in milliseconds of each child's slide-in.
     */
    private long mAnimationDuration = 400;
    private boolean mIsMenuOpened = false;

    /**
     * Extra start offset in milliseconds added for each child, so the children start one after
     * another.
     */
    private int mAnimationDelay = 400;

    private Orientation mOrientation = Orientation.UNKNOWN;

    // step decrease size
    private int mItemOverlap;
    /**
     * Amount in whole pixels by which the vertical square width shrinks per item, on top of that
     * item's delta.
     */
    private float mVerticalWidthStepDecrease;
    /**
     * Size of each item as a percentage of the previous one: 50 halves each step, 100 keeps all
     * items equal, and 0 shrinks every item after the first to zero.
     */
    @IntRange(from = 0, to = 100)
    private int mStepDecreasePercent = 0;

    public UEFACupMenuView(Context context) {
        super(context);
        initialize(context, null);
    }

    public UEFACupMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public UEFACupMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UEFACupMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        if (null != attrs) {
            final TypedArray array = context.obtainStyledAttributes(attrs, AppResourceIds.StyleableIds.UEFA_CUP_MENU_VIEW, 0, 0);
            mOrientation = Orientation.fromValue(array.getInteger(AppResourceIds.StyleableIds.ORIENTATION, 0));
            mStepDecreasePercent = array.getInteger(AppResourceIds.StyleableIds.STEP_DECREASE_PERCENT, 0);
            mItemOverlap = (int) array.getDimension(AppResourceIds.StyleableIds.ITEM_OVERLAP, 0);
            mVerticalWidthStepDecrease = (int) array.getDimension(AppResourceIds.StyleableIds.VERTICAL_WIDTH_STEP_DECREASE, 0);
            array.recycle();
        }
    }

    public void addCupMenuItem(@NonNull final ArrayList<UEFACupMenuItemView> views) {
        // Reverses the caller's list in place, so the first list entry becomes the last child;
        // measuring and layout iterate from the last child down, so that entry still comes first
        // and gets the largest size.
        Collections.reverse(views);

        for (final UEFACupMenuItemView item : views) {
            addView(item);
        }
    }

    @Override
    protected void onLayout(boolean changed, final int left, final int top, final int right, final int bottom) {
        assertParameters();

        int deltaPos = 0;
        // Same reverse order as measuring, so positions accumulate starting from the largest item.
        for (int i = getChildCount() - 1; i >= 0; --i) {
            UEFACupMenuItemView child = (UEFACupMenuItemView) getChildAt(i);
            if (mOrientation == Orientation.HORIZONTAL) {
                // The left edge starts delta plus margin before deltaPos, so the slanted left part
                // falls over the previous item; the width equals square plus delta plus two
                // margins. With margin 0 and sizes 400 and 200, the first child spans -133 to 400
                // and the second 333 to 600.
                child.layout((int) (deltaPos - child.getDiamondDelta() - child.getPathMargin()), 0,
                        (int) (deltaPos + child.getsquareLayoutSize() + child.getPathMargin()), child.getMeasuredHeight());
                // Advances by the square size only, not the delta, which creates the overlap.
                deltaPos += child.getsquareLayoutSize();
            } else {
                // Each vertical child starts left of 0 by its delta and margin, and its top sits
                // one margin above the running position.
                child.layout((int) (-(child.getDiamondDelta() + child.getPathMargin())),
                        (int) (deltaPos - child.getPathMargin()),
                        (int) (child.getsquareLayoutSize() + child.getDiamondDelta()),
                        (int) (deltaPos + child.getMeasuredHeight() - child.getPathMargin()));
                // Subtracting both margins lets each item's margin band overlap its neighbours'.
                deltaPos += child.getMeasuredHeight() - child.getPathMargin() * 2;
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        assertParameters();

        if (mOrientation == Orientation.HORIZONTAL)
            onMeasureHorizontal(widthMeasureSpec, heightMeasureSpec);
         else
            onMeasureVertical(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    private void onMeasureVertical(final int widthMeasureSpec, final int heightMeasureSpec){
        // Heights follow the geometric series over the available height, while widths shrink
        // linearly.
        float squareHeightSize = calculFirstMenuItemSize(MeasureSpec.getSize(heightMeasureSpec));
        float squareWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        final float multiplicator = mStepDecreasePercent / 100f;

        for (int i = getChildCount() - 1; i >= 0; --i) {
            UEFACupMenuItemView child = (UEFACupMenuItemView) getChildAt(i);
            child.setSquareLayoutSize(squareWidthSize);
            // The delta must be set before measure, since the width spec reads it; here it is a
            // fifth of the width, for example 100 for 500.
            child.setDiamondDelta(squareWidthSize / 5.f);
            child.measure(MeasureSpec.makeMeasureSpec((int) (squareWidthSize + child.getDiamondDelta()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) (squareHeightSize + child.getPathMargin() * 2), MeasureSpec.EXACTLY));

            // The next width loses this child's delta and the fixed step, so 500 becomes 400 minus
            // the step.
            squareWidthSize = squareWidthSize - child.getDiamondDelta() - mVerticalWidthStepDecrease;
            // Heights shrink by the percentage: at 50%, a 400 px item is followed by a 200 px one.
            squareHeightSize *= multiplicator;

       }
    }

    private void onMeasureHorizontal(final int widthMeasureSpec, final int heightMeasureSpec){
        float squareHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Widths follow the geometric series; 700 px with three children at 50% gives 400, 200 and
        // 100, with deltas of a third, about 133, 67 and 33.
        float squareWidthSize = calculFirstMenuItemSize(MeasureSpec.getSize(widthMeasureSpec));
        final float multiplicator = mStepDecreasePercent / 100f;

        for (int i = getChildCount() - 1; i >= 0; --i) {
            UEFACupMenuItemView child = (UEFACupMenuItemView) getChildAt(i);
            child.setSquareLayoutSize(squareWidthSize);
            child.setDiamondDelta(squareWidthSize / 3.f);
            child.measure(MeasureSpec.makeMeasureSpec((int) (squareWidthSize + child.getDiamondDelta() + child.getPathMargin() * 2), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) (squareHeightSize), MeasureSpec.EXACTLY));
            // Height shrinks by the same factor as width, so each item keeps its proportions.
            squareWidthSize *= multiplicator;
            squareHeightSize *= multiplicator;
        }
    }

    private float calculFirstMenuItemSize(final int size){
        final float multiplyDecrese = mStepDecreasePercent / 100.f;
        // Sum of the ratios. For example, 3 children at 50% give 1 + 0.5 + 0.25 = 1.75, so 700 px
        // yields items of 400, 200 and 100. At 0% the sum is 1. At 100% every item keeps the same
        // size, so the sum is the child count.
        final float geometricSuite = multiplyDecrese == 1f ? getChildCount()
                : (float) ((1 - Math.pow(multiplyDecrese, getChildCount())) / (1f - multiplyDecrese));

        // With no children the sum is 0 and the float division gives infinity, but no child then
        // reads it.
        return size / geometricSuite;
    }

    private void assertParameters() {
        // Both measuring and layout call this, so a view without an orientation fails on its first
        // pass.
        if (mOrientation == Orientation.UNKNOWN)
            throw new IllegalArgumentException("No orientation specified.");
    }

    /**
     * Rejecting UNKNOWN means assertParameters passes once a value has been set here.
     */
    public void setOrientation(@NonNull final Orientation orientation){
        if (orientation == Orientation.UNKNOWN)
            throw new IllegalArgumentException("orientation cannot be set to unknown");

        mOrientation = orientation;
    }

    public void setStepDecreasePercent(@IntRange(from = 0, to = 100) final int stepDecrease){
        mStepDecreasePercent = stepDecrease;
    }

    public void startAnimationOpen() {
        // The flag is set only here, so the open animation runs once per instance.
        if (!mIsMenuOpened) {
            int delay = 0;
            for (int i = getChildCount() - 1; i >= 0; --i) {
                View child = getChildAt(i);
                // Starts shifted left by the child's right edge, so the child begins fully left of
                // the parent's origin and ends at its laid-out place.
                TranslateAnimation anim = new TranslateAnimation(-(child.getLeft() + child.getWidth()), 0, 0, 0);
                anim.setDuration(mAnimationDuration);
                anim.setStartOffset(delay);
                // Fill-after holds the final position after the animation ends.
                anim.setFillAfter(true);
                child.startAnimation(anim);
                // The k-th child from the end starts k delays later; with the 400 ms defaults, the
                // third starts at 800 ms.
                delay += mAnimationDelay;
            }
            mIsMenuOpened = true;
        }
    }

    public void setmAnimationDuration(final long mAnimationDuration) {
        this.mAnimationDuration = mAnimationDuration;
    }

    public void setmAnimationDelay(final int mAnimationDelay) {
        this.mAnimationDelay = mAnimationDelay;
    }
}
