/*
 * Shows the knockout-stage calendar as a grid list of match-day filters and matches, or else a
 * draw view or an empty state, with a ViewFlipper choosing which one is visible. A pull-to-refresh
 * or a call to refresh() loads the match-day list through GET_KNOCKOUT_MATCHDAY. When the adapter
 * reports a selected match day, refreshMatches loads that day's matches through
 * GET_KNOCKOUT_CALENDAR using the selection's URL. Both results arrive in onRequestFinishedSuccess
 * or onRequestFinishedError, which route by worker type and then stop the refresh spinner. Match,
 * team and video clicks go to a host listener found at attach time, and scroll events go to an
 * optional external listener.
 */
package com.galvimex.uefa.calendar.fragments;

import android.content.Context;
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
import com.galvimex.uefa.calendar.adapters.KnockoutAdapter;
import com.galvimex.uefa.sdk.core.abstracts.DataFragment;
import com.galvimex.uefa.sdk.core.util.MatchFormatter;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDaySelection;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.listener.ClickListener;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetKnockoutCalendarWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetKnockoutMatchDayWorker;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.views.UEFADrawView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Acts as the adapter's filter listener and match click listener, and also handles item clicks
 * from its view holders.
 */
public class UEFACalendarKnockoutFragment extends DataFragment implements KnockoutAdapter.MatchdayFilterListener, ClickListener, BaseViewHolder.OnItemClickListener {

    private RecyclerView recyclerView;
    private UEFADrawView drawView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set only by onMatchdayFilterChanged; while it is null or has no match-day info,
     * refreshMatches sends no request.
     */
    protected UEFAMatchDaySelection mSelectedMatchDayFilter;
    /**
     * Created in onCreateView; onItemClick looks up matches in this instance, not in whatever
     * adapter the RecyclerView holds at that moment.
     */
    private KnockoutAdapter adapter;

    private ViewFlipper stateFlipper;

    /**
     * Optional listener supplied by a caller through setOnScrollListener; every use checks it for
     * null first.
     */
    private RecyclerView.OnScrollListener externalScrollListener;
    /**
     * Resolved once in onAttach and filled only while still null, so a later re-attach keeps the
     * first host found.
     */
    private ClickListener hostListener;

