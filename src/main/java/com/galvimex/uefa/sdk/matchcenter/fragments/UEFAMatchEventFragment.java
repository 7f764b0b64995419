/*
 * Lists a match's events in a swipe-to-refresh recycler, with a flipper showing loading (child 0),
 * the list (1) or an empty placeholder (2). refresh and a 30-second auto refresh both request
 * GET_MATCH_EVENTS with the current match, id and filter. A successful result stores the match and
 * the full event list, then hands the filtered list to the adapter. The floating circle menu
 * toggles a filter and reloads from the events already held. The match and the adapter items are
 * saved in instance state, so a recreated view can show the list again without a request.
 */
package com.galvimex.uefa.sdk.matchcenter.fragments;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.galvimex.uefa.sdk.core.abstracts.DataFragment;
import com.galvimex.uefa.sdk.core.bo.EventFilter;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchEventSorted;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetMatchEventWorker;
import com.galvimex.uefa.sdk.core.views.UEFARecyclerView;
import com.galvimex.uefa.sdk.matchcenter.R;
import com.galvimex.uefa.sdk.matchcenter.interfaces.MatchIdSetter;
import com.galvimex.uefa.sdk.matchcenter.adapters.UEFAMatchEventAdapter;
import com.galvimex.uefa.sdk.matchcenter.adapters.UEFAMatchEventPhoneAdapter;
import com.galvimex.uefa.sdk.matchcenter.views.UEFAFloatingActionButtonCircleMenu;

import java.util.ArrayList;

public class UEFAMatchEventFragment extends DataFragment implements MatchIdSetter, UEFAFloatingActionButtonCircleMenu.MenuListener {

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Stays 0 when the arguments have no "match_id".
     */
    private long matchId;

    private EventFilter eventFilter;

    /**
     * Holds the full, unfiltered event list from the last success, or the adapter's items. Its
     * size drives isEmpty, and so which flipper child is shown.
     */
    private ArrayList<UEFAMatchEventSorted> mData;

    private UEFAMatch mMatch;

    private UEFAMatchEventAdapter adapter;

    private UEFARecyclerView recyclerView;

    protected View mPlaceHolder;

    private UEFAFloatingActionButtonCircleMenu fabMenu;

    private ViewFlipper flipper;

    protected RelativeLayout mLoader;

    @Override
    protected int getContentViewId() {
        return R.layout.uefa_lay_recycler_swiperefresh_with_tabdivider_viewswitcher;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter is reset to all events on every creation, because it is not saved in instance
        // state.
        eventFilter = EventFilter.EVENT_FILTER_ALL;
        if (getArguments() != null && getArguments().containsKey("match_id")) {
            matchId = getArguments().getLong("match_id");
        }
        if (savedInstanceState != null) {
            mMatch = savedInstanceState.getParcelable("save_match");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMatch != null) {
            outState.putParcelable("save_match", mMatch);
        }
        if (adapter != null && adapter.getItems() != null) {
            outState.putParcelableArrayList("save_data", adapter.getItems());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoader = (RelativeLayout) findViewById(R.id.loader_container);
        flipper = (ViewFlipper) findViewById(R.id.fragment_view_switcher);
        recyclerView = (UEFARecyclerView) findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        // This empty list is replaced at once by getOrCreateAdapter, which points mData at the
        // adapter's items.
        mData = new ArrayList<>();
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built with the match restored in onCreate. Later view creations reuse the
        // same adapter because the field outlives the view.
        UEFAMatchEventAdapter adapter = getOrCreateAdapter(mMatch);
        recyclerView.setAdapter(adapter);

        mPlaceHolder = findViewById(R.id.match_empty_placeholder);
        initFabMenu();
        ArrayList data = null;
        if (savedInstanceState != null) {
            data = savedInstanceState.getParcelableArrayList("save_data");
        }
        // Saved data is rebound. Without it, an adapter that still holds items, for example after
        // the view is rebuilt, shows the list directly.
        if (data != null) {
            setData(data);
        } else if (!isEmpty()) {
            showState(1);
        }
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.uefa_color_4);
    }

    private UEFAMatchEventAdapter getOrCreateAdapter(UEFAMatch item) {
        if (this.adapter == null) {
            // The phone adapter subclass is chosen when isPhone is true.
            if (isPhone()) {
                this.adapter = new UEFAMatchEventPhoneAdapter(getActivity(), item);
            } else {
                this.adapter = new UEFAMatchEventAdapter(getActivity(), item);
            }
        }
        mData = adapter.getItems();
        return adapter;
    }

    @Override
    public void refresh() {
        // The loader replaces the list only when there is nothing to show, so existing events stay
        // visible during a reload.
        if (isEmpty()) {
            showState(0);
        }
        scheduleAutoRefresh();
        invalidateRequest(DataService.WorkerType.GET_MATCH_EVENTS);
        loadRequest(DataService.WorkerType.GET_MATCH_EVENTS, GetMatchEventWorker.getParameters(mMatch, matchId, eventFilter));
    }

