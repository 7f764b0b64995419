/*
 * Builds the stats tab pager from a menu, choosing a fragment and a tab title by each menu item's
 * key. getItem also records a screen view for the chosen tab through the analytics helper, and
 * getPageTitle looks up a translated label. An unknown key, or a null menu or item list, falls
 * back to the tournament fragment and title; the fallback fragment is created without a tracking
 * call.
 */
package com.galvimex.uefa.sdk.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.analytics.AnalyticsHelper;
import com.galvimex.uefa.sdk.core.bo.UEFAMenu;
import com.galvimex.uefa.sdk.core.bo.UEFAMenuItem;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.fragments.PlayersComparisonFragment;
import com.galvimex.uefa.sdk.fragments.TeamsComparisonFragment;
import com.galvimex.uefa.sdk.fragments.TournamentFragment;

public final class StatsPagerAdapter extends TabPagerAdapter {

    public StatsPagerAdapter(Context context, FragmentManager fragmentManager, UEFAMenu menu) {
        super(context, fragmentManager, menu);
    }

    @Override
    public final Fragment getItem(int position) {
        if (mData != null && mData.getItems() != null) {
            // The cast expects every menu item to be a UEFAMenuItem, and get(position) expects the
            // position to be inside the item list.
            final UEFAMenuItem item = (UEFAMenuItem) mData.getItems().get(position);
            switch (item.getKey()) {
                case "mi_tournament": {
                    // Tracking runs inside getItem, so it fires each time the pager asks this
                    // adapter to create the fragment for this tab.
                    AnalyticsHelper.trackScreen(mContext, "mk_stats", "mi_tournament");
                    return new TournamentFragment();
                }
                case "mi_players":
                    AnalyticsHelper.trackScreen(mContext, "mk_stats", "mi_players");
                    return new PlayersComparisonFragment();
                case "mi_teams":
                    AnalyticsHelper.trackScreen(mContext, "mk_stats", "mi_teams");
                    return new TeamsComparisonFragment();
            }
        }
        // Reached for an unknown key or missing menu data.
        return new TournamentFragment();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        if (mData != null && mData.getItems() != null) {
            final UEFAMenuItem item = (UEFAMenuItem) mData.getItems().get(position);
            // The cases are listed in a different order than in getItem, but each key maps to the
            // tab that matches its fragment.
            switch (item.getKey()) {
                case "mi_tournament":
                    return TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.tab_tournament);
                case "mi_teams":
                    return TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.tab_teams);
                case "mi_players":
                    return TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.tab_players);
            }
        }
        // Same fallback as getItem, so an unknown key shows the tournament title over the
        // tournament fragment.
        return TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.tab_tournament);
    }
}
