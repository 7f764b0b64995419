/*
 * Knockout stage calendar page built on UEFACalendarKnockoutFragment and wired to its surroundings
 * like the group stage page: an app bar observer and a parallax listener found on attach,
 * pull-to-refresh allowed only at app bar offset 0 while resumed, and scrolling forwarded to the
 * background. It uses an ads adapter titled from the knockout translation and sends analytics for
 * match clicks, video clicks and refreshes that have a selected round.
 */
package com.galvimex.uefa.sdk.fragments;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.galvimex.uefa.calendar.adapters.KnockoutAdapter;
import com.galvimex.uefa.calendar.fragments.UEFACalendarKnockoutFragment;
import com.galvimex.uefa.sdk.adapters.CalendarSecondAdsAdapter;
import com.galvimex.uefa.sdk.analytics.AnalyticsHelper;
import com.galvimex.uefa.sdk.core.abstracts.AppBarOffsetObserver;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.views.UEFARecyclerView;
import com.galvimex.uefa.sdk.views.ParallaxBackground;

public class CalendarKnockoutFragment extends UEFACalendarKnockoutFragment {

    /**
     * Set in onAttach from the parent fragment or else the activity; while null, offsets are not
     * observed.
     */
    private AppBarOffsetObserver mCallback;

    private ParallaxBackground.ScrollListener mBackgroundListener;

    private AppBarLayout.OnOffsetChangedListener mOffsetChangeListener = new AppBarLayout.OnOffsetChangedListener() {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Only offset 0 keeps pull-to-refresh enabled.
            mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
        }
    };

    @Override
    protected void onViewScrolled(View view) {
        super.onViewScrolled(view);
        if (mBackgroundListener != null) {
            // Expects a UEFARecyclerView; at the top it reports 0 rather than the accumulated
            // scroll.
            UEFARecyclerView uefaRecyclerView = (UEFARecyclerView) view;
            if(uefaRecyclerView.hasReachedTop()) {
                mBackgroundListener.onViewScrolled(0);
            } else {
                mBackgroundListener.onViewScrolled(uefaRecyclerView.getYOverallScroll());
            }
        }
    }

    @Override
    protected KnockoutAdapter createAdapter() {
        return new CalendarSecondAdsAdapter(getActivity(), AppPreferences.getAppTranslation(getActivity(), "mk_calendar", "mi_knockout"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment is checked before the activity for both interfaces.
        if(getParentFragment() instanceof AppBarOffsetObserver) {
            mCallback = (AppBarOffsetObserver) getParentFragment();
        } else if(getActivity() instanceof AppBarOffsetObserver) {
            mCallback = (AppBarOffsetObserver) getActivity();
        }

        if(getParentFragment() instanceof ParallaxBackground.ScrollListener) {
            mBackgroundListener = (ParallaxBackground.ScrollListener) getParentFragment();
        } else if(getActivity() instanceof ParallaxBackground.ScrollListener) {
            mBackgroundListener = (ParallaxBackground.ScrollListener) getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mCallback != null) {
            // Paired with the unregister in onPause, so the listener is attached only while the
            // page is resumed.
            mCallback.registerAppBarLayoutOffsetListener(mOffsetChangeListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mCallback != null) {
            mCallback.unregisterAppBarLayoutOffsetListener(mOffsetChangeListener);
        }
    }

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return AppPreferences.getAppConfiguration(getActivity());
    }

    @Override
    public void onMatchClick(UEFAMatch match) {
        super.onMatchClick(match);
        // Unlike the group stage page, no sort type is sent; the date, title, score and result
        // text follow the section keys directly.
        AnalyticsHelper.trackScreen(getActivity(), "mk_calendar", "mi_knockout",
                AnalyticsHelper.formatDate(getActivity(), match.getTimestamp()),
                AnalyticsHelper.getMatchTitle(getActivity(), match),
                AnalyticsHelper.getMatchScore(getActivity(), match),
                AnalyticsHelper.getResultText(match));
    }

    @Override
    public void refreshMatches() {
        super.refreshMatches();
        // The round event needs both a selected filter and its matchday info; otherwise only the
        // refresh happens.
        if (mSelectedMatchDayFilter != null && mSelectedMatchDayFilter.getMatchDayInfo() != null) {
            AnalyticsHelper.mapOf("screenName", "EURO Calendar & Results",
                    "eventCategory", "EURO Calendar & Results",
                    "eventAction", "Knockout Stage",
                    "eventLabel", mSelectedMatchDayFilter.getMatchDayInfo().getRoundName());
            AnalyticsHelper.ensureTrackerReady();
        }
    }

    @Override
    public void onVideoClick(UEFAVideo video, boolean isLive) {
        super.onVideoClick(video, isLive);
        // The last value is chosen by getWatchActionName from isLive.
        AnalyticsHelper.trackScreen(getActivity(), "mk_calendar", "mi_knockout", AnalyticsHelper.getWatchActionName(isLive));
    }
}
