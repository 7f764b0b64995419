/*
 * Keeps the list of requests a screen has launched through the request manager, so that they
 * survive an instance-state save and can later be rejoined or reused. The constructor restores the
 * list from the saved bundle and onSaveInstanceState writes it back under the same key.
 * loadRequest looks up a matching entry and, depending on its state, launches a new request,
 * re-attaches as listener, or asks for the cached result. onRequestFinished updates or drops the
 * entry and forwards the outcome to the listener. Most methods synchronize on the list.
 */
package com.foxykeep.datadroid.activity;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

public final class RequestTracker implements RequestManager.OnRequestFinishedListener {

    protected RequestManager requestManager;

    protected RequestListener listener;

    /**
     * Entries are matched by id or by type plus bundle; launchRequest keeps at most one entry per
     * id.
     */
    protected ArrayList<Request> requests;

    public RequestTracker(Context context, Bundle savedInstanceState,
            final RequestListener listener) {

        requestManager = RequestManager.from(context);

        this.listener = listener;

        if (savedInstanceState != null) {
            // Yields null when the bundle lacks the key, which the next check covers.
            requests = savedInstanceState.getParcelableArrayList("savedStateRequests");
        }

        if (requests == null) {
            requests = new ArrayList<Request>(20);
        }
    }

    public final void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("savedStateRequests", requests);
    }

    /**
     * Only detaches this tracker from each request; the list is kept, so a later loadRequest can
     * find a RUNNING entry and listen again. The host classes call this from onDestroy.
     */
    public final void onPause() {
        if (requests != null && requests.size() != 0) {
            for (int i = 0; i < requests.size(); i++) {
                Request request = requests.get(i);
                if (request != null) {
                    requestManager.removeRequestListener(request.id);
                }

            }
        }
    }

    private Request findRequestById(int requestId) {
        synchronized (requests) {
            Request request = null;

            for (int i = 0; i < requests.size(); i++) {
                request = requests.get(i);
                if (request != null && request.id == requestId) {
                    return request;
                }
            }
            return null;
        }
    }

    private Request findRequestByTypeAndBundle(int requestType, Bundle requestBundle) {

        synchronized (requests) {
            Request request = null;

            for (int i = 0; i < requests.size(); i++) {
                try {
                    request = requests.get(i);
                    if (request != null && request.type == requestType) {
                        boolean found = true;
                        // If either bundle is null, type alone decides the match. Otherwise only
                        // the caller's keys are compared: keys whose value is null in the caller
                        // are skipped, and extra keys in the stored bundle are ignored. Because &&
                        // binds tighter than ?:, a mismatch keeps found false. Example: caller
                        // {page=2} matches stored {page=2, sort=a} but not {page=3}.
                        if (requestBundle != null && request.bundle != null) {
                            for (String key : requestBundle.keySet()) {
                                found = found && requestBundle.get(key) != null ? requestBundle.get(
                                        key).equals(request.bundle.get(key)) : found;
                            }
                        }
                        if (found) {
                            return request;
                        }

                    }
                } catch (Exception e) {
                    // Any exception stops the search and returns null, so loadRequest then
                    // launches a new request.
                    break;
                }
            }
            return null;
        }
    }

    /**
     * @param requestId The Id of the request to remove
     * @return true if the request was found and removed, false otherwise
     */
    private boolean removeRequestById(int requestId) {
        synchronized (requests) {
            for (int i = 0; i < requests.size(); i++) {
                Request request = requests.get(i);

                if (request != null && request.id == requestId) {
                    // Returns after the first match, so only one entry with this id is removed.
                    requests.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    public final void removeRequestsByType(int requestType) {
        synchronized (requests) {
            for (int i = 0; i < requests.size(); i++) {
                Request request = requests.get(i);

                if (request != null && request.type == requestType) {
                    requestManager.removeRequestListener(request.id);
                    requests.remove(i);
                    // Steps back so the element shifted into slot i after the removal is still
                    // checked.
                    i--;
                }
            }
        }

    }

    @Override
    public final void onRequestFinished(int requestId, int resultCode, Bundle resultBundle) {
        // Detached before the lookup, so the listener is removed even for ids this tracker does
        // not know.
        requestManager.removeRequestListener(requestId);

        Request request = findRequestById(requestId);
        if (request != null) {
            // Entries kept as RECEIVED can be served again by loadRequest for the same type and
            // bundle.
            if (request.removeWhenReceived) {
                removeRequestById(requestId);
            } else {
                request.state = RequestManager.RequestState.RECEIVED;
            }

            // A result code of -1 means the request failed
            if (resultCode == -1) {
                listener.onRequestFinishedError(request.type, resultBundle);
            } else {
                listener.onRequestFinishedSuccess(request.type, resultBundle);
            }
        }
    }

    public final void loadRequest(int requestType, Bundle requestBundle,
            boolean forceLaunch, boolean saveInSoftMemory) {
        Request request = findRequestByTypeAndBundle(requestType, requestBundle);

        RequestManager.RequestState state;
        if (request != null) {
            if (request.state == RequestManager.RequestState.RUNNING
                    && !requestManager.isRequestRunning(request
                            .id)) {
                // The request manager no longer runs this request, so consider it finished.
                request.state = RequestManager.RequestState.LOADED;
            }
            state = request.state;

        } else {
            state = RequestManager.RequestState.NOT_LAUNCHED;
        }

        // A forced load takes the NOT_LAUNCHED branch and passes forceLaunch=true to execute.
        // Example: a matching RECEIVED entry with saveInSoftMemory false is relaunched with force
        // true; with it true, the cached result is delivered to this tracker.
        switch (forceLaunch ? RequestManager.RequestState.NOT_LAUNCHED : state) {
            case NOT_LAUNCHED:
                launchRequest(requestType, requestBundle, forceLaunch, saveInSoftMemory);
                break;

            case RUNNING:
                // request is non-null here, because a null lookup result always gives
                // NOT_LAUNCHED.
                requestManager.addRequestListener(request.id, this);
                break;

            case RECEIVED:
            case LOADED:
                if (saveInSoftMemory) {
                    requestManager.loadCachedResult(request.id, this);
                } else {
                    launchRequest(requestType, requestBundle, true, saveInSoftMemory);
                }
                break;
        }
    }

    private void launchRequest(int requestType, Bundle requestBundle, boolean forceLaunch,
            boolean saveInSoftMemory) {
        int requestId = requestManager.execute(requestType, this, requestBundle,
                forceLaunch, saveInSoftMemory);

        // -1 means no request was launched
        if (requestId != -1) {
            synchronized (requests) {
                // The lock on requests is re-entrant, so this nested synchronized lookup does not
                // block. An entry with the same id is replaced by a fresh one carrying the new
                // bundle and soft-memory flag.
                Request knownRequest = findRequestById(requestId);
                if (knownRequest != null) {
                    requests.remove(knownRequest);
                }
                Request requestToAdd = new Request(requestId, requestType, requestBundle,
                        saveInSoftMemory);
                requests.add(requestToAdd);
            }
        }
    }
}
