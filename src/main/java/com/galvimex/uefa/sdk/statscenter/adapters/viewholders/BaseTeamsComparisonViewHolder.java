/*
 * Base for row holders that show two teams' stats side by side. A subclass draws both non-null
 * UEFATeamStats through setData, which also receives the row position.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;

public abstract class BaseTeamsComparisonViewHolder extends BaseViewHolder {
    public BaseTeamsComparisonViewHolder(View itemView) {
        super(itemView);
    }

    public BaseTeamsComparisonViewHolder(View itemView, OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }

    public abstract void setData(@NonNull final UEFATeamStats first, @NonNull final UEFATeamStats second, int position);
}
