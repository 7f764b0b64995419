/*
 * Base dialog fragment that issues datadroid requests keyed by DataService.WorkerType and can
 * re-run them on a timer. A RequestTracker created in onCreate loads and invalidates requests.
 * Results come back through the int-typed callbacks, which convert the ordinal to a WorkerType
 * before calling the typed handlers. Refresh runnables are registered per type with a delay. Each
 * finished request, whether it succeeded or failed, reposts its type's runnable, so the next
 * refresh is timed from the last result. mIsPaused gates reposting, onResume reposts after a
 * pause, and onDestroy removes every pending runnable.
 */
package com.galvimex.uefa.sdk.core.abstracts;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.util.SparseArray;
import android.view.View;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.data.DataService;

import java.util.HashMap;
import java.util.Iterator;

public abstract class DataDialogFragment extends DialogFragment implements com.foxykeep.datadroid.activity.RequestListener,
        com.foxykeep.datadroid.activity.generic.GenericRequestListener<DataService.WorkerType> {

    /**
     * Refresh runnable to its delay in milliseconds; the key set is what onResume and onDestroy
     * walk.
     */
    private HashMap<Runnable, Long> autoRefreshDelays;
    /**
     * Worker type ordinal to its runnable. Registering a second runnable for the same type
     * replaces it here but leaves the old one in autoRefreshDelays.
     */
    private SparseArray<Runnable> autoRefreshByType;

    /**
     * Created in onCreate, so it posts to the looper of the thread that created the fragment.
     */
    protected Handler mHandler;
    protected boolean mIsPaused;
    protected boolean mIsTablet;
    private com.foxykeep.datadroid.activity.RequestTracker requestHelper;

    /**
     * Removing any pending copy before posting keeps at most one queued instance of each runnable.
     * Nothing is posted while paused or for an unregistered runnable.
     */
    private void rescheduleAutoRefresh(final Runnable runnable) {
        if (!mIsPaused && autoRefreshDelays != null && autoRefreshDelays.size() != 0 && autoRefreshDelays.containsKey(runnable)) {
            long delay = autoRefreshDelays.get(runnable);
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, delay);
        }
    }

    protected void addAutoRefresh(final long millis,
                                  final DataService.WorkerType workerType) {
        addAutoRefresh((Bundle) null, millis, workerType);
    }

    /**
     * The runnable drops the tracker's requests of this type, then loads again with the same
     * captured argument; the two-argument overload passes null.
     */
    protected void addAutoRefresh(final Bundle argument, final long millis,
                                  final DataService.WorkerType workerType) {
        addAutoRefresh(new Runnable() {

            @Override
            public void run() {
                invalidateRequest(workerType);
                loadRequest(workerType, argument);
            }
        }, millis, workerType);
    }

    /**
     * Valid only after onCreate, which creates both maps. Registering does not post anything: the
     * first run comes after a request of this type finishes, or on a resume that follows a pause.
     */
    protected void addAutoRefresh(final Runnable runnable, final long millis,
                                  final DataService.WorkerType workerType) {
        autoRefreshDelays.put(runnable, millis);
        autoRefreshByType.put(workerType.ordinal(), runnable);
    }

    /**
     * Throws before onCreateView has produced a view or after the view is destroyed, rather than
     * returning null.
     */
    public View findViewById(int id) {
        if (getView() == null) {
            throw new NullPointerException("Fragment is not created or is destroyed.");
        }

        return getView().findViewById(id);
    }

    protected DataService.WorkerType getWorkerTypeByOrdinal(int i) {
        return DataService.WorkerType.values()[i];
    }

    public void invalidateRequest(int requestType) {
        requestHelper.removeRequestsByType(requestType);
    }

    public void invalidateRequest(DataService.WorkerType requestType) {
        invalidateRequest(requestType.ordinal());
    }

    /**
     * These Enum overloads cast to WorkerType, so passing any other enum throws
     * ClassCastException.
     */
    public void invalidateRequest(Enum requestType) {
        invalidateRequest((DataService.WorkerType) requestType);
    }

    public void loadRequest(int requestType, Bundle arguments) {
        loadRequest(requestType, arguments, false);
    }

    /**
     * The soft-memory flag comes from saveInSoftMemoryRequest, which is false for every type
     * unless a subclass overrides it.
     */
    public void loadRequest(int requestType, Bundle arguments, boolean alwaysNetwork) {
        requestHelper.loadRequest(requestType, arguments, alwaysNetwork, saveInSoftMemoryRequest(requestType));
    }

    public void loadRequest(DataService.WorkerType requestType, Bundle arguments) {
        loadRequest(requestType, arguments, false);
    }

    public void loadRequest(DataService.WorkerType requestType, Bundle arguments, boolean alwaysNetwork) {
        loadRequest(requestType.ordinal(), arguments, alwaysNetwork);
    }

    public void loadRequest(Enum requestType, Bundle arguments) {
        loadRequest((DataService.WorkerType) requestType, arguments);
    }

    public void loadRequest(Enum requestType, Bundle arguments, boolean alwaysNetwork) {
        loadRequest((DataService.WorkerType) requestType, arguments, alwaysNetwork);
    }

    public void onCacheRequestFinishedSuccess(int requestType, Bundle resultData) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker must exist before any load or invalidate call. It restores its own state
        // from savedInstanceState and reports results to this fragment.
        requestHelper = new com.foxykeep.datadroid.activity.RequestTracker(getActivity(), savedInstanceState, this);
        // Tablet is simply the negation of the isPhone boolean resource.
        mIsTablet = !getResources().getBoolean(AppResources.BoolIds.isPhone);
        mHandler = new Handler();
        autoRefreshDelays = new HashMap<>();
        autoRefreshByType = new SparseArray<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After pausing the tracker, every registered runnable is removed from the handler so no
        // refresh fires after destruction.
        requestHelper.onPause();
        if (autoRefreshDelays != null) {
            for (Runnable runnable : autoRefreshDelays.keySet()) {
                mHandler.removeCallbacks(runnable);
            }
        }
    }

    @Override
    public void onRequestFinishedError(int requestType, Bundle resultData) {
        onRequestFinishedError(getWorkerTypeByOrdinal(requestType), resultData);
        // The error path reschedules too, so periodic refresh keeps going after a failed request.
        if (autoRefreshByType != null && autoRefreshByType.size() != 0 && autoRefreshByType.get(requestType) != null) {
            rescheduleAutoRefresh(autoRefreshByType.get(requestType));
        }
    }

    @Override
    public void onRequestFinishedSuccess(int requestType, Bundle resultData) {
        onRequestFinishedSuccess(getWorkerTypeByOrdinal(requestType), resultData);
        if (autoRefreshByType != null && autoRefreshByType.size() != 0 && autoRefreshByType.get(requestType) != null) {
            rescheduleAutoRefresh(autoRefreshByType.get(requestType));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reposts each runnable with its full delay only when returning from a pause; a first
        // resume posts nothing.
        if (mIsPaused && autoRefreshDelays != null && autoRefreshDelays.size() != 0) {
            Iterator<Runnable> iterator = autoRefreshDelays.keySet().iterator();
            while (iterator.hasNext()) {
                Runnable runnable = iterator.next();
                mHandler.postDelayed(runnable, autoRefreshDelays.get(runnable));
            }
        }
        mIsPaused = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        requestHelper.onSaveInstanceState(outState);
    }

    /**
     * Default for every request type; subclasses override to keep chosen results in soft memory.
     */
    @Override
    public boolean saveInSoftMemoryRequest(int type) {
        return false;
    }

}
