/*
 * Draws a single-value pie chart through the base pie chart view. Every slice uses the inherited
 * stats color, and the center shows value 0 rounded and zero-padded to two digits.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.AppResources;

public class UEFAMatchStatsPieChartView extends UEFABasePieChartView {

    private final class StatsAdapter extends UEFABasePieChartView.ChartAdapter {

        @Override
        public void bindCenterView(View centerView) {
            TextView textView = (TextView) centerView.findViewById(AppResources.IdRes.text);
            if (textView != null) {
                textView.setTextColor(getStatsColor());
                int value = Math.round(getValue(0));
                // Rounded and padded, e.g. 4.6 shows as "05" and 15 as "15".
                textView.setText(String.format("%02d", value));
            }
        }

        @Override
        public float getTotal() {
            return mTotal;
        }

        @Override
        public int getColor(int position) {
            // The position is ignored, so every slice has the same color.
            return mStatsColor;
        }

        @Override
        public int getDefaultColor() {
            return mDefaultColor;
        }

        @Override
        public int getCenterLayoutId() {
            return AppResources.LayoutIds.view_stats_pie_center;
        }
    }

    public UEFAMatchStatsPieChartView(Context context) {
        super(context);
    }

    public UEFAMatchStatsPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UEFAMatchStatsPieChartView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected UEFABasePieChartView.ChartAdapter createAdapter() {
        return new UEFAMatchStatsPieChartView.StatsAdapter();
    }
}
