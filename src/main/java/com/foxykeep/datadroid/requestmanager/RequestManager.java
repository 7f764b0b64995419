/*
 * Keeps one manager per application and runs each request as an Intent to DataService, identified
 * by an increasing request id. execute records the request in launched, registers the listener and
 * calls start, whose ResultReceiver routes the answer through the main-thread handler into
 * onResult. onResult marks the request finished, keeps a successful soft-memory result under a
 * SoftReference or else forgets the request, then calls and drops every listener of that id.
 * loadCachedResult later serves that kept result, restarts a known request under the same id, or
 * reports an error for an unknown id.
 */
package com.foxykeep.datadroid.requestmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.SparseArray;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Launches requests on the application's DataService and hands each result, on the main thread,
 * to the listeners of its request id. Results of soft-memory requests are kept (softly) so they
 * can be served again without a new call.
 */
public final class RequestManager {

    /**
     * The service is started by this class name; startService returns null when no such service
     * can be found, and execute then returns -1.
     */
    public static final String SERVICE_CLASS = "com.galvimex.uefa.sdk.core.data.DataService";
    /**
     * Extra keys of the start Intent; WorkerService reads the bundle and receiver extras through
     * these same constants.
     */
    public static final String EXTRA_WORKER_TYPE = "com.foxykeep.datadroid.extras.workerType";
    public static final String EXTRA_REQUEST_ID = "com.foxykeep.datadroid.extras.requestId";
    public static final String EXTRA_BUNDLE = "com.foxykeep.datadroid.extras.bundle";
    public static final String EXTRA_RECEIVER = "com.foxykeep.datadroid.extras.receiver";

    /** Result code of a failed request. */
    public static final int RESULT_ERROR = -1;
    /** Result code of a successful request. */
    public static final int RESULT_OK = 0;

    /**
     * Request parcels a state by its ordinal, so reordering these constants changes what a
     * restored Request comes back as.
     */
    public enum RequestState {
        NOT_LAUNCHED, RUNNING, RECEIVED, LOADED
    }

    /**
     * Called on the main thread: results arrive through the main-looper handler, and
     * loadCachedResult posts to it.
     */
    public interface OnRequestFinishedListener {
        /**
         * @param resultCode {@link #RESULT_ERROR} when the request failed
         */
        void onRequestFinished(int requestId, int resultCode, Bundle result);
    }

    /**
     * Replaced whenever a caller's application context differs from the stored one, which drops
     * every listener and kept result of the old manager.
     */
    private static RequestManager instance;

    private final Context context;
    /**
     * Bound to the main looper, so result callbacks and posted cached results run on the UI thread
     * whatever thread sent them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Listeners per request id; the whole list is removed when that id's result is delivered.
     */
    private final SparseArray<ArrayList<OnRequestFinishedListener>> listeners = new SparseArray<>();
    /**
     * Running requests, which later calls can join, and finished soft-memory requests holding
     * their results.
     */
    private final SparseArray<Launched> launched = new SparseArray<>();
    /**
     * Ids start at 1 and only grow, so the -1 that execute returns on failure never names a
     * request.
     */
    private int nextId = 1;

    /** What the manager knows of a request id. */
    private static final class Launched {
        final int type;
        final Bundle bundle;
        final boolean softMemory;
        /**
         * True from launch until onResult; loadCachedResult sets it again when it restarts the
         * request.
         */
        boolean running = true;
        /**
         * Set only for a successful soft-memory result; the garbage collector may clear it under
         * memory pressure, which makes loadCachedResult run the request again.
         */
        SoftReference<Bundle> result;

        Launched(int type, Bundle bundle, boolean softMemory) {
            this.type = type;
            this.bundle = bundle;
            this.softMemory = softMemory;
        }
    }

    private RequestManager(Context context) {
        // Holding the application context keeps the singleton from holding a screen.
        this.context = context.getApplicationContext();
    }

