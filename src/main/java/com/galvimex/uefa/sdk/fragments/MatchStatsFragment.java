/*
 * Adapts the shared stats tab to this app and reads its configuration from stored preferences. It
 * is created with the match id in its arguments, or 0 when no match is given. While resumed it
 * listens to the enclosing app bar through an AppBarOffsetObserver, taken from the parent fragment
 * first and the activity second. It enables swipe-to-refresh only while the bar is fully expanded.
 */
package com.galvimex.uefa.sdk.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;

import com.galvimex.uefa.sdk.core.abstracts.AppBarOffsetObserver;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.matchcenter.fragments.UEFAMatchStatsFragment;

public class MatchStatsFragment extends UEFAMatchStatsFragment {

    private AppBarOffsetObserver mCallback;

    public static MatchStatsFragment newInstance(final UEFAMatch match) {
        final MatchStatsFragment f = new MatchStatsFragment();
        final Bundle args = new Bundle();
        args.putLong("match_id", match != null ? match.getMatchId() : 0);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // If neither host implements the observer, mCallback stays null and swipe refresh is left
        // as the base class sets it.
        if (getParentFragment() instanceof AppBarOffsetObserver) {
            mCallback = (AppBarOffsetObserver) getParentFragment();
        } else if (getActivity() instanceof AppBarOffsetObserver) {
            mCallback = (AppBarOffsetObserver) getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCallback != null) {
            // Attached on resume and removed on pause using the same listener instance, so the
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
            // An offset of 0 means fully expanded; any collapse disables the pull gesture.
            mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
        }
    };

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return AppPreferences.getAppConfiguration(getActivity());
    }
}
