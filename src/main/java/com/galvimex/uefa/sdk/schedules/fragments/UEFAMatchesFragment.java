/*
 * Shows a competition's matches in a grid RecyclerView inside a ViewFlipper whose four children
 * are a loader, the list, a placeholder and a draw view. refresh() requests the GET_MATCHES worker
 * through the DataFragment request calls, from an auto refresh runnable, from pull-to-refresh and
 * on demand. The result arrives in onRequestFinishedSuccess or onRequestFinishedError, which pick
 * the flipper child. Match, team and video clicks go to one ClickListener, which is set explicitly
 * or taken from the parent fragment or activity on attach. Scroll events go to an optional
 * external listener, pause Picasso during flings and reach the onViewScrolled hook.
 */
package com.galvimex.uefa.sdk.schedules.fragments;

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

import com.galvimex.uefa.sdk.core.abstracts.DataFragment;
import com.galvimex.uefa.sdk.core.adapters.MatchesListAdapter;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetMatchesWorker;
import com.galvimex.uefa.sdk.core.decoration.SpacingItemDecoration;
import com.galvimex.uefa.sdk.core.listener.ClickListener;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.util.MatchFormatter;
import com.galvimex.uefa.sdk.core.views.UEFADrawView;
import com.galvimex.uefa.sdk.schedules.ScheduleIds;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UEFAMatchesFragment extends DataFragment implements ClickListener, BaseViewHolder.OnItemClickListener {

    /**
     * Indexes passed to ViewFlipper.setDisplayedChild, so they must follow the child order of the
     * flipper in the matches layout.
     */
    protected static final int VIEW_FLIPPER_LOADER = 0;
    protected static final int VIEW_FLIPPER_RECYCLER = 1;
    protected static final int VIEW_FLIPPER_PLACE_HOLDER = 2;
    protected static final int VIEW_FLIPPER_DRAW_VIEW = 3;

    private MatchesListAdapter adapter;
    private ViewFlipper viewFlipper;
    private UEFADrawView drawView;
    private RecyclerView recyclerView;
    /**
     * Optional listener from setOnScrollListener; it sees each event before the fragment's own
     * handling.
     */
    private RecyclerView.OnScrollListener scrollListener;
    private ClickListener matchClickListener;

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView.OnScrollListener internalScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(recyclerView, newState);
            }
            // While a fling settles, Picasso requests tagged with the application context are
            // paused, and any other scroll state resumes them; requests with other tags are
            // unaffected.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                Picasso.with(getActivity()).pauseTag(getActivity().getApplicationContext());
            } else {
                Picasso.with(getActivity()).resumeTag(getActivity().getApplicationContext());
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (scrollListener != null) {
                scrollListener.onScrolled(recyclerView, dx, dy);
            }
            // Runs on every scroll step; it is empty here so subclasses can react.
            onViewScrolled(recyclerView);
        }
    };

    private void showMatches(final ArrayList<UEFAMatch> allMatches) {
        // Returns without effect once the view or activity is gone.
        if (recyclerView == null || getActivity() == null)
            return;

        // The adapter normally exists already from onCreateView; if it does not, one is built here
        // with the same listeners.
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setMatchClickListener(this);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        }

        // A null or empty list shows the placeholder and leaves the adapter's earlier data in
        // place.
        if (allMatches == null || allMatches.isEmpty()) {
            setViewFlipper(VIEW_FLIPPER_PLACE_HOLDER);
        } else {
            adapter.setData(allMatches);
            setViewFlipper(VIEW_FLIPPER_RECYCLER);
        }
    }

    /**
     * True when there is no adapter or the adapter holds no items; this decides between keeping
     * the list and showing the placeholder or loader.
     */
    private boolean isEmpty() {
        return adapter == null || adapter.isEmpty();
    }

    /**
     * Creates a fragment with all bundle required data.
     * @return an instance for fragment
     */
    public static Fragment newInstance(final UEFAAppConfiguration config) {
        if (config == null)
            throw new IllegalArgumentException("invalid config");

        // The configuration travels in the arguments under "app_configuration", and
        // getAppConfiguration reads it from there, so instances must come from newInstance.
        final Fragment fragment = new UEFAMatchesFragment();
        final Bundle args = new Bundle();
        args.putParcelable("app_configuration", config);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from onCreateView and showMatches; subclasses may return a different
     * MatchesListAdapter.
     */
    protected MatchesListAdapter createAdapter() {
        return new MatchesListAdapter(getActivity());
    }

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return getArguments().getParcelable("app_configuration");
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A listener set before attach is kept. Otherwise the parent fragment is preferred over
        // the activity, and if neither implements ClickListener, clicks are dropped.
        if (matchClickListener == null) {
            if (getParentFragment() != null && getParentFragment() instanceof ClickListener)
                matchClickListener = (ClickListener) getParentFragment();
            else if (activity != null && activity instanceof ClickListener)
                matchClickListener = (ClickListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The runnable calls refresh(), so a subclass override is what runs; it is registered with
        // the value 30000 and the GET_MATCHES worker type.
        super.onCreate(savedInstanceState);
        // auto update
        addAutoRefresh(new Runnable() {
            @Override
            public final void run() {
                refresh();
            }
        }, 30000L, DataService.WorkerType.GET_MATCHES);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = getActivity().getLayoutInflater().inflate(ScheduleIds.LayoutIds.matchesLayout, container, false);
        recyclerView = (RecyclerView) view.findViewById(ScheduleIds.ViewIds.recyclerViewId);
        drawView = (UEFADrawView) view.findViewById(ScheduleIds.ViewIds.drawViewId);
        viewFlipper = (ViewFlipper) view.findViewById(ScheduleIds.ViewIds.viewFlipperId);

        // The span count comes from an integer resource, and each position's span comes from the
        // adapter. With a span count of 2, an item reporting 2 fills a row while an item reporting
        // 1 shares it. Without an adapter the lookup returns 0.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(ScheduleIds.IntegerIds.gridSpanCount));
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(final int position) {
                return recyclerView != null && recyclerView.getAdapter() != null
                        ? ((MatchesListAdapter) recyclerView.getAdapter()).getSpanSize(position) : 0;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // Replaces any earlier listener on the view, so external listeners are reached through
        // internalScrollListener instead.
        recyclerView.setOnScrollListener(internalScrollListener);
        // A new adapter on every view creation drops earlier data, so isEmpty is true until the
        // next successful load.
        adapter = createAdapter();
        adapter.setMatchClickListener(this);
        adapter.setOnItemClickListener(this);

        // The spacing is converted to whole pixels before the decoration uses it.
        final int itemSpacing = getResources().getDimensionPixelSize(ScheduleIds.DimenIds.itemSpacing);
        recyclerView.addItemDecoration(new SpacingItemDecoration(itemSpacing));
        recyclerView.setAdapter(adapter);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(ScheduleIds.ViewIds.swipeRefreshId);
        mSwipeRefreshLayout.setColorSchemeResources(ScheduleIds.ColorIds.refreshColor);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                refresh();
            }
        });
        return view;

    }

    @Override
    public void onItemClick(View view, int position) {
        if (adapter == null)
            return;

        final UEFAMatch match = (UEFAMatch) adapter.getItemAt(position);
        if (match == null)
            return;

        onMatchClick(match);
    }

    @Override
    public void onMatchClick(UEFAMatch match) {
        // Without a listener the click is dropped; the team and video handlers below follow the
        // same rule.
        if (matchClickListener != null) {
            matchClickListener.onMatchClick(match);
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WorkerType type, Bundle extraInfos) {
        // A failed refresh keeps existing matches visible and falls back to the placeholder only
        // when nothing was loaded; the spinner stops either way.
        if (!isEmpty()) {
            setViewFlipper(VIEW_FLIPPER_RECYCLER);
        } else {
            setViewFlipper(VIEW_FLIPPER_PLACE_HOLDER);
        }
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WorkerType type, Bundle data) {
        // Nothing can be displayed until the view has been created.
        if (viewFlipper == null)
            return;
        // The list child is shown first and may be replaced below; worker types other than the two
        // cases keep it.
        viewFlipper.setDisplayedChild(VIEW_FLIPPER_RECYCLER);
        switch (type) {
            case GET_RESULTS:
            case GET_MATCHES: {
                // When no matches come back, a non-empty "draw" list switches to the draw view
                // with the entry chosen by MatchFormatter.getCurrentDraw; otherwise the
                // placeholder is shown.
                final ArrayList<UEFAMatch> matches = data.getParcelableArrayList("match");
                if (matches == null || matches.isEmpty()) {
                    // up to draw
                    final ArrayList draw = data.getParcelableArrayList("draw");
                    if (draw != null && !draw.isEmpty()) {
                        drawView.setDraw(MatchFormatter.getCurrentDraw(draw));
                        setViewFlipper(VIEW_FLIPPER_DRAW_VIEW);
                    } else {
                        setViewFlipper(VIEW_FLIPPER_PLACE_HOLDER);
                    }
                    break;
                }
                // else display data
                showMatches(matches);
                break;
            }
        }
        // Non-null here because onCreateView assigns it together with viewFlipper, which was
        // checked above.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onTeamClick(long teamId) {
        if (matchClickListener != null) {
            matchClickListener.onTeamClick(teamId);
        }
    }

    @Override
    public void onVideoClick(UEFAVideo video, boolean youtube) {
        if (matchClickListener != null) {
            matchClickListener.onVideoClick(video, youtube);
        }
    }

    /**
     * Empty hook called from onScrolled with the RecyclerView.
     */
    protected void onViewScrolled(View view) {

    }

    @Override
    public void refresh() {
        // The loader replaces the screen only when nothing is shown yet. Otherwise the current
        // list stays visible while GET_MATCHES is invalidated and then loaded again with
        // parameters built from the configuration.
        if (adapter == null || adapter.isEmpty()) {
            setViewFlipper(VIEW_FLIPPER_LOADER);
        }
        invalidateRequest(DataService.WorkerType.GET_MATCHES);
        loadRequest(DataService.WorkerType.GET_MATCHES, GetMatchesWorker.getParameters(getAppConfiguration()));
    }

    public void setMatchClickListener(final ClickListener matchClickListener) {
        // When called before attach, this takes precedence over the lookup in onAttach, because
        // that lookup runs only while the field is null.
        this.matchClickListener = matchClickListener;
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    protected void setViewFlipper(final int index) {
        // Does nothing before the view exists; subclasses override this to remap indexes.
        if (viewFlipper != null)
            viewFlipper.setDisplayedChild(index);
    }
}
