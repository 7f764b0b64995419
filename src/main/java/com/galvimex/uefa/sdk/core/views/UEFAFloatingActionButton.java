/*
 * A FloatingActionButton that tints itself through a UEFAStateFilter built from its XML
 * attributes. Each time the drawable state is refreshed, the filter is asked to update for the new
 * state. Its colour filter is applied only when filtering is enabled and the filter reports a
 * change.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

public class UEFAFloatingActionButton extends FloatingActionButton {

    private UEFAStateFilter stateFilter;
    private boolean colorFilterEnabled = true;

    public UEFAFloatingActionButton(final Context context) {
        super(context);
        init(context, null);
    }

    public UEFAFloatingActionButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UEFAFloatingActionButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        stateFilter = new UEFAStateFilter(context, attrs);
    }

    /**
     * Disabling only stops further updates; a colour filter that was already applied stays in
     * place.
     */
    public void enableColorFilter(final boolean enable) {
        colorFilterEnabled = enable;
        refreshDrawableState();
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        if (colorFilterEnabled && stateFilter.updateColorFilter(this.getDrawableState())) {
            this.setColorFilter(stateFilter.getColorFilter());
        }
    }

    public void setStateFilterColor(final int color) {
        // Colour changes are ignored until init has created the filter.
        if (stateFilter != null) {
            stateFilter.setStateFilterColor(color);
            refreshDrawableState();
        }
    }

}
