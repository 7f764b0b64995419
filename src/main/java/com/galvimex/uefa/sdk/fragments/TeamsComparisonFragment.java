/*
 * Extends the stats-center team comparison screen with host wiring and analytics. On attach it
 * picks up two optional collaborators, an AppBarOffsetObserver and a
 * ParallaxBackground.ScrollListener, preferring the parent fragment over the activity for each.
 * While resumed, its app-bar listener is registered with the observer, so collapsing the bar
 * disables pull-to-refresh and resizes the header, and list scrolls are forwarded to the
 * background listener. The adapter is created once and reused. Each select-button click and each
 * team selection passes its parameters to AnalyticsHelper.mapOf and then calls sendEvent.
 */
package com.galvimex.uefa.sdk.fragments;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.galvimex.uefa.sdk.analytics.AnalyticsHelper;
import com.galvimex.uefa.sdk.core.abstracts.AppBarOffsetObserver;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterTeam;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.views.UEFARecyclerView;
import com.galvimex.uefa.sdk.statscenter.adapters.TeamsComparisonAdapter;
import com.galvimex.uefa.sdk.statscenter.fragments.UEFATeamsComparisonFragment;
import com.galvimex.uefa.sdk.views.ParallaxBackground;

public final class TeamsComparisonFragment extends UEFATeamsComparisonFragment {
    /**
     * Optional host that publishes app-bar offset changes. It stays null when neither the parent
     * fragment nor the activity implements it, and then no offset listener is ever registered.
     */
    private AppBarOffsetObserver mCallback;
    /**
     * Optional receiver of the list's vertical scroll position. While null, scrolls are not
     * forwarded anywhere.
     */
    private ParallaxBackground.ScrollListener mBackgroundListener;

    @Override
    protected final void onViewScrolled(View recyclerView) {
        super.onViewScrolled(recyclerView);
        if (mBackgroundListener != null) {
            // The cast assumes the scrolled view is a UEFARecyclerView; any other view throws
            // ClassCastException, but only when a background listener is set.
            UEFARecyclerView mRecyclerView = (UEFARecyclerView) recyclerView;
            // At the top the background is told 0 instead of getYOverallScroll, so its position
            // there is pinned regardless of what that running value holds.
            if (mRecyclerView.hasReachedTop()) {
                mBackgroundListener.onViewScrolled(0);
            } else {
                mBackgroundListener.onViewScrolled(mRecyclerView.getYOverallScroll());
            }
        }
    }

    private AppBarLayout.OnOffsetChangedListener mOffsetChangeListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            // An AppBarLayout offset of 0 means fully expanded, so pull-to-refresh is enabled only
            // then; any negative offset, such as -40 partway through collapsing, disables it.
            mSwipeRefreshLayout.setEnabled(offset == 0);
            mHeader.resizeViewWithOffset(offset);
        }
    };

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked first, so a nested fragment reports to its container even
        // if the activity also implements the interface.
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

    @Override
    public final void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the listener only receives offsets while this
        // fragment is resumed and is not left attached to the host.
        if (mCallback != null) {
            mCallback.registerAppBarLayoutOffsetListener(mOffsetChangeListener);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (mCallback != null) {
            mCallback.unregisterAppBarLayoutOffsetListener(mOffsetChangeListener);
        }
    }

    @Override
    public final UEFAAppConfiguration getAppConfiguration() {
        return AppPreferences.getAppConfiguration(getActivity());
    }

    @Override
    protected final TeamsComparisonAdapter createStatsAdapter() {
        // Built lazily and cached in the inherited field, so repeated calls return the same
        // adapter. The class used is from the sdk.adapters package and must be a subtype of the
        // statscenter adapter type this method declares.
        if (mStatsAdapter == null) {
            mStatsAdapter = new com.galvimex.uefa.sdk.adapters.TeamsComparisonAdapter(getActivity());
        }
        return mStatsAdapter;
    }

    @Override
    protected final void manageFloatingButtonClick() {
        super.manageFloatingButtonClick();
        // Runs after the base handling; keys and values alternate in the single mapOf call, which
        // precedes sendEvent.
        AnalyticsHelper.mapOf("screenName", "EURO More | Stats Center",
                "eventCategory", "EURO More | Stats Center",
                "eventAction", "Team Comparison | Select Teams Button",
                "eventLabel", "Select Teams");
        AnalyticsHelper.sendEvent();
    }

    @Override
    protected final void onLeftTeamSelectionChanged(UEFAStatsCenterTeam selectedTeam) {
        // selectedTeam is dereferenced for webName and country, so a null selection throws
        // NullPointerException after the base class has already handled it.
        super.onLeftTeamSelectionChanged(selectedTeam);
        AnalyticsHelper.mapOf("screenName", "EURO More | Stats Center",
                "eventCategory", "EURO More | Stats Center",
                "eventAction", "Team Comparison | Select Teams A",
                "eventLabel", selectedTeam.webName,
                "footballCountry", selectedTeam.country);
        AnalyticsHelper.sendEvent();
    }

    @Override
    protected final void onRightTeamSelectionChanged(UEFAStatsCenterTeam selectedTeam) {
        // Same as the left-side handler, but the action is labelled "Select Teams B" for the
        // right-hand team.
        super.onRightTeamSelectionChanged(selectedTeam);
        AnalyticsHelper.mapOf("screenName", "EURO More | Stats Center",
                "eventCategory", "EURO More | Stats Center",
                "eventAction", "Team Comparison | Select Teams B",
                "eventLabel", selectedTeam.webName,
                "footballCountry", selectedTeam.country);
        AnalyticsHelper.sendEvent();
    }
}
