/*
 * Base type for the SDK's row holders, passing the item view and an optional click listener to
 * BaseViewHolder.
 */
package com.galvimex.uefa.sdk.core.adapters.holders;

import android.view.View;

import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;

public abstract class UEFABaseViewHolder extends BaseViewHolder {

	public UEFABaseViewHolder(View itemView, OnItemClickListener listener) {
		super(itemView, listener);
	}

	public UEFABaseViewHolder(View itemView) {
		super(itemView);
	}
}
