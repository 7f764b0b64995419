/*
 * Shows a match's statistics in a pull-to-refresh list inside a three-child ViewFlipper, following
 * the same cycle as the lineup fragment. refresh shows child 0 while empty, schedules
 * GET_MATCH_STATS reloads with UEFAMatchLineUpFragment.REFRESH_PERIOD and loads stats for matchId.
 * Results arrive in onRequestFinishedSuccess under "stats" and go into the adapter, which alone
 * holds the shown stats; onSaveInstanceState reads them back from it as "save_stats". The phone or
 * tablet adapter is chosen from the is_phone boolean resource read in onCreate.
 */
package com.galvimex.uefa.sdk.matchcenter.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewFlipper;

import com.galvimex.uefa.sdk.core.abstracts.DataFragment;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchStats;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetMatchStatsWorker;
import com.galvimex.uefa.sdk.matchcenter.MatchCenterResources;
import com.galvimex.uefa.sdk.matchcenter.interfaces.MatchIdSetter;
import com.galvimex.uefa.sdk.matchcenter.adapters.UEFAMatchStatsAdapter;
import com.galvimex.uefa.sdk.matchcenter.adapters.UEFAMatchStatsPhoneAdapter;

public class UEFAMatchStatsFragment extends DataFragment implements MatchIdSetter {

    private UEFAMatchStatsAdapter statsAdapter;
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reloads only while the layout reports a refresh in progress; showState(1) or
            // showState(2) clears that flag when the request finishes.
            if (mSwipeRefreshLayout.isRefreshing()) {
                refresh();
            }
        }
    };
    /**
     * Read in onCreate, before onViewCreated calls obtainAdapter, so the adapter type matches the
     * is_phone resource.
     */
    private boolean mIsPhone;

    private void scheduleStatsRefresh() {
        // Uses the lineup fragment's period, so both screens reload on the same interval.
        addAutoRefresh(GetMatchStatsWorker.getParameters(matchId), UEFAMatchLineUpFragment.REFRESH_PERIOD, DataService.WorkerType.GET_MATCH_STATS);
    }

    // Switches the flipper child; any child but the first also ends the pull-to-refresh animation.
    private void showState(final int position) {
        if (viewFlipper != null) {
            if (position != 0) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            viewFlipper.setDisplayedChild(position);
        }
    }

    private UEFAMatchStatsAdapter obtainAdapter() {
        // The adapter is built once and reused; a recreated view gets the same instance with its
        // stats still inside.
        if (statsAdapter == null) {
            if (mIsPhone) {
                statsAdapter = new UEFAMatchStatsPhoneAdapter(getActivity());
            } else {
                statsAdapter = new UEFAMatchStatsAdapter(getActivity());
            }
        }
        return statsAdapter;
    }

    private boolean isEmpty() {
        // Empty means no adapter, no stats in it, or isStatsA() returning false; each case selects
        // child 2.
        return statsAdapter == null || statsAdapter.getMatchStats() == null || !statsAdapter.getMatchStats().isStatsA();
    }

    private void setData(final UEFAMatchStats array) {
        // A null stats object, such as a response without "stats", leaves the adapter unchanged,
        // but the shown child is still chosen again from its current content.
        if (statsAdapter != null && array != null) {
            statsAdapter.setData(array);
        }

        if (!isEmpty()) {
            showState(1);
        } else {
            showState(2);
        }
    }

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private ViewFlipper viewFlipper;

    /**
     * Starts at -1, so a first setMatchId with any other id triggers a load, while setMatchId(-1)
     * does nothing.
     */
    private long matchId = -1;
    protected View mLoader;
    protected View mPlaceHolder;

    @Override
    protected int getContentViewId() {
        return MatchCenterResources.LayoutRes2.fragment_match_stats;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsPhone = getResources().getBoolean(MatchCenterResources.BoolRes.is_phone);
        final Bundle args = getArguments();
        // Without a "match_id" argument matchId stays -1 until setMatchId changes it.
        if (args != null && args.containsKey("match_id")) {
            matchId = args.getLong("match_id");
        }
    }

    @Override
    public void onRequestFinishedError(final DataService.WorkerType workerType, final Bundle data) {
        // On error, loaded stats stay on child 1 and only an empty adapter falls back to child 2;
        // both choices end the refresh animation.
        if (!isEmpty()) {
            showState(1);
        } else {
            showState(2);
        }
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WorkerType workerType, final Bundle data) {

        switch (workerType) {

            case GET_MATCH_STATS:
                // Only GET_MATCH_STATS results are handled; any other worker type falls through
                // the switch with no effect.
                setData((UEFAMatchStats) data.getParcelable("stats"));
                break;
        }
    }


    @Override
    public void onSaveInstanceState(final Bundle outBundle) {
        super.onSaveInstanceState(outBundle);
        // Stats are taken from the adapter rather than a field, so whatever it last received is
        // what gets saved.
        final UEFAMatchStats matchStats = statsAdapter != null ? statsAdapter.getMatchStats() : null;
        if (matchStats != null) {
            outBundle.putParcelable("save_stats", matchStats);
        }
    }

    @Override
    public void onViewCreated(final View aView, final Bundle savedInstanceState) {
        super.onViewCreated(aView, savedInstanceState);
        UEFAMatchStats savedMatchStats = null;
        if (savedInstanceState != null) {
            savedMatchStats = savedInstanceState.getParcelable("save_stats");
        }
        viewFlipper = (ViewFlipper) findViewById(MatchCenterResources.IdRes.view_flipper);
        mSwipeRefreshLayout = (SwipeRefreshLayout) aView.findViewById(MatchCenterResources.IdRes.swipe_refresh_layout);
        final RecyclerView recyclerView = (RecyclerView) findViewById(MatchCenterResources.IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Assigning the result keeps statsAdapter and the list's adapter the same instance that
        // setData and isEmpty use.
        statsAdapter = obtainAdapter();
        recyclerView.setAdapter(statsAdapter);
        mPlaceHolder = findViewById(MatchCenterResources.IdRes.placeholder);
        mLoader = findViewById(MatchCenterResources.IdRes.loader);

        // Restored stats go through setData, which picks child 1 or 2; without them a retained
        // adapter with data is shown directly, else the flipper keeps its initial child.
        if (savedMatchStats != null) {
            setData(savedMatchStats);
        } else if (!isEmpty()) {
            showState(1);
        }

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        mSwipeRefreshLayout.setColorSchemeResources(MatchCenterResources.ColorRes2.refresh_color);
    }

    @Override
    public void refresh() {
        // Child 0 is shown only with nothing loaded, so reloading over existing stats leaves them
        // visible.
        if (isEmpty()) {
            showState(0);
        }
        scheduleStatsRefresh();
        // The earlier GET_MATCH_STATS request is invalidated before a new one is loaded for the
        // current matchId.
        invalidateRequest(DataService.WorkerType.GET_MATCH_STATS);
        loadRequest(DataService.WorkerType.GET_MATCH_STATS, GetMatchStatsWorker.getParameters(matchId));
    }

    @Override
    public void setMatchId(final long aMatchId) {
        // Repeating the current id is ignored, so no duplicate request or auto-refresh
        // registration is made.
        if (aMatchId != this.matchId) {
            this.matchId = aMatchId;
            refresh();
        }
    }
}
