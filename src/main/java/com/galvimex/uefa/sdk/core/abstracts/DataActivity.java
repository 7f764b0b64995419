/*
 * Base activity that ties datadroid's generic activity to DataService.WorkerType. It maps request
 * ordinals back to enum constants and gives empty success and error handlers for subclasses to
 * override.
 */
package com.galvimex.uefa.sdk.core.abstracts;

import android.os.Bundle;

import com.foxykeep.datadroid.activity.generic.GenericDataActivityCompat;
import com.galvimex.uefa.sdk.core.data.DataService;

public abstract class DataActivity extends GenericDataActivityCompat<DataService.WorkerType> {


    @Override
    protected final DataService.WorkerType getWorkerTypeByOrdinal(int i) {
        // The ordinal must be a valid WorkerType index, otherwise this throws
        // ArrayIndexOutOfBoundsException.
        return DataService.WorkerType.values()[i];
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WorkerType workerType, final Bundle bundle) {

    }

    @Override
    public void onRequestFinishedError(final DataService.WorkerType workerType, final Bundle bundle) {

    }

}
