/*
 * Bar view that keeps each segment's given color and derives the default color from it through
 * ColorResolver.withAlpha.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.util.AttributeSet;

import com.galvimex.uefa.sdk.core.util.ColorResolver;

/**
 * @see UEFABaseBarView
 */
public class UEFAMatchStatsBarView extends UEFABaseBarView {

    /**
     * @see View#View(Context)
     */
    public UEFAMatchStatsBarView(Context context) {
        super(context);
    }

    /**
     * @see View#View(Context, AttributeSet)
     */
    public UEFAMatchStatsBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @see View#View(Context, AttributeSet, int)
     */
    public UEFAMatchStatsBarView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getColorForPosition(int position, int color) {
        // Each position keeps the color the base passes in.
        return color;
    }

    @Override
    protected int getDefaultColor(int color) {
        // The default color is the given color passed with 127 to ColorResolver.withAlpha.
        return ColorResolver.withAlpha(color, 127);
    }
}
