/*
 * Builds the matches and results tabs from the menu held by TabPagerAdapter. getItem creates a
 * MatchesFragment for the matches key and a ResultsFragment for every other key or a missing menu,
 * attaching the shared scrollListener to each. getPageTitle knows four keys: matches, results,
 * news and video each get their own translated title. For the news and video keys, getItem still
 * builds a ResultsFragment.
 */
package com.galvimex.uefa.sdk.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.core.bo.UEFAMenu;
import com.galvimex.uefa.sdk.core.bo.UEFAMenuItem;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.fragments.MatchesFragment;
import com.galvimex.uefa.sdk.fragments.ResultsFragment;

public final class MatchesResultsPagerAdapter extends TabPagerAdapter
{

    public MatchesResultsPagerAdapter(Context context, FragmentManager fm, UEFAMenu data)
    {
        super(context, fm, data);
    }

    @Override
    public final Fragment getItem(int position)
    {
        if (mData != null && mData.getItems() != null)
        {
            // get(position) relies on the pager asking only for positions below getCount, which is
            // the menu size.
            UEFAMenuItem item = mData.getItems().get(position);
            // Keys are compared with exact, case-sensitive String.equals.
            if (item.getKey().equals("mi_matches"))
            {
                MatchesFragment current = new MatchesFragment();
                current.setOnScrollListener(scrollListener);
                return current;
            }
            else if (item.getKey().equals("mi_results"))
            {
                ResultsFragment current = new ResultsFragment();
                current.setOnScrollListener(scrollListener);
                return current;
            }
        }
        // Also reached when mData or its item list is null.
        ResultsFragment current = new ResultsFragment();
        current.setOnScrollListener(scrollListener);
        return current;
    }

    @Override
    public final CharSequence getPageTitle(int position)
    {
        if (mData != null && mData.getItems() != null)
        {
            UEFAMenuItem item = mData.getItems().get(position);
            if (item.getKey().equals("mi_matches"))
            {
                // Titles are resolved through TranslationManager with the context kept by
                // TabPagerAdapter.
                return TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.matches);
            }
            else if (item.getKey().equals("mi_results"))
            {
                return TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.results);
            }
            else if (item.getKey().equals("mi_news"))
            {
                return TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.news);
            }
            else if (item.getKey().equals("mi_vod"))
            {
                return TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.vod);
            }

        }
        // Unknown keys and a missing menu are titled as results, the page getItem gives them.
        return TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.results);
    }

}