    @Override
    public void onRequestFinishedError(DataService.WorkerType type, Bundle bundle) {

        // On error, existing events stay on screen; with none, the placeholder is shown.
        if (isEmpty()) {
            showState(2);
        } else {
            showState(1);
        }
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WorkerType type, Bundle bundle) {
        switch (type) {
            case GET_MATCH_EVENTS:
                if (bundle != null) {
                    mMatch = bundle.getParcelable("match");
                    mData = bundle.getParcelableArrayList("match_events");
                    // The menu visibility depends on the full list, not the filtered one. A filter
                    // that matches nothing shows the placeholder while the menu stays visible, so
                    // the filter can still be cleared.
                    if (mData != null && !mData.isEmpty()) {
                        fabMenu.setVisibility(View.VISIBLE);
                        showEvents(bundle.<UEFAMatchEventSorted>getParcelableArrayList("match_events_filter"));
                    } else {
                        showState(2);
                        fabMenu.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void setMatchId(long matchId) {
        if (this.matchId != matchId) {
            this.matchId = matchId;
            refresh();
        }
    }

    @Override
    public void onFABMenuItemClick(FloatingActionButton fab, final int index) {
        // Index 0 is substitutions, 1 is cards and 2 is goals; any other index is ignored.
        switch (index) {
            case 0:
                applyEventFilter(EventFilter.EVENT_FILTER_SUBSTITUTION);
                break;
            case 1:
                applyEventFilter(EventFilter.EVENT_FILTER_CARDS);
                break;
            case 2:
                applyEventFilter(EventFilter.EVENT_FILTER_GOAL);
                break;
        }
    }

    @Override
    public void onFABMenuOpened() {

    }

    @Override
    public void onFABMenuClosed() {

    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Acts only while the layout reports it is refreshing.
            if (mSwipeRefreshLayout.isRefreshing()) {
                showState(0);
                refresh();
            }
        }
    };

    private int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    private boolean isEmpty() {
        return getItemCount() == 0;
    }

    private void showState(int state) {
        if (flipper != null) {
            // Every state except loading stops the swipe spinner; state 0 leaves it running.
            if (state != 0) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            flipper.setDisplayedChild(state);
        }
    }

    /**
     * Unlike refresh, this does not reschedule itself or change the visible state.
     */
    private final Runnable autoRefresh = new Runnable() {
        @Override
        public void run() {
            invalidateRequest(DataService.WorkerType.GET_MATCH_EVENTS);
            loadRequest(DataService.WorkerType.GET_MATCH_EVENTS, GetMatchEventWorker.getParameters(mMatch, matchId, eventFilter));
        }
    };

    private void scheduleAutoRefresh() {
        addAutoRefresh(autoRefresh, 30_000, DataService.WorkerType.GET_MATCH_EVENTS);
    }

    private void setData(ArrayList<UEFAMatchEventSorted> data) {
        // The adapter is updated only when a match is also known. The shown state still follows
        // data, so a non-empty list can show child 1 without the adapter being updated.
        if (adapter != null && mMatch != null && data != null) {
            mData = data;
            adapter.setEventsWithMatch(mMatch, mData);
        }
        if (data == null || data.isEmpty()) {
            showState(2);
        } else {
            showState(1);
        }
    }

    private void showEvents(ArrayList<UEFAMatchEventSorted> filteredEvents) {
        if (adapter != null && mMatch != null) {
            // Only the adapter's shown events are replaced; mData keeps the full list.
            adapter.replaceEvents(mMatch, filteredEvents);
        }
        if (filteredEvents == null || filteredEvents.isEmpty()) {
            showState(2);
        } else {
            showState(1);
        }
    }

    private void initFabMenu() {
        fabMenu = (UEFAFloatingActionButtonCircleMenu) findViewById(R.id.uefa_fab_menu);
        fabMenu.setMenuListener(this);
        setFabIcons();
    }

    private void setFabIcons() {
        fabMenu.setDrawableResources(R.drawable.uefa_filter_empty,
                R.drawable.uefa_filter_goal,
                R.drawable.uefa_filter_card,
                R.drawable.uefa_filter_substitution);
    }

    // Selecting the active filter again resets it to all events
    private void applyEventFilter(EventFilter filter) {
        if (eventFilter == filter) {
            eventFilter = EventFilter.EVENT_FILTER_ALL;
        } else {
            eventFilter = filter;
        }
        // The held events are passed along so the filter can be applied to them. For example,
        // pressing goals while goals is active resets to all events, and pressing cards then
        // selects cards. The loader is shown until the result arrives.
        loadRequest(DataService.WorkerType.GET_MATCH_EVENTS,
                GetMatchEventWorker.getParameters(mMatch, matchId, mData, eventFilter));
        showState(0);
    }
}
