/*
 * Binds one team to a recycled list row: the row is marked selected and a highlight line is shown
 * only when the id passed to setTeam equals the team's mId. The constructor flag fixes the line's
 * colour for that holder. The constructor looks up the views once, and setTeam fills in the logo
 * and name on every non-null call.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterTeam;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.util.ColorResolver;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFAPlayersTeamViewHolder extends BaseViewHolder {

    private ImageView logoImage;
    private TextView nameText;

    private final View highlightView;
    private final boolean useHomeColor;

    public UEFAPlayersTeamViewHolder(View view, boolean useHomeColor) {
        super(view);
        nameText = (TextView) view.findViewById(StatsCenterResources.Ids.name);
        logoImage = (ImageView) view.findViewById(StatsCenterResources.Ids.image);
        highlightView = view.findViewById(StatsCenterResources.Ids.highlightLine);
        this.useHomeColor = useHomeColor;
    }

    public void setTeam(UEFAStatsCenterTeam team, long id) {
        // A null team changes nothing, so a recycled row keeps whatever its previous bind showed.
        if (team != null) {
            if (id == team.mId) {
                highlightView.setVisibility(View.VISIBLE);
                itemView.setSelected(true);
                if (useHomeColor) {
                    int teamsHighlightLineColor = ColorResolver.getColor(itemView.getContext(), StatsCenterResources.Colors.highlightLineHome);
                    highlightView.setBackgroundColor(teamsHighlightLineColor);
                } else {
                    int teamsHighlightLineColor = ColorResolver.getColor(itemView.getContext(), StatsCenterResources.Colors.highlightLineAway);
                    highlightView.setBackgroundColor(teamsHighlightLineColor);
                }
            } else {
                // Both the line and the selected state are reset here because a recycled row may
                // still carry them from an earlier selected team.
                highlightView.setVisibility(View.GONE);
                itemView.setSelected(false);
            }
            ImageLoader.loadImage(itemView.getContext(), team.picHigh, logoImage);
            nameText.setText(team.webName);
        }
    }
}
