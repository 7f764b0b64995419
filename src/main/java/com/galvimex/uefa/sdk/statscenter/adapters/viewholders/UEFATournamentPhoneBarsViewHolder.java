/*
 * Fills one phone-layout comparison row chosen by adapter position, setting the tournament-wide
 * figure on the home side against the best team's figure on the away side. setTournament switches
 * on the position: 4 and 5 show attacking stats, 13 and 14 disciplinary ones, and any other
 * position throws. Each case writes one translated title to both title views, formatted values to
 * both value labels, data to both bars, and the best team's name and logo. Views are found once in
 * the constructor and reused on every bind.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.bo.tournament.UEFATournament;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFATournamentPhoneBarsViewHolder extends UEFATournamentBaseViewHolder {

    private final UEFATextView mHomeTitle;

    private final UEFATextView mHomeBarValue;
    private final UEFAMatchStatsBarView mHomeBar;

    private final UEFATextView mAwayTitle;
    private final UEFATextView mAwayBarValue;

    private final UEFATextView mAwayTeamName;
    private final ImageView mAwayTeamLogo;

    private final UEFAMatchStatsBarView mAwayBar;

    /**
     * Looks up nine views by StatsCenterResources id; a missing id leaves its field null, and the
     * first bind that calls a method on it throws NullPointerException.
     */
    public UEFATournamentPhoneBarsViewHolder(View itemView) {
        super(itemView);

        mHomeTitle=(UEFATextView) itemView.findViewById(StatsCenterResources.Ids.home_title);
        mHomeBarValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.home_bar_value);
        mHomeBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.home_bar);

        mAwayTitle=(UEFATextView) itemView.findViewById(StatsCenterResources.Ids.away_title);
        mAwayBarValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.away_bar_value);

        mAwayTeamName = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.away_team_name);
        mAwayTeamLogo = (ImageView) itemView.findViewById(StatsCenterResources.Ids.away_team_logo);
        mAwayBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.away_bar);
    }

    /**
     * Each of the four cases rewrites the same eight views, so a recycled holder keeps nothing
     * from the row it showed before. tournamentStats, bestTeam and their attacking or disciplinary
     * groups are dereferenced without null checks, so they must be present.
     */
    @Override
    public void setTournament(UEFATournament tournament, int position) {
        // Only positions 4, 5, 13 and 14 are handled here, so the adapter must route only those
        // positions to this holder.
        switch (position) {

            case 4:
                mHomeTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.attacking_secondary_title));
                mAwayTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.attacking_secondary_title));

                // In every case the home side reads tournamentStats and the away side reads
                // bestTeam.
                mHomeBarValue.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.getAttackingSecondaryValue()));
                mAwayBarValue.setText(FormatUtils.getFormattedValue(tournament.bestTeam.getAttackingSecondaryValue()));

                // percentages are drawn against a full scale of 100
                mHomeBar.setData(100.0f, new float[]{(int) (tournament.tournamentStats.attacking.attackingSecondary == null ? 0.0f : FormatUtils.clampPercent(tournament.tournamentStats.attacking.attackingSecondary.value))});
                mAwayBar.setData(100.0f, new float[]{(int) (tournament.bestTeam.attacking.goalsScoredPerMatch == null ? 0.0f : FormatUtils.clampPercent(tournament.bestTeam.attacking.goalsScoredPerMatch.value))});

                // Name and logo are read through the getters for this case's stat; ImageLoader
                // receives the item's context and null options.
                mAwayTeamName.setText(tournament.bestTeam.getAttackingSecondaryTeamName());
                ImageLoader.loadImageWithTransform(itemView.getContext(),
                        tournament.bestTeam.getAttackingSecondaryTeamLogo(itemView.getContext()),
                        mAwayTeamLogo, null);
                break;

            case 5:
                mHomeTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.attacking_tertiary_title));
                mAwayTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.attacking_tertiary_title));

                mHomeBarValue.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.getAttackingTertiaryValue()));
                mAwayBarValue.setText(FormatUtils.getFormattedValue(tournament.bestTeam.getAttackingTertiaryValue()));

                // A null stat gives an empty bar of 0. Otherwise the result of clampPercent is
                // cast to int before being stored as a float, dropping any fraction: 57.9 becomes
                // a bar of 57.0 on the scale of 100.
                mHomeBar.setData(100.0f, new float[]{(int) (tournament.tournamentStats.attacking.attackingTertiary == null ? 0.0f : FormatUtils.clampPercent(tournament.tournamentStats.attacking.attackingTertiary.value))});
                mAwayBar.setData(100.0f, new float[]{(int) (tournament.bestTeam.attacking.shotsPerMatch == null ? 0.0f : FormatUtils.clampPercent(tournament.bestTeam.attacking.shotsPerMatch.value))});

                mAwayTeamName.setText(tournament.bestTeam.getAttackingTertiaryTeamName());
                ImageLoader.loadImageWithTransform(itemView.getContext(),
                        tournament.bestTeam.getAttackingTertiaryTeamLogo(itemView.getContext()),
                        mAwayTeamLogo, null);
                break;

            case 13:
                // As at positions 4 and 5, both the home and away titles are set here.
                mHomeTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.disciplinary_primary_title));
                mAwayTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.disciplinary_primary_title));

                // Case 14 is the only one whose bars reuse these label getters; cases 4, 5 and 13
                // fill their bars from each stat object's value field.
                mHomeBarValue.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.getDisciplinaryPrimaryValue()));
                mAwayBarValue.setText(FormatUtils.getFormattedValue(tournament.bestTeam.getDisciplinaryPrimaryValue()));

                // Both bars read foulsCommitted, one from the tournament stats and one from the
                // best team, each truncated and drawn on the scale of 100.
                mHomeBar.setData(100.0f, new float[]{(int) (tournament.tournamentStats.disciplinary.foulsCommitted == null ? 0.0f : FormatUtils.clampPercent(tournament.tournamentStats.disciplinary.foulsCommitted.value))});
                mAwayBar.setData(100.0f, new float[]{(int) (tournament.bestTeam.disciplinary.foulsCommitted == null ? 0.0f : FormatUtils.clampPercent(tournament.bestTeam.disciplinary.foulsCommitted.value))});

                mAwayTeamName.setText(tournament.bestTeam.getDisciplinaryPrimaryTeamName());
                ImageLoader.loadImageWithTransform(itemView.getContext(),
                        tournament.bestTeam.getDisciplinaryPrimaryTeamLogo(itemView.getContext()),
                        mAwayTeamLogo, null);
                break;

            case 14:
                mHomeTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.disciplinary_secondary_title));
                mAwayTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.disciplinary_secondary_title));

                mHomeBarValue.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.getDisciplinarySecondaryValue()));
                mAwayBarValue.setText(FormatUtils.getFormattedValue(tournament.bestTeam.getDisciplinarySecondaryValue()));

                // This stat is not drawn on a 100 scale. Both bars share a scale equal to the
                // untruncated sum of the two values, and each bar gets its own untruncated value:
                // 7.5 and 2.5 give a scale of 10 with bars of 7.5 and 2.5. If both values are 0, the
                // scale is 0.
                mHomeBar.setData(tournament.tournamentStats.getDisciplinarySecondaryValue() + tournament.bestTeam.getDisciplinarySecondaryValue(), new float[]{tournament.tournamentStats.getDisciplinarySecondaryValue()});
                // The scale sum is computed again here rather than shared, so it must stay
                // identical to the home bar's scale for the two bars to match. Across these two
                // lines getDisciplinarySecondaryValue is called four times, on the assumption that
                // it returns the same value each time.
                mAwayBar.setData(tournament.tournamentStats.getDisciplinarySecondaryValue() + tournament.bestTeam.getDisciplinarySecondaryValue(), new float[]{tournament.bestTeam.getDisciplinarySecondaryValue()});

                mAwayTeamName.setText(tournament.bestTeam.getDisciplinarySecondaryTeamName());
                ImageLoader.loadImageWithTransform(itemView.getContext(),
                        tournament.bestTeam.getDisciplinarySecondaryTeamLogo(itemView.getContext()),
                        mAwayTeamLogo, null);
                break;

            default:
                // An unhandled position fails at bind time with IllegalArgumentException instead
                // of leaving the previous row's content on screen.
                throw new IllegalArgumentException("Invalid position");
        }

    }
}
