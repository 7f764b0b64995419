/*
 * Supplies the four match-centre tabs (events, lineup, stats and video), each built from the
 * current match. The pager calls getItem to create pages, and getItem reads mMatch at that moment.
 * setMatch later replaces the match and pushes the new id into pages that already exist and
 * implement MatchIdSetter. Titles come from TranslationManager in the same order as the pages.
 */
package com.galvimex.uefa.sdk.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.fragments.MatchEventsFragment;
import com.galvimex.uefa.sdk.fragments.MatchLineupFragment;
import com.galvimex.uefa.sdk.fragments.MatchStatsFragment;
import com.galvimex.uefa.sdk.fragments.VODFragment;
import com.galvimex.uefa.sdk.matchcenter.interfaces.MatchIdSetter;
import com.galvimex.utils.adapters.BaseFragmentPagerAdapter;

public final class MatchCenterPagerAdapter extends BaseFragmentPagerAdapter
{

    /**
     * Changed only through setMatch; pages built after a change receive the new match.
     */
    private UEFAMatch mMatch;
    private final Context mContext;

    public MatchCenterPagerAdapter(Context context, FragmentManager fm, UEFAMatch match)
    {
        super(fm);
        this.mContext = context;
        this.mMatch = match;
    }

    public final void setMatch(UEFAMatch match)
    {
        // Ignores a null argument and a match with the current id, so setting the same match again
        // leaves the pages untouched.
        if (match != null && (mMatch == null || mMatch.getMatchId() != match.getMatchId()))
        {
            mMatch = match;

            if (mMatch != null)
            {
                // Pages with no fragment instance give null and are skipped; they pick up the new
                // match when getItem builds them later.
                for (int i = 0; i < getCount(); i++)
                {
                    Fragment f = getFragment(i);

                    if (f != null && f instanceof MatchIdSetter)
                    {
                        ((MatchIdSetter) f).setMatchId(mMatch.getMatchId());
                    }
                }
            }
        }
    }

    @Override
    public final Fragment getItem(int position)
    {
        Fragment current;
        switch (position)
        {
            case 0:
                current = MatchEventsFragment.newInstance(mMatch);
                break;
            case 1:
                current = MatchLineupFragment.newInstance(mMatch);
                break;
            case 2:
                current = MatchStatsFragment.newInstance(mMatch);
                break;
            // Position 3, and any higher position, gives the video page.
            default:
                current = VODFragment.newInstance(mMatch);
                break;
        }
        return current;
    }

    @Override
    public final int getCount()
    {
        // Fixed at four, matching the three cases plus the default branch in getItem and
        // getPageTitle.
        return 4;
    }

    @Override
    public final CharSequence getPageTitle(int position)
    {
        String text;
        switch (position)
        {
            case 0:
                text = TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.match_events);
                break;
            case 1:
                text = TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.match_lineup);
                break;
            case 2:
                text = TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.match_stats);
                break;
            default:
                // The default branch titles position 3 and above, matching the video page in
                // getItem.
                text = TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.vod);
                break;
        }
        return text;
    }
}
