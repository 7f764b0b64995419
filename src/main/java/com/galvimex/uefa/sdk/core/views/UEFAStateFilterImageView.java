/*
 * Image view that tints itself through a UEFAStateFilter. Each time its drawable state is
 * refreshed, it asks the filter for the color that matches that state and sets the resulting color
 * filter. The tint can be switched off, and its color can be replaced at runtime.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class UEFAStateFilterImageView extends AppCompatImageView {

    private UEFAStateFilter stateFilter;
    private boolean colorFilterEnabled = true;

    public UEFAStateFilterImageView(final Context context) {
        super(context);
        init(context, null);
    }

    public UEFAStateFilterImageView(final Context context,
                                    final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UEFAStateFilterImageView(final Context context,
                                    final AttributeSet attrs,
                                    final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        stateFilter = new UEFAStateFilter(context, attrs);
    }

    public void enableColorFilter(final boolean enabled) {
        colorFilterEnabled = enabled;
        // Re-running the state refresh makes a re-enabled filter take effect straight away.
        refreshDrawableState();
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // The filter is set only when the resolved color changed. Disabling does not clear a
        // filter that was already set.
        if (colorFilterEnabled && stateFilter.updateColorFilter(getDrawableState())) {
            setColorFilter(stateFilter.getColorFilter());
        }
    }

    public void setStateFilterColor(int color) {
        // Does nothing while stateFilter is still null.
        if (stateFilter != null) {
            stateFilter.setStateFilterColor(color);
            refreshDrawableState();
        }
    }
}
