/*
 * Lays out three pie-chart stat views side by side and feeds them from a list of live stats.
 * initialize adds the three charts with equal weight. setStats binds stats to them in child order
 * and hides any chart without a stat. When the list is null or empty, setStats puts every chart
 * into its grey placeholder state instead.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvimex.uefa.sdk.core.bo.UEFAStat;

import java.util.ArrayList;

/**
 * Show live stats as pie charts
 */
public class UEFAMatchHeaderLiveStats extends LinearLayout {

    /**
     * Constructor using only context
     *
     * @param context : Application context
     */
    public UEFAMatchHeaderLiveStats(Context context) {
        super(context);
        initialize(context, null);
    }

    /**
     * Constructor using attributes
     *
     * @param context Application context
     * @param attrs   Custom attributes
     */
    public UEFAMatchHeaderLiveStats(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    /**
     * Constructor with attributes and style
     *
     * @param context  Application context
     * @param attrs    Custom attributes
     * @param defStyle Custom view style
     */
    public UEFAMatchHeaderLiveStats(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * Initialize this view
     */
    private void initialize(Context context, AttributeSet attrs) {
        // 3 pie charts
        UEFAMatchHeaderLiveStatsView liveStatsView = new UEFAMatchHeaderLiveStatsView(context, null);
        // Each chart gets weight 1 with wrap-content width and full height, so the three share the
        // leftover width equally.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        addView(liveStatsView, lp);

        liveStatsView = new UEFAMatchHeaderLiveStatsView(context, null);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        addView(liveStatsView, lp);

        liveStatsView = new UEFAMatchHeaderLiveStatsView(context, null);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        addView(liveStatsView, lp);
    }

    /**
     * Set stats data for this view
     *
     * @param liveStatsList list of live stats
     */
    public void setStats(ArrayList<UEFAStat> liveStatsList) {
        if (liveStatsList != null && liveStatsList.size() > 0) {
            // i counts only stat-chart children while j walks all children. initialize adds
            // nothing but stat charts, so the two advance together and stat j goes to chart j.
            int i = 0;
            for (int j = 0; j < getChildCount(); j++) {
                View child = getChildAt(j);
                if (child instanceof UEFAMatchHeaderLiveStatsView) {
                    UEFAMatchHeaderLiveStatsView statView = (UEFAMatchHeaderLiveStatsView) child;
                    // With two stats, the first two charts are bound and shown, and the third is
                    // set GONE.
                    if (i < liveStatsList.size()) {
                        UEFAStat stat = liveStatsList.get(j);
                        // Values are rounded to whole numbers for the chart, so 54.6 becomes 55.
                        statView.setData(stat.getName(), Math.round(stat.getHomeValue()), Math.round(stat.getAwayValue()));
                        statView.setVisibility(View.VISIBLE);
                    } else {
                        statView.setVisibility(View.GONE);
                    }

                    i++;
                }
            }
        } else {
            // set dummy data
            for (int j = 0; j < getChildCount(); j++) {
                View child = getChildAt(j);
                if (child instanceof UEFAMatchHeaderLiveStatsView) {
                    UEFAMatchHeaderLiveStatsView statView = (UEFAMatchHeaderLiveStatsView) child;
                    // The placeholder shows an even grey split at low opacity, with "0" on both
                    // value labels.
                    statView.setDummyData();
                }
            }
        }
    }
}
