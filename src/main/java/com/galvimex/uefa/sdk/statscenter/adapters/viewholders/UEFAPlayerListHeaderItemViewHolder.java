/*
 * Header row of a player list. It shows a player position's display name with a fixed icon.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.data.workers.tools.UEFAPlayersPosition;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFAPlayerListHeaderItemViewHolder extends BaseViewHolder {
    private final UEFATextView titleView;

    public UEFAPlayerListHeaderItemViewHolder(View itemView) {
        super(itemView);
        this.titleView = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.playerListHeaderTitle);
    }

    public void setPosition(UEFAPlayersPosition position) {
        titleView.setText(position.getDisplayName(titleView.getContext()));
        // The arguments are ordered left, top, right, bottom, so the icon is drawn above the
        // title. Zero means no drawable on that side.
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, StatsCenterResources.Drawables.playerListHeaderIcon,
                0, 0);
    }
}