    /**
     * Passes every scroll event to the external listener before doing its own work, so that
     * listener sees the raw events.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (externalScrollListener != null) {
                externalScrollListener.onScrollStateChanged(recyclerView, newState);
            }
            // Picasso pauses requests tagged with the application context while a fling is
            // settling and resumes them on idle or drag, so images do not load during fast
            // scrolling.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                Picasso.with(UEFACalendarKnockoutFragment.this.getActivity()).pauseTag(UEFACalendarKnockoutFragment.this.getActivity().getApplicationContext());
            } else {
                Picasso.with(UEFACalendarKnockoutFragment.this.getActivity()).resumeTag(UEFACalendarKnockoutFragment.this.getActivity().getApplicationContext());
            }
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (externalScrollListener != null) {
                externalScrollListener.onScrolled(recyclerView, dx, dy);
            }
            // Hook for subclasses, called on every scroll step; it is empty here.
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
     * Chooses the visible state: a non-empty filter list shows the list (child 0); otherwise a
     * non-empty "draw" list from the bundle shows the draw view (child 2); otherwise the no-data
     * state (child 1). For example, empty filters with a three-item draw lead to child 2. The
     * bundle must be non-null whenever the filters are missing or empty.
     */
    private void showMatchDays(ArrayList<UEFAMatchDayInfo> matchDayInfos, Bundle bundle) {
        if (recyclerView != null && getActivity() != null) {
            KnockoutAdapter recyclerAdapter = (KnockoutAdapter) recyclerView.getAdapter();
            // If the list has no adapter yet, a new one is wired to this fragment as filter and
            // match listener before the filters are set.
            if (recyclerAdapter == null) {
                recyclerAdapter = createAdapter();
                recyclerAdapter.setListener(this);
                recyclerAdapter.setMatchClickListener(this);
                recyclerView.setAdapter(recyclerAdapter);
            }

            if (matchDayInfos != null && !matchDayInfos.isEmpty()) {
                recyclerAdapter.setFilters(matchDayInfos);
                showState(0);
            } else {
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
     * Posting defers the call until after the pending layout pass, so the external listener sees
     * the list after its new data has been laid out. A dx and dy of 0 mean no real movement
     * happened.
     */
    private void notifyScrolled() {
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (externalScrollListener != null) {
                        externalScrollListener.onScrolled(UEFACalendarKnockoutFragment.this.recyclerView, 0, 0);
                    }
                }
            });
        }
    }


    /**
     * Rejects a null configuration. The configuration is stored under "app_configuration", the
     * same key getAppConfiguration reads back.
     */
    public static Fragment newInstance(UEFAAppConfiguration pConfiguration) {
        if (pConfiguration == null) {
            throw new IllegalArgumentException("invalid config");
        }
        final UEFACalendarKnockoutFragment result = new UEFACalendarKnockoutFragment();
        final Bundle args = new Bundle();
        args.putParcelable("app_configuration", pConfiguration);
        result.setArguments(args);
        return result;
    }

    /**
     * Receives null from the error path; the adapter is handed whatever list arrives. A new
     * adapter made here is wired as filter listener only.
     */
    private void setData(ArrayList<UEFAMatch> matchResults) {
        if (recyclerView != null && getActivity() != null) {
            KnockoutAdapter recyclerAdapter = (KnockoutAdapter) recyclerView.getAdapter();
            if (recyclerAdapter == null) {
                recyclerAdapter = createAdapter();
                recyclerAdapter.setListener(this);
                recyclerView.setAdapter(recyclerAdapter);
            }
            recyclerAdapter.setData(matchResults);
        }
    }

    /**
     * Overridable factory used by onCreateView, showMatchDays and setData, so a subclass can
     * supply its own KnockoutAdapter.
     */
    protected KnockoutAdapter createAdapter() {
        return new KnockoutAdapter(getActivity());
    }

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        // getArguments() is null unless the fragment was built through newInstance, and this call
        // then throws.
        return getArguments().getParcelable("app_configuration");
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The parent fragment wins over the context when both implement ClickListener; if neither
        // does, clicks are dropped.
        if (hostListener == null) {
            if (getParentFragment() != null && getParentFragment() instanceof ClickListener) {
                hostListener = (ClickListener) getParentFragment();
            } else if (context != null && context instanceof ClickListener) {
                hostListener = (ClickListener) context;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the activity's inflater rather than the one passed in; attachToRoot is
        // false because the fragment system adds the returned view itself.
        final View result = getActivity().getLayoutInflater().inflate(R.layout.header_layout, container, false);

        drawView = (UEFADrawView) result.findViewById(R.id.roundId);
        drawView.setContentText(TranslationManager.getTranslatedString(this.getActivity(), R.string.groupFilterIcon));

        stateFlipper = (ViewFlipper) result.findViewById(R.id.footnoteId);
        recyclerView = (RecyclerView) result.findViewById(R.id.teamOneId);

        // The column count comes from a resource integer, and each item's span is asked from the
        // adapter, so headers can fill a row while matches share it.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.filterLayout));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (recyclerView != null && recyclerView.getAdapter() != null) ? ((KnockoutAdapter) recyclerView.getAdapter()).getSpanSize(position) : 0;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // This setter keeps only one listener and replaces any listener set earlier.
        recyclerView.setOnScrollListener(scrollListener);
        adapter = createAdapter();
        adapter.setMatchClickListener(this);
        adapter.setListener(this);
        adapter.setOnItemClickListener(this);
        int spacing = getResources().getDimensionPixelSize(R.dimen.itemIntegerId);
        recyclerView.addItemDecoration(new com.galvimex.uefa.sdk.core.decoration.SpacingItemDecoration(spacing));
        recyclerView.setAdapter(adapter);

        mSwipeRefreshLayout = (SwipeRefreshLayout) result.findViewById(R.id.venueId);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.itemStringId);
        // A swipe reloads the match-day list; the spinner stops in either request callback.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        return result;
    }

    /**
     * Re-sends a zero scroll to the external listener after the layout pass, so it can update for
     * the new content.
     */
    public void onDataChanged() {
        notifyScrolled();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        if (adapter != null) {
            UEFAMatch match = adapter.getMatch(position);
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
        mSelectedMatchDayFilter = round;
        notifyScrolled();
        refreshMatches();
    }

    @Override
    public void onRequestFinishedError(DataService.WorkerType workerType, Bundle args) {
        switch (workerType) {
            case GET_KNOCKOUT_MATCHDAY:
                showMatchDays(null, args);
                break;

            case GET_KNOCKOUT_CALENDAR:
                setData(null);
                break;
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WorkerType workerType, Bundle result) {
        switch (workerType) {
            case GET_KNOCKOUT_MATCHDAY:
                showMatchDays(result.<UEFAMatchDayInfo>getParcelableArrayList("calendar_filters"), result);
                break;

            case GET_KNOCKOUT_CALENDAR:
                setData(result.<UEFAMatch>getParcelableArrayList("calendar_results"));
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
     * Empty by default; subclasses override it to react to scrolling without replacing
     * scrollListener.
     */
    protected void onViewScrolled(View view) {

    }

    @Override
    public void refresh() {
        invalidateRequest(DataService.WorkerType.GET_KNOCKOUT_MATCHDAY);
        loadRequest(DataService.WorkerType.GET_KNOCKOUT_MATCHDAY, GetKnockoutMatchDayWorker.getParameters(getAppConfiguration()));
    }

    /**
     * Loads the matches for the stored selection from its match-day URL, and does nothing until a
     * selection with match-day info exists.
     */
    public void refreshMatches() {
        if (mSelectedMatchDayFilter != null && mSelectedMatchDayFilter.getMatchDayInfo() != null) {
            invalidateRequest(DataService.WorkerType.GET_KNOCKOUT_CALENDAR);
            loadRequest(DataService.WorkerType.GET_KNOCKOUT_CALENDAR, GetKnockoutCalendarWorker.getRequestBundle(mSelectedMatchDayFilter.getMatchDayInfo().getUrl()));
        }
    }

    /**
     * May be called before or after the view exists, because scrollListener reads this field each
     * time an event arrives.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        externalScrollListener = onScrollListener;
    }

}
