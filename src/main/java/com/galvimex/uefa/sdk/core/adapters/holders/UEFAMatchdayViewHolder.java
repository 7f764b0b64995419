/*
 * Binds a matchday filter row made of a horizontal RecyclerView of matchday filters and a switch
 * image. The constructor sets a horizontal layout manager and installs a filter adapter wired to
 * the selection listener. setFilters later pushes data into that same adapter.
 */
package com.galvimex.uefa.sdk.core.adapters.holders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.adapters.UEFABaseMatchdayFilterListAdapter;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;

import java.util.ArrayList;

public class UEFAMatchdayViewHolder extends UEFABaseViewHolder {

	private final ImageView switchView;
	private final RecyclerView filterRecycler;

	public UEFAMatchdayViewHolder(View itemView, UEFABaseMatchdayFilterListAdapter.OnMatchdaySelectedListener listener) {
		// No item click listener goes to the base class; matchday selection reaches the caller
		// through the filter adapter's listener instead.
		super(itemView, null);
		switchView = (ImageView) itemView.findViewById(AppResources.IdRes.matchday_switch);
		filterRecycler = (RecyclerView) itemView.findViewById(AppResources.IdRes.matchday_filters);
		// Horizontal and not reversed, so the filters are laid out left to right in list order.
		filterRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
		initializeAdapter(filterRecycler, listener);
	}

	/**
	 * Returns null when the recycler or its adapter is missing, which setFilters treats as nothing
	 * to update.
	 */
	protected RecyclerView.Adapter getFilterAdapter() {
		return filterRecycler != null && filterRecycler.getAdapter() != null ? filterRecycler.getAdapter() : null;
	}

	/**
	 * Protected so a subclass can install its own adapter. setFilters casts the adapter to
	 * UEFABaseMatchdayFilterListAdapter, so a replacement must be that type or a subclass of it.
	 */
	protected void initializeAdapter(RecyclerView filterRecycler, UEFABaseMatchdayFilterListAdapter.OnMatchdaySelectedListener listener) {
		final UEFABaseMatchdayFilterListAdapter adapter = new UEFABaseMatchdayFilterListAdapter(itemView.getContext());
		adapter.setMatchdayListener(listener);
		filterRecycler.setAdapter(adapter);
	}

	public void setFilters(final ArrayList<UEFAMatchDayInfo> filters) {
		final UEFABaseMatchdayFilterListAdapter filterAdapter = (UEFABaseMatchdayFilterListAdapter) getFilterAdapter();
		if (filterAdapter != null) {
			filterAdapter.setData(filters);
		}
	}

	public void setSwitchFilterClickListener(View.OnClickListener switchFilterClickListener) {
		switchView.setOnClickListener(switchFilterClickListener);
	}

	/**
	 * Takes a View visibility constant such as View.GONE, and does nothing if the layout has no
	 * switch view.
	 */
	public void setSwitchVisibility(int visibility) {
		if (switchView != null) {
			switchView.setVisibility(visibility);
		}
	}

}
