/*
 * Shows the play-off calendar through a CalendarThirdAdsAdapter and links the list to its host
 * screen. On attach it looks up an app-bar offset observer and a parallax scroll listener, first
 * on the parent fragment and then on the activity. Either may stay null, and each use is
 * null-checked. Between onResume and onPause it keeps a listener registered that turns
 * swipe-to-refresh on or off with the app bar offset. List scrolls go to the parallax background,
 * and match and video clicks are sent to analytics after the base handling runs.
 */
package com.galvimex.uefa.sdk.fragments;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.galvimex.uefa.calendar.adapters.MatchdayAdapter;
import com.galvimex.uefa.calendar.fragments.UEFACalendarPlayOffFragment;
import com.galvimex.uefa.sdk.adapters.CalendarThirdAdsAdapter;
import com.galvimex.uefa.sdk.analytics.AnalyticsHelper;
import com.galvimex.uefa.sdk.core.abstracts.AppBarOffsetObserver;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.views.UEFARecyclerView;
import com.galvimex.uefa.sdk.views.ParallaxBackground;

public class CalendarPlayOffFragment extends UEFACalendarPlayOffFragment {

    private ParallaxBackground.ScrollListener mBackgroundListener;
    private AppBarOffsetObserver mCallback;

    @Override
    protected void onViewScrolled(View scrollableView) {
        super.onViewScrolled(scrollableView);
        // The cast below requires the scrolled view to be a UEFARecyclerView. At the top the
        // background gets 0 whatever overall scroll the view reports, so the parallax rests at its
        // start position.
        if (mBackgroundListener != null) {
            UEFARecyclerView recyclerView = (UEFARecyclerView) scrollableView;
            if (recyclerView.hasReachedTop()) {
                mBackgroundListener.onViewScrolled(0);
            } else {
                mBackgroundListener.onViewScrolled(recyclerView.getYOverallScroll());
            }
        }
    }

    @Override
    protected MatchdayAdapter createAdapter() {
        return new CalendarThirdAdsAdapter(getActivity(), AppPreferences.getAppTranslation(getActivity(), "mk_calendar", "mi_playoff"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment wins over the activity when both implement an interface. The two
        // lookups are independent, so one host can supply the observer and another the listener.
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
    public void onResume() {
        super.onResume();
        if (mCallback != null) {
            // Paired with the unregister in onPause, which uses the same listener instance, so the
            // registration lasts only from resume to pause.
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

    private AppBarLayout.OnOffsetChangedListener mOffsetChangeListener = new AppBarLayout.OnOffsetChangedListener() {

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Pull-to-refresh is allowed only when the app bar sits at offset 0; any other offset,
            // e.g. -40, disables it.
            mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
        }
    };

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return AppPreferences.getAppConfiguration(getActivity());
    }

    @Override
    public void onMatchClick(UEFAMatch match) {
        super.onMatchClick(match);
        AnalyticsHelper.trackScreen(getActivity(), "mk_calendar", "mi_playoff", AnalyticsHelper.formatDate(getActivity(), match.getTimestamp()), AnalyticsHelper.getMatchTitle(getActivity(), match), AnalyticsHelper.getMatchScore(getActivity(), match), AnalyticsHelper.getResultText(match));
    }

    @Override
    public void onVideoClick(UEFAVideo video, boolean userWatch) {
        super.onVideoClick(video, userWatch);
        AnalyticsHelper.trackScreen(getActivity(), "mk_calendar", "mi_playoff", AnalyticsHelper.getWatchActionName(userWatch));
    }
}
