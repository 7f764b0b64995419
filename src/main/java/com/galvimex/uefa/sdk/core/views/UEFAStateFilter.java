/*
 * Reads a state-dependent color list, an optional drawable and a blend mode from XML attributes,
 * and turns the color that matches a view's current drawable state into a PorterDuffColorFilter. A
 * host view calls updateColorFilter with its state array on each state refresh. It applies
 * getColorFilter only when that call returns true, so a new filter object is built only when the
 * resolved color changes.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.galvimex.uefa.sdk.core.AppResources;

public final class UEFAStateFilter {

    /**
     * cachedColor holds the color the current colorFilter was built from. defaultColor is the
     * fallback when no entry of stateColors matches the given states.
     */
    private int cachedColor, defaultColor = 0;
    private ColorStateList stateColors;
    private Drawable drawable;
    private PorterDuffColorFilter colorFilter;
    /**
     * Stays MULTIPLY unless the filterMode attribute picks another mode.
     */
    private PorterDuff.Mode filterMode = PorterDuff.Mode.MULTIPLY;

    public UEFAStateFilter(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.StateFilter, 0, 0);
            stateColors = ta.getColorStateList(AppResources.Styleable.StateFilter_filterColor);
            drawable = ta.getDrawable(AppResources.Styleable.StateFilter_filterDrawable);
            // A missing filterMode attribute yields -1, which parseTileMode maps to MULTIPLY, the
            // same as value 8.
            filterMode = parseTileMode(ta.getInteger(AppResources.Styleable.StateFilter_filterMode, -1));
            ta.recycle();
        }
        if (drawable != null) {
            // mutate gives this drawable its own state, so later changes to it do not spread to
            // other users of the same resource.
            drawable.mutate();
        }
    }

    final boolean updateColorFilter(int[] states) {
        if (stateColors != null) {
            int newColor = stateColors.getColorForState(states, defaultColor);
            // The filter is rebuilt on the first call or when the color changed. For example, two
            // calls with the same pressed state return true and then false.
            if (colorFilter == null || cachedColor != newColor) {
                colorFilter = new PorterDuffColorFilter(newColor, filterMode);
                cachedColor = newColor;
                return true;
            }
        }
        return false;
    }

    private PorterDuff.Mode parseTileMode(int tileMode) {
        switch (tileMode) {
            case 0:
                return PorterDuff.Mode.SRC_IN;
            case 1:
                return PorterDuff.Mode.SRC_OUT;
            case 2:
                return PorterDuff.Mode.DST_IN;
            case 3:
                return PorterDuff.Mode.DST_OUT;
            case 4:
                return PorterDuff.Mode.SRC_ATOP;
            case 5:
                return PorterDuff.Mode.DST_ATOP;
            case 6:
                return PorterDuff.Mode.DARKEN;
            case 7:
                return PorterDuff.Mode.LIGHTEN;
            case 8:
                return PorterDuff.Mode.MULTIPLY;
            default:
                return PorterDuff.Mode.MULTIPLY;
        }
    }

    public final Drawable getDrawable() {
        return drawable;
    }

    public final PorterDuffColorFilter getColorFilter() {
        return colorFilter;
    }

    public final void setStateFilterColor(int color) {
        // An empty state spec matches every state set, so this one color applies whatever the
        // view's state. The old filter stays until the next updateColorFilter sees a different
        // color.
        stateColors = new ColorStateList(new int[][]{{}}, new int[]{color});
    }
}
