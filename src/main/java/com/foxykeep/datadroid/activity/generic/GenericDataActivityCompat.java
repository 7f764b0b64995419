package com.foxykeep.datadroid.activity.generic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.foxykeep.datadroid.activity.RequestListener;
import com.foxykeep.datadroid.activity.RequestTracker;

/**
 * AppCompat activity that launches requests by the constants of an enum (the request type is the
 * constant's ordinal) and receives their results by constant.
 */
public abstract class GenericDataActivityCompat<T extends Enum<T>> extends AppCompatActivity
        implements RequestListener, GenericRequestListener<T> {

    private RequestTracker mRequestTracker;

    /**
     * The constant whose ordinal is this request type.
     */
    protected abstract T getWorkerTypeByOrdinal(int ordinal);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestTracker = new RequestTracker(this, savedInstanceState, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mRequestTracker.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRequestTracker.onPause();
    }

    @Override
    public boolean saveInSoftMemoryRequest(int requestType) {
        return false;
    }

    public void loadRequest(T requestType, Bundle requestBundle) {
        loadRequest(requestType, requestBundle, false);
    }

    /**
     * @param forceLoad launch the request even if the same one is already running
     */
    public void loadRequest(T requestType, Bundle requestBundle, boolean forceLoad) {
        mRequestTracker.loadRequest(requestType.ordinal(), requestBundle, forceLoad,
                saveInSoftMemoryRequest(requestType.ordinal()));
    }

    /**
     * Forgets the launched requests of this type, so the next load runs them again.
     */
    public void invalidateRequest(T requestType) {
        mRequestTracker.removeRequestsByType(requestType.ordinal());
    }

    @Override
    public void onRequestFinishedSuccess(int requestType, Bundle resultData) {
        onRequestFinishedSuccess(getWorkerTypeByOrdinal(requestType), resultData);
    }

    @Override
    public void onRequestFinishedError(int requestType, Bundle resultData) {
        onRequestFinishedError(getWorkerTypeByOrdinal(requestType), resultData);
    }

    public void onCacheRequestFinishedSuccess(int requestType, Bundle resultData) {
    }
}
