/*
 * Fills an inline team stat row with a value and a translated title for a fixed set of positions,
 * and hands all other positions to the base class.
 */
package com.galvimex.uefa.sdk.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.AppResourceIds.StringRes;
import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.teams.adapters.viewholders.UEFATeamsStatsInlineValueViewHolder;

public class TeamsStatsInlineValueViewHolder extends UEFATeamsStatsInlineValueViewHolder {

    public TeamsStatsInlineValueViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(@NonNull UEFATeamStats info, int position) {
        // Positions 9 to 12, 14 and 17 set value, title and the same padding here. Every other
        // position falls back to the base class.
        switch (position) {
            case 9: {
                // Each handled case sets the value from an inherited getter applied to the stats,
                // then sets the title, translated with the item view's context.
                setText(mValue, getGoalsAgainst(info));
                setText(mTitle, TranslationManager.getTranslatedString(this.itemView.getContext(), StringRes.goals_against));
                enablePadding(true, false);
                break;
            }
            case 10: {
                setText(mValue, getTurnoversPerMatch(info));
                setText(mTitle, TranslationManager.getTranslatedString(this.itemView.getContext(), StringRes.turnovers_per_match));
                enablePadding(true, false);
                break;
            }
            case 11: {
                setText(mValue, getClearancesPerMatch(info));
                setText(mTitle, TranslationManager.getTranslatedString(this.itemView.getContext(), StringRes.clearances_per_match));
                enablePadding(true, false);
                break;
            }
            case 12: {
                setText(mValue, getSavesPerMatch(info));
                setText(mTitle, TranslationManager.getTranslatedString(this.itemView.getContext(), StringRes.saves_per_match));
                enablePadding(true, false);
                break;
            }
            // Positions 13 and 15 have no case, so they fall to the default branch along with
            // every position outside 9 to 17.
            case 14: {
                setText(mValue, getTacklesPerMatch(info));
                setText(mTitle, TranslationManager.getTranslatedString(this.itemView.getContext(), StringRes.tackles_per_match));
                enablePadding(true, false);
                break;
            }
            case 17: {
                setText(mValue, getFoulsPerMatch(info));
                // The same fouls_per_match string titles the fouls axis of the spider chart in
                // TeamsCompSpiderViewHolder.
                setText(mTitle, TranslationManager.getTranslatedString(this.itemView.getContext(), StringRes.fouls_per_match));
                enablePadding(true, false);
                break;
            }
            default: {
                // The base class decides what these rows show.
                super.setData(info, position);
                break;
            }
        }
    }

}
