/*
 * Builds the calendar tabs from the menu held by TabPagerAdapter. For each page, the menu item key
 * decides which calendar fragment to create and which translated title to show. The supercup and
 * group-stage keys both get a CalendarGroupStageFragment, and the play-off key gets a
 * CalendarPlayOffFragment. The knockout key, any other key and a missing menu all get a
 * CalendarKnockoutFragment. Each created fragment receives the shared scrollListener, which stays
 * null unless it is set on the adapter. getItem and getPageTitle run the same key tests, so a new
 * tab key has to be added to both.
 */
package com.galvimex.uefa.sdk.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.core.bo.UEFAMenu;
import com.galvimex.uefa.sdk.core.bo.UEFAMenuItem;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.fragments.CalendarGroupStageFragment;
import com.galvimex.uefa.sdk.fragments.CalendarKnockoutFragment;
import com.galvimex.uefa.sdk.fragments.CalendarPlayOffFragment;

public final class CalendarPagerAdapter extends TabPagerAdapter
{

    public CalendarPagerAdapter(Context context, FragmentManager fm, UEFAMenu data)
    {
        super(context, fm, data);
    }

    @Override
    public final Fragment getItem(int position)
    {
        if (mData != null && mData.getItems() != null)
        {
            // The pager asks only for positions below getCount, which is the menu size, so
            // get(position) stays in range; a larger position would throw
            // IndexOutOfBoundsException.
            UEFAMenuItem item = mData.getItems().get(position);
            // Keys are matched with String.equals, so a match must be exact and is case-sensitive.
            if (item.getKey().equals("mi_supercup"))
            {
                CalendarGroupStageFragment current = new CalendarGroupStageFragment();
                current.setOnScrollListener(scrollListener);
                return current;
            }
            else if (item.getKey().equals("mi_playoff"))
            {
                CalendarPlayOffFragment current = new CalendarPlayOffFragment();
                current.setOnScrollListener(scrollListener);
                return current;
            }
            else if (item.getKey().equals("mi_groupstage"))
            {
                CalendarGroupStageFragment current = new CalendarGroupStageFragment();
                current.setOnScrollListener(scrollListener);
                return current;
            }
            else if (item.getKey().equals("mi_knockout"))
            {
                CalendarKnockoutFragment current = new CalendarKnockoutFragment();
                current.setOnScrollListener(scrollListener);
                return current;
            }
        }
        // Reached for an unrecognised key, and also when mData or its item list is null.
        CalendarKnockoutFragment current = new CalendarKnockoutFragment();
        current.setOnScrollListener(scrollListener);
        return current;
    }

    @Override
    public final CharSequence getPageTitle(int position)
    {
        if (mData != null && mData.getItems() != null)
        {
            UEFAMenuItem item = mData.getItems().get(position);
            if (item.getKey().equals("mi_supercup"))
            {
                // Titles go through TranslationManager using the context kept by TabPagerAdapter.
                return TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.calendar_supercup);
            }
            else if (item.getKey().equals("mi_playoff"))
            {
                return TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.calendar_playoff);
            }
            else if (item.getKey().equals("mi_groupstage"))
            {
                return TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.calendar_group_stage);
            }
            else if (item.getKey().equals("mi_knockout"))
            {
                return TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.calendar_knockout);
            }
        }
        // The title fallback is the knockout string, matching the page fallback in
        // getItem.
        return TranslationManager.getTranslatedString(mContext, AppResourceIds.StringRes2.calendar_knockout);
    }
}
