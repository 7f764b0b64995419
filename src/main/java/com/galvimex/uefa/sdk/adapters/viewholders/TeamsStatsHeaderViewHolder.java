/*
 * Chooses the title text and top icon of a team stats section header from its adapter position. It
 * uses translated strings and drawable resources for the main, extra, defending and disciplinary
 * sections.
 */
package com.galvimex.uefa.sdk.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.AppResourceIds.BoolRes;
import com.galvimex.uefa.sdk.AppResourceIds.DrawableRes;
import com.galvimex.uefa.sdk.AppResourceIds.StringRes;
import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamsStatsHeaderViewHolder;

public class TeamsStatsHeaderViewHolder extends UEFATeamsStatsHeaderViewHolder {

    public TeamsStatsHeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(@NonNull UEFATeamStats info, int position) {
        // Only positions 0, 3, 5, 8 and 16 are handled; any other position leaves the title and
        // icon as they were.
        switch (position) {
            case 0: {
                mTitle.setText(TranslationManager.getTranslatedString(this.itemView.getContext(), StringRes.teams_stats_header_main));
                // The drawable goes in the top slot, so the icon sits above the title.
                mTitle.setCompoundDrawablesWithIntrinsicBounds(0, DrawableRes.ic_teams_stats_main, 0, 0);
                break;
            }
            case 3:
            case 5: {
                // Position 5 always shows the extra header. Position 3 shows it only when the
                // boolean resource show_extra_header_at_position_3 is true; otherwise it shows the
                // defending header, the same one position 8 uses.
                if (position == 5 || this.itemView.getResources().getBoolean(BoolRes.show_extra_header_at_position_3)) {
                    mTitle.setText(TranslationManager.getTranslatedString(this.itemView.getContext(), StringRes.teams_stats_header_extra));
                    mTitle.setCompoundDrawablesWithIntrinsicBounds(0, DrawableRes.ic_teams_stats_extra, 0, 0);
                } else {
                    mTitle.setText(TranslationManager.getTranslatedString(this.itemView.getContext(), StringRes.teams_stats_header_defending));
                    mTitle.setCompoundDrawablesWithIntrinsicBounds(0, DrawableRes.ic_teams_stats_defending, 0, 0);
                }
                break;
            }
            // Cases are matched by value, so their order here has no effect.
            case 16: {
                mTitle.setText(TranslationManager.getTranslatedString(this.itemView.getContext(), StringRes.teams_stats_header_disciplinary));
                mTitle.setCompoundDrawablesWithIntrinsicBounds(0, DrawableRes.ic_teams_stats_disciplinary, 0, 0);
                break;
            }
            case 8: {
                mTitle.setText(TranslationManager.getTranslatedString(this.itemView.getContext(), StringRes.teams_stats_header_defending));
                mTitle.setCompoundDrawablesWithIntrinsicBounds(0, DrawableRes.ic_teams_stats_defending, 0, 0);
                break;
            }
        }
    }

}
