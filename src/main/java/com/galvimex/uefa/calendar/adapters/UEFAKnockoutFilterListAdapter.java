/*
 * RecyclerView adapter that lists knockout matchdays with round name and date range and keeps one
 * selected matchday, shown through each row's selected state. The constructor wires an internal
 * click listener. That listener records the clicked item, reports it to an
 * OnMatchdaySelectedListener wrapped in a new UEFAMatchDaySelection, and rebinds all rows. setData
 * picks the first matchday when nothing is selected yet.
 */
package com.galvimex.uefa.calendar.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.calendar.CalendarResourceIds;
import com.galvimex.uefa.sdk.core.adapters.UEFABaseMatchdayFilterListAdapter;
import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDaySelection;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;

import java.util.ArrayList;

public final class UEFAKnockoutFilterListAdapter extends RecyclerDataAdapter {

    private UEFABaseMatchdayFilterListAdapter.OnMatchdaySelectedListener matchdaySelectedListener;
    private UEFAMatchDayInfo selectedMatchDay;

    private BaseViewHolder.OnItemClickListener internalItemClickListener = new BaseViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            // Selection is updated before the listener call, so both the listener and the
            // following rebind see the clicked matchday. The listener always receives null as its
            // second argument.
            selectedMatchDay = (UEFAMatchDayInfo) getItemAt(pos);

            if (matchdaySelectedListener != null) {
                matchdaySelectedListener.onMatchdaySelected(new UEFAMatchDaySelection(selectedMatchDay), null);
            }
            notifyDataSetChanged();
        }
    };

    public UEFAKnockoutFilterListAdapter(Context context) {
        super(context, null);

        // Registered once here; outside code learns of clicks through
        // setOnMatchdaySelectedListener rather than an item click listener.
        setOnItemClickListener(internalItemClickListener);
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view, null);
    }

    @Override
    protected void bindViewHolder(BaseViewHolder holder, Object item, int position, int viewType) {
        ViewHolder viewHolder = (ViewHolder) holder;

        UEFAMatchDayInfo matchDayInfo = (UEFAMatchDayInfo) item;

        viewHolder.setName(matchDayInfo.getRoundName());
        viewHolder.setDate(matchDayInfo.getDateRange());
        // Matched by matchday id, so a matchday with an equal id in reloaded data keeps its row
        // highlighted.
        viewHolder.itemView.setSelected(selectedMatchDay != null && selectedMatchDay.getMatchdayId() == matchDayInfo.getMatchdayId());
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return CalendarResourceIds.Attr.knockoutItemLayoutAttr;
    }

    public void setOnMatchdaySelectedListener(UEFABaseMatchdayFilterListAdapter.OnMatchdaySelectedListener listener) {
        this.matchdaySelectedListener = listener;
    }

    /**
     * Only a click notifies matchdaySelectedListener; the first-item default chosen here is not
     * reported. A stored selection is kept across reloads even if the new list lacks it, and null
     * or empty data clears it. Example: a first load of [R16, QF] selects R16 without any listener
     * call.
     */
    @Override
    public void setData(ArrayList data) {
        if (data != null && data.size() > 0) {
            if (selectedMatchDay == null) {
                selectedMatchDay = (UEFAMatchDayInfo) data.get(0);
            }
        } else {
            selectedMatchDay = null;
        }
        super.setData(data);
    }

    /**
     * ViewHolder, encapsulating recycled views
     */
    public final class ViewHolder extends UEFABaseViewHolder {

        private final TextView nameView;
        private final TextView dateView;

        public ViewHolder(View itemView, BaseViewHolder.OnItemClickListener listener) {
            super(itemView, listener);

            nameView = (TextView) itemView.findViewById(CalendarResourceIds.Id.name);
            dateView = (TextView) itemView.findViewById(CalendarResourceIds.Id.dateId);
        }

        public void setDate(String date) {
            dateView.setText(date);
        }

        public void setName(String name) {
            nameView.setText(name);
        }
    }
}
