/*
 * Builds the team tab pager from a menu, choosing the season, stats or squad fragment by each menu
 * item's key. Each fragment gets the same team through its newInstance factory. Unknown keys, or a
 * null menu or item list, fall back to the stats fragment and title. The labels come from
 * TranslationManager.
 */
package com.galvimex.uefa.sdk.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.core.bo.UEFAMenu;
import com.galvimex.uefa.sdk.core.bo.UEFAMenuItem;
import com.galvimex.uefa.sdk.core.bo.UEFATeamsAndPlayersTeam;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.fragments.TeamSeasonFragment;
import com.galvimex.uefa.sdk.fragments.TeamSquadFragment;
import com.galvimex.uefa.sdk.fragments.TeamStatsFragment;

public final class TeamPagerAdapter extends TabPagerAdapter {

    /**
     * May be null; it is stored once and passed unchanged to every fragment this adapter creates.
     */
    @Nullable
    private final UEFATeamsAndPlayersTeam mTeam;

    public TeamPagerAdapter(Context context, FragmentManager fragmentManager, UEFAMenu menu,
                            @Nullable UEFATeamsAndPlayersTeam team) {
        super(context, fragmentManager, menu);
        mTeam = team;
    }

    @Override
    public final Fragment getItem(int position) {
        if (mData != null && mData.getItems() != null) {
            // The cast expects UEFAMenuItem entries, and get(position) expects the position to be
            // within the list.
            final UEFAMenuItem item = (UEFAMenuItem) mData.getItems().get(position);
            switch (item.getKey()) {
                case "mi_teams_season":
                    return TeamSeasonFragment.newInstance(mTeam);
                case "mi_teams_stats":
                    return TeamStatsFragment.newInstance(mTeam);
                case "mi_teams_squad":
                    return TeamSquadFragment.newInstance(mTeam);
            }
        }
        // Fallback for an unknown key or missing menu data; it matches the title fallback below.
        return TeamStatsFragment.newInstance(mTeam);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        if (mData != null && mData.getItems() != null) {
            final UEFAMenuItem item = (UEFAMenuItem) mData.getItems().get(position);
            switch (item.getKey()) {
                case "mi_teams_season":
                    return TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.tab_team_season);
                case "mi_teams_stats":
                    return TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.tab_team_stats);
                case "mi_teams_squad":
                    return TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.tab_team_squad);
            }
        }
        // Kept in step with getItem's fallback, so the stats title sits over the stats fragment.
        return TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.tab_team_stats);
    }
}
