/*
 * Binds one squad player row: name, shirt number, photo, selected state and four squad stats.
 * setPlayer drives the whole bind; four private formatters each read one squadStats field and fall
 * back to "0" when squadStats is null. The captain badge is hidden on every bind.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterPlayer;
import com.galvimex.uefa.sdk.core.image.ImageOptions;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFATeamSquadPlayerViewHolder extends BaseViewHolder {

    private final UEFATextView mNameView;
    private final UEFATextView mCaptainBadgeView;
    private final UEFATextView mNumberView;

    private final UEFATextView mFirstStatView;
    private final UEFATextView mSecondStatView;
    private final UEFATextView mThirdStatView;
    private final UEFATextView mFourthStatView;

    private final ImageView mPhotoView;

    public UEFATeamSquadPlayerViewHolder(View itemView) {
        super(itemView);

        mNameView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.squad_player_name);
        mNumberView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.squad_player_number);
        mCaptainBadgeView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.squad_player_captain);

        mFirstStatView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.squad_player_first_stat);
        mSecondStatView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.squad_player_second_stat);
        mThirdStatView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.squad_player_third_stat);
        mFourthStatView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.squad_player_fourth_stat);

        mPhotoView = (ImageView) itemView.findViewById(ResourceIds.ViewIds.squad_player_photo);
    }

    /**
     * Reads matches played; the other three formatters follow the same pattern for goals, assists
     * and total cards.
     */
    private String formatFirstStat(UEFAStatsCenterPlayer player) {
        if (player.squadStats != null) {
            return FormatUtils.getFormattedValue(player.squadStats.matchesPlayed);
        }

        return "0";
    }

    private String formatSecondStat(UEFAStatsCenterPlayer player) {
        if (player.squadStats != null) {
            return FormatUtils.getFormattedValue(player.squadStats.goals);
        }

        return "0";
    }

    private String formatThirdStat(UEFAStatsCenterPlayer player) {
        if (player.squadStats != null) {
            return FormatUtils.getFormattedValue(player.squadStats.assists);
        }

        return "0";
    }

    private String formatFourthStat(UEFAStatsCenterPlayer player) {
        if (player.squadStats != null) {
            return FormatUtils.getFormattedValue(player.squadStats.totalCards);
        }

        return "0";
    }

    public void setPlayer(UEFAStatsCenterPlayer player, long selectedPlayerId) {
        // Selection is recomputed on each bind by comparing ids, so a recycled row does not keep
        // another player's state.
        itemView.setSelected(selectedPlayerId == player.mId);

        // Hidden unconditionally, so this method never shows the badge.
        mCaptainBadgeView.setVisibility(View.GONE);

        mNameView.setText(player.getDisplayName(itemView.getContext()));
        // Prefixes the shirt number, so 7 gives "N°7".
        mNumberView.setText(String.format("N°%s", player.tshirtNumber));

        // The high resolution picture path becomes a URL through buildAltImageUrl, then loads into
        // the photo view with default ImageOptions.
        ImageLoader.loadImageWithTransform(itemView.getContext(), ImageLoader.buildAltImageUrl(itemView.getContext(), player.picHigh), mPhotoView, new ImageOptions());

        // Formatter and view order differ: goals go to the third view, assists to the fourth and
        // total cards to the second, so the screen order follows the view ids rather than the
        // formatter names.
        setText(mFirstStatView, formatFirstStat(player));
        setText(mThirdStatView, formatSecondStat(player));
        setText(mFourthStatView, formatThirdStat(player));
        setText(mSecondStatView, formatFourthStat(player));
    }
}
