/*
 * Shows one team's statistics in a vertical list, with a phone or tablet adapter chosen from a
 * boolean resource. newInstance stores the configuration and the team in the arguments. refresh
 * requests stats for mTeam.mId once a team is present, and onRequestFinishedSuccess passes the
 * result to the adapter and picks view mode 2, or mode 1 when no stats came back.
 */
package com.galvimex.uefa.sdk.teams.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFATeamsAndPlayersTeam;
import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.UEFATeamStatsWorker;
import com.galvimex.uefa.sdk.teams.ResourceIds;
import com.galvimex.uefa.sdk.teams.adapters.UEFATeamsComparisonAdapter;
import com.galvimex.uefa.sdk.teams.adapters.TeamStatsAdapter;

public class UEFATeamStatsFragment extends UEFATeamFragment<UEFATeamsComparisonAdapter, LinearLayoutManager> {

    public static Fragment newInstance(final UEFAAppConfiguration appConfiguration, final UEFATeamsAndPlayersTeam team) {
        if (appConfiguration == null) {
            throw new IllegalArgumentException("invalid config");
        }
        final Fragment f = new UEFATeamStatsFragment();
        final Bundle args = new Bundle();
        args.putParcelable("app_configuration", appConfiguration);
        args.putParcelable("team_selection_team", team);
        f.setArguments(args);
        return f;
    }

    @Override
    protected UEFATeamsComparisonAdapter createAdapter() {
        // A phone gets a TeamStatsAdapter, which is returned as a UEFATeamsComparisonAdapter; any
        // other device gets the comparison adapter itself.
        if (getActivity().getResources().getBoolean(ResourceIds.StringIds.isPhone)) {
            return createPhoneAdapter();
        } else {
            return createTabletAdapter();
        }
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    protected TeamStatsAdapter createPhoneAdapter() {
        return new TeamStatsAdapter(getActivity());
    }

    protected UEFATeamsComparisonAdapter createTabletAdapter() {
        return new UEFATeamsComparisonAdapter(getActivity());
    }

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        // The generic getParcelable infers the return type here, so no cast is needed.
        return getArguments().getParcelable("app_configuration");
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WorkerType workerType, final Bundle extras) {
        switch (workerType) {
            case GET_TEAM_STATS:
                // Mode 2 is shown when stats were delivered, and mode 1 when the extras held none.
                if (loadStats(extras)) {
                    setViewMode(2);
                } else {
                    setViewMode(1);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown workerType");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refresh() {
        // A missing team skips both the base refresh and the stats request.
        if (mTeam == null) {
            return;
        }
        super.refresh();
        loadRequest(DataService.WorkerType.GET_TEAM_STATS, UEFATeamStatsWorker.getParameters(getAppConfiguration(), mTeam.mId));
    }

    private boolean loadStats(final Bundle extras) {
        // The stats arrive as a single parcelable rather than a list, so only null counts as no
        // data here.
        final UEFATeamStats stats = extras.getParcelable("stats_center_team_stats");
        if (stats != null) {
            mAdapter.setTeamStats(stats);
            return true;
        }
        return false;
    }
}
