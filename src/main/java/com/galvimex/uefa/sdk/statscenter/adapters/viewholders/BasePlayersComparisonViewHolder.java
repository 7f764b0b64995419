/*
 * Base for row holders that show two players' stats side by side. A subclass fills its views from
 * a pair of non-null UEFAPlayerStats and an index, through either a goals comparison or a general
 * players comparison entry point.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;

public abstract class BasePlayersComparisonViewHolder extends BaseViewHolder {
    public BasePlayersComparisonViewHolder(View itemView) {
        super(itemView);
    }

    public BasePlayersComparisonViewHolder(View itemView, OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }

    public abstract void setGoalsComparison(@NonNull final UEFAPlayerStats first, @NonNull final UEFAPlayerStats second, int index);

    public abstract void setPlayersComparison(@NonNull final UEFAPlayerStats first, @NonNull final UEFAPlayerStats second, int index);
}
