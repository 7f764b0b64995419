/*
 * Main activity that maps ribbon menu keys to content fragments, sends match and video clicks to
 * their screens, and moves the toolbar in response to scrolling on phones. getHomeFragment uses
 * the stored competition id to choose between the ribbon fragments and a super cup page.
 * getFragmentForRibbonKey resolves built-in keys first and custom menu items second. The toolbar's
 * shown or hidden state lives in mLastActionBarState, which ToolbarAnimator reads and writes
 * through this activity as its ActionBarStateHolder.
 */
package com.galvimex.uefa.sdk.phone;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.SdkConfig;
import com.galvimex.uefa.sdk.SdkManager;
import com.galvimex.uefa.sdk.abstracts.NetcoActivity;
import com.galvimex.uefa.sdk.analytics.AnalyticsHelper;
import com.galvimex.uefa.sdk.analytics.CompetitionPrefs;
import com.galvimex.uefa.sdk.analytics.PlayerNavigator;
import com.galvimex.uefa.sdk.analytics.ToolbarAnimator;
import com.galvimex.uefa.sdk.core.abstracts.ScrollAware;
import com.galvimex.uefa.sdk.core.bo.UEFACustomMenuItem;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMenu;
import com.galvimex.uefa.sdk.core.bo.UEFAMenuItem;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.listener.ClickListener;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.fragments.CalendarFragment;
import com.galvimex.uefa.sdk.fragments.HomeFragment;
import com.galvimex.uefa.sdk.fragments.MatchCenterSuperCupFragment;
import com.galvimex.uefa.sdk.fragments.StatsCenterFragment;
import com.galvimex.uefa.sdk.fragments.TeamsAndPlayersFragment;
import com.galvimex.uefa.sdk.fragments.VodWithHeaderFragment;
import com.galvimex.uefa.sdk.tablet.MatchCenterActivity;

public class HomeActivity extends NetcoActivity implements ToolbarAnimator.ActionBarStateHolder, ClickListener {

    /**
     * Last animator returned by ToolbarAnimator; it is passed back on each call and replaced only
     * when a new one comes back.
     */
    private ObjectAnimator mAnimatorY;

