/*
 * Base fragment for datadroid requests keyed by WorkerType. It inflates the layout named by
 * getContentViewId and calls the abstract refresh on every resume. onCreate reads the isPhone
 * boolean resource once, and isPhone and isTablet report that value afterwards.
 */
package com.galvimex.uefa.sdk.core.abstracts;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.activity.generic.GenericDataFragment;
import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.data.DataService;

public abstract class DataFragment extends GenericDataFragment<DataService.WorkerType> {

    private boolean mIsPhone;

    private View inflateContentView(final LayoutInflater inflater, final @Nullable ViewGroup container, int contentViewResource) {

        // Only a positive layout id is inflated; the default -1, or 0, yields no view.
        // attachToRoot is false because the fragment manager adds the returned view itself.
        if (contentViewResource > 0) {
            return inflater.inflate(contentViewResource, container, false);
        }

        return null;
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public UEFAAppConfiguration getAppConfiguration() {
        return null;
    }

    /**
     * Subclasses return a layout resource id; -1 means the fragment has no content view.
     */
    protected int getContentViewId() {
        return -1;
    }

    @Override
    protected final DataService.WorkerType getWorkerTypeByOrdinal(int i) {
        return DataService.WorkerType.values()[i];
    }

    public boolean isPhone() {
        return mIsPhone;
    }

    public boolean isTablet() {
        return !mIsPhone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Resources resources = getResources();
        mIsPhone = resources.getBoolean(AppResources.BoolIds.isPhone);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        return inflateContentView(inflater, container, getContentViewId());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first, after the base class has resumed.
        refresh();
    }

    public abstract void refresh();

}
