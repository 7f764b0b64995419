/*
 * Shows a squad section title for a player position, with the position name as text.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.data.workers.tools.UEFAPlayersPosition;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFATeamSquadHeaderViewHolder extends BaseViewHolder {

    private final UEFATextView mTitle;

    public UEFATeamSquadHeaderViewHolder(View itemView) {
        super(itemView);
        mTitle = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.squad_header_title);
    }

    public void setPosition(UEFAPlayersPosition position) {
        mTitle.setText(position.getDisplayName(mTitle.getContext()));

        // The icon goes in the top slot of the compound drawables, above the text; the zeros clear
        // the left, right and bottom slots.
        mTitle.setCompoundDrawablesWithIntrinsicBounds(0, ResourceIds.DrawableIds.squad_header_icon, 0, 0);
    }
}
