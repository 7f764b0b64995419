/*
 * Sets the single header title and its top icon from the adapter position passed to setData. Each
 * handled position maps to a translated header string and a matching drawable. Positions 3 and 5
 * share a branch whose result at 3 depends on the use_possession_center_view resource flag. A
 * position that is not listed leaves the title as it was, so a recycled holder keeps its earlier
 * header.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFATeamsStatsHeaderViewHolder extends BaseTeamStatsViewHolder {

    /**
     * Bound once in the constructor and reused for every bind.
     */
    protected final TextView mTitle;

    public UEFATeamsStatsHeaderViewHolder(View itemView) {
        super(itemView);

        mTitle = (TextView) itemView.findViewById(ResourceIds.ViewIds.header_title);
    }

    @Override
    public void setData(@NonNull UEFATeamStats teamStats, int position) {

        // The positions are fixed indices in the stats list and must match the order in which the
        // adapter lays out its rows: goals at 0, discipline at 7 and 16, defence at 8.
        switch (position) {
            case 0: {
                mTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.team_stats_goals_header));
                // Only the top drawable is set; the zeros clear the left, right and bottom
                // drawables.
                mTitle.setCompoundDrawablesWithIntrinsicBounds(0, ResourceIds.DrawableIds.ic_team_stats_goals, 0, 0);
                break;
            }

            case 3:
            case 5: {
                // Position 3 carries the possession header only when the center possession view is used
                if (position == 5 || itemView.getResources().getBoolean(ResourceIds.StringIds.use_possession_center_view)) {
                    mTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.team_stats_possession_header));
                    mTitle.setCompoundDrawablesWithIntrinsicBounds(0, ResourceIds.DrawableIds.ic_team_stats_possession, 0, 0);
                } else {
                    // With the flag off, position 3 gets the defence title and icon, the same pair
                    // that position 8 uses.
                    mTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.team_stats_defence_header));
                    mTitle.setCompoundDrawablesWithIntrinsicBounds(0, ResourceIds.DrawableIds.ic_team_stats_defence, 0, 0);
                }
                break;
            }

            // Two positions share the discipline header.
            case 7:
            case 16: {
                mTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.team_stats_discipline_header));
                mTitle.setCompoundDrawablesWithIntrinsicBounds(0, ResourceIds.DrawableIds.ic_team_stats_discipline, 0, 0);
                break;
            }

            case 8: {
                mTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.team_stats_defence_header));
                mTitle.setCompoundDrawablesWithIntrinsicBounds(0, ResourceIds.DrawableIds.ic_team_stats_defence, 0, 0);
                break;
            }
        }
    }
}
