/*
 * Hosts the stats center tabs, which are built from the mk_stats menu by StatsPagerAdapter. It
 * reports analytics once when the view is created and again on each tab selection. The tab
 * tracking runs in onPageSelected after the superclass, keyed on the menu item at the selected
 * page.
 */
package com.galvimex.uefa.sdk.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galvimex.uefa.sdk.abstracts.BaseFragment;
import com.galvimex.uefa.sdk.adapters.StatsPagerAdapter;
import com.galvimex.uefa.sdk.adapters.TabPagerAdapter;
import com.galvimex.uefa.sdk.analytics.AnalyticsHelper;
import com.galvimex.uefa.sdk.core.bo.UEFAMenuItem;

public class StatsCenterFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the open-screen field map, then calls ensureTracker rather than the
        // ensureTrackerReady used for the tab events.
        AnalyticsHelper.mapOf("openScreen", "EURO More | Stats Center");
        AnalyticsHelper.ensureTracker();
    }

    /**
     * Looks up the menu item for the page. A null item, or a key other than mi_tournament,
     * mi_teams or mi_players, records nothing. Each known key tracks the mk_stats screen under
     * that key and builds a Tab event whose label names the tab; for example, mi_teams gives "Team
     * Comparison".
     */
    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);
        UEFAMenuItem item = mPagerAdapter.getMenuItem(position);
        if (item != null) {
            switch (item.getKey()) {
                case "mi_tournament":
                    AnalyticsHelper.trackScreen(getActivity(), "mk_stats", "mi_tournament");
                    AnalyticsHelper.mapOf(
                            "screenName", "EURO More | Stats Center",
                            "eventCategory", "EURO More | Stats Center",
                            "eventAction", "Tab",
                            "eventLabel", "Tournament"
                    );
                    AnalyticsHelper.ensureTrackerReady();
                    break;
                case "mi_teams":
                    AnalyticsHelper.trackScreen(getActivity(), "mk_stats", "mi_teams");
                    AnalyticsHelper.mapOf(
                            "screenName", "EURO More | Stats Center",
                            "eventCategory", "EURO More | Stats Center",
                            "eventAction", "Tab",
                            "eventLabel", "Team Comparison"
                    );
                    AnalyticsHelper.ensureTrackerReady();
                    break;
                case "mi_players":
                    AnalyticsHelper.trackScreen(getActivity(), "mk_stats", "mi_players");
                    AnalyticsHelper.mapOf(
                            "screenName", "EURO More | Stats Center",
                            "eventCategory", "EURO More | Stats Center",
                            "eventAction", "Tab",
                            "eventLabel", "Players Comparison"
                    );
                    AnalyticsHelper.ensureTrackerReady();
                    break;
            }
        }
    }

    @Override
    public String getRibbonKey() {
        return "mi_stats";
    }

    /**
     * The adapter receives the child fragment manager, so the tab pages are nested fragments of
     * this one, and it also receives the inherited mData.
     */
    @Override
    protected TabPagerAdapter createPagerAdapter() {
        return new StatsPagerAdapter(getActivity(), getChildFragmentManager(), mData);
    }

    /**
     * Uses the same mk_stats key that onPageSelected passes to trackScreen.
     */
    @Override
    protected String getMenuKeyForTabs() {
        return "mk_stats";
    }
}