    /**
     * Starts true and changes only through onActionBarStateChanged.
     */
    private boolean mLastActionBarState = true;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Show the tutorial only once
        final SharedPreferences preferences = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // Defaults to false, so on the first launch the settings intent from SdkConfig is started.
        final boolean showTutorial = preferences.getBoolean("uefa_sdk_pref_show_tutorial", false);
        if (!showTutorial) {
            SdkConfig sdkConfig = SdkManager.getInstance().getConfig();
            final Intent intent = sdkConfig.getSettingsIntent();
            // The flag is written only after an intent is actually started; with no settings
            // intent configured, the check repeats on every onCreate.
            if (intent != null) {
                startActivity(intent);
                final SharedPreferences.Editor editor = getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit();
                editor.putBoolean("uefa_sdk_pref_show_tutorial", true).apply();
            }
        }
    }

    @Override
    public Fragment getFragmentForRibbonKey(final String key, boolean isCacheAvailable) {
        final Fragment fragment;
        // Switching on a null key throws NullPointerException before any case runs.
        switch (key) {
            case "mi_home": {
                sendClickToMenu("EURO Home");
                fragment = new HomeFragment();
            }
            break;

            case "mi_calendar": {
                sendClickToMenu("EURO Matches");
                fragment = new CalendarFragment();
            }
            break;

            // Both keys open the same Teams and Players screen.
            case "mi_favorite":
            case "mi_teamsplayers": {
                sendClickToMenu("EURO Teams and Players");
                fragment = new TeamsAndPlayersFragment();
            }
            break;

            case "mi_vod": {
                sendClickToMenu("EURO VOD");
                VodWithHeaderFragment vodWithHeaderFragment = new VodWithHeaderFragment();
                fragment = vodWithHeaderFragment;
            }
            break;

            case "mi_stats": {
                sendClickToMenu("EURO More");
                fragment = new StatsCenterFragment();
            }
            break;

            default: {
                // Unknown keys fall back to the stored menu under "mk_menu"; the first custom item
                // whose key matches and that has a fragment is returned at once, skipping the
                // toolbar reset below.
                UEFAMenu menu = AppPreferences.findMenu(this, "mk_menu");
                if (menu != null && menu.getItems() != null) {
                    for (final UEFAMenuItem item : menu.getItems()) {
                        if (item.getKey().equals(key)) {
                            if ((item instanceof UEFACustomMenuItem) && (((UEFACustomMenuItem) item).getFragment() != null))
                                return ((UEFACustomMenuItem) item).getFragment();
                        }
                    }
                }
                // No custom fragment matched. The named cases break out before the toolbar reset,
                // but this path runs it, and the method then returns null.
                fragment = null;
            }

            // make sure the toolbar is visible
            mToolbar.setTranslationY(0);
        }

        return fragment;
    }

    /**
     * Each named ribbon case calls this with its section label before building its fragment.
     */
    protected void sendClickToMenu(final String menuName) {
        AnalyticsHelper.mapOf("eventCategory", "EURO Global Menu", "eventAction", "EURO Global Menu", "eventLabel", menuName);
        AnalyticsHelper.ensureTrackerReady();
    }

    @Override
    protected Fragment getHomeFragment() {
        // Only competitions equal to sectionIdOne or sectionIdThree use the ribbon; their current
        // ribbon key goes through getFragmentForRibbonKey, which returns null for a key it cannot
        // resolve. Every other id gets a new MatchCenterSuperCupFragment.
        final long selectedCompetitionId = CompetitionPrefs.getCompetitionId(this);
        if (selectedCompetitionId == AppPreferences.sectionIdOne || selectedCompetitionId == AppPreferences.sectionIdThree) {
            final String ribbonMenuKey = getRibbonMenuKey();
            // displays new ribbon menu
            return getFragmentForRibbonKey(ribbonMenuKey, false);
        }
        // else display default super cup homepage
        return new MatchCenterSuperCupFragment();
    }

    @Override
    public void onVideoClick(UEFAVideo video, boolean fullscreen) {
        PlayerNavigator.launchVideo(this, video);
    }

    @Override
    public void onTeamClick(long teamId) {

    }

    @Override
    public void onMatchClick(UEFAMatch match) {
        final Intent intent;
        // The isTablet boolean resource picks the match screen class; either one receives the
        // match under the "match" extra.
        if (getResources().getBoolean(AppResourceIds.BoolIds.isTablet))
            intent = new Intent(this, MatchCenterActivity.class);
        else
            intent = new Intent(this, MatchCenterPhoneActivity.class);
        intent.putExtra("match", match);
        startActivity(intent);
    }

    @Override
    public void onActionBarStateChanged(final boolean state) {
        mLastActionBarState = state;
    }

    @Override
    public boolean getLastActionBarState() {
        return mLastActionBarState;
    }

    public void onViewScrolled(final View view, final float translation) {
        // Tablets never move the toolbar. A null view means a direct offset given as a fraction of
        // toolbar height: with a 56 px toolbar and 0.5, the toolbar moves up 28 px. ScrollAware
        // views are animated instead, but only when translation is at least 1.0.
        if (!mIsTablet) {
            if (view == null) {
                mToolbar.setTranslationY(-mToolbar.getHeight() * translation);
            } else if (translation >= 1.0f && view instanceof ScrollAware) {
                final ObjectAnimator animatorY = ToolbarAnimator.animateActionBarState(mToolbar, (ScrollAware) view, translation, mAnimatorY, this);
                if (animatorY != null) {
                    mAnimatorY = animatorY;
                }
            }
        }
    }

    /**
     * Returns 0 until the toolbar has been laid out, as View.getHeight does.
     */
    public float getActionBarHeight() {
        return mToolbar.getHeight();
    }
}
