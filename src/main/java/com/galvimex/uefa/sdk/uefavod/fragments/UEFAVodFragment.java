/*
 * Shows the on-demand videos of one match in a vertical list inside a pull-to-refresh layout, with
 * a ViewFlipper switching between the list, a placeholder and a loader. The configuration and
 * match travel in the arguments bundle, and onAttach reads the match back before any request is
 * made. refresh shows the loader and loads a GET_VOD_VIDEOS request built from them. The success
 * handler fills the adapter and falls back to the match's own videos when the response has none,
 * or shows the placeholder. Video clicks go to a parent fragment or host activity that implements
 * ClickListener.
 */
package com.galvimex.uefa.sdk.uefavod.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.galvimex.uefa.sdk.resources.ResourceIds;
import com.galvimex.uefa.sdk.core.abstracts.DataFragment;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetVodVideosWorker;
import com.galvimex.uefa.sdk.core.decoration.SpacingItemDecoration;
import com.galvimex.uefa.sdk.core.listener.ClickListener;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.core.views.UEFARecyclerView;
import com.galvimex.uefa.sdk.uefavod.adapters.UEFAVodBaseVideosAdapter;
import com.galvimex.uefa.sdk.uefavod.adapters.UEFAVodVideosAdapter;
import com.galvimex.uefa.sdk.uefavod.adapters.holders.UEFAVodVideoViewHolder;
import com.galvimex.uefa.sdk.uefavod.views.UEFAVodSwipeRefreshLayout;

import java.util.ArrayList;

