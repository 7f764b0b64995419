/*
 * Adds scroll coordination and analytics to the inherited player comparison screen. onAttach looks
 * for an app bar offset observer and a parallax scroll listener, checking the parent fragment
 * first and then the activity. onResume and onPause register and unregister the offset listener
 * with that observer, so it receives callbacks only while the fragment is resumed. Scroll events
 * from the list are forwarded to the parallax listener. Each selection or mode change runs the
 * superclass handler first, then builds an analytics field map and calls ensureTrackerReady.
 */
package com.galvimex.uefa.sdk.fragments;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.galvimex.uefa.sdk.analytics.AnalyticsHelper;
import com.galvimex.uefa.sdk.core.abstracts.AppBarOffsetObserver;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterPlayer;
import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterTeam;
import com.galvimex.uefa.sdk.core.views.UEFARecyclerView;
import com.galvimex.uefa.sdk.statscenter.fragments.UEFAPlayersComparisonFragment;
import com.galvimex.uefa.sdk.views.ParallaxBackground;

public final class PlayersComparisonFragment extends UEFAPlayersComparisonFragment {

    /**
     * Host that owns the app bar. It stays null when neither the parent fragment nor the activity
     * implements AppBarOffsetObserver, and then no offset listener is ever registered.
     */
    private AppBarOffsetObserver mCallback;
    /**
     * Receives scroll positions for the parallax background; while null, onViewScrolled forwards
     * nothing.
     */
    private ParallaxBackground.ScrollListener mBackgroundListener;

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return AppPreferences.getAppConfiguration(getActivity());
    }

    /**
     * Reports 0 to the parallax listener whenever hasReachedTop is true, and getYOverallScroll
     * otherwise. firstChild is cast to UEFARecyclerView whenever a listener is set, so any other
     * view type here would throw ClassCastException.
     */
    @Override
    protected void onViewScrolled(View firstChild) {
        super.onViewScrolled(firstChild);
        if (mBackgroundListener != null) {
            UEFARecyclerView view = (UEFARecyclerView) firstChild;
            if (view.hasReachedTop()) {
                mBackgroundListener.onViewScrolled(0);
            } else {
                mBackgroundListener.onViewScrolled(view.getYOverallScroll());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment takes priority: when both the parent and the activity implement the
        // interface, only the parent is used.
        if (getParentFragment() instanceof AppBarOffsetObserver) {
            mCallback = (AppBarOffsetObserver) getParentFragment();
        } else if (getActivity() instanceof AppBarOffsetObserver) {
            mCallback = (AppBarOffsetObserver) getActivity();
        }
        if (getParentFragment() instanceof ParallaxBackground.ScrollListener) {
            mBackgroundListener = (ParallaxBackground.ScrollListener) getParentFragment();
        } else if (getActivity() instanceof ParallaxBackground.ScrollListener) {
            mBackgroundListener = (ParallaxBackground.ScrollListener) getActivity();
        }
    }

    /**
     * Paired with onPause, so the same listener instance is added once per resume and removed
     * again before the fragment leaves the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mCallback != null) {
            mCallback.registerAppBarLayoutOffsetListener(mOffsetChangeListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCallback != null) {
            mCallback.unregisterAppBarLayoutOffsetListener(mOffsetChangeListener);
        }
    }

    /**
     * Created with the fragment, so it is non-null by the time onResume registers it.
     * Pull-to-refresh is enabled only at offset 0, which is the fully expanded app bar. The header
     * is resized for every offset; for example, -120 disables refresh and passes -120 to
     * resizeViewWithOffset.
     */
    private AppBarLayout.OnOffsetChangedListener mOffsetChangeListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(final AppBarLayout appBarLayout, final int offset) {
            mSwipeRefreshLayout.setEnabled(offset == 0);
            mHeader.resizeViewWithOffset(offset);
        }
    };

    /**
     * Records the Select Players button press after the superclass has handled the click.
     */
    @Override
    protected void manageFloatingButtonClick() {
        super.manageFloatingButtonClick();
        AnalyticsHelper.mapOf(
                "screenName", "EURO More | Stats Center",
                "eventCategory", "EURO More | Stats Center",
                "eventAction", "Players Comparison | Select Players Button",
                "eventLabel", "Select Players"
        );
        AnalyticsHelper.ensureTrackerReady();
    }

    /**
     * No event is built while either the player or its team is unknown, because the label combines
     * both as "team webName | player display name".
     */
    @Override
    protected void onLeftPlayerSelectionChanged() {
        super.onLeftPlayerSelectionChanged();
        UEFAStatsCenterPlayer player = getSelectedLeftPlayer();
        UEFAStatsCenterTeam team = getSelectedLeftTeam();
        if (player != null && team != null) {
            AnalyticsHelper.mapOf(
                    "screenName", "EURO More | Stats Center",
                    "eventCategory", "EURO More | Stats Center",
                    "eventAction", "Players Comparison | Select Players",
                    "eventLabel", String.format("%s | %s", team.webName, player.getDisplayName(getContext())),
                    "footballCountry", team.country
            );
            AnalyticsHelper.ensureTrackerReady();
        }
    }

    /**
     * Mirrors the left-side handler for the right column; the event action is the same, and only
     * the selection getters differ.
     */
    @Override
    protected void onRightPlayerSelectionChanged() {
        super.onRightPlayerSelectionChanged();
        UEFAStatsCenterPlayer player = getSelectedRightPlayer();
        UEFAStatsCenterTeam team = getSelectedRightTeam();
        if (player != null && team != null) {
            AnalyticsHelper.mapOf(
                    "screenName", "EURO More | Stats Center",
                    "eventCategory", "EURO More | Stats Center",
                    "eventAction", "Players Comparison | Select Players",
                    "eventLabel", String.format("%s | %s", team.webName, player.getDisplayName(getContext())),
                    "footballCountry", team.country
            );
            AnalyticsHelper.ensureTrackerReady();
        }
    }

    /**
     * Unlike the player handlers there is no null check, so team must be non-null or reading
     * webName throws.
     */
    @Override
    protected void onLeftTeamSelectionChanged(UEFAStatsCenterTeam team) {
        super.onLeftTeamSelectionChanged(team);
        AnalyticsHelper.mapOf(
                "screenName", "EURO More | Stats Center",
                "eventCategory", "EURO More | Stats Center",
                "eventAction", "Players Comparison | Select Team A",
                "eventLabel", team.webName,
                "footballCountry", team.country
        );
        AnalyticsHelper.ensureTrackerReady();
    }

    @Override
    protected void onRightTeamSelectionChanged(UEFAStatsCenterTeam team) {
        super.onRightTeamSelectionChanged(team);
        AnalyticsHelper.mapOf(
                "screenName", "EURO More | Stats Center",
                "eventCategory", "EURO More | Stats Center",
                "eventAction", "Players Comparison | Select Team B",
                "eventLabel", team.webName,
                "footballCountry", team.country
        );
        AnalyticsHelper.ensureTrackerReady();
    }

    /**
     * Logged after the superclass switches the left column back to team mode; the label
     * distinguishes side A.
     */
    @Override
    protected void setLeftModeToTeam() {
        super.setLeftModeToTeam();
        AnalyticsHelper.mapOf(
                "screenName", "EURO More | Stats Center",
                "eventCategory", "EURO More | Stats Center",
                "eventAction", "Players Comparison | Team A Back Button",
                "eventLabel", "Back to Teams A"
        );
        AnalyticsHelper.ensureTrackerReady();
    }

    /**
     * Right-column counterpart of setLeftModeToTeam, labelled for side B.
     */
    @Override
    protected void setRightModeToTeam() {
        super.setRightModeToTeam();
        AnalyticsHelper.mapOf(
                "screenName", "EURO More | Stats Center",
                "eventCategory", "EURO More | Stats Center",
                "eventAction", "Players Comparison | Team B Back Button",
                "eventLabel", "Back to Teams B"
        );
        AnalyticsHelper.ensureTrackerReady();
    }
}
