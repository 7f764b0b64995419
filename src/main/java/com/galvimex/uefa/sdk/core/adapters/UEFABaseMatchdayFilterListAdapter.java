/*
 * Lists matchdays, each row showing its name and a strip of date chips, and tracks one selected
 * matchday and date in selection. Tapping a chip replaces the selection, notifies
 * OnMatchdaySelectedListener, and redraws all rows so the row highlight and the date indicator
 * follow the choice. setData selects the first matchday and its first date when nothing is
 * selected yet, and clears the selection when the data is empty. Date chips are inflated on demand
 * into each holder's container and reused across binds.
 */
package com.galvimex.uefa.sdk.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayDateInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDaySelection;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.core.util.FormatUtils;

import java.util.ArrayList;

public class UEFABaseMatchdayFilterListAdapter extends RecyclerDataAdapter {

	/**
	 * Null means nothing is selected. Otherwise it holds the matchday and the chosen date string.
	 */
	protected UEFAMatchDaySelection selection;
	protected OnMatchdaySelectedListener listener;

	public UEFABaseMatchdayFilterListAdapter(Context context) {
		super(context, null);
	}

    /**
     * Set this before setData so that the automatic first selection is reported.
     */
    public void setMatchdayListener(OnMatchdaySelectedListener listener) {
        this.listener = listener;
    }

	protected UEFABaseViewHolder createHolder(View view, int viewType) {
		return new ViewHolder(view, null);
	}

	@Override
	protected int getLayoutResId(int viewType) {
		return AppResources.LayoutIds.matchdayItem;
	}

    /**
     * Every row reports as not enabled. Selection is made only through the chip click handlers set
     * in bindMatchday.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
	protected void bindItem(BaseViewHolder holder, Object item, int position, final int viewType) {
		bindMatchday((UEFABaseViewHolder) holder, (UEFAMatchDayInfo) item, position, viewType);
	}

	protected void bindMatchday(UEFABaseViewHolder baseHolder, final UEFAMatchDayInfo info, int position, int viewType) {
		final ViewHolder holder = (ViewHolder) baseHolder;
		holder.title.setText(info.getName());
		// Highlights the row when the matchday id matches, whatever the selected date.
		holder.itemView.setSelected(selection != null && selection.getMatchDayId() == (info.getMatchdayId()));

		if (holder.dateContainer != null) {
			// The container only grows. A holder bound earlier to 4 dates and now to 2 keeps 4
			// chips, and the loop below hides the extra 2.
			final int difference = info.getDates().size() - holder.dateContainer.getChildCount();
			if (difference > 0) {
				for (int diffI = 0; diffI < difference; diffI++) {
					// Inflating with attach set to true adds each new chip directly to the
					// container.
					LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.matchdayDateItem,
							holder.dateContainer, true);
				}
			}
			for (int childI = 0; childI < holder.dateContainer.getChildCount(); childI++) {
				final View dateItem = holder.dateContainer.getChildAt(childI);
				if (childI < info.getDates().size()) {
					final UEFAMatchDayDateInfo dateInfo = info.getDates().get(childI);
					TextView day = ((TextView) dateItem.findViewById(AppResources.IdRes.day));
					TextView month = ((TextView) dateItem.findViewById(AppResources.IdRes.month));
					View selected = dateItem.findViewById(AppResources.IdRes.indicator);
					// The listener is replaced on every bind, so a reused chip always captures the
					// current matchday and date.
					dateItem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UEFABaseMatchdayFilterListAdapter.this.selectMatchday(info, dateInfo.getDate());
							
							if (listener!=null){
								listener.onMatchdaySelected(selection, dateInfo);
							}
							
							// Redraws every row so the previously selected row and indicator are
							// cleared.
							notifyDataSetChanged();
						}
					});
				
					day.setText(dateInfo.getDay());
					month.setText(dateInfo.getMonth());
					// The indicator shows only when the matchday id matches and the dates are
					// equal ignoring case; the comparison tolerates nulls.
					if (selection != null && selection.getMatchDayId() == (info.getMatchdayId())
							&& FormatUtils.equalsIgnoreCaseNullSafe(selection.getDate(), dateInfo.getDate())) {
						selected.setVisibility(View.VISIBLE);
					} else {
						// INVISIBLE keeps the indicator's space, so chips do not shift when the
						// selection moves.
						selected.setVisibility(View.INVISIBLE);
					}
					dateItem.setVisibility(View.VISIBLE);
				} else {
					// Surplus chips left over from an earlier, longer bind are collapsed.
					dateItem.setVisibility(View.GONE);
				}
			}
		}
	}

	private void selectMatchday(UEFAMatchDayInfo info, String date) {
		// Always builds a new selection object rather than changing the current one.
		selection = new UEFAMatchDaySelection(info);
		selection.setDate(date);
	}

	@Override
	public final void setData(ArrayList data) {
		if (data != null && data.size() > 0) {
			// An existing selection is kept when new data arrives, even if that matchday is no
			// longer in the list.
			if (selection == null) {
				UEFAMatchDayInfo info = (UEFAMatchDayInfo) data.get(0);
				// A first matchday with no dates gives a null date, both in the selection and in
				// the callback.
				UEFAMatchDayDateInfo firstDate = info != null && info.getDates().size() > 0?info.getDates().get(0):null;
				selectMatchday(info, firstDate != null?firstDate.getDate():null);
				if (listener!=null){
					listener.onMatchdaySelected(selection, firstDate);
				}
			}
		} else {
			selection = null;
		}
		// Called last, so the first bind already sees the selection chosen above.
		super.setData(data);
	}

	public static interface OnMatchdaySelectedListener {
		public void onMatchdaySelected(UEFAMatchDaySelection matchday, UEFAMatchDayDateInfo date);
	}

	public final class ViewHolder extends UEFABaseViewHolder {
		private final TextView title;
		/**
		 * May be null when the layout lacks the container; bindMatchday then skips the date chips.
		 */
		private final LinearLayout dateContainer;

		public ViewHolder(View itemView, BaseViewHolder.OnItemClickListener listener) {
			super(itemView, listener);
			title = (TextView) itemView.findViewById(AppResources.IdRes.title);
			dateContainer = (LinearLayout) itemView.findViewById(AppResources.IdRes.date_container);
		}
	}

	@Override
	protected BaseViewHolder createViewHolder(View view, int viewType) {
		return createHolder(view, viewType);
	}

	@Override
	public int getItemViewType(int position) {
		// One view type for all rows, which matches the single layout from getLayoutResId.
		return 1;
	}
}
