/*
 * Customises the stats-center tournament screen with the same host wiring as the team comparison
 * screen, but without header resizing or analytics. On attach it finds an optional
 * AppBarOffsetObserver and an optional ParallaxBackground.ScrollListener, checking the parent
 * fragment first and then the activity. While resumed, its offset listener enables pull-to-refresh
 * only when the app bar is fully expanded, and list scrolls feed the background listener. Phone
 * and tablet layouts each get an ad-capable adapter built with a translated label.
 */
package com.galvimex.uefa.sdk.fragments;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.galvimex.uefa.sdk.adapters.TournamentAdsAdapter;
import com.galvimex.uefa.sdk.adapters.TournamentListAdsAdapter;
import com.galvimex.uefa.sdk.core.abstracts.AppBarOffsetObserver;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.views.UEFARecyclerView;
import com.galvimex.uefa.sdk.statscenter.adapters.UEFATournamentAdapter;
import com.galvimex.uefa.sdk.statscenter.adapters.UEFATournamentPhoneBarsAdapter;
import com.galvimex.uefa.sdk.statscenter.fragments.UEFATournamentFragment;
import com.galvimex.uefa.sdk.views.ParallaxBackground;

public final class TournamentFragment extends UEFATournamentFragment {
    private AppBarOffsetObserver mCallback;
    private ParallaxBackground.ScrollListener mBackgroundListener;

    @Override
    protected final void onViewScrolled(View recyclerView) {
        super.onViewScrolled(recyclerView);
        if (mBackgroundListener != null) {
            // Requires a UEFARecyclerView. Reaching the top reports 0 rather than the accumulated
            // scroll.
            UEFARecyclerView mRecyclerView = (UEFARecyclerView) recyclerView;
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
            // Only pull-to-refresh is toggled here: offset 0 (fully expanded) enables it, and any
            // negative offset disables it.
            mSwipeRefreshLayout.setEnabled(offset == 0);
        }
    };

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Each lookup prefers the parent fragment and is done independently, so the two
        // collaborators may come from different hosts.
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
        // Paired with onPause, so the listener is attached only while this fragment is resumed.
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
    protected final UEFATournamentAdapter createTabletAdapter() {
        // The translation is resolved on every call and passed to a fresh adapter, so each call
        // yields a new TournamentListAdsAdapter rather than a cached one.
        String liveLabel = AppPreferences.getAppTranslation(getActivity(), "mk_stats", "mi_tournament");
        return new TournamentListAdsAdapter(getActivity(), liveLabel);
    }

    @Override
    protected final UEFATournamentPhoneBarsAdapter createPhoneAdapter() {
        // Uses the same translation keys as the tablet path, but for the phone bars layout.
        String liveLabel = AppPreferences.getAppTranslation(getActivity(), "mk_stats", "mi_tournament");
        return new TournamentAdsAdapter(getActivity(), liveLabel);
    }
}
