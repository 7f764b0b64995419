/*
 * Provides the filter adapter for knockout rounds to the matchday view holder. initializeAdapter
 * installs a UEFAKnockoutFilterListAdapter on the given list, and each selection first scrolls the
 * list to the chosen matchday and then reaches the supplied listener. setFilters feeds matchday
 * infos into that same adapter.
 */
package com.galvimex.uefa.calendar.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvimex.uefa.calendar.adapters.UEFAKnockoutFilterListAdapter;
import com.galvimex.uefa.sdk.core.adapters.UEFABaseMatchdayFilterListAdapter;
import com.galvimex.uefa.sdk.core.adapters.holders.UEFAMatchdayViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayDateInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDaySelection;

import java.util.ArrayList;

public class UEFAKnockoutViewHolder extends UEFAMatchdayViewHolder {

  public UEFAKnockoutViewHolder(View itemView, UEFABaseMatchdayFilterListAdapter.OnMatchdaySelectedListener listener) {
    super(itemView, listener);
  }

  @Override
  protected void initializeAdapter(final RecyclerView recyclerView, final UEFABaseMatchdayFilterListAdapter.OnMatchdaySelectedListener listener) {
    final UEFAKnockoutFilterListAdapter adapter = new UEFAKnockoutFilterListAdapter(itemView.getContext());
    adapter.setOnMatchdaySelectedListener(new UEFABaseMatchdayFilterListAdapter.OnMatchdaySelectedListener() {
      @Override
      public void onMatchdaySelected(UEFAMatchDaySelection selection, UEFAMatchDayDateInfo matchDate) {
        // The scroll target is the index of the selection's matchday info among the adapter's
        // items, so the selection is expected to come from those items; indexOf yields -1
        // otherwise.
        recyclerView.getLayoutManager().scrollToPosition(adapter.getItems().indexOf(selection.getMatchDayInfo()));

        if (listener != null) {
          listener.onMatchdaySelected(selection, matchDate);
        }
      }
    });
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void setFilters(ArrayList<UEFAMatchDayInfo> days) {
    // The cast assumes the filter adapter is the knockout adapter installed above; a null adapter
    // leaves the filters unchanged.
    final UEFAKnockoutFilterListAdapter adapter = (UEFAKnockoutFilterListAdapter) getFilterAdapter();
    if (adapter != null) {
      adapter.setData(days);
    }
  }
}
