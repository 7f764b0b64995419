/*
 * Comparison bar that paints position 0 in the first team color and every other position in the
 * second team color. It changes the geometry so that value bars end at the view's right edge. Both
 * team colors are read from resources before the base initialization runs.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.galvimex.uefa.sdk.core.AppResources;

public class UEFAMatchStatsCompareBarView extends UEFAMatchStatsBarView {

    /**
     * These fields have no initializer, so values assigned in initialize remain even when it runs
     * during the base constructor.
     */
    private int firstColor;
    private int secondColor;

    /**
     * @see View#View(Context)
     */
    public UEFAMatchStatsCompareBarView(Context context) {
        super(context);
    }

    /**
     * @see View#View(Context, AttributeSet)
     */
    public UEFAMatchStatsCompareBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @see View#View(Context, AttributeSet, int)
     */
    public UEFAMatchStatsCompareBarView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getRightForDefault(int width) {
        // The width argument is ignored, and the default bar always reaches the full view width.
        return getWidth();
    }

    @Override
    protected float getRightForValue(float mTotal, float width,
            float currentPosition) {
        // With a non-zero total, bars grow leftward from the right edge: at a view width of 300
        // and a currentPosition of 120, left is 180 and right is 300. With a total of 0, the bar
        // spans 0 to currentPosition.
        return mTotal != 0 ? getWidth() : currentPosition;
    }

    @Override
    protected float getLeftForValue(float mTotal, float width,
            float currentPosition) {
        return mTotal != 0 ? getWidth() - currentPosition : 0;
    }

    @Override
    protected int getColorForPosition(int position, int color) {
        return position == 0 ? firstColor : secondColor;
    }

    @Override
    protected int getDefaultColor(int color) {
        // Unlike the parent, the default color is returned unchanged, without withAlpha.
        return color;
    }

    @Override
    protected void initialize(Context context, AttributeSet attrs) {
        // The team colors are set before super.initialize, so they are already available to
        // anything the base initialization does.
        Resources res = context.getResources();
        firstColor = res.getColor(AppResources.ColorIds.first_team);
        secondColor = res.getColor(AppResources.ColorIds.second_team);
        super.initialize(context, attrs);
    }
}
