package com.foxykeep.datadroid.activity;

import android.os.Bundle;

/**
 * Receives the results of the requests a screen launched through a {@link RequestTracker}.
 */
public interface RequestListener {

    /**
     * @return true if the result of this type of request is kept in soft memory
     */
    boolean saveInSoftMemoryRequest(int requestType);

    void onRequestFinishedSuccess(int requestType, Bundle resultData);

    void onRequestFinishedError(int requestType, Bundle resultData);
}
