/*
 * RecyclerView adapter that lists groups by short name and keeps one selected group, marked
 * through each row view's selected state. Clicks go to an internal listener that first forwards to
 * the caller's listener, then records the clicked group and rebinds every row. setData and
 * setGroups decide the selection when data arrives, defaulting to the first group.
 */
package com.galvimex.uefa.calendar.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.calendar.CalendarResourceIds;
import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAGroupInfo;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;

import java.util.ArrayList;

public final class UEFAGroupFilterListAdapter extends RecyclerDataAdapter {

    private BaseViewHolder.OnItemClickListener itemClickListener2;
    private UEFAGroupInfo selectedGroup;
    /**
     * Installed on the superclass only from setOnItemClickListener. The caller's listener runs
     * before selectedGroup changes, so during that call it still sees the previous selection.
     */
    private BaseViewHolder.OnItemClickListener internalItemClickListener = new BaseViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            if (itemClickListener2 != null)
                itemClickListener2.onItemClick(view, pos);

            selectedGroup = (UEFAGroupInfo) getItemAt(pos);

            notifyDataSetChanged();
        }
    };

    public UEFAGroupFilterListAdapter(Context context) {
        super(context, null);
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view, null);
    }

    @Override
    protected void bindViewHolder(BaseViewHolder holder, Object item, int position, int viewType) {
        ViewHolder viewHolder = (ViewHolder) holder;

        UEFAGroupInfo groupInfo = (UEFAGroupInfo) item;

        viewHolder.setGroupName(groupInfo.getShortName());
        // Compared by group id, not by identity, so a group object from freshly loaded data still
        // matches the stored selection.
        viewHolder.itemView.setSelected(selectedGroup != null && selectedGroup.getGroupId() == groupInfo.getGroupId());
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return CalendarResourceIds.Attr.groupItemLayoutAttr;
    }

    @Override
    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener listener) {
        this.itemClickListener2 = listener;
        super.setOnItemClickListener(internalItemClickListener);
    }

    /**
     * Sets the selection before setData so a non-null choice survives the first-item default.
     * Passing null selects the first group; for example, groups [A, B] with null selects A.
     */
    public void setGroups(ArrayList<UEFAGroupInfo> groups, UEFAGroupInfo selectedGroup) {
        this.selectedGroup = selectedGroup;
        setData(groups);
    }

    @Override
    public void setData(ArrayList data) {
        // An earlier selection is kept even if the new list lacks it, in which case no row shows
        // as selected. Empty or null data clears it.
        if (data != null && data.size() > 0) {
            if (selectedGroup == null) {
                selectedGroup = (UEFAGroupInfo) data.get(0);
            }
        } else {
            selectedGroup = null;
        }
        super.setData(data);
    }

    /**
     * ViewHolder, encapsulating recycled views
     */
    public final class ViewHolder extends UEFABaseViewHolder {

        private final TextView groupNameView;

        public ViewHolder(View itemView, BaseViewHolder.OnItemClickListener listener) {
            super(itemView, listener);

            groupNameView = (TextView) itemView.findViewById(CalendarResourceIds.Id.groupNameId);
        }

        public void setGroupName(String groupName) {
            groupNameView.setText(groupName);
        }
    }
}
