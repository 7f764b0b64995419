package com.foxykeep.datadroid.activity.generic;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;

import com.foxykeep.datadroid.activity.RequestListener;
import com.foxykeep.datadroid.activity.RequestTracker;

import java.util.HashMap;

/**
 * Fragment that launches requests by the constants of an enum (the request type is the constant's
 * ordinal), receives their results by constant, and can reload a type periodically.
 */
public abstract class GenericDataFragment<T extends Enum<T>> extends Fragment implements RequestListener, GenericRequestListener<T> {

    /**
     * Delay of each refresh runnable.
     */
    private HashMap<Runnable, Long> autoRefreshDelays;
    /**
     * Refresh runnable per request type, reposted when a request of that type finishes.
     */
    private SparseArray<Runnable> autoRefreshByType;

    protected Handler mHandler;
    protected boolean mIsPaused;
    private RequestTracker mRequestTracker;

    /**
     * The constant whose ordinal is this request type.
     */
    protected abstract T getWorkerTypeByOrdinal(int ordinal);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestTracker = new RequestTracker(getActivity(), savedInstanceState, this);
        mHandler = new Handler();
        autoRefreshDelays = new HashMap<>();
        autoRefreshByType = new SparseArray<>();
    }

    /**
     * Runs the runnable again, after its delay, each time a request of this type finishes, while
     * the fragment is resumed.
     */
    protected void addAutoRefresh(final Runnable runnable, final long millis, final T requestType) {
        autoRefreshDelays.put(runnable, millis);
        autoRefreshByType.put(requestType.ordinal(), runnable);
    }

    /**
     * Reloads the request of this type with these parameters after each result.
     */
    protected void addAutoRefresh(final Bundle arguments, final long millis, final T requestType) {
        addAutoRefresh(new Runnable() {
            @Override
            public void run() {
                invalidateRequest(requestType);
                loadRequest(requestType, arguments);
            }
        }, millis, requestType);
    }

    private void rescheduleAutoRefresh(int requestType) {
        final Runnable runnable = autoRefreshByType != null ? autoRefreshByType.get(requestType) : null;
        if (!mIsPaused && runnable != null) {
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, autoRefreshDelays.get(runnable));
        }
    }

    /**
     * Throws when the fragment has no view yet or any more.
     */
    public View findViewById(int id) {
        if (getView() == null) {
            throw new NullPointerException("Fragment is not created or is destroyed.");
        }
        return getView().findViewById(id);
    }

    public void loadRequest(T requestType, Bundle arguments) {
        loadRequest(requestType, arguments, false);
    }

    /**
     * @param forceLoad launch the request even if the same one is already running
     */
    public void loadRequest(T requestType, Bundle arguments, boolean forceLoad) {
        mRequestTracker.loadRequest(requestType.ordinal(), arguments, forceLoad,
                saveInSoftMemoryRequest(requestType.ordinal()));
    }

    /**
     * Forgets the launched requests of this type, so the next load runs them again.
     */
    public void invalidateRequest(T requestType) {
        mRequestTracker.removeRequestsByType(requestType.ordinal());
    }

    @Override
    public boolean saveInSoftMemoryRequest(int requestType) {
        return false;
    }

    @Override
    public void onRequestFinishedSuccess(int requestType, Bundle resultData) {
        onRequestFinishedSuccess(getWorkerTypeByOrdinal(requestType), resultData);
        rescheduleAutoRefresh(requestType);
    }

    @Override
    public void onRequestFinishedError(int requestType, Bundle resultData) {
        onRequestFinishedError(getWorkerTypeByOrdinal(requestType), resultData);
        rescheduleAutoRefresh(requestType);
    }

    public void onCacheRequestFinishedSuccess(int requestType, Bundle resultData) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsPaused) {
            for (Runnable runnable : autoRefreshDelays.keySet()) {
                mHandler.postDelayed(runnable, autoRefreshDelays.get(runnable));
            }
        }
        mIsPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsPaused = true;
        for (Runnable runnable : autoRefreshDelays.keySet()) {
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mRequestTracker.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRequestTracker.onPause();
    }
}
