/*
 * Binds one team row in the team selection list: its selected state, logo image and name.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.bo.UEFATeamsAndPlayersTeam;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFATeamSelectionTeamViewHolder extends BaseViewHolder {

    private final ImageView mLogoView;
    private final UEFATextView mTeamNameView;
    private final View mSelectedIndicatorView;

    /**
     * Must be called on every bind, since both branches reset the selected state and indicator
     * that a recycled row may carry from another team.
     */
    public void setTeam(@NonNull final UEFATeamsAndPlayersTeam team, long selectedTeamId) {
        if (selectedTeamId == team.mId) {
            itemView.setSelected(true);
            mSelectedIndicatorView.setVisibility(View.VISIBLE);

        } else {
            itemView.setSelected(false);
            // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does not
            // shift when selection changes.
            mSelectedIndicatorView.setVisibility(View.INVISIBLE);
        }

        // The medium logo path is turned into a full URL first and then loaded into the logo view.
        final String imagePath = ImageLoader.buildImageUrl(itemView.getContext(), team.logo.getMediumLogo());
        ImageLoader.loadImage(itemView.getContext(), imagePath, mLogoView);
        setText(mTeamNameView,  team.mName);
    }

    public UEFATeamSelectionTeamViewHolder(View itemView) {
        super(itemView);

        mLogoView = (ImageView) itemView.findViewById(ResourceIds.ViewIds.team_logo);
        mTeamNameView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.team_name);
        mSelectedIndicatorView = itemView.findViewById(ResourceIds.ViewIds.team_selected_indicator);

    }
}
