/*
 * Adapts the shared line-up tab to this app and reads its configuration from stored preferences.
 * It is created with the match id in its arguments, or 0 for a null match. While resumed it hooks
 * into the enclosing app bar through an AppBarOffsetObserver, preferring the parent fragment over
 * the activity. It allows pull-to-refresh only when the bar is fully expanded.
 */
package com.galvimex.uefa.sdk.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;

import com.galvimex.uefa.sdk.core.abstracts.AppBarOffsetObserver;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.matchcenter.fragments.UEFAMatchLineUpFragment;

/**
 * Match Center -> Lineup Tab
 */
public class MatchLineupFragment extends UEFAMatchLineUpFragment {

    private AppBarOffsetObserver mCallback;

    public static Fragment newInstance(final UEFAMatch match) {
        final Fragment f = new MatchLineupFragment();
        final Bundle args = new Bundle();
        args.putLong("match_id", match != null ? match.getMatchId() : 0);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // If neither host implements the observer, mCallback stays null and the offset listener is
        // never attached.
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
            // The listener is paired with its removal in onPause. Both use the same field
            // instance, so only a resumed tab reacts to the app bar.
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
            // Swipe refresh is enabled at offset 0 only, which is the fully expanded bar.
            mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
        }
    };

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return AppPreferences.getAppConfiguration(getActivity());
    }
}
