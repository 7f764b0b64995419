/*
 * Wraps the video-on-demand screen for a single match, created through newInstance with that match
 * in its arguments. It looks up an optional AppBarOffsetObserver, parent fragment first, and while
 * resumed lets the app-bar offset decide whether pull-to-refresh is enabled. Video clicks are
 * tracked as a screen view after the base handling. Both layouts use ad-capable video adapters.
 */
package com.galvimex.uefa.sdk.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;

import com.galvimex.uefa.sdk.analytics.AnalyticsHelper;
import com.galvimex.uefa.sdk.adapters.AdsVodTabletVideosAdapter;
import com.galvimex.uefa.sdk.adapters.AdsVodVideosAdapter;
import com.galvimex.uefa.sdk.core.abstracts.AppBarOffsetObserver;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.uefavod.adapters.UEFAVodBaseVideosAdapter;
import com.galvimex.uefa.sdk.uefavod.adapters.UEFAVodVideosAdapter;
import com.galvimex.uefa.sdk.uefavod.fragments.UEFAVodFragment;

public class VODFragment extends UEFAVodFragment {
    private AppBarOffsetObserver mCallback;

    public static Fragment newInstance(UEFAMatch vod) {
        // A null match is rejected up front with IllegalArgumentException, so no fragment is ever
        // created without a match stored.
        if (vod == null) {
            throw new IllegalArgumentException("invalid match");
        }
        VODFragment fragment = new VODFragment();
        Bundle bundle = new Bundle();
        // Stored in the arguments bundle under "vod_match", which Android keeps across fragment
        // recreation; UEFAMatch must be Parcelable for this call to compile.
        bundle.putParcelable("vod_match", vod);
        fragment.setArguments(bundle);
        return fragment;
    }

    private AppBarLayout.OnOffsetChangedListener mOffsetChangeListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            // Offset 0 means the app bar is fully expanded, and only then is pull-to-refresh
            // enabled.
            mSwipeRefreshLayout.setEnabled(offset == 0);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the stats fragments, no scroll listener is looked up here, only the offset
        // observer, with the parent fragment preferred.
        if (getParentFragment() instanceof AppBarOffsetObserver) {
            mCallback = (AppBarOffsetObserver) getParentFragment();
        } else if (getActivity() instanceof AppBarOffsetObserver) {
            mCallback = (AppBarOffsetObserver) getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and removed again in onPause.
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

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return AppPreferences.getAppConfiguration(getActivity());
    }

    @Override
    public void onVideoClick(UEFAVideo video, boolean isMyVideo, int position) {
        super.onVideoClick(video, isMyVideo, position);
        // The action name comes from getWatchActionName(isMyVideo), so the two kinds of click
        // selected by that flag are tracked under different names.
        AnalyticsHelper.trackScreen(getActivity(), "mk_home", "mi_vod", AnalyticsHelper.getWatchActionName(isMyVideo));
    }

    @Override
    @NonNull
    protected UEFAVodBaseVideosAdapter createPhoneAdapter() {
        // Builds a new adapter on each call, passing this fragment and an empty label.
        return new AdsVodVideosAdapter(getActivity(), this, "");
    }

    @Override
    @NonNull
    protected UEFAVodVideosAdapter createTabletAdapter() {
        return new AdsVodTabletVideosAdapter(getActivity(), this, "");
    }
}
