/*
 * Squad tab for one team: it lists players through an ad-enabled squad adapter and sends the
 * list's scroll offset to a parallax background listener found on the parent fragment or the
 * activity. Refresh broadcasts from the parent are received only between onStart and onStop; the
 * receiver is created in onViewCreated beforehand. onRefreshRequested replaces the inherited team
 * and reloads.
 */
package com.galvimex.uefa.sdk.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.galvimex.uefa.sdk.adapters.PlayerAdsAdapter;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFATeamsAndPlayersTeam;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.views.UEFARecyclerView;
import com.galvimex.uefa.sdk.receiver.TeamAndPlayerRefreshReceiver;
import com.galvimex.uefa.sdk.teams.adapters.UEFATeamSquadAdapter;
import com.galvimex.uefa.sdk.teams.fragments.UEFATeamSquadFragment;
import com.galvimex.uefa.sdk.views.ParallaxBackground;

public class TeamSquadFragment extends UEFATeamSquadFragment implements TeamAndPlayerRefreshReceiver.RefreshListener {

    private TeamAndPlayerRefreshReceiver mBroadcastReceiver;

    private ParallaxBackground.ScrollListener mBackgroundListener;

    @Override
    protected void onViewScrolled(View view) {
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before onStart registers it. A new receiver is made each time the view is
        // recreated.
        mBroadcastReceiver = new TeamAndPlayerRefreshReceiver(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listens for the parent's refresh action. Anything sent while this fragment is stopped is
        // missed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, new IntentFilter(TeamsAndPlayersFragment.UEFA_TEAM_AND_PLAYER_REFRESH));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected UEFATeamSquadAdapter instantiateAdapter() {
        // The squad adapter's labels come from the teams-squad translation.
        return new PlayerAdsAdapter(getActivity(),
                AppPreferences.getAppTranslation(getActivity(), "mk_teamsplayers", "mi_teams_squad"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment takes priority over the activity. With neither implementing the
        // listener, scroll forwarding stays off.
        if (getParentFragment() instanceof ParallaxBackground.ScrollListener) {
            mBackgroundListener = (ParallaxBackground.ScrollListener) getParentFragment();
        } else if (getActivity() instanceof ParallaxBackground.ScrollListener) {
            mBackgroundListener = (ParallaxBackground.ScrollListener) getActivity();
        }

    }

    /**
     * The argument key matches the extra name used by the parent's refresh broadcast.
     */
    public static Fragment newInstance(UEFATeamsAndPlayersTeam team) {
        final Fragment fragment = new TeamSquadFragment();
        final Bundle args = new Bundle();
        args.putParcelable("team_selection_team", team);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return AppPreferences.getAppConfiguration(getActivity());
    }

    @Override
    public void onRefreshRequested(UEFATeamsAndPlayersTeam mTeam) {
        // Takes the broadcast team and reloads the squad for it.
        this.mTeam = mTeam;
        refresh();
    }
}
