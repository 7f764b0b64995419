/*
 * Moves one child of a RelativeLayout after the normal layout pass so that it sits vertically
 * centered on the top edge of another child. The two children are looked up once when the view is
 * attached to a window, so onLayout leaves them where RelativeLayout put them until that has
 * happened or when either id is absent.
 */
package com.galvimex.uefa.sdk.statscenter.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.statscenter.StatsCenterResources.Ids;

public class UEFAPlayerComparisonRelativeLayout extends RelativeLayout {

    private View bar;
    private View anchor;

    public UEFAPlayerComparisonRelativeLayout(Context context) {
        super(context);
    }

    public UEFAPlayerComparisonRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UEFAPlayerComparisonRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public UEFAPlayerComparisonRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lookup happens on attach rather than in the constructors because inflated children are
        // not yet added while the constructors run.
        bar = findViewById(Ids.comparison_bar);
        anchor = findViewById(Ids.comparison_anchor);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Vertically center the bar on the anchor's top edge
        if (anchor != null && bar != null) {
            // Left and right are kept, only the vertical span changes; e.g. anchor top 100 and bar
            // height 20 gives 90..110, while an odd height such as 21 loses a pixel to integer
            // halving and is laid out 20 tall.
            bar.layout(
                    bar.getLeft(),
                    anchor.getTop() - bar.getHeight() / 2,
                    bar.getRight(),
                    anchor.getTop() + bar.getHeight() / 2
            );
        }
    }
}
