/*
 * Pie chart variant whose slices use three colors: the inherited stats color for the first slice,
 * and the second and third colors read from the StatsView attributes for the others. Its adapter
 * hides the center view and passes through the inherited total and default color.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.galvimex.uefa.sdk.core.AppResources;

public class UEFAThreeColorsPieChartView extends UEFABasePieChartView {

    private int secondColor, thirdColor;

    public UEFAThreeColorsPieChartView(Context context) {
        super(context);
    }

    public UEFAThreeColorsPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UEFAThreeColorsPieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ChartAdapter createAdapter() {
        getContext();
        return new ThreeColorsAdapter();
    }

    @Override
    protected void initialize(Context context, AttributeSet attrs) {
        // Base setup runs first, then the extra colors are read. Both colors default to 0 when
        // there are no attributes.
        super.initialize(context, attrs);
        secondColor = 0;
        thirdColor = 0;
        if (attrs != null) {
            final TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.StatsView, 0, 0);
            secondColor = ta.getColor(AppResources.Styleable.StatsView_secondColor, secondColor);
            thirdColor = ta.getColor(AppResources.Styleable.StatsView_thirdColor, thirdColor);
            ta.recycle();
        }
    }

    private final class ThreeColorsAdapter extends ChartAdapter {

        public ThreeColorsAdapter() {
        }

        @Override
        public final void bindCenterView(final View centerView) {
            // GONE also removes the center view from the layout, so it takes no space.
            centerView.setVisibility(View.GONE);
        }

        @Override
        public final float getTotal() {
            return mTotal;
        }

        @Override
        public final int getColor(final int index) {
            // Index 0 gives mStatsColor and index 1 gives secondColor. Every other index,
            // negatives included, gives thirdColor.
            return index == 0 ? mStatsColor : index == 1 ? secondColor : thirdColor;
        }

        @Override
        public final int getDefaultColor() {
            return mDefaultColor;
        }

        @Override
        public final int getCenterLayoutId() {
            return AppResources.LayoutIds.pieChartCenter;
        }
    }
}
