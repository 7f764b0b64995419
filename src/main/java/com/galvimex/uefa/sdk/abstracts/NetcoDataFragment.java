/*
 * Loads data by DataService.WorkerType constants through GenericDataFragment's request tracking
 * and periodic reload, and reads the tablet flag once on creation. The result handlers do nothing,
 * so subclasses override only those they need. Each subclass gives its ribbon key and sets up the
 * action bar NetcoActivity hands it when shown.
 */
package com.galvimex.uefa.sdk.abstracts;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.foxykeep.datadroid.activity.generic.GenericDataFragment;
import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.core.data.DataService;

/**
 * Fragment shown for a ribbon key that loads its data through DataService. Unlike
 * core.abstracts.DataFragment it does not refresh on every resume.
 */
public abstract class NetcoDataFragment extends GenericDataFragment<DataService.WorkerType> implements RibbonActionBarHost {

    protected boolean mIsTablet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsTablet = getResources().getBoolean(AppResourceIds.BoolIds.isTablet);
    }

    @Override
    protected final DataService.WorkerType getWorkerTypeByOrdinal(int ordinal) {
        // The request type is the constant's ordinal, so an ordinal outside values() throws
        // ArrayIndexOutOfBoundsException.
        return DataService.WorkerType.values()[ordinal];
    }

    /**
     * The auto-refresh rescheduling lives in the int overload, so it still runs when this stays
     * empty.
     */
    @Override
    public void onRequestFinishedSuccess(DataService.WorkerType workerType, Bundle bundle) {
    }

    @Override
    public void onRequestFinishedError(DataService.WorkerType workerType, Bundle bundle) {
    }

    @Override
    public abstract String getRibbonKey();

    @Override
    public abstract void setActionBar(ActionBar actionBar);
}
