package com.foxykeep.datadroid.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over an ArrayList: each row is inflated from {@link #getLayoutId()} when there is
 * no view to reuse, then bound by {@link #a(View, ViewGroup, Object)}.
 */
public abstract class a_2 extends BaseAdapter {

    protected final ArrayList items;

    public a_2(ArrayList items) {
        this.items = items;
    }

    public abstract int getLayoutId();

    /**
     * Binds the item to the row view and returns it.
     */
    public abstract View a(View view, ViewGroup parent, Object item);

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
        return a(view, parent, getItem(position));
    }
}
