/*
 * Shows a match's lineups in a pull-to-refresh list inside a three-child ViewFlipper, loading them
 * through the GET_MATCH_LINEUP worker for the match id taken from the "match_id" argument or from
 * setMatchId. refresh shows child 0 only while nothing is loaded, schedules periodic reloads and
 * issues a new request. The success callback feeds the returned match into the adapter, and both
 * callbacks then show child 1 when lineups exist or child 2 otherwise. The shown match is mirrored
 * in mMatch so it can be saved as "save_match" and restored when the view is recreated.
 */
package com.galvimex.uefa.sdk.matchcenter.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewFlipper;

import com.galvimex.uefa.sdk.core.abstracts.DataFragment;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetMatchLineupWorker;
import com.galvimex.uefa.sdk.matchcenter.MatchCenterResources;
import com.galvimex.uefa.sdk.matchcenter.interfaces.MatchIdSetter;
import com.galvimex.uefa.sdk.matchcenter.adapters.UEFAMatchLineupAdapter;
import com.galvimex.uefa.sdk.matchcenter.adapters.UEFAMatchLineupPhoneAdapter;

public class UEFAMatchLineUpFragment extends DataFragment implements MatchIdSetter {

    /**
     * 30 * 1000 = 30000 is passed to addAutoRefresh as the reload period; the stats fragment
     * reuses this constant.
     */
    public static final long REFRESH_PERIOD = 30 * 1000;

    private UEFAMatchLineupAdapter lineupAdapter;
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reloads only while the layout reports a refresh in progress; a later showState(1) or
            // showState(2) clears that flag once results or an error arrive.
            if (mSwipeRefreshLayout.isRefreshing()) {
                refresh();
            }
        }
    };
    private UEFAMatch mMatch;

    private void scheduleLineupRefresh() {
        // Registers periodic reloads for the current matchId; refresh calls this on every run,
        // including after setMatchId changes the id.
        addAutoRefresh(GetMatchLineupWorker.getParameters(matchId), REFRESH_PERIOD, DataService.WorkerType.GET_MATCH_LINEUP);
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

    private UEFAMatchLineupAdapter obtainAdapter() {
        if (lineupAdapter == null) {
            // Tablets get the base adapter and other devices the phone subclass; the choice is
            // made once because the adapter field outlives view recreation.
            if (isTablet()) {
                lineupAdapter = new UEFAMatchLineupAdapter(getActivity());
            } else {
                lineupAdapter = new UEFAMatchLineupPhoneAdapter(getActivity());
            }
        }
        // Syncs mMatch with the adapter on every call, so an adapter kept from an earlier view
        // still has its match saved by onSaveInstanceState.
        mMatch = lineupAdapter.getMatch();
        return lineupAdapter;
    }

    private boolean isEmpty() {
        // Empty means no adapter yet, no match in it, or a match whose hasLineups() is false; each
        // case leads to child 2.
        return lineupAdapter == null || lineupAdapter.getMatch() == null || !lineupAdapter.getMatch().hasLineups();
    }

    private void setData(final UEFAMatch match) {
        // A null match, as when the response has no "match" parcelable, leaves current data
        // untouched, but the shown child is still chosen again from it.
        if (lineupAdapter != null && match != null) {
            mMatch = match;
            lineupAdapter.setData(match);
        }

        if (isEmpty()) {
            showState(2);
        } else {
            showState(1);
        }
    }

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private ViewFlipper viewFlipper;
    protected View mPlaceHolder;
    protected View mLoader;

    private long matchId;

    @Override
    protected int getContentViewId() {
        return MatchCenterResources.LayoutRes2.fragment_match_lineup;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Without a "match_id" argument matchId stays 0 until setMatchId supplies a different
        // value.
        if (args != null && args.containsKey("match_id")) {
            matchId = args.getLong("match_id");
        }
    }

    @Override
    public void onRequestFinishedError(final DataService.WorkerType workerType, final Bundle data) {
        // An error keeps already loaded lineups on child 1 and falls back to child 2 only when
        // there are none; either way the refresh animation stops.
        if (isEmpty()) {
            showState(2);
        } else {
            showState(1);
        }
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WorkerType workerType, final Bundle data) {

        switch (workerType) {

            case GET_MATCH_LINEUP:
                setData((UEFAMatch) data.getParcelable("match"));
                break;
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outBundle) {
        super.onSaveInstanceState(outBundle);
        if (mMatch != null) {
            outBundle.putParcelable("save_match", mMatch);
        }
    }

    @Override
    public void onViewCreated(final View aView, final Bundle savedInstanceState) {
        super.onViewCreated(aView, savedInstanceState);
        UEFAMatch savedMatch = null;
        if (savedInstanceState != null) {
            savedMatch = savedInstanceState.getParcelable("save_match");
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) aView.findViewById(MatchCenterResources.IdRes.swipe_refresh_layout);
        viewFlipper = (ViewFlipper) findViewById(MatchCenterResources.IdRes.view_flipper);
        final RecyclerView recyclerView = (RecyclerView) findViewById(MatchCenterResources.IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(obtainAdapter());
        mPlaceHolder = findViewById(MatchCenterResources.IdRes.placeholder);
        mLoader = findViewById(MatchCenterResources.IdRes.loader);

        // A saved match is pushed back into the adapter; otherwise an adapter that still holds
        // lineups is shown at once, and with neither the flipper keeps its initial child.
        if (savedMatch != null) {
            setData(savedMatch);
        } else if (!isEmpty()) {
            showState(1);
        }

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        mSwipeRefreshLayout.setColorSchemeResources(MatchCenterResources.ColorRes2.refresh_color);
    }

    @Override
    public void refresh() {
        // Child 0 appears only when nothing is loaded, so a reload over existing lineups keeps
        // them on screen.
        if (isEmpty()) {
            showState(0);
        }
        scheduleLineupRefresh();
        // The previous GET_MATCH_LINEUP request is invalidated first, then a new one is loaded
        // with the parameters for the current matchId.
        invalidateRequest(DataService.WorkerType.GET_MATCH_LINEUP);
        loadRequest(DataService.WorkerType.GET_MATCH_LINEUP, GetMatchLineupWorker.getParameters(matchId));
    }

    @Override
    public void setMatchId(final long aMatchId) {
        // Calls with the id already set are ignored, so no extra request or auto-refresh
        // registration is made.
        if (this.matchId != aMatchId) {
            matchId = aMatchId;
            refresh();
        }
    }
}
