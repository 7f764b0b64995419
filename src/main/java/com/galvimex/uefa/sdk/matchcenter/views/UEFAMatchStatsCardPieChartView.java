/*
 * Pie chart of card counts. setData stores the total, clamps each value to zero or above, passes
 * the list to the adapter, then binds the center text and picks a center icon from the type
 * constant. CardPieAdapter gives the base chart its total, a single stats color for every slice
 * and the center layout.
 */
package com.galvimex.uefa.sdk.matchcenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.views.UEFABasePieChartView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsPieChartView;
import com.galvimex.uefa.sdk.matchcenter.MatchCenterResources;

import java.util.ArrayList;
import java.util.List;

public class UEFAMatchStatsCardPieChartView extends UEFAMatchStatsPieChartView {
    /**
     * Values for setData's first argument; any other value leaves the center icon as it was.
     */
    public static final int TYPE_TOTAL_CARD = 0;
    public static final int TYPE_YELLOW_CARD = 1;
    public static final int TYPE_RED_CARD = 2;

    public UEFAMatchStatsCardPieChartView(Context context) {
        super(context);
    }

    public UEFAMatchStatsCardPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UEFAMatchStatsCardPieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing beyond setting mIsDummy and mTotal when there is no adapter. For example,
     * setData(TYPE_YELLOW_CARD, 10, 3) passes [3] to the adapter, shows "03" in the center and
     * sets the yellow card icon.
     */
    public void setData(int what, float mTotal, float... values) {
        mIsDummy = false;
        this.mTotal = mTotal;
        if (mAdapter != null) {
            List<Float> valueList = new ArrayList<>();
            if (values != null) {
                for (int i = 0; i < values.length; i++) {
                    float value = values[i];
                    // Negative counts become 0, e.g. -2 is drawn as 0, and null varargs give an
                    // empty list.
                    valueList.add(Math.max(0.0F, value));
                }
            }
            mAdapter.setValues(valueList);
            if (mCenterView != null && mAdapter != null && mAdapter instanceof CardPieAdapter) {
                final CardPieAdapter adapter = (CardPieAdapter) mAdapter;
                final View centerView = mCenterView;
                // The center text is rebound after setValues, so it reads the new first value.
                adapter.bindCenterView(centerView);
                final ImageView imageView = (ImageView) centerView.findViewById(MatchCenterResources.IdRes.image);
                final TextView textView = (TextView) centerView.findViewById(MatchCenterResources.IdRes.text);
                if (null != textView) {
                    if (what == TYPE_TOTAL_CARD) {
                        imageView.setImageResource(MatchCenterResources.DrawableRes.total_card_icon);
                    } else if (what == TYPE_YELLOW_CARD) {
                        imageView.setImageResource(MatchCenterResources.DrawableRes.yellow_card_icon);
                    } else if (what == TYPE_RED_CARD) {
                        imageView.setImageResource(MatchCenterResources.DrawableRes.red_card_icon);
                    }
                }
            }
            // Triggers a redraw with the new values.
            invalidate();
        }
    }

    @Override
    protected UEFABasePieChartView.ChartAdapter createAdapter() {
        // Supplies the CardPieAdapter type that setData's instanceof check looks for.
        return new CardPieAdapter();
    }

    private final class CardPieAdapter extends UEFABasePieChartView.ChartAdapter {
        CardPieAdapter() {
        }

        @Override
        public void bindCenterView(View view) {
            final TextView textView = (TextView) view.findViewById(MatchCenterResources.IdRes.text);
            if (textView != null) {
                textView.setTextColor(getStatsColor());
                // Shows only the first value, rounded and zero-padded to two digits: 3.6 gives
                // "04" and 12 gives "12".
                textView.setText(String.format("%02d", Math.round(getValue(0))));
            }
        }

        @Override
        public float getTotal() {
            // Returns the total stored by setData, which the base chart reads as the whole pie.
            return mTotal;
        }

        @Override
        public int getColor(int index) {
            // Ignores the index, so every slice gets the same stats color.
            return mStatsColor;
        }

        @Override
        public int getDefaultColor() {
            return mDefaultColor;
        }

        @Override
        public int getCenterLayoutId() {
            return MatchCenterResources.LayoutRes2.stats_card_pie_center;
        }
    }
}
