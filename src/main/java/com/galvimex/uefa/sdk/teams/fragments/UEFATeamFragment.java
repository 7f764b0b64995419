/*
 * Base fragment for a team tab that sits under a screen with an AppBarLayout. onAttach reads the
 * team from the arguments and picks a parent fragment or, failing that, the activity that
 * implements AppBarOffsetObserver; onResume registers an offset listener with it and onPause
 * removes it, so pull-to-refresh is enabled only while the app bar is fully expanded.
 * onViewCreated wires the list from the subclass hooks, forwards scrolls to onViewScrolled and
 * makes a swipe call refresh. Subclasses extend refresh to load data and choose the view mode on
 * success, while errors switch to the placeholder.
 */
package com.galvimex.uefa.sdk.teams.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.galvimex.uefa.sdk.core.abstracts.AppBarOffsetObserver;
import com.galvimex.uefa.sdk.core.abstracts.DataFragment;
import com.galvimex.uefa.sdk.core.bo.UEFATeamsAndPlayersTeam;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.core.views.UEFAPlaceHolderView;
import com.galvimex.uefa.sdk.core.views.UEFARecyclerView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public abstract class UEFATeamFragment<T extends RecyclerDataAdapter, L extends RecyclerView.LayoutManager>
        extends DataFragment {

    protected static final int LOADER = 0;
    protected static final int PLACEHOLDER = LOADER + 1;
    protected static final int RECYCLER = PLACEHOLDER + 1;

    protected T mAdapter;
    /**
     * Stays null when the arguments lack the team key; subclasses check it before requesting.
     */
    protected UEFATeamsAndPlayersTeam mTeam;
    protected UEFARecyclerView mRecyclerView;
    protected boolean mIsPhone;
    protected UEFAPlaceHolderView mPlaceHolder;
    private SwipeRefreshLayout swipeRefresh;
    private L mLayoutManager;
    private ProgressBar mProgressBar;
    /**
     * Holds the last mode applied; it is stored only after the switch, so an invalid mode that
     * throws is never recorded.
     */
    private int viewMode;
    /**
     * Null when neither the parent fragment nor the activity implements the observer; the offset
     * listener is then never registered and the app bar does not toggle swipe refresh.
     */
    private AppBarOffsetObserver parentListener;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Acts only while the swipe spinner is showing; it is hidden right after refresh,
            // which puts the fragment into its own LOADER mode.
            if (swipeRefresh.isRefreshing()) {
                refresh();
                swipeRefresh.setRefreshing(false);
            }
        }
    };

    private AppBarLayout.OnOffsetChangedListener offsetListener =
            new AppBarLayout.OnOffsetChangedListener() {

                @Override
                public void onOffsetChanged(AppBarLayout parent, int state) {
                    // The second argument is the app bar's vertical offset: 0 means fully
                    // expanded, so swiping is allowed; after scrolling up, an offset of say -40
                    // disables it and the gesture goes to the list and app bar.
                    swipeRefresh.setEnabled(state == 0);
                }
            };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Every scroll reaches the onViewScrolled hook, which is empty unless a subclass
            // overrides it.
            onViewScrolled(recyclerView);
        }
    };

    protected abstract T createAdapter();

    protected abstract L createLayoutManager();

    @Override
    protected int getContentViewId() {
        return ResourceIds.layout.teamRecyclerFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment takes priority over the activity when both implement the observer.
        if (getParentFragment() instanceof AppBarOffsetObserver) {
            parentListener = (AppBarOffsetObserver) getParentFragment();
        } else if (getActivity() instanceof AppBarOffsetObserver) {
            parentListener = (AppBarOffsetObserver) getActivity();
        }
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("team_selection_team")) {
            // containsKey guards the lookup, but the stored value itself may still be null.
            mTeam = bundle.getParcelable("team_selection_team");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (parentListener != null) {
            // Paired with the registration in onResume so the parent holds no listener while this
            // fragment is paused.
            parentListener.unregisterAppBarLayoutOffsetListener(offsetListener);
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WorkerType workerType, Bundle b) {
        setViewMode(PLACEHOLDER);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (parentListener != null) {
            parentListener.registerAppBarLayoutOffsetListener(offsetListener);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before createLayoutManager, since subclasses may use it, for example, to choose a
        // column count.
        mIsPhone = getResources().getBoolean(ResourceIds.bool.isPhone);
        mRecyclerView = (UEFARecyclerView) view.findViewById(ResourceIds.id.recyclerView);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(ResourceIds.id.swipeRefreshLayout);
        mProgressBar = (ProgressBar) view.findViewById(ResourceIds.id.progressBar);
        mPlaceHolder = (UEFAPlaceHolderView) view.findViewById(ResourceIds.id.placeholder);
        // swipeRefresh and mRecyclerView are used without null checks, so the layout must contain
        // both.
        mLayoutManager = createLayoutManager();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(scrollListener);
        mAdapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);
        swipeRefresh.setOnRefreshListener(refreshListener);
        swipeRefresh.setColorSchemeResources(ResourceIds.color.swipeRefreshColor);
    }

    /**
     * No-op hook called on each scroll of the list.
     */
    protected void onViewScrolled(View view) {
    }

    @Override
    public void refresh() {
        setViewMode(LOADER);
    }

    protected void setViewMode(final int viewMode) {
        // Same three-way switch as the dialog base: exactly one of list, loader and placeholder is
        // left visible.
        switch (viewMode) {
            case LOADER:
                setVisibility(mRecyclerView, View.GONE);
                setVisibility(mProgressBar, View.VISIBLE);
                setVisibility(mPlaceHolder, View.GONE);
                break;
            case PLACEHOLDER:
                setVisibility(mRecyclerView, View.GONE);
                setVisibility(mProgressBar, View.GONE);
                setVisibility(mPlaceHolder, View.VISIBLE);
                break;
            case RECYCLER:
                setVisibility(mRecyclerView, View.VISIBLE);
                setVisibility(mProgressBar, View.GONE);
                setVisibility(mPlaceHolder, View.GONE);
                break;
            default:
                throw new IllegalArgumentException("Invalid viewMode");
        }
        this.viewMode = viewMode;
    }

    protected void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
