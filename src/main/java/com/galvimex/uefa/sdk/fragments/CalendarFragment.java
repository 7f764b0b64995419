/*
 * Calendar screen with tabs, whose tab set is found through the menu key "mk_calendar" and whose
 * pages come from CalendarPagerAdapter. It reports the screen to analytics when its view is
 * created and again whenever the user switches to one of the tracked tabs.
 */
package com.galvimex.uefa.sdk.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvimex.uefa.sdk.abstracts.BaseFragment;
import com.galvimex.uefa.sdk.adapters.CalendarPagerAdapter;
import com.galvimex.uefa.sdk.adapters.TabPagerAdapter;
import com.galvimex.uefa.sdk.analytics.AnalyticsHelper;
import com.galvimex.uefa.sdk.core.bo.UEFAMenuItem;

public class CalendarFragment extends BaseFragment {

    @Override
    public String getRibbonKey() {
        return "mi_calendar";
    }

    @Override
    protected String getMenuKeyForTabs() {
        return "mk_calendar";
    }

    @Override
    protected TabPagerAdapter createPagerAdapter() {
        // The adapter gets the child fragment manager, so its pages are nested inside this
        // fragment, and mData as it is.
        return new CalendarPagerAdapter(getActivity(), getChildFragmentManager(), mData);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the screen name before making sure the tracker exists.
        AnalyticsHelper.mapOf("screenName", "EURO Calendar & Results");
        AnalyticsHelper.ensureTracker();
    }

    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);
        final UEFAMenuItem menuItem = mPagerAdapter.getMenuItem(position);
        // Positions without a menu item send no event.
        if (menuItem == null) {
            return;
        }
        // Only the play-off, group stage and knockout tabs are tracked; the super cup tab and any
        // other key send nothing.
        if (!menuItem.getKey().equals("mi_supercup")) {
            if (menuItem.getKey().equals("mi_playoff")) {
                AnalyticsHelper.trackScreen(getActivity(), "mk_calendar", "mi_playoff");
            } else if (menuItem.getKey().equals("mi_groupstage")) {
                AnalyticsHelper.trackScreen(getActivity(), "mk_calendar", "mi_groupstage");
            } else if (menuItem.getKey().equals("mi_knockout")) {
                AnalyticsHelper.trackScreen(getActivity(), "mk_calendar", "mi_knockout");
            }
        }
    }
}