public class UEFAVodFragment extends DataFragment
		implements BaseViewHolder.OnItemClickListener, UEFAVodVideoViewHolder.OnVideoClickListener {

	/**
	 * Child indices of the ViewFlipper, passed to setDisplayedChild by setViewFlipper; only index
	 * 0, the list, keeps pull-to-refresh enabled.
	 */
	protected static final int VIEW_FLIPPER_RECYCLER = 0;
	protected static final int VIEW_FLIPPER_PLACE_HOLDER = 1;
	protected static final int VIEW_FLIPPER_LOADER = 2;
	/**
	 * Set once in onAttach, from the parent fragment first and then the context; if neither
	 * implements ClickListener it stays null and video clicks go nowhere.
	 */
	private ClickListener videoListener;
	protected SwipeRefreshLayout mSwipeRefreshLayout;
	protected RecyclerView.OnScrollListener mInternalScrollListener;
	private RecyclerView recyclerView;
	private ViewFlipper viewFlipper;
	private RecyclerDataAdapter adapter;
	/**
	 * Read from the arguments in onAttach; it supplies the video request parameters and the
	 * fallback videos.
	 */
	private UEFAMatch match;

	/**
	 * Both values are required and are stored under the keys that getAppConfiguration and onAttach
	 * read back, so they survive fragment recreation.
	 */
	public static Fragment newInstance(UEFAAppConfiguration appConfiguration, UEFAMatch match) {
		if (appConfiguration == null) {
			throw new IllegalArgumentException("invalid config");
		}
		if (match == null) {
			throw new IllegalArgumentException("invalid match");
		}
		final UEFAVodFragment instance = new UEFAVodFragment();
		final Bundle args = new Bundle();
		args.putParcelable("app_configuration", appConfiguration);
		args.putParcelable("vod_match", match);
		instance.setArguments(args);
		return instance;
	}

	/**
	 * Routes every scroll event to onViewScrolled; the listener's methods are final, so subclasses
	 * change scroll behaviour by overriding onViewScrolled instead.
	 */
	protected RecyclerView.OnScrollListener createInternalScrollListener() {
		return new RecyclerView.OnScrollListener() {
			@Override public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				onViewScrolled(recyclerView);
			}
		};
	}

	@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The layout comes from getResLayoutId, so a subclass swaps it by overriding that; it must
		// contain the flipper, recycler and refresh layout ids used below.
		final View view = getActivity().getLayoutInflater().inflate(getResLayoutId(), container, false);

		mInternalScrollListener = createInternalScrollListener();

		viewFlipper = (ViewFlipper) view.findViewById(ResourceIds.id.view_flipper);
		recyclerView = (RecyclerView) view.findViewById(ResourceIds.id.recycler_view);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(createLayoutManager());
		recyclerView.addOnScrollListener(mInternalScrollListener);
		// item spacing is only applied from Lollipop on
		final int space;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			space = getResources().getDimensionPixelSize(ResourceIds.dimen.vod_item_spacing);
		} else {
			space = 0;
		}
		adapter = setupAdapter();
		recyclerView.setAdapter(adapter);
		// The decoration is added on every version, with a spacing of 0 below Lollipop.
		recyclerView.addItemDecoration(new SpacingItemDecoration(space));
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(ResourceIds.id.swipe_refresh_layout);
		// Only the custom refresh layout is given the recycler; a plain SwipeRefreshLayout works
		// without it.
		if (mSwipeRefreshLayout instanceof UEFAVodSwipeRefreshLayout) {
			((UEFAVodSwipeRefreshLayout) mSwipeRefreshLayout).setRecyclerView(recyclerView);
		}
		mSwipeRefreshLayout.setColorSchemeResources(ResourceIds.color.refresh_color);
		// Pull-to-refresh calls refresh, so subclasses that override refresh change what a pull
		// reloads.
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override public final void onRefresh() {
				UEFAVodFragment.this.refresh();
			}
		});
		return view;
	}

	@NonNull protected UEFAVodBaseVideosAdapter createPhoneAdapter() {
		return new UEFAVodBaseVideosAdapter(getActivity(), this);
	}

	@NonNull protected UEFAVodVideosAdapter createTabletAdapter() {
		return new UEFAVodVideosAdapter(getActivity(), this);
	}

	private RecyclerView.LayoutManager createLayoutManager() {
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		return layoutManager;
	}

	/**
	 * Tablets get UEFAVodVideosAdapter and phones UEFAVodBaseVideosAdapter; both report item
	 * clicks to this fragment, and the field is set as well as returned.
	 */
	private RecyclerDataAdapter setupAdapter() {
		if (isTablet()) {
			adapter = createTabletAdapter();
			adapter.setOnItemClickListener(this);
		} else {
			adapter = createPhoneAdapter();
			adapter.setOnItemClickListener(this);
		}
		return adapter;
	}

	@Override public void onItemClick(View view, int position) {

	}

	@Override public UEFAAppConfiguration getAppConfiguration() {
		return getArguments().getParcelable("app_configuration");
	}

	@LayoutRes protected int getResLayoutId() {
		return ResourceIds.layout.fragment_vod;
	}

	/**
	 * Fades the logo and scrolls its content down faster than y. Example: height 200 and y 50 give
	 * alpha 1 - 0.25 = 0.75 and scrollTo(0, (int) -71.43) = -71. A null logo is ignored.
	 */
	public void manageVerticalParallax(View logo, int y, boolean animate) {
		if (logo != null) {
			if (animate) {
				logo.setAlpha(1 - ((float) y) / logo.getHeight());
			}
			logo.scrollTo(0, (int) (-1 * (((float) y) / 0.7F)));
		}
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		// Lookup runs only while no listener is set, so a listener found on an earlier attach is
		// kept.
		if (videoListener == null) {
			if (getParentFragment() != null && getParentFragment() instanceof ClickListener) {
				videoListener = (ClickListener) getParentFragment();
			} else if (context != null && context instanceof ClickListener) {
				videoListener = (ClickListener) context;
			}
		}
		final Bundle args = getArguments();
		if (args != null && args.containsKey("vod_match")) {
			match = args.getParcelable("vod_match");
		} else {
			// Thrown after the listener lookup, so a subclass that catches it still has its click
			// listener.
			throw new IllegalArgumentException("The match is missing");
		}
	}

	/**
	 * Any failed request shows the placeholder, and setViewFlipper then also disables
	 * pull-to-refresh.
	 */
	@Override public void onRequestFinishedError(DataService.WorkerType type, Bundle resultData) {
		setViewFlipper(VIEW_FLIPPER_PLACE_HOLDER);
		mSwipeRefreshLayout.setRefreshing(false);
	}

	@Override public void onRequestFinishedSuccess(DataService.WorkerType type, Bundle resultBundle) {
		switch (type) {
			case GET_VOD_VIDEOS: {
				ArrayList<UEFAVideo> vodVideos = resultBundle.getParcelableArrayList("vod_videos");
				// Response videos win. When they are null or empty, the match's videos are used,
				// and the placeholder shows only when both are missing.
				if (vodVideos == null || vodVideos.isEmpty()) {
					if (match != null && match.getVideos() != null && !match.getVideos().isEmpty()) {
						vodVideos = match.getVideos();
					} else {
						setViewFlipper(VIEW_FLIPPER_PLACE_HOLDER);
						mSwipeRefreshLayout.setRefreshing(false);
						// Leaves the switch without touching the adapter, so earlier data stays in
						// it behind the placeholder.
						break;
					}
				}
				// Switching back to the list also re-enables pull-to-refresh.
				setViewFlipper(VIEW_FLIPPER_RECYCLER);
				adapter.setData(vodVideos);
				mSwipeRefreshLayout.setRefreshing(false);
				break;
			}
			default: {
				break;
			}
		}
	}


	/**
	 * The position is dropped; only the video and the header flag are forwarded.
	 */
	@Override public void onVideoClick(UEFAVideo video, boolean isHeader, int position) {
		if (videoListener != null) {
			videoListener.onVideoClick(video, isHeader);
		}
	}

	private void onRecyclerScrolled(UEFARecyclerView recyclerView) {
	}

	protected void onViewScrolled(RecyclerView recyclerView) {
		// Scroll handling runs only on phones and only for a UEFARecyclerView.
		if (recyclerView instanceof UEFARecyclerView && !isTablet()) {
			onRecyclerScrolled((UEFARecyclerView) recyclerView);
		}
	}

	/**
	 * Shows the loader first, then invalidates any earlier GET_VOD_VIDEOS request before loading a
	 * new one; the result arrives in onRequestFinishedSuccess or onRequestFinishedError.
	 */
	@Override public void refresh() {
		setViewFlipper(VIEW_FLIPPER_LOADER);
		invalidateRequest(DataService.WorkerType.GET_VOD_VIDEOS);
		final Bundle parameters = GetVodVideosWorker.getParameters(getActivity(), getAppConfiguration(), match);
		loadRequest(DataService.WorkerType.GET_VOD_VIDEOS, parameters);
	}

	protected void setViewFlipper(int position) {
		// Does nothing before onCreateView has run. For example, position 2 shows the loader and
		// disables pull-to-refresh until position 0 is shown again.
		if (viewFlipper != null) {
			viewFlipper.setDisplayedChild(position);
			mSwipeRefreshLayout.setEnabled(position == 0);
		}
	}
}
