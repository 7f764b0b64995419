/*
 * Base dialog that shows server data in a RecyclerView, switching between a progress bar, a
 * placeholder and the list. onCreateView inflates the layout from getLayoutId, which subclasses
 * may override, looks up the shared views, hides the title and disables swipe refresh.
 * onViewCreated then builds the list from the subclass hooks createLayoutManager and
 * createAdapter. Each onResume calls refresh, which shows the loader; subclasses extend refresh to
 * start their request and implement the success callback, while any error switches to the
 * placeholder.
 */
package com.galvimex.uefa.sdk.teams.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.galvimex.uefa.sdk.core.abstracts.DataDialogFragment;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.core.views.UEFAPlaceHolderView;
import com.galvimex.uefa.sdk.core.views.UEFARecyclerView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public abstract class UEFATeamDialogFragment<T extends RecyclerDataAdapter> extends DataDialogFragment {

    /**
     * The three view modes are 0, 1 and 2 and serve as switch labels in setViewMode; any other
     * value makes it throw.
     */
    protected static final int LOADER = 0;
    protected static final int PLACEHOLDER = LOADER + 1;
    protected static final int RECYCLER = PLACEHOLDER + 1;
    protected T mAdapter;
    protected UEFARecyclerView mRecyclerView;
    protected ProgressBar mProgressBar;
    protected UEFAPlaceHolderView mPlaceHolder;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected boolean mIsPhone;
    /**
     * Looked up only so it can be disabled, since this dialog offers no pull-to-refresh.
     */
    private SwipeRefreshLayout refreshLayout;

    protected abstract T createAdapter();

    public UEFAAppConfiguration getAppConfiguration() {
        return null;
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog adds the returned view itself.
        View v = inflater.inflate(getLayoutId(), container, false);
        mRecyclerView = (UEFARecyclerView) v.findViewById(ResourceIds.id.recyclerView);
        mProgressBar = (ProgressBar) v.findViewById(ResourceIds.id.progressBar);
        mPlaceHolder = (UEFAPlaceHolderView) v.findViewById(ResourceIds.id.placeholder);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(ResourceIds.id.swipeRefreshLayout);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // requestFeature has to run before the window gets its content, which DialogFragment
            // sets only after onCreateView returns.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (refreshLayout != null) {
            refreshLayout.setEnabled(false);
        }
        // Read here so it is already set when onViewCreated calls the subclass hooks that may
        // branch on it.
        mIsPhone = getResources().getBoolean(ResourceIds.bool.isPhone);
        return v;
    }

    abstract protected RecyclerView.LayoutManager createLayoutManager();

    protected int getLayoutId() {
        return ResourceIds.layout.teamRecyclerFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutManager = createLayoutManager();
        // The layout manager is set before the adapter; mRecyclerView is used without a null
        // check, unlike the views passed through setVisibility.
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the dialog shows the loader again and subclasses
        // reload.
        refresh();
    }

    @Override
    public void onRequestFinishedError(DataService.WorkerType workerType, Bundle b) {
        setViewMode(PLACEHOLDER);
    }

    @Override
    public abstract void onRequestFinishedSuccess(DataService.WorkerType workerType, Bundle b);

    protected void refresh() {
        // The base only switches to the loader; subclasses call this first and then issue their
        // request.
        setViewMode(LOADER);
    }

    protected void setViewMode(final int viewMode) {
        // Each mode leaves exactly one of the three views visible and the other two GONE.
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
    }

    protected void setVisibility(View view, int visibility) {
        // Tolerates a null view so layouts without a progress bar or placeholder still work.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
