/*
 * Extends the shared matches list with an ads-aware adapter, swipe-to-refresh that works only
 * while the enclosing app bar is fully expanded, a parallax background fed with the list's scroll
 * position, and analytics for match and video clicks. The app bar observer and the parallax
 * listener are each taken from the parent fragment if it implements the interface, otherwise from
 * the activity. Either one may stay null, and the code that uses it is then skipped. The offset
 * listener is attached on resume and detached on pause.
 */
package com.galvimex.uefa.sdk.fragments;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.galvimex.uefa.sdk.adapters.MatchListAdsAdapter;
import com.galvimex.uefa.sdk.analytics.AnalyticsHelper;
import com.galvimex.uefa.sdk.core.abstracts.AppBarOffsetObserver;
import com.galvimex.uefa.sdk.core.adapters.MatchesListAdapter;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.views.UEFARecyclerView;
import com.galvimex.uefa.sdk.schedules.fragments.UEFAMatchesFragment;
import com.galvimex.uefa.sdk.views.ParallaxBackground;

/**
 * Adds specific scrolling related on top of {@link UEFAMatchesFragment}.
 *
 * @see MatchListAdsAdapter
 */
public final class MatchesFragment extends UEFAMatchesFragment {

    private AppBarOffsetObserver mCallback;
    /**
     * Receives the list's scroll distance for the parallax background. It is null when no host
     * implements the interface, and scrolling is then not reported.
     */
    private ParallaxBackground.ScrollListener mBackgroundListener;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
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
            // Paired with the removal in onPause; both use the same listener instance, so the
            // removal matches.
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
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Pull-to-refresh works only at offset 0, which is the fully expanded bar.
            mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
        }
    };

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return AppPreferences.getAppConfiguration(getActivity());
    }

    @Override
    protected MatchesListAdapter createAdapter() {
        // The label given to the adapter is looked up in the stored translations under the mk_home
        // and mi_matches keys.
        return new MatchListAdsAdapter(getActivity(), AppPreferences.getAppTranslation(getActivity(), "mk_home", "mi_matches"));
    }

    @Override
    protected void onViewScrolled(final View view) {
        super.onViewScrolled(view);
        if (mBackgroundListener != null) {
            // The scrolled view must be a UEFARecyclerView, or this cast fails.
            final UEFARecyclerView recycler = (UEFARecyclerView) view;
            // Reset the parallax once the list is back at the top
            if (recycler.hasReachedTop()) {
                mBackgroundListener.onViewScrolled(0);
            } else {
                // Total vertical scroll of the list so far, passed on as the parallax offset.
                final int offset = recycler.getYOverallScroll();
                mBackgroundListener.onViewScrolled(offset);
            }
        }
    }

    @Override
    public void onMatchClick(final UEFAMatch match) {
        super.onMatchClick(match);
        // Tracked after the base handling. The match must be non-null, since its timestamp, title,
        // score and result are all read here.
        AnalyticsHelper.trackScreen(
                getActivity(),
                "mk_home",
                "mi_matches",
                AnalyticsHelper.formatDate(getActivity(), match.getTimestamp()),
                AnalyticsHelper.getMatchTitle(getActivity(), match),
                AnalyticsHelper.getMatchScore(getActivity(), match),
                AnalyticsHelper.getResultText(match)
        );
    }

    @Override
    public void onVideoClick(final UEFAVideo video, final boolean trackWatch) {
        super.onVideoClick(video, trackWatch);
        // Video clicks are tracked under the same screen keys, with the action name chosen by
        // trackWatch.
        AnalyticsHelper.trackScreen(
                getActivity(),
                "mk_home",
                "mi_matches",
                AnalyticsHelper.getWatchActionName(trackWatch));
    }
}
