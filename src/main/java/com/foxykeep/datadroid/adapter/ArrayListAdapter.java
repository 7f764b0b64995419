package com.foxykeep.datadroid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over an ArrayList: each row is inflated from {@link #getLayoutId()} when there is
 * no view to reuse, then bound by {@link #bindView(View, ViewGroup, Object)}.
 */
public abstract class ArrayListAdapter extends BaseAdapter {

    protected final ArrayList items;

    public ArrayListAdapter(ArrayList items) {
        this.items = items;
    }

    public abstract int getLayoutId();

    /**
     * Binds the item to the row view and returns it.
     */
    public abstract View bindView(View view, ViewGroup parent, Object item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        }
        return bindView(view, parent, getItem(position));
    }
}
