/*
 * Base class for tab pagers driven by a UEFAMenu. The page count is the menu's item count, or 0
 * when the menu or its list is null. Subclasses map each item to a fragment and hand it
 * scrollListener.
 */
package com.galvimex.uefa.sdk.adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.galvimex.uefa.sdk.core.bo.UEFAMenu;
import com.galvimex.uefa.sdk.core.bo.UEFAMenuItem;

public abstract class TabPagerAdapter extends com.galvimex.utils.adapters.BaseFragmentPagerAdapter
{
    protected UEFAMenu mData;
    protected final Context mContext;

    protected RecyclerView.OnScrollListener scrollListener = null;

    public TabPagerAdapter(Context context, FragmentManager fm, UEFAMenu data)
    {
        super(fm);
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount()
    {
        return (mData != null && mData.getItems() != null) ? mData.getItems().size() : 0;
    }

    public final UEFAMenuItem getMenuItem(int position)
    {
        // Unlike getCount, this does no null checks: it needs a menu with items and a position
        // within range.
        return mData.getItems().get(position);
    }
}
