/*
 * Shows the play-off calendar as a grid list of match-day filters and match days, or else a draw
 * view or an empty state, with a ViewFlipper choosing which one is visible. refresh() and
 * pull-to-refresh load the filter list through GET_PLAY_OFF_MATCHDAY. When a filter is chosen,
 * refreshMatches loads that match day through GET_MATCHDAY_CALENDAR using the selection's URL.
 * Results come back in onRequestFinishedSuccess or onRequestFinishedError, which route by worker
 * type and stop the refresh spinner. Clicks are forwarded to a host listener found at attach time,
 * and scroll events go to an optional external listener.
 */
package com.galvimex.uefa.calendar.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.galvimex.uefa.calendar.R;
import com.galvimex.uefa.calendar.adapters.MatchdayAdapter;
import com.galvimex.uefa.sdk.core.abstracts.DataFragment;
import com.galvimex.uefa.sdk.core.util.MatchFormatter;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDay;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDaySelection;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.listener.ClickListener;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetCalendarMatchdayWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetPlayOffMatchDayWorker;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.views.UEFADrawView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Acts as the matchday adapter's data listener, as its match click listener, and as the item click
 * handler for its view holders.
 */
public class UEFACalendarPlayOffFragment extends DataFragment implements MatchdayAdapter.DataListener, ClickListener, BaseViewHolder.OnItemClickListener {
    private RecyclerView recyclerView;
    private UEFADrawView drawView;
    /**
     * Created in onCreateView and resynced in setData with the RecyclerView's current adapter;
     * onItemClick reads matches from it.
     */
    private MatchdayAdapter playOffAdapter;
    private ViewFlipper stateFlipper;
    /**
     * Set only by onMatchdayFilterChanged; refreshMatches sends nothing while it is null or lacks
     * match-day info.
     */
    private UEFAMatchDaySelection mSelectedMatchdayFilter;
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView.OnScrollListener externalScrollListener;
    /**
     * Resolved once in onAttach, preferring the parent fragment over the activity; it stays null
     * if neither implements ClickListener.
     */
    private ClickListener hostListener;

    /**
     * Passes each scroll event to the external listener first, then pauses or resumes images and
     * calls onViewScrolled.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (externalScrollListener != null) {
                externalScrollListener.onScrollStateChanged(recyclerView, newState);
            }
            // Requests tagged with the application context are paused while a fling settles and
            // resumed on idle or drag, which keeps image loading off fast scrolls.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                Picasso.with(UEFACalendarPlayOffFragment.this.getActivity()).pauseTag(UEFACalendarPlayOffFragment.this.getActivity().getApplicationContext());
            } else {
                Picasso.with(UEFACalendarPlayOffFragment.this.getActivity()).resumeTag(UEFACalendarPlayOffFragment.this.getActivity().getApplicationContext());
            }
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (externalScrollListener != null) {
                externalScrollListener.onScrolled(recyclerView, dx, dy);
            }
            onViewScrolled(recyclerView);
        }
    };

    // Flipper children: 0 list, 1 no data, 2 draw
    private void showState(int state) {
        if (stateFlipper != null) {
            stateFlipper.setDisplayedChild(state);
        }
    }

    /**
     * Chooses the visible state from the filters, the "draw" list in the bundle, or neither. Here
     * the filters are shown only when the RecyclerView already had an adapter on entry. Otherwise
     * a non-empty draw list selects child 2 and anything else selects child 1.
     */
    private void showMatchDays(ArrayList<UEFAMatchDayInfo> matchDayInfos, Bundle bundle) {
        if (recyclerView != null && getActivity() != null) {
            MatchdayAdapter recyclerAdapter = (MatchdayAdapter) recyclerView.getAdapter();
            // The adapter created here is stored in playOffAdapter, while the local
            // recyclerAdapter stays null for the rest of this call.
            if (recyclerAdapter == null) {
                playOffAdapter = createAdapter();
                playOffAdapter.setListener(this);
                playOffAdapter.setMatchClickListener(this);
                recyclerView.setAdapter(playOffAdapter);
            }

            if (recyclerAdapter != null && matchDayInfos != null && !matchDayInfos.isEmpty()) {
                showState(0);
                recyclerAdapter.setFilters(matchDayInfos);
            } else {
                // The bundle must be non-null on this path; the error callback passes its request
                // args here.
                final ArrayList draw = bundle.getParcelableArrayList("draw");
                if (draw != null && !draw.isEmpty()) {
                    drawView.setDraw(MatchFormatter.getCurrentDraw(draw));
                    showState(2);
                } else {
                    showState(1);
                }
            }
        }
    }

