/*
 * Binds one player row, showing the player's name, shirt number and high-resolution photo.
 * setPlayer compares the player's id with the selected id, and that one result drives both the
 * row's selected state and its indicator view.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterPlayer;
import com.galvimex.uefa.sdk.core.image.ImageOptions;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFAPlayerListPlayerItemViewHolder extends BaseViewHolder {

    private final View selectedIndicator;
    private final UEFATextView nameView;
    private final UEFATextView numberView;
    private final ImageView photoView;

    public UEFAPlayerListPlayerItemViewHolder(View itemView) {
        super(itemView);

        this.selectedIndicator = itemView.findViewById(StatsCenterResources.Ids.playerListSelectedIndicator);
        this.nameView = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.playerListName);
        this.numberView = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.playerListNumber);
        this.photoView = (ImageView) itemView.findViewById(StatsCenterResources.Ids.playerListPhoto);
    }

    public void setPlayer(UEFAStatsCenterPlayer player, long selectedPlayerId) {
        // The selected state and the indicator use the same comparison, so they always agree. GONE
        // removes the indicator from the layout instead of just hiding it.
        itemView.setSelected(selectedPlayerId == player.mId);
        selectedIndicator.setVisibility(selectedPlayerId == player.mId ? View.VISIBLE : View.GONE);
        nameView.setText(player.getDisplayName(itemView.getContext()));
        // For example, a tshirtNumber of 7 is shown as "N°7".
        numberView.setText(String.format("N°%s", player.tshirtNumber));
        // The URL is built from picHigh and loaded into photoView with default ImageOptions.
        ImageLoader.loadImageWithTransform(itemView.getContext(),
                ImageLoader.buildImageUrl(itemView.getContext(), player.picHigh),
                photoView, new ImageOptions());
    }
}