    /**
     * The manager of the application the context belongs to.
     */
    public static synchronized RequestManager from(Context context) {
        // Compared by reference, so only a context of another application object makes a new
        // manager.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    /**
     * Starts the request on DataService. Unless forced, a running request of the same type and
     * parameters is joined instead of launching another.
     *
     * @return the request id, or -1 when nothing was launched
     */
    public int execute(int type, OnRequestFinishedListener listener, Bundle bundle, boolean force,
                       boolean saveInSoftMemory) {
        // A call for type 3 with {id=5} while an earlier type-3 {id=5} request is running adds the
        // listener to that request and returns its id; finished requests are never joined.
        if (!force) {
            for (int i = 0; i < launched.size(); i++) {
                final Launched other = launched.valueAt(i);
                if (other.running && other.type == type && sameParameters(other.bundle, bundle)) {
                    addRequestListener(launched.keyAt(i), listener);
                    return launched.keyAt(i);
                }
            }
        }
        final int requestId = nextId++;
        launched.put(requestId, new Launched(type, bundle, saveInSoftMemory));
        addRequestListener(requestId, listener);
        // When the service cannot be started, the entry and listener just added are removed so
        // nothing waits for a result.
        if (!start(requestId, type, bundle)) {
            launched.remove(requestId);
            listeners.remove(requestId);
            return -1;
        }
        return requestId;
    }

    private boolean start(final int requestId, int type, Bundle bundle) {
        final Intent intent = new Intent();
        intent.setClassName(context, SERVICE_CLASS);
        intent.putExtra(EXTRA_WORKER_TYPE, type);
        intent.putExtra(EXTRA_REQUEST_ID, requestId);
        // A copy, so later puts and removes on the caller's bundle do not change the extras sent.
        intent.putExtra(EXTRA_BUNDLE, bundle != null ? new Bundle(bundle) : new Bundle());
        intent.putExtra(EXTRA_RECEIVER, new ResultReceiver(handler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                onResult(requestId, resultCode, resultData);
            }
        });
        return context.startService(intent) != null;
    }

    /**
     * Equal when both are null or both have the same keys with equal values; an Integer 1 and a
     * Long 1 differ because Integer.equals rejects a Long, and array values compare by identity.
     */
    private static boolean sameParameters(Bundle first, Bundle second) {
        if (first == null || second == null) {
            return first == second;
        }
        if (!first.keySet().equals(second.keySet())) {
            return false;
        }
        for (String key : first.keySet()) {
            final Object value = first.get(key);
            if (value == null ? second.get(key) != null : !value.equals(second.get(key))) {
                return false;
            }
        }
        return true;
    }

    private void onResult(int requestId, int resultCode, Bundle result) {
        final Launched request = launched.get(requestId);
        if (request != null) {
            request.running = false;
            // Failed results and results of non-soft requests drop the entry, so the id is then
            // unknown to isRequestRunning and loadCachedResult.
            if (request.softMemory && resultCode != RESULT_ERROR) {
                request.result = new SoftReference<>(result);
            } else {
                launched.remove(requestId);
            }
        }
        final ArrayList<OnRequestFinishedListener> waiting = listeners.get(requestId);
        // Removed before the callbacks, so a listener that registers again for this id during its
        // callback goes into a new list.
        listeners.remove(requestId);
        if (waiting != null) {
            for (OnRequestFinishedListener listener : waiting) {
                listener.onRequestFinished(requestId, resultCode, result);
            }
        }
    }

    public void addRequestListener(int requestId, OnRequestFinishedListener listener) {
        // A null listener is ignored, and a listener already waiting on this id (by equals) is not
        // added twice.
        if (listener == null) {
            return;
        }
        ArrayList<OnRequestFinishedListener> list = listeners.get(requestId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(requestId, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * Drops every listener of the id; the request keeps running and its result is still recorded
     * when it arrives.
     */
    public void removeRequestListener(int requestId) {
        listeners.remove(requestId);
    }

    public boolean isRequestRunning(int requestId) {
        final Launched request = launched.get(requestId);
        return request != null && request.running;
    }

    /**
     * Hands the kept result of the request to the listener, on the main thread. When the result
     * is no longer kept, the request runs again under the same id.
     */
    public void loadCachedResult(final int requestId, final OnRequestFinishedListener listener) {
        final Launched request = launched.get(requestId);
        // Null when the id is unknown, has no kept result, or its result was cleared by the
        // garbage collector.
        final Bundle result = request != null && request.result != null ? request.result.get() : null;
        if (result != null) {
            // Posted even on the main thread, so the listener never runs inside this call.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestFinished(requestId, RESULT_OK, result);
                }
            });
        } else if (request != null) {
            addRequestListener(requestId, listener);
            // A request that is already running is only joined; otherwise it starts again with its
            // stored type and parameters.
            if (!request.running) {
                request.running = true;
                start(requestId, request.type, request.bundle);
            }
        } else {
            // The id is unknown: never launched, failed, or not kept in soft memory; the listener
            // gets RESULT_ERROR with a null bundle.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestFinished(requestId, RESULT_ERROR, null);
                }
            });
        }
    }
}
