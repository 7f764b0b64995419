/*
 * Shows a tournament in one list held by a ViewFlipper whose pages are chosen by index: 0 while
 * loading with nothing to show, 1 when a tournament is loaded and 2 when none is available. Data
 * comes from GET_TOURNAMENT requests started by refresh, which runs on view creation, on
 * pull-to-refresh and through addAutoRefresh with a 30000 ms interval. The loaded tournament is
 * saved in the instance state and, when restored, shown instead of issuing a new request. The
 * is_phone resource chooses between the two adapter types.
 */
package com.galvimex.uefa.sdk.statscenter.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewFlipper;

import com.galvimex.uefa.sdk.core.abstracts.DataFragment;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.tournament.UEFATournament;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetTournamentWorker;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;
import com.galvimex.uefa.sdk.statscenter.adapters.UEFATournamentAdapter;
import com.galvimex.uefa.sdk.statscenter.adapters.UEFATournamentPhoneBarsAdapter;

public class UEFATournamentFragment extends DataFragment {

    private RecyclerView mRecyclerView;

    protected View mPlaceHolder;

    protected View mLoader;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private UEFATournamentAdapter adapter;
    protected ViewFlipper mViewFlipper;
    /**
     * Read from is_phone in onViewCreated before createAdapter uses it.
     */
    private boolean mIsPhone;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onViewScrolled(recyclerView);
        }

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    public UEFATournamentFragment() {
    }

    /**
     * Null-safe, so callers can run before the flipper is bound.
     */
    private void setDisplayedPage(int pageId) {
        if (mViewFlipper != null) {
            mViewFlipper.setDisplayedChild(pageId);
        }
    }

    /**
     * Empty means no adapter yet or an adapter without a tournament; this picks between the
     * loading or missing page and keeping existing content.
     */
    private boolean isEmpty() {
        return adapter == null || adapter.getTournament() == null;
    }

    /**
     * A null configuration is rejected here, so getAppConfiguration reads a value stored by this
     * method.
     */
    public static Fragment newInstance(final UEFAAppConfiguration config) {
        if (config == null) throw new IllegalArgumentException("invalid config");
        UEFATournamentFragment fragment = new UEFATournamentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("app_configuration", config);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return getArguments().getParcelable("app_configuration");
    }

    /**
     * Registers refresh with addAutoRefresh using 30000 ms, that is 30 seconds, for the
     * GET_TOURNAMENT worker.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addAutoRefresh(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, 30000L, DataService.WorkerType.GET_TOURNAMENT);
    }

    @Override
    protected int getContentViewId() {
        return StatsCenterResources.layout.fragment_tournament;
    }

    /**
     * Picks the phone bars adapter or the plain one; both factory methods can be overridden by
     * subclasses.
     */
    private UEFATournamentAdapter createAdapter() {
        return mIsPhone ? createPhoneAdapter() : createTabletAdapter();
    }

    @Override
    public void onViewCreated(final View root, final Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // A tournament saved by onSaveInstanceState is shown directly; only without one does a
        // request start.
        UEFATournament tournament = null;
        if (savedInstanceState != null) {
            tournament = savedInstanceState.getParcelable("save_tournament");
        }

        mIsPhone = getResources().getBoolean(StatsCenterResources.bool.is_phone);
        mViewFlipper = (ViewFlipper) findViewById(StatsCenterResources.id.view_flipper);
        mRecyclerView = (RecyclerView) findViewById(StatsCenterResources.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(scrollListener);

        adapter = createAdapter();

        mRecyclerView.setAdapter(adapter);

        mPlaceHolder = findViewById(StatsCenterResources.id.placeholder);
        mLoader = findViewById(StatsCenterResources.id.loader);


        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(StatsCenterResources.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(StatsCenterResources.color.swipe_refresh_color);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // data
        if (tournament != null) {
            setData(tournament);
        } else {
            refresh();
        }
    }

    protected UEFATournamentPhoneBarsAdapter createPhoneAdapter() {
        return new UEFATournamentPhoneBarsAdapter(getActivity());
    }

    protected UEFATournamentAdapter createTabletAdapter() {
        return new UEFATournamentAdapter(getActivity());
    }

    protected void onViewScrolled(final View view) {

    }

    /**
     * Saves only when a tournament is loaded, so a restore without data falls back to refresh in
     * onViewCreated.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        UEFATournament tournament = null;
        if (adapter != null) {
            tournament = adapter.getTournament();
        }
        if (tournament != null) {
            outState.putParcelable("save_tournament", tournament);
        }
    }

    /**
     * A null tournament shows page 2 and leaves the adapter's previous data untouched.
     */
    private void setData(@Nullable UEFATournament tournament) {
        if (adapter != null && tournament != null) {
            setDisplayedPage(1);
            adapter.setData(tournament);
        } else {
            setDisplayedPage(2);
        }
    }

    /**
     * Any worker type other than GET_TOURNAMENT is handled as an error.
     */
    @Override
    public void onRequestFinishedSuccess(final DataService.WorkerType type, final Bundle response) {
        switch (type) {
            case GET_TOURNAMENT:
                setData((UEFATournament) response.getParcelable("tournament"));
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            default:
                onRequestFinishedError(type, response);
        }
    }

    /**
     * After a failure, page 1 stays if a tournament was loaded earlier, so a failed periodic
     * refresh does not hide old data; otherwise page 2 shows.
     */
    @Override
    public void onRequestFinishedError(final DataService.WorkerType type, final Bundle response) {
        if (!isEmpty()) {
            setDisplayedPage(1);
        } else {
            setDisplayedPage(2);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The loading page is shown only when there is nothing to display, so periodic refreshes leave
     * the current list on screen.
     */
    @Override
    public void refresh() {
        if (isEmpty()) {
            setDisplayedPage(0);
        }
        invalidateRequest(DataService.WorkerType.GET_TOURNAMENT);
        loadRequest(DataService.WorkerType.GET_TOURNAMENT, GetTournamentWorker.getParameters(getAppConfiguration()));
    }
}
