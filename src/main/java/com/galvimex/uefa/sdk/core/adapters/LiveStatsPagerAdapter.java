/*
 * Feeds a ViewPager with live-stat pages, capped at three, each a new UEFAMatchHeaderLiveStatsView
 * built in instantiateItem. setStats swaps the list and calls notifyDataSetChanged. Because
 * getItemPosition returns POSITION_NONE, every page is rebuilt on each change. With no list set,
 * three placeholder pages are shown.
 */
package com.galvimex.uefa.sdk.core.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.uefa.sdk.core.bo.UEFAStat;
import com.galvimex.uefa.sdk.core.views.UEFAMatchHeaderLiveStatsView;

import java.util.ArrayList;

public final class LiveStatsPagerAdapter extends PagerAdapter {

	private Context mContext;

    /**
     * Connect adapter to activity/fragment
     * @param context Activity/fragment context
     */
    public LiveStatsPagerAdapter(Context context) {
		mContext = context;
	}

	private ArrayList<UEFAStat> stats;

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
    	View view = new UEFAMatchHeaderLiveStatsView(mContext);

    	// Don't display fake table if some data exists.
    	if (stats != null && stats.size() > 0 && position < stats.size()) {
    		final UEFAStat stat = stats.get(position);
    		((UEFAMatchHeaderLiveStatsView) view).setData(stat.getName(), Math.round(stat.getHomeValue()),
                    Math.round(stat.getAwayValue()));
    		// Add view to the container
    		container.addView(view);
    	} else {
    		((UEFAMatchHeaderLiveStatsView) view).setDummyData();
    		// Add view to the container
    		container.addView(view);
    	}
    	return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getCount() {
    	if (stats != null) {
    		// A list of five stats shows only the first three. An empty list gives zero pages, not
    		// placeholders.
    		return Math.min(3, stats.size()); // Avoid more than 3 items to be displayed
    	} else {
    		return 3; // Fake table
    	}
    }

    @Override
    public final int getItemPosition(Object object) {
        // Reports every page as gone, so the pager discards and recreates all pages after
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    public final void setStats(ArrayList<UEFAStat> stats) {
    	this.stats = stats;
    	notifyDataSetChanged();
    }
}
