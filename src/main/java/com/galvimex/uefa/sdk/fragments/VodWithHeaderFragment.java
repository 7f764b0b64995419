/*
 * Hosts the video-on-demand screen with its own toolbar header, a fading action bar and a parallax
 * background. onCreateView inflates the layout, hands the toolbar to the activity and keeps the
 * scroll background view. onViewCreated installs a transparent action bar drawable, sets the
 * activity's ribbon key when this fragment is top-level and sends a screen view. Scrolling then
 * raises that drawable's alpha and moves the background, and each resume marks this fragment as
 * the activity's current one. Category and matchday selections are reported as analytics events
 * after the base class handles them.
 */
package com.galvimex.uefa.sdk.fragments;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.uefa.sdk.R;
import com.galvimex.uefa.sdk.abstracts.NetcoActivity;
import com.galvimex.uefa.sdk.abstracts.RibbonActionBarHost;
import com.galvimex.uefa.sdk.abstracts.ToolbarHost;
import com.galvimex.uefa.sdk.adapters.AdsVodTabletVideosAdapter;
import com.galvimex.uefa.sdk.adapters.AdsVodVideosAdapter;
import com.galvimex.uefa.sdk.analytics.AnalyticsHelper;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayDateInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDaySelection;
import com.galvimex.uefa.sdk.core.bo.UEFAVodCategory;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.views.UEFARecyclerView;
import com.galvimex.uefa.sdk.uefavod.adapters.UEFAVodBaseVideosAdapter;
import com.galvimex.uefa.sdk.uefavod.adapters.UEFAVodVideosAdapter;
import com.galvimex.uefa.sdk.uefavod.fragments.UEFAVodWithHeaderFragment;

import java.util.Locale;

public class VodWithHeaderFragment extends UEFAVodWithHeaderFragment implements RibbonActionBarHost {

    /**
     * Multiplier from scroll pixels to alpha. At 1, the alpha equals the scroll offset until the
     * offset reaches 255.
     */
    private static final float ACTIONBAR_BG_COLOR_FACTOR = 1f;
    /**
     * Shared between onViewCreated, which installs it as the action bar background, and
     * onViewScrolled, which changes its alpha. It is null until onViewCreated runs.
     */
    private ColorDrawable mTabsDrawable;
    private View mScrollBg;

