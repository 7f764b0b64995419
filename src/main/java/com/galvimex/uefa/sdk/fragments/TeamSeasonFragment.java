/*
 * Season tab for one team: it shows the team's matches through an ad-enabled match adapter and
 * sends the list's scroll offset to a parallax background listener taken from the parent fragment
 * or the activity. A refresh receiver is created in onViewCreated, registered for the parent's
 * refresh action in onStart and unregistered in onStop, so only a started fragment reacts. When it
 * fires, onRefreshRequested swaps in the broadcast team and reloads. Match and video clicks go to
 * the base class first and then send an analytics screen event.
 */
package com.galvimex.uefa.sdk.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.galvimex.uefa.sdk.adapters.MatchListAdsAdapter;
import com.galvimex.uefa.sdk.analytics.AnalyticsHelper;
import com.galvimex.uefa.sdk.core.adapters.MatchesListAdapter;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFATeamsAndPlayersTeam;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.views.UEFARecyclerView;
import com.galvimex.uefa.sdk.receiver.TeamAndPlayerRefreshReceiver;
import com.galvimex.uefa.sdk.teams.fragments.UEFATeamSeasonFragment;
import com.galvimex.uefa.sdk.views.ParallaxBackground;

public class TeamSeasonFragment extends UEFATeamSeasonFragment implements TeamAndPlayerRefreshReceiver.RefreshListener {

    private TeamAndPlayerRefreshReceiver mBroadcastReceiver;
    private ParallaxBackground.ScrollListener mBackgroundListener;

    /**
     * Stores the team under "team_selection_team", the same key that the parent uses for its
     * refresh broadcast extra and for the selection result.
     */
    public static Fragment newInstance(UEFATeamsAndPlayersTeam team) {
        final Fragment fragment = new TeamSeasonFragment();
        final Bundle args = new Bundle();
        args.putParcelable("team_selection_team", team);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewScrolled(View view) {
        // At the top of the list the listener gets 0 even if the view has built up some overall
        // scroll; otherwise it gets the overall Y scroll. The cast assumes the scrolled view is a
        // UEFARecyclerView.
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
        // The parent fragment wins over the activity. If neither implements the listener, it stays
        // null and scroll forwarding is skipped.
        if (getParentFragment() instanceof ParallaxBackground.ScrollListener) {
            mBackgroundListener = (ParallaxBackground.ScrollListener) getParentFragment();
        } else if (getActivity() instanceof ParallaxBackground.ScrollListener) {
            mBackgroundListener = (ParallaxBackground.ScrollListener) getActivity();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here so that it already exists when onStart registers it, since onViewCreated runs
        // before onStart.
        mBroadcastReceiver = new TeamAndPlayerRefreshReceiver(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Broadcasts sent while this fragment is stopped are not received.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, new IntentFilter(TeamsAndPlayersFragment.UEFA_TEAM_AND_PLAYER_REFRESH));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return AppPreferences.getAppConfiguration(getActivity());
    }

    @Override
    public void onRefreshRequested(UEFATeamsAndPlayersTeam mTeam) {
        // Replaces the inherited team with the one from the broadcast before reloading, so the
        // reload uses the new team.
        this.mTeam = mTeam;
        refresh();
    }


    @Override
    public void onMatchClick(UEFAMatch match) {
        super.onMatchClick(match);
        // The event carries the match's formatted date, title, score and result text under the
        // teams-season menu item.
        AnalyticsHelper.trackScreen(getActivity(), "mk_teamsplayers", "mi_teams_season",
                AnalyticsHelper.formatDate(getActivity(), match.getTimestamp()),
                AnalyticsHelper.getMatchTitle(getActivity(), match),
                AnalyticsHelper.getMatchScore(getActivity(), match),
                AnalyticsHelper.getResultText(match));
    }

    @Override
    public void onVideoClick(UEFAVideo video, boolean saved) {
        super.onVideoClick(video, saved);
        // The action name depends on whether the video was a saved one.
        AnalyticsHelper.trackScreen(getActivity(), "mk_teamsplayers", "mi_teams_season", AnalyticsHelper.getWatchActionName(saved));
    }

    @Override
    protected MatchesListAdapter createAdapter() {
        // The adapter is labelled from the teams-season translation, and this fragment receives
        // both its match clicks and its item clicks.
        final MatchListAdsAdapter mMatchesAdapter = new MatchListAdsAdapter(getActivity(),
                AppPreferences.getAppTranslation(getActivity(), "mk_teamsplayers", "mi_teams_season"));
        mMatchesAdapter.setMatchClickListener(this);
        mMatchesAdapter.setOnItemClickListener(this);
        return mMatchesAdapter;
    }
}