    /**
     * Runs after the current layout pass, so the external listener gets a zero-distance scroll
     * once the new items are laid out.
     */
    private void notifyScrolled() {
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (externalScrollListener != null) {
                        externalScrollListener.onScrolled(UEFACalendarPlayOffFragment.this.recyclerView, 0, 0);
                    }
                }
            });
        }
    }


    /**
     * Rejects a null configuration and stores it under "app_configuration" for
     * getAppConfiguration.
     */
    public static Fragment newInstance(UEFAAppConfiguration pConfiguration) {
        if (pConfiguration == null) {
            throw new IllegalArgumentException("invalid config");
        }
        final UEFACalendarPlayOffFragment result = new UEFACalendarPlayOffFragment();
        final Bundle args = new Bundle();
        args.putParcelable("app_configuration", pConfiguration);
        result.setArguments(args);
        return result;
    }

    /**
     * Takes the RecyclerView's adapter into playOffAdapter, so onItemClick looks up matches in the
     * adapter that holds this data. Gets null from the error path.
     */
    private void setData(ArrayList<UEFAMatchDay> matchResults) {
        if (recyclerView != null && getActivity() != null) {
            playOffAdapter = (MatchdayAdapter) recyclerView.getAdapter();
            if (playOffAdapter == null) {
                playOffAdapter = createAdapter();
                playOffAdapter.setListener(this);
                playOffAdapter.setMatchClickListener(this);
                playOffAdapter.setOnItemClickListener(this);
                recyclerView.setAdapter(playOffAdapter);
            }
            playOffAdapter.setMatchDays(matchResults);
        }
    }

    /**
     * Overridable factory used by onCreateView, showMatchDays and setData.
     */
    protected MatchdayAdapter createAdapter() {
        return new MatchdayAdapter(getActivity());
    }

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        // Throws if the fragment was not built through newInstance, because getArguments() is then
        // null.
        return getArguments().getParcelable("app_configuration");
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        if (hostListener == null) {
            if (getParentFragment() != null && getParentFragment() instanceof ClickListener) {
                hostListener = (ClickListener) getParentFragment();
            } else if (activity != null && activity instanceof ClickListener) {
                hostListener = (ClickListener) activity;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the activity's inflater and not attached to the container, since the
        // fragment system adds the view.
        final View result = getActivity().getLayoutInflater().inflate(R.layout.header_layout, container, false);


        drawView = (UEFADrawView) result.findViewById(R.id.roundId);
        stateFlipper = (ViewFlipper) result.findViewById(R.id.footnoteId);

        recyclerView = (RecyclerView) result.findViewById(R.id.teamOneId);
        // The column count comes from a resource integer; the lookup asks the adapter per position
        // so that an item can take a full row or share one.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.filterLayout));

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (recyclerView != null && recyclerView.getAdapter() != null) ? ((MatchdayAdapter) recyclerView.getAdapter()).getSpanSize(position) : 0;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        // Replaces any earlier single listener on the RecyclerView with scrollListener.
        recyclerView.setOnScrollListener(scrollListener);

        // The adapter is wired as data, match-click and item-click target before being set, so the
        // first bind already reports to this fragment.
        playOffAdapter = createAdapter();
        playOffAdapter.setListener(this);
        playOffAdapter.setMatchClickListener(this);
        playOffAdapter.setOnItemClickListener(this);
        int spacing = getResources().getDimensionPixelSize(R.dimen.itemIntegerId);
        recyclerView.addItemDecoration(new com.galvimex.uefa.sdk.core.decoration.SpacingItemDecoration(spacing));
        recyclerView.setAdapter(playOffAdapter);

        mSwipeRefreshLayout = (SwipeRefreshLayout) result.findViewById(R.id.venueId);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.itemStringId);
        // A swipe reloads the filters; either request callback stops the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        return result;
    }

    @Override
    public void onDataChanged() {
        notifyScrolled();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        if (playOffAdapter != null) {
            UEFAMatch match = playOffAdapter.getMatch(position);
            if (match != null) {
                onMatchClick(match);
            }
        }
    }

    @Override
    public void onMatchClick(UEFAMatch lineup) {
        if (hostListener != null) {
            hostListener.onMatchClick(lineup);
        }
    }

    @Override
    public void onMatchdayFilterChanged(UEFAMatchDaySelection round) {
        mSelectedMatchdayFilter = round;
        notifyScrolled();
        refreshMatches();
    }

    @Override
    public void onRequestFinishedError(DataService.WorkerType workerType, Bundle args) {
        switch (workerType) {
            case GET_PLAY_OFF_MATCHDAY:
                showMatchDays(null, args);
                break;

            case GET_MATCHDAY_CALENDAR:
                setData(null);
                break;
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WorkerType workerType, Bundle result) {
        switch (workerType) {
            case GET_PLAY_OFF_MATCHDAY:
                showMatchDays(result.<UEFAMatchDayInfo>getParcelableArrayList("calendar_filters"), result);
                break;

            case GET_MATCHDAY_CALENDAR:
                setData(result.<UEFAMatchDay>getParcelableArrayList("calendar_results"));
                break;
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onTeamClick(long teamId) {
        if (hostListener != null) {
            hostListener.onTeamClick(teamId);
        }
    }

    @Override
    public void onVideoClick(UEFAVideo video, boolean fullScreen) {
        if (hostListener != null) {
            hostListener.onVideoClick(video, fullScreen);
        }
    }

    /**
     * Empty hook called on every scroll step, so subclasses can react without replacing
     * scrollListener.
     */
    protected void onViewScrolled(View view) {

    }

    @Override
    public void refresh() {
        invalidateRequest(DataService.WorkerType.GET_PLAY_OFF_MATCHDAY);
        loadRequest(DataService.WorkerType.GET_PLAY_OFF_MATCHDAY, GetPlayOffMatchDayWorker.getParameters(getAppConfiguration()));
    }

    /**
     * Loads the match days for the stored selection's URL, and does nothing until a selection with
     * match-day info arrives.
     */
    public void refreshMatches() {
        if (mSelectedMatchdayFilter != null && mSelectedMatchdayFilter.getMatchDayInfo() != null) {
            invalidateRequest(DataService.WorkerType.GET_MATCHDAY_CALENDAR);
            loadRequest(DataService.WorkerType.GET_MATCHDAY_CALENDAR, GetCalendarMatchdayWorker.getRequestBundle(mSelectedMatchdayFilter.getMatchDayInfo().getUrl()));
        }
    }

    /**
     * scrollListener reads this field on every event, so it may be set before or after the view
     * exists.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        externalScrollListener = onScrollListener;
    }
}
