package com.galvimex.uefa.sdk.abstracts;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.galvimex.uefa.sdk.R;
import com.galvimex.uefa.sdk.adapters.TabPagerAdapter;
import com.galvimex.uefa.sdk.core.bo.UEFAMenu;
import com.galvimex.uefa.sdk.core.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class TabsFragment extends BaseFragment {
        final List<Integer> selected = new ArrayList<>();

        @Override
        public String getRibbonKey() {
            return "mi_home";
        }

        @Override
        protected String getMenuKeyForTabs() {
            return "mk_home";
        }

        @Override
        protected TabPagerAdapter createPagerAdapter() {
            return new Pages(getChildFragmentManager(), mData);
        }

        @Override
        protected void onPageSelected(int position) {
            selected.add(position);
        }
    }

    static class Pages extends TabPagerAdapter {
        Pages(FragmentManager fm, UEFAMenu menu) {
            super(null, fm, menu);
        }

        @Override
        public Fragment getItem(int position) {
            return new Fragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getMenuItem(position).getKey();
        }
    }

    @Test
    public void tabsAreTheActiveItemsOfTheStoredMenuInOrderOpeningOnTheDefaultOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppPreferences.saveSections(activity, "{\"menus\":[{\"menuKey\":\"mk_home\",\"defaultIndex\":1,\"item\":["
                + "{\"key\":\"mi_matches\",\"isactive\":true,\"displayContent\":true},"
                + "{\"key\":\"mi_news\",\"isactive\":false,\"displayContent\":true},"
                + "{\"key\":\"mi_results\",\"isactive\":true,\"displayContent\":true},"
                + "{\"key\":\"mi_vod\",\"isactive\":true,\"displayContent\":true}]}]}");
        TabsFragment fragment = new TabsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        ViewGroup strip = (ViewGroup) ((PagerSlidingTabStrip) fragment.getView().findViewById(R.id.tabs)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString().toLowerCase());
        }
        assertEquals(java.util.Arrays.asList("mi_matches", "mi_results", "mi_vod"), titles);
        ViewPager pager = (ViewPager) fragment.getView().findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());

        strip.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Arrays.asList(1, 2), fragment.selected);
    }
}