    @Override
    protected int getResLayoutId() {
        return R.layout.fragment_vod_with_header;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The toolbar comes from this fragment's own layout and is handed to the activity, which
        // must be a ToolbarHost or the cast throws ClassCastException.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((ToolbarHost) getActivity()).setToolbar(toolbar);
        // Kept for onViewScrolled, which passes it to manageVerticalParallax.
        mScrollBg = view.findViewById(R.id.scroll_bg);
        return view;
    }

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return AppPreferences.getAppConfiguration(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Resources resources = getActivity().getResources();
        mTabsDrawable = new ColorDrawable(resources.getColor(R.color.vod_tabs_background));
        // Starts fully transparent, so the action bar shows no background until the list scrolls.
        mTabsDrawable.setAlpha(0);
        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar mActionBar = activity.getSupportActionBar();
            // Without a support action bar the drawable is still created, and later alpha changes
            // simply have no bar to show on.
            if (mActionBar != null) {
                mActionBar.setBackgroundDrawable(mTabsDrawable);
            }
        }
        if (getActivity() instanceof NetcoActivity) {
            // This is empty for a child fragment and skipped by the isEmpty check, so only a
            // top-level instance sets the ribbon key to "mi_vod".
            String ribbonKey = getRibbonKeyIfParentFragment();
            NetcoActivity netcoActivity = (NetcoActivity) getActivity();
            if (!TextUtils.isEmpty(ribbonKey)) {
                netcoActivity.setRibbonKey(ribbonKey);
            }
        }
        AnalyticsHelper.mapOf("screenName", "EURO VOD");
        AnalyticsHelper.sendScreenView();
    }


    @Override
    public void setActionBar(ActionBar actionBar) {
    }

    @Override
    public String getRibbonKey() {
        return "mi_vod";
    }

    @Override
    protected void onViewScrolled(RecyclerView recyclerView) {
        super.onViewScrolled(recyclerView);
        // Fade the action bar background in with the scroll offset, capped at full opacity
        float scroll = recyclerView.computeVerticalScrollOffset();
        // Worked example: offset 120 gives alpha 120, while offset 400 exceeds 255 and is capped
        // at 255. The comparison is done in float before the int cast.
        int newAlpha = scroll * ACTIONBAR_BG_COLOR_FACTOR > 255 ? 255 : (int) (scroll * ACTIONBAR_BG_COLOR_FACTOR);
        mTabsDrawable.setAlpha(newAlpha);
        // The overall Y scroll is only available from UEFARecyclerView, so other list types get
        // the fade but no parallax; the value is passed negated.
        if (recyclerView instanceof UEFARecyclerView) {
            UEFARecyclerView uefaRecyclerView = (UEFARecyclerView) recyclerView;
            manageVerticalParallax(mScrollBg, -uefaRecyclerView.getYOverallScroll(), false);
        }
    }

    public boolean isChildFragment() {
        // A fragment nested in another fragment has a parent, and one added directly to the
        // activity does not.
        return getParentFragment() != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the activity's current fragment points at this one again after
        // returning to it.
        setCurrentFragment();
    }

    public void setCurrentFragment() {
        if (getActivity() instanceof NetcoActivity) {
            ((NetcoActivity) getActivity()).setCurrentFragment(this);
        }
    }

    /**
     * Only a top-level instance forwards the action bar to setActionBar; child instances ignore
     * it.
     */
    public void setActionBarIfParentFragment(ActionBar actionBar) {
        if (!isChildFragment()) {
            setActionBar(actionBar);
        }
    }

    public String getRibbonKeyIfParentFragment() {
        return isChildFragment() ? "" : getRibbonKey();
    }

    @Override
    @NonNull
    protected UEFAVodBaseVideosAdapter createPhoneAdapter() {
        // Each call reads the translation under "mk_home" and "mi_vod" and builds a new adapter
        // with it, also passing this fragment.
        String liveLabel = AppPreferences.getAppTranslation(getActivity(), "mk_home", "mi_vod");
        return new AdsVodVideosAdapter(getActivity(), this, liveLabel);
    }

    @Override
    @NonNull
    protected UEFAVodVideosAdapter createTabletAdapter() {
        String liveLabel = AppPreferences.getAppTranslation(getActivity(), "mk_home", "mi_vod");
        return new AdsVodTabletVideosAdapter(getActivity(), this, liveLabel);
    }

    @Override
    public void onCategorySelected(UEFAVodCategory category) {
        super.onCategorySelected(category);
        // category must be non-null, since its code becomes the event label.
        AnalyticsHelper.mapOf("screenName", "EURO VOD",
                "eventCategory", "EURO VOD",
                "eventAction", "Category",
                "eventLabel", category.getCode());
        AnalyticsHelper.sendEvent();
    }

    @Override
    public void onMatchdaySelected(UEFAMatchDaySelection matchdaySelection, UEFAMatchDayDateInfo matchdayDateInfo) {
        super.onMatchdaySelected(matchdaySelection, matchdayDateInfo);
        // The label joins the matchday name and date label with one space, for example name N and
        // date label D give "N D". Locale.ENGLISH keeps the formatting independent of the device
        // locale.
        AnalyticsHelper.mapOf("screenName", "EURO VOD",
                "eventCategory", "EURO VOD",
                "eventAction", "Match Day",
                "eventLabel", String.format(Locale.ENGLISH,"%s %s", matchdayDateInfo.getMatchdayName(), matchdayDateInfo.getDateLabel()));
        AnalyticsHelper.sendEvent();
    }
}
