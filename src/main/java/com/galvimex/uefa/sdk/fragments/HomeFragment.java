/*
 * Home screen whose tabs come from the menu key "mk_home", paged by a MatchesResultsPagerAdapter
 * on the child fragment manager. It reports analytics when the view is created and each time a tab
 * is selected.
 */
package com.galvimex.uefa.sdk.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvimex.uefa.sdk.abstracts.BaseFragment;
import com.galvimex.uefa.sdk.adapters.MatchesResultsPagerAdapter;
import com.galvimex.uefa.sdk.adapters.TabPagerAdapter;
import com.galvimex.uefa.sdk.analytics.AnalyticsHelper;
import com.galvimex.uefa.sdk.core.bo.UEFAMenuItem;

public class HomeFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.mapOf("screenName", "EURO Home");
        AnalyticsHelper.ensureTracker();
    }

    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);
        // Pages without a menu item are not tracked. Matches and Results each record a screen plus
        // a tab event and then call ensureTrackerReady. VOD records only the screen, and News or
        // any other key records nothing.
        UEFAMenuItem menuItem = mPagerAdapter.getMenuItem(position);
        if (menuItem != null) {
            if (menuItem.getKey().equals("mi_matches")) {
                AnalyticsHelper.trackScreen(getActivity(), "mk_home", "mi_matches");
                AnalyticsHelper.mapOf("eventAction", true, "screenName", "EURO Home", "eventCategory", "EURO Home", "eventAction", "Tab", "eventLabel", "Matches");
                AnalyticsHelper.ensureTrackerReady();
            } else if (menuItem.getKey().equals("mi_results")) {
                AnalyticsHelper.trackScreen(getActivity(), "mk_home", "mi_results");
                AnalyticsHelper.mapOf("screenName", "EURO Home", "eventCategory", "EURO Home", "eventAction", "Tab", "eventLabel", "Results");
                AnalyticsHelper.ensureTrackerReady();
            } else if (!menuItem.getKey().equals("mi_news") && menuItem.getKey().equals("mi_vod")) {
                AnalyticsHelper.trackScreen(getActivity(), "mk_home", "mi_vod");
            }
        }
    }

    @Override
    protected String getMenuKeyForTabs() {
        return "mk_home";
    }

    @Override
    protected TabPagerAdapter createPagerAdapter() {
        // The child fragment manager is used because the pages live inside this fragment; mData is
        // inherited from BaseFragment.
        return new MatchesResultsPagerAdapter(getActivity(), getChildFragmentManager(), mData);
    }

    @Override
    public String getRibbonKey() {
        return "mi_home";
    }
}
