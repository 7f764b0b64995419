package com.foxykeep.datadroid.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Abstract activity that implements a {@link RequestListener}.
 * 
 * <ul>
 * <li>Provides an easy way to launch request with {@link #loadRequest(int, Bundle)}.</li>
 * <li>Save the requests launched in the activity and use them if this activity resumes.</li>
 * <li>Can specify if a request is a soft-memory request using
 * {@link #saveInSoftMemoryRequest(int)}.</li>
 * </ul>
 */
public abstract class DataActivity extends FragmentActivity implements RequestListener {

    /**
     * Created in onCreate; every other method here expects onCreate to have run first.
     */
    private RequestTracker mRequestListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved state brings back the requests launched before recreation, so loadRequest can
        // reattach to them instead of launching again.
        mRequestListener = new RequestTracker(this, savedInstanceState, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The tracked request list goes into the same bundle under the tracker's own key.
        mRequestListener.onSaveInstanceState(outState);
    }

    /**
     * Override it and return <code>true</code> if the request should be saved in soft-memory.
     *
     * @param requestType The type of request
     * @return true if the request is a soft memory request
     */
    @Override
    public boolean saveInSoftMemoryRequest(int requestType) {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches this activity from every tracked request id so later results are not delivered
        // here; the list itself was already kept by onSaveInstanceState.
        mRequestListener.onPause();
    }

    /**
     * Loads a request with the given type. This uses the
     * {@link #loadRequest(int, Bundle, boolean)} method with the force load parameter set to
     * <code>false</code>.
     * 
     * @param requestType The type of the request.
     * @see #loadRequest(int, Bundle, boolean)
     */
    public void loadRequest(final int requestType, final Bundle requestBundle) {
        loadRequest(requestType, requestBundle, false);
    }

    /**
     * Loads a request with the given type and it's {@link Bundle}.
     * 
     * @param requestType The type of the request.
     * @param requestBundle The {@link Bundle} containing the parameters of the request. This
     *            {@link Bundle} has to be the same (same content) as one of the {@link Bundle}
     *            instances of the currently launched requests to start listening to the
     *            corresponding request.
     * @param forceLoad Forces the request to be launched even if the same request has already been
     *            launched.
     */
    public void loadRequest(final int requestType, final Bundle requestBundle,
            final boolean forceLoad) {

        // Soft memory is asked per call, so an override decides whether a finished request is
        // served from cache or launched again.
        mRequestListener.loadRequest(requestType, requestBundle, forceLoad,
                saveInSoftMemoryRequest(requestType));
    }

    /**
     * Removes the requests of the given type from the requests already launched.
     * 
     * @param requestType The type of the request to remove
     */
    public void invalidateRequest(final int requestType) {
        mRequestListener.removeRequestsByType(requestType);
    }

    public void onCacheRequestFinishedSuccess(int requestType, Bundle resultData) {
        // Meant to be overridden but not force to.
    }
}
