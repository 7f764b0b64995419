package com.galvimex.uefa.sdk.abstracts;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.R;
import com.galvimex.uefa.sdk.adapters.TabPagerAdapter;
import com.galvimex.uefa.sdk.core.bo.UEFAMenu;
import com.galvimex.uefa.sdk.core.util.AppPreferences;

/**
 * Section screen made of tabs: one page per item of the stored menu named by
 * {@link #getMenuKeyForTabs()}, in the menu's order, opening on the menu's default tab. The base
 * layout holds a PagerSlidingTabStrip of id tabs and a ViewPager of id view_pager.
 */
public abstract class BaseFragment extends Fragment {

    protected TabPagerAdapter mPagerAdapter;
    protected UEFAMenu mData;
    protected boolean mIsTablet;

    /**
     * Key of this screen in the side menu.
     */
    public abstract String getRibbonKey();

    /**
     * Key of the stored menu whose items are the tabs.
     */
    protected abstract String getMenuKeyForTabs();

    protected abstract TabPagerAdapter createPagerAdapter();

    @LayoutRes
    protected int getBaseLayout() {
        return R.layout.fragment_base_tabs;
    }

    protected int getOffscreenPageLimit() {
        return 1;
    }

    /**
     * Called for the first tab shown and for each tab selected afterwards.
     */
    protected void onPageSelected(int position) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsTablet = getResources().getBoolean(AppResourceIds.BoolIds.isTablet);
        mData = AppPreferences.findMenu(getActivity(), getMenuKeyForTabs());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getBaseLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ViewPager pager = (ViewPager) view.findViewById(R.id.view_pager);
        final PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        mPagerAdapter = createPagerAdapter();
        pager.setOffscreenPageLimit(Math.max(1, getOffscreenPageLimit()));
        pager.setAdapter(mPagerAdapter);
        final ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                BaseFragment.this.onPageSelected(position);
            }
        };
        if (savedInstanceState == null && mData != null
                && mData.getDefaultIndex() > 0 && mData.getDefaultIndex() < mPagerAdapter.getCount()) {
            pager.setCurrentItem(mData.getDefaultIndex(), false);
        }
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(listener);
        if (mPagerAdapter.getCount() > 0) {
            onPageSelected(pager.getCurrentItem());
        }
    }
}
