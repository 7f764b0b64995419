package com.foxykeep.datadroid.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.foxykeep.datadroid.interfaces.Worker;
import com.foxykeep.datadroid.requestmanager.RequestManager;

/**
 * Service that runs the worker of each started request on its thread pool and sends the result,
 * or the failure, back to the RequestManager that started it.
 */
public abstract class WorkerService extends MultiThreadService {

    private static final String TAG = "WorkerService";
    private static final int THREAD_COUNT = 3;

    public WorkerService() {
        super(THREAD_COUNT);
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        handleRequest(intent);
    }

    /**
     * Picks the worker of the request and runs it with {@link #runWorker(Intent, Worker)}.
     */
    protected abstract void handleRequest(Intent intent);

    /**
     * Runs the worker and sends its result; a worker that returns null or throws has failed.
     */
    protected void runWorker(Intent intent, Worker worker) {
        Bundle result;
        try {
            result = worker.start(parameters(intent));
        } catch (RuntimeException e) {
            Log.e(TAG, "Worker " + worker.getClass().getSimpleName() + " failed", e);
            result = null;
        }
        if (result == null) {
            sendFailure(intent);
        } else {
            send(intent, RequestManager.RESULT_OK, result);
        }
    }

    /**
     * Runs the worker without sending anything back.
     */
    protected void runWorkerWithoutResult(Intent intent, Worker worker) {
        worker.start(parameters(intent));
    }

    /**
     * Sends the failure of the request.
     */
    protected void sendFailure(Intent intent) {
        send(intent, RequestManager.RESULT_ERROR, new Bundle());
    }

    private static Bundle parameters(Intent intent) {
        final Bundle bundle = intent.getBundleExtra(RequestManager.EXTRA_BUNDLE);
        return bundle != null ? bundle : new Bundle();
    }

    private static void send(Intent intent, int resultCode, Bundle result) {
        final ResultReceiver receiver = intent.getParcelableExtra(RequestManager.EXTRA_RECEIVER);
        if (receiver != null) {
            receiver.send(resultCode, result);
        }
    }
}
