/*
 * Stats tab for one team. It builds a comparison adapter for tablets and a stats adapter for
 * phones, both with ads, and sends list scroll offsets to a parallax background listener found on
 * the parent fragment or the activity. Between onStart and onStop it listens for the parent's
 * refresh broadcast. When one arrives, the inherited team is replaced and the stats reload.
 */
package com.galvimex.uefa.sdk.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.galvimex.uefa.sdk.adapters.TeamStatsAdAdapter;
import com.galvimex.uefa.sdk.adapters.TeamStatsAdsAdapter;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFATeamsAndPlayersTeam;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.views.UEFARecyclerView;
import com.galvimex.uefa.sdk.receiver.TeamAndPlayerRefreshReceiver;
import com.galvimex.uefa.sdk.teams.adapters.TeamStatsAdapter;
import com.galvimex.uefa.sdk.teams.adapters.UEFATeamsComparisonAdapter;
import com.galvimex.uefa.sdk.teams.fragments.UEFATeamStatsFragment;
import com.galvimex.uefa.sdk.views.ParallaxBackground;

/**
 * Displays team stats.
 */
public class TeamStatsFragment extends UEFATeamStatsFragment implements TeamAndPlayerRefreshReceiver.RefreshListener {

    private ParallaxBackground.ScrollListener mBackgroundListener;

    /**
     * Held as a plain BroadcastReceiver, which is all the register and unregister calls need.
     */
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * The team goes under "team_selection_team", the key the parent also uses for its broadcast
     * extra.
     */
    public static Fragment newInstance(UEFATeamsAndPlayersTeam team) {
        final Fragment fragment = new TeamStatsFragment();
        final Bundle args = new Bundle();
        args.putParcelable("team_selection_team", team);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewScrolled(View view) {
        // The listener gets 0 at the top and the overall Y scroll elsewhere. The view must be a
        // UEFARecyclerView for the cast to hold.
        super.onViewScrolled(view);
        if (mBackgroundListener != null) {
            final UEFARecyclerView recyclerView = (UEFARecyclerView) view;
            final boolean reachTop = recyclerView.hasReachedTop();
            if (reachTop) {
                mBackgroundListener.onViewScrolled(0);
            } else {
                mBackgroundListener.onViewScrolled(recyclerView.getYOverallScroll());
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checks the parent fragment before the activity. If neither matches, mBackgroundListener
        // stays null and onViewScrolled only calls super.
        if (getParentFragment() instanceof ParallaxBackground.ScrollListener) {
            mBackgroundListener = (ParallaxBackground.ScrollListener) getParentFragment();
        } else if (getActivity() instanceof ParallaxBackground.ScrollListener) {
            mBackgroundListener = (ParallaxBackground.ScrollListener) getActivity();
        }
    }

    @Override
    protected UEFATeamsComparisonAdapter createTabletAdapter() {
        // The tablet and phone adapters are built from the same "mk_teamsplayers"/"mi_teams_stats"
        // translation, so both layouts share one label set.
        return new TeamStatsAdsAdapter(getActivity(),
                AppPreferences.getAppTranslation(getActivity(), "mk_teamsplayers", "mi_teams_stats"));
    }

    @Override
    protected TeamStatsAdapter createPhoneAdapter() {
        return new TeamStatsAdAdapter(getActivity(),
                AppPreferences.getAppTranslation(getActivity(), "mk_teamsplayers", "mi_teams_stats"));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before onStart, which registers it. The lifecycle runs onViewCreated first.
        mBroadcastReceiver = new TeamAndPlayerRefreshReceiver(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to the started state, so a stopped stats tab ignores team changes
        // until it is restarted.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, new IntentFilter(TeamsAndPlayersFragment.UEFA_TEAM_AND_PLAYER_REFRESH));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return AppPreferences.getAppConfiguration(getActivity());
    }

    @Override
    public void onRefreshRequested(UEFATeamsAndPlayersTeam mTeam) {
        // The broadcast team replaces the inherited one before refresh, so the reload shows the
        // newly chosen team.
        this.mTeam = mTeam;
        refresh();
    }
}
