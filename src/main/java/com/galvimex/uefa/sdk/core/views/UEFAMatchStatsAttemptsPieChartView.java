/*
 * Draws a two-value pie chart through the base pie chart view and shows both values in its center,
 * the left one in the inherited stats color and the right one in secondColor. Each value is
 * rounded and zero-padded to two digits. secondColor comes from the view's XML attributes and is 0
 * without them.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.AppResources;

public class UEFAMatchStatsAttemptsPieChartView extends UEFABasePieChartView {

    /**
     * Color of slice 1 and of the right value; it stays 0 (transparent) unless XML sets
     * secondColor.
     */
    private int secondColor;

    private final class AttemptsAdapter extends UEFABasePieChartView.ChartAdapter {

        @Override
        public void bindCenterView(View centerView) {
            TextView leftTextView = (TextView) centerView.findViewById(AppResources.IdRes.left_value);
            TextView rightTextView = (TextView) centerView.findViewById(AppResources.IdRes.right_value);

            // The null checks let a center layout that lacks one of these ids skip it instead of
            // crashing.
            if (leftTextView != null) {
                leftTextView.setTextColor(getStatsColor());
                int value = Math.round(getValue(0));
                // "%02d" pads to at least two digits, e.g. 7 becomes "07", while 12 and 123 stay
                // as they are.
                leftTextView.setText(String.format("%02d", value));
            }

            if (rightTextView != null) {
                rightTextView.setTextColor(secondColor);
                int value = Math.round(getValue(1));
                rightTextView.setText(String.format("%02d", value));
            }
        }

        @Override
        public float getTotal() {
            return mTotal;
        }

        @Override
        public int getColor(int position) {
            // Index 0 takes the stats color and every other index takes secondColor.
            return position == 0 ? getStatsColor() : secondColor;
        }

        @Override
        public int getDefaultColor() {
            return mDefaultColor;
        }

        @Override
        public int getCenterLayoutId() {
            return AppResources.LayoutIds.view_attempts_pie_center;
        }
    }

    public UEFAMatchStatsAttemptsPieChartView(Context context) {
        super(context);
    }

    public UEFAMatchStatsAttemptsPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UEFAMatchStatsAttemptsPieChartView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected UEFABasePieChartView.ChartAdapter createAdapter() {
        return new UEFAMatchStatsAttemptsPieChartView.AttemptsAdapter();
    }

    @Override
    protected void initialize(Context context, AttributeSet attrs) {
        super.initialize(context, attrs);
        secondColor = 0;
        if (attrs != null) {
            TypedArray a =  context.obtainStyledAttributes(attrs, AppResources.Styleable.PieChartView, 0, 0);
            secondColor = a.getColor(AppResources.Styleable.PieChartView_secondColor, secondColor);

            a.recycle();
        }
    }
}
