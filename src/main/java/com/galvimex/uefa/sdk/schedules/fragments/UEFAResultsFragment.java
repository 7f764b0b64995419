/*
 * Variant of the matches list that loads the GET_RESULTS worker, fills the placeholder with a
 * translated no-results text and a logo, and never shows the draw view.
 */
package com.galvimex.uefa.sdk.schedules.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetResultsWorker;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.views.UEFAPlaceHolderView;
import com.galvimex.uefa.sdk.schedules.ScheduleIds;

public class UEFAResultsFragment extends UEFAMatchesFragment {

    /**
     * Creates a fragment with all bundle required data.
     * @return an instance for fragment
     */
    public static Fragment newInstance(final UEFAAppConfiguration config) {
        if (config == null)
            throw new IllegalArgumentException("invalid config");

        final Fragment fragment = new UEFAResultsFragment();
        final Bundle args = new Bundle();
        args.putParcelable("app_configuration", config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The placeholder text and logo are set once the view exists, using ids from ScheduleIds.
        final UEFAPlaceHolderView placeHolderView = (UEFAPlaceHolderView) findViewById(ScheduleIds.ViewIds.placeHolderView);
        placeHolderView.setContentText(TranslationManager.getTranslatedString(getActivity(), ScheduleIds.StringIds.noResultsText));
        placeHolderView.setLogo(ScheduleIds.DrawableIds.placeHolderLogo);
    }

    @Override
    public void refresh() {
        // Unlike the parent, this never switches to the loader first; the inherited auto refresh
        // and pull-to-refresh both call this override.
        invalidateRequest(DataService.WorkerType.GET_RESULTS);
        loadRequest(DataService.WorkerType.GET_RESULTS, GetResultsWorker.getParameters(getAppConfiguration()));
    }

    @Override
    protected void setViewFlipper(int index) {
        // can't display a Draw event with this Fragment
        if (index == VIEW_FLIPPER_DRAW_VIEW) {
            // The parent's success handler asks for the draw view when results are empty but a
            // draw exists, and the placeholder is shown instead. This nested call passes a
            // different index, so it reaches super without looping.
            setViewFlipper(VIEW_FLIPPER_PLACE_HOLDER);
        } else {
            super.setViewFlipper(index);
        }
    }
}
