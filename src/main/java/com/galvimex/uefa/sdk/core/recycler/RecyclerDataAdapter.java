package com.galvimex.uefa.sdk.core.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Provide working with RecyclerView.
 *
 * @param <D> item data type
 */
public abstract class RecyclerDataAdapter<D> extends RecyclerView.Adapter {

    /**
     * The list passed in is used directly, not copied. clear() therefore empties the caller's list
     * as well.
     */
    protected ArrayList<D> items;
    protected Context mContext;

    /**
     * Constructor init items via data parameter
     */
    public RecyclerDataAdapter(Context context, ArrayList<D> data) {
        mContext = context;
        items = data;
    }

    /**
     * @return context given to the constructor
     */
    public final Context getContext() {
        return mContext;
    }

    protected BaseViewHolder.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public BaseViewHolder inflateViewHolder(final ViewGroup parent, int viewType) {
        final int itemLayoutResId = getLayoutResId(viewType);
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View layout = inflater.inflate(itemLayoutResId, parent, false);
        return createViewHolder(layout, viewType);
    }

    protected abstract int getLayoutResId(int viewType);

    protected abstract BaseViewHolder createViewHolder(View layout, int type);

    /**
     * Set data.
     *
     * @param data array from which items are
     */
    public void setData(ArrayList<D> data) {
        // A null list is accepted and then counts as empty. Every change triggers a full refresh.
        items = data;
        notifyDataSetChanged();
    }

    /**
     * Use instead data.clear(); notifyDataSetChanged() lines of code
     */
    public void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Getting item directly from list by position
     *
     * @return item currently at position, or null if out of range
     */
    public Object getItemAt(int position) {
        // Out-of-range positions and a null list give null here, so bindItem must handle a null
        // item.
        return (items != null && position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    /**
     * @return the backing list of items
     */
    public final ArrayList<D> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Binds one item; adapters override this or {@link #bindViewHolder}.
     */
    protected void bindItem(BaseViewHolder holder, D item, int position, int viewType) {
    }

    /**
     * Called for every bound row; by default it hands the row to {@link #bindItem}.
     */
    protected void bindViewHolder(BaseViewHolder holder, D item, int position, int viewType) {
        bindItem(holder, item, position, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds only because every holder comes from createViewHolder.
        final BaseViewHolder viewHolder = (BaseViewHolder) holder;

        // The listener is attached at bind time. Holders bound before setOnItemClickListener is
        // called get it only when they are rebound.
        if(itemClickListener != null && isClickableViewType(viewHolder.getItemViewType())) {
            viewHolder.setOnClickListener();
            viewHolder.setOnItemClickListener(itemClickListener);
        }

        // isEnabled(position) is consulted only if a subclass also makes areAllItemsEnabled()
        // return false.
        viewHolder.setEnabled(areAllItemsEnabled() || isEnabled(position));

        // The view type is looked up again from the position, not taken from the holder.
        bindViewHolder(viewHolder, (D) getItemAt(position), position, getItemViewType(position));
    }

    /**
     * <p>Indicates whether all the items in this adapter are enabled.
     * If true, all items are clickable.</p>
     *
     * <p>The default implementation returns true.</p>
     *
     * @return True if all items are enabled, false otherwise.
     * @see #isEnabled(int)
     */
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * <p>Returns true if the item at the specified position is clickable.</p>
     *
     * @return True if the item is enabled
     * @see #areAllItemsEnabled()
     */
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * @return whether items of the given view type get the click listener
     */
    protected boolean isClickableViewType(int viewType) {
        return true;
    }

    /**
     * @return whether the data items are empty.
     */
    public final boolean isEmpty() {
        return items == null || items.isEmpty();
    }
}
