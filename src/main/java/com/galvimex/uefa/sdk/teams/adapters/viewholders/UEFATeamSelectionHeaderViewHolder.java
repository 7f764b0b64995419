/*
 * Header row holder for team selection; it only forwards its view to BaseViewHolder and binds no
 * data.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;

public class UEFATeamSelectionHeaderViewHolder extends BaseViewHolder {

    public UEFATeamSelectionHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
