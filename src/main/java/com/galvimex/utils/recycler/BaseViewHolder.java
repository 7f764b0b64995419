/*
 * Abstract RecyclerView view holder that keeps an optional item-click listener, given to the
 * constructor or set later. Its item view's clicks reach onClick only after setOnClickListener()
 * is called. setEnabled is forwarded to the item view when one exists.
 */
package com.galvimex.utils.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnItemClickListener mListener;

    public BaseViewHolder(View itemView) {
        this(itemView, null);
    }

    public BaseViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        setOnItemClickListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The constructors never register the holder as click listener, so clicks stay unhandled until
     * this is called.
     */
    public void setOnClickListener() {
        if (itemView != null) {
            itemView.setOnClickListener(this);
        }
    }

    public void setEnabled(boolean enabled) {
        if (itemView != null) {
            itemView.setEnabled(enabled);
        }
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            getPosition();
        }
    }

    public interface OnItemClickListener {
    }
}
