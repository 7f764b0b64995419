/*
 * Shows one labelled figure per row of the team stats list, picking the figure, its translated
 * title and the padding from the adapter position. The protected getters each read one defending
 * or disciplinary field and format it, returning null when teamStats or the needed block is null;
 * what setText then does with null is up to the base holder. The item's original top and bottom
 * padding are saved at construction so that enablePadding can switch them off and back on across
 * rebinds. A position that is not listed changes nothing.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFATeamsStatsInlineValueViewHolder extends BaseTeamStatsViewHolder {

    protected final UEFATextView mValue;
    protected final UEFATextView mTitle;

    /**
     * Saved from the inflated layout before any enablePadding call. Once padding has been
     * disabled, getPaddingTop returns 0, so these fields are the only record of the original
     * values.
     */
    protected final int mTopPadding;
    protected final int mBottomPadding;

    public UEFATeamsStatsInlineValueViewHolder(View itemView) {
        super(itemView);

        mValue = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.value);
        mTitle = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.title);

        mTopPadding = itemView.getPaddingTop();
        mBottomPadding = itemView.getPaddingBottom();
    }

    /**
     * Left and right padding stay as they are; top and bottom are either restored to the saved
     * values or set to 0. For example, enablePadding(true, false) with a saved top of 16 and
     * bottom of 12 gives top 16 and bottom 0.
     */
    protected void enablePadding(boolean enableTop, boolean enableBottom) {
        itemView.setPadding(itemView.getPaddingLeft(),
                enableTop ? mTopPadding : 0,
                itemView.getPaddingRight(),
                enableBottom ? mBottomPadding : 0);
    }

    /**
     * Unlike the getters in the goals and defence cards, these do not clamp or truncate: the raw
     * value goes to FormatUtils, and a missing block yields null rather than 0.
     */
    protected String getClearancesPerMatch(UEFATeamStats teamStats) {
        return teamStats != null && teamStats.defending != null ? FormatUtils.getFormattedValue(teamStats.defending.clearancesForMatch.value) : null;
    }

    /**
     * Fouls come from the disciplinary block, so they can show while defending is null, and the
     * defending figures can show while disciplinary is null.
     */
    protected String getFoulsPerMatch(UEFATeamStats teamStats) {
        return teamStats != null && teamStats.disciplinary != null ? FormatUtils.getFormattedValue(teamStats.disciplinary.foulsForMatch.value) : null;
    }

    protected String getGoalsAgainst(UEFATeamStats teamStats) {
        return teamStats != null && teamStats.defending != null ? FormatUtils.getFormattedValue(teamStats.defending.goalsConceded.value) : null;
    }

    protected String getSavesPerMatch(UEFATeamStats teamStats) {
        return teamStats != null && teamStats.defending != null ? FormatUtils.getFormattedValue(teamStats.defending.savesForMatch.value) : null;
    }

    protected String getTacklesPerMatch(UEFATeamStats teamStats) {
        return teamStats != null && teamStats.defending != null ? FormatUtils.getFormattedValue(teamStats.defending.tacklesForMatch.value) : null;
    }

    protected String getTurnoversPerMatch(UEFATeamStats teamStats) {
        return teamStats != null && teamStats.defending != null ? FormatUtils.getFormattedValue(teamStats.defending.turnoversForMatch.value) : null;
    }

    @Override
    public void setData(@NonNull UEFATeamStats teamStats, int position) {

        // Positions 8 and 17 both show fouls per match, and every case here turns top padding on
        // and bottom padding off.
        switch (position) {
            case 8:
            case 17: {
                setText(mValue, getFoulsPerMatch(teamStats));
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.team_stats_fouls_per_match));
                enablePadding(true, false);
                break;
            }

            case 9: {
                setText(mValue, getGoalsAgainst(teamStats));
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.team_stats_goals_against));
                enablePadding(true, false);
                break;
            }

            case 10: {
                setText(mValue, getTurnoversPerMatch(teamStats));
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.team_stats_turnovers_per_match));
                enablePadding(true, false);
                break;
            }

            case 11: {
                setText(mValue, getClearancesPerMatch(teamStats));
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.team_stats_clearances_per_match));
                enablePadding(true, false);
                break;
            }

            case 12: {
                setText(mValue, getSavesPerMatch(teamStats));
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.team_stats_saves_per_match));
                enablePadding(true, false);
                break;
            }

            // The handled positions are 8 to 12, 14 and 17.
            case 14: {
                setText(mValue, getTacklesPerMatch(teamStats));
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.team_stats_tackles_per_match));
                enablePadding(true, false);
                break;
            }
        }
    }
}
