/*
 * Pie chart whose center shows the first value with a unit label. setData(unit, total, values)
 * stores the unit and forwards the total and values to the base chart's setData. UnitPieAdapter
 * then writes the rounded value and the unit into the stats_unit_pie_center layout whenever the
 * center view is bound.
 */
package com.galvimex.uefa.sdk.matchcenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.views.UEFABasePieChartView;
import com.galvimex.uefa.sdk.matchcenter.MatchCenterResources;

public class UEFAMatchStatsUnitPieChartView extends UEFABasePieChartView {

    /**
     * Read only by the adapter when it binds the center view; it stays null until the
     * three-argument setData is called.
     */
    private String unit;

    public UEFAMatchStatsUnitPieChartView(Context context) {
        super(context);
    }

    public UEFAMatchStatsUnitPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UEFAMatchStatsUnitPieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ChartAdapter createAdapter() {
        return new UnitPieAdapter();
    }

    @Override
    public void setData(float total, float... values) {
        // Delegates unchanged to the base class, so calling this directly keeps the previously set
        // unit.
        super.setData(total, values);
    }

    public void setData(String unit, float total, float... values) {
        // Stored before forwarding, so the new unit is in place for any center binding that
        // follows.
        this.unit = unit;
        setData(total, values);
    }

    private final class UnitPieAdapter extends ChartAdapter {
        UnitPieAdapter() {
        }

        @Override
        public void bindCenterView(View view) {
            final TextView textView = (TextView) view.findViewById(MatchCenterResources.IdRes.text);
            if (textView != null) {
                textView.setTextColor(getStatsColor());
                // Rounds and zero-pads the first value, e.g. 7.4 gives "07".
                textView.setText(String.format("%02d", Math.round(getValue(0))));
            }
            final TextView titleView = (TextView) view.findViewById(MatchCenterResources.IdRes.title);
            if (titleView != null) {
                // A null unit leaves the title empty, since TextView shows null text as empty.
                titleView.setText(unit);
            }
        }

        @Override
        public float getTotal() {
            return mTotal;
        }

        @Override
        public int getColor(int index) {
            // Every slice uses the same stats color whatever the index.
            return mStatsColor;
        }

        @Override
        public int getDefaultColor() {
            return mDefaultColor;
        }

        @Override
        public int getCenterLayoutId() {
            return MatchCenterResources.LayoutRes2.stats_unit_pie_center;
        }
    }
}
