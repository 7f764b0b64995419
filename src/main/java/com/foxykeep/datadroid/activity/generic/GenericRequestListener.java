package com.foxykeep.datadroid.activity.generic;

import android.os.Bundle;

/**
 * Receives request results by the enum constant of the request type.
 */
public interface GenericRequestListener<T extends Enum<T>> {

    void onRequestFinishedSuccess(T requestType, Bundle resultData);

    void onRequestFinishedError(T requestType, Bundle resultData);
}
