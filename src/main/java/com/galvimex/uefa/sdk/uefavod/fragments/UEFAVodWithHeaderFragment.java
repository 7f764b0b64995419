/*
 * Adds a header above the video list where the user picks a category, a match day or a match.
 * refresh loads the header filters, and their success handler gives the header its categories and
 * match days. A chosen match day loads that session's matches into the header, and a chosen
 * category or match loads videos, which the parent handler shows. The "uefa_vod_tutorial_done"
 * preference gates some steps: while it is unset, flipper children 3 and 4 are shown and
 * hand-picked matches load nothing. The header opens on resume and at the top of the list, and
 * closes once the list is scrolled.
 */
package com.galvimex.uefa.sdk.uefavod.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.uefa.sdk.resources.ResourceIds;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayDateInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDaySelection;
import com.galvimex.uefa.sdk.core.bo.UEFAVodCategory;
import com.galvimex.uefa.sdk.core.bo.UEFAVodMatchdaySession;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetGroupStageInfoWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetVodMatchesWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetVodVideosWorker;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.util.DefaultPreferences;
import com.galvimex.uefa.sdk.uefavod.views.UEFAVodHeaderView;

import java.util.ArrayList;
import java.util.Date;

public class UEFAVodWithHeaderFragment extends UEFAVodFragment
		implements BaseViewHolder.OnItemClickListener, UEFAVodHeaderView.HeaderListener {

	protected UEFAVodHeaderView mVodHeader;


	/**
	 * Loads videos for the given match only if the flag is already set or the header chose the
	 * match itself; either way the flag is then stored as true, so later manual picks load.
	 */
	@Override public void onMatchSelected(UEFAMatch match, boolean autoSelected) {
		if (DefaultPreferences.getDefaultBoolean(getActivity(), "uefa_vod_tutorial_done") || autoSelected) {
			setViewFlipper(VIEW_FLIPPER_LOADER);
			invalidateRequest(DataService.WorkerType.GET_VOD_VIDEOS);
			final Bundle parameters = GetVodVideosWorker.getParameters(
					getActivity(), getAppConfiguration(), match);
			loadRequest(DataService.WorkerType.GET_VOD_VIDEOS, parameters);
			getActivity().getSharedPreferences("DEFAULT_PREFS", Context.MODE_PRIVATE)
					.edit().putBoolean("uefa_vod_tutorial_done", true).apply();
		}
	}

	/**
	 * No match is stored, so the parent onAttach throws, and the override below catches it.
	 */
	public static Fragment newInstance(UEFAAppConfiguration appConfiguration) {
		if (appConfiguration == null) {
			throw new IllegalArgumentException("invalid config");
		}
		final UEFAVodWithHeaderFragment instance = new UEFAVodWithHeaderFragment();
		final Bundle args = new Bundle();
		args.putParcelable("app_configuration", appConfiguration);
		instance.setArguments(args);
		return instance;
	}

	@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The parent builds the list; the header must be present in fragment_vod_with_header.
		final View view = super.onCreateView(inflater, container, savedInstanceState);
		if (view == null) {
			throw new NullPointerException();
		}
		mVodHeader = (UEFAVodHeaderView) view.findViewById(ResourceIds.id.vod_header);
		mVodHeader.setListener(this);

		return view;
	}

	@Override public UEFAAppConfiguration getAppConfiguration() {
		return getArguments().getParcelable("app_configuration");
	}

	@LayoutRes
	@Override protected int getResLayoutId() {
		return ResourceIds.layout.fragment_vod_with_header;
	}

	@Override public void onAttach(Context context) {
		try {
			// Swallowing the missing-match exception leaves match null, which this class never
			// needs because its refresh and selections build their own requests.
			super.onAttach(context);
		} catch (IllegalArgumentException ex) {
			// an exception is thrown when no match is found but we still process the header
		}
	}

	@Override public boolean onCategoryButtonClicked() {
		setViewFlipper(VIEW_FLIPPER_RECYCLER);
		return false;
	}

	@Override public void onCategorySelected(UEFAVodCategory category) {
		setViewFlipper(VIEW_FLIPPER_LOADER);
		invalidateRequest(DataService.WorkerType.GET_VOD_VIDEOS);
		final Bundle parameters = GetVodVideosWorker.getParameters(category);
		loadRequest(DataService.WorkerType.GET_VOD_VIDEOS, parameters);
	}


	@Override public boolean onMatchDayButtonClicked() {
		if (!DefaultPreferences.getDefaultBoolean(getActivity(), "uefa_vod_tutorial_done")) {
			// While the flag is unset, flipper child 3 is shown instead of the list.
			setViewFlipper(3);
		} else {
			setViewFlipper(VIEW_FLIPPER_RECYCLER);
		}
		return false;
	}

	@Override public void onMatchdaySelected(UEFAMatchDaySelection selection, UEFAMatchDayDateInfo date) {
		if (!DefaultPreferences.getDefaultBoolean(getActivity(), "uefa_vod_tutorial_done")) {
			// Child 4 is shown while the flag is unset, but the match day still loads either way.
			setViewFlipper(4);
		}
		loadSelectedMatchday(selection, date);
	}

	@Override public void onNothingToDisplay() {
		setViewFlipper(VIEW_FLIPPER_PLACE_HOLDER);
	}

	@Override public void onRequestFinishedSuccess(DataService.WorkerType workerType, Bundle resultBundle) {
		switch (workerType) {
			case GET_VOD_HEADER_FILTERS: {
				ArrayList<UEFAVodCategory> categories = resultBundle.getParcelableArrayList("vod_categories");
				ArrayList<UEFAMatchDayInfo> dates = resultBundle.getParcelableArrayList("vod_matchday");
				// The response counts as empty only when both lists are null or empty; for
				// example, no categories and two match days still fill the header.
				if (isHeaderDataEmpty(categories, dates)) {
					onRequestFinishedError(workerType, resultBundle);
					return;
				}
				// The flipper is not changed here; later header selections drive it.
				mVodHeader.setCategoriesAndMatchDays(categories, dates);
				mSwipeRefreshLayout.setRefreshing(false);
			}
			break;
			case GET_VOD_MATCHES: {
				ArrayList<UEFAMatch> matches = resultBundle.getParcelableArrayList("match");
				// A null list becomes an empty one, so the header always receives a list.
				mVodHeader.setMatches(matches != null ? matches : new ArrayList<UEFAMatch>());
			}
			break;
			default: {
				// GET_VOD_VIDEOS results go to the parent's handler, which fills the list.
				super.onRequestFinishedSuccess(workerType, resultBundle);
			}
			break;
		}
	}

	private void loadSelectedMatchday(UEFAMatchDaySelection selection, UEFAMatchDayDateInfo date) {
		// The timestamp is used as Date milliseconds; with no session for that date the
		// placeholder is shown and no request is made.
		final UEFAVodMatchdaySession vod = selection.getMatchDayInfo().findSession(new Date(date.getTimestamp()));
		if (vod != null) {
			invalidateRequest(DataService.WorkerType.GET_VOD_MATCHES);
			final Bundle parameters = GetVodMatchesWorker.getParameters(vod.getUrl());
			loadRequest(DataService.WorkerType.GET_VOD_MATCHES, parameters);
		} else {
			setViewFlipper(VIEW_FLIPPER_PLACE_HOLDER);
		}
	}

	private boolean isHeaderDataEmpty(ArrayList<UEFAVodCategory> categories, ArrayList<UEFAMatchDayInfo> dates) {
		// if both lists are null or empty, we have no data to display
		return (categories == null || categories.isEmpty()) && (dates == null || dates.isEmpty());
	}

	@Override public void onResume() {
		super.onResume();
		// Reopens the header each time the fragment resumes.
		mVodHeader.open();
	}

	@Override public void onSwitchToMatchDays() {
		if (!DefaultPreferences.getDefaultBoolean(getActivity(), "uefa_vod_tutorial_done")) {
			setViewFlipper(3);
		}
	}

	@Override public void onSwitchToMatches() {
		if (!DefaultPreferences.getDefaultBoolean(getActivity(), "uefa_vod_tutorial_done")) {
			setViewFlipper(4);
		}
	}

	@Override protected void onViewScrolled(RecyclerView recyclerView) {
		super.onViewScrolled(recyclerView);
		// An offset of 0 means the list is at its top, where the header opens; any scroll away
		// closes it, after the parent's phone handling runs.
		if (recyclerView.computeVerticalScrollOffset() == 0) {
			mVodHeader.open();
		} else {
			mVodHeader.close();
		}
	}

	@Override public void refresh() {
		// Reloads only the header filters, not the videos; the request parameters come from
		// GetGroupStageInfoWorker and the configuration.
		invalidateRequest(DataService.WorkerType.GET_VOD_HEADER_FILTERS);
		loadRequest(DataService.WorkerType.GET_VOD_HEADER_FILTERS, GetGroupStageInfoWorker.getParameters(getAppConfiguration()));
		setViewFlipper(VIEW_FLIPPER_LOADER);
	}
}
