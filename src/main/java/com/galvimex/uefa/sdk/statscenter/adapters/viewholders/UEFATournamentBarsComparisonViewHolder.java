/*
 * Fills one comparison row whose statistic is chosen by the adapter position: a translated label,
 * the tournament value, the best team's value, a split bar, and the leading team's name and logo.
 * Only positions 4, 5, 9, 13 and 14 are handled, each picking one attacking, defending or
 * disciplinary figure, and any other position throws IllegalArgumentException. After the chosen
 * case has written its views, the bar animation starts once.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.image.ImageOptions;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.bo.tournament.UEFATournament;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsCompareBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

/**
 * Each case writes all six views, so binding the holder at another supported position leaves
 * nothing from the earlier statistic.
 */
public class UEFATournamentBarsComparisonViewHolder extends UEFATournamentBaseViewHolder {

    private final UEFATextView mHomeValue;
    private final UEFATextView mAwayValue;
    private final UEFATextView labelText;
    private final UEFATextView      awayValueText;
    private final ImageView awayLogo;
    private final UEFAMatchStatsCompareBarView compareBar;

    @Override
    public void setTournament(UEFATournament tournament, int position) {
        // The position, not the tournament data, decides the statistic. A row at a new position
        // needs a new case here, or the default branch throws.
        switch (position) {
            case 4:
                labelText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.tournament_attacking_secondary));
                mHomeValue.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.getAttackingSecondaryValue()));
                mAwayValue.setText(FormatUtils.getFormattedValue(tournament.bestTeam.getAttackingSecondaryValue()));
                // The bar's total is the sum of the two values, so each side fills its share: a
                // tournament value of 3 and a team value of 1 give a total of 4, split 3 to 1.
                compareBar.setData(tournament.tournamentStats.getAttackingSecondaryValue() + tournament.bestTeam.getAttackingSecondaryValue(),
                        tournament.tournamentStats.getAttackingSecondaryValue(), tournament.bestTeam.getAttackingSecondaryValue());
                awayValueText.setText(tournament.bestTeam.getAttackingSecondaryTeamName());
                // Cases 4 and 5 load the logo with a fresh ImageOptions, while cases 9, 13 and 14
                // pass null options.
                ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.getAttackingSecondaryTeamLogo(itemView.getContext()),
                        awayLogo, new ImageOptions());
                break;
            case 5:
                labelText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.tournament_attacking_tertiary));
                mHomeValue.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.getAttackingTertiaryValue()));
                mAwayValue.setText(FormatUtils.getFormattedValue(tournament.bestTeam.getAttackingTertiaryValue()));
                compareBar.setData(tournament.tournamentStats.getAttackingTertiaryValue() + tournament.bestTeam.getAttackingTertiaryValue(),
                        tournament.tournamentStats.getAttackingTertiaryValue(), tournament.bestTeam.getAttackingTertiaryValue());
                awayValueText.setText(tournament.bestTeam.getAttackingTertiaryTeamName());
                ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.getAttackingTertiaryTeamLogo(itemView.getContext()),
                        awayLogo, new ImageOptions());
                break;
            case 9:
                labelText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.tournament_defending_primary));
                mHomeValue.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.getDefendingPrimaryValue()));
                mAwayValue.setText(FormatUtils.getFormattedValue(tournament.bestTeam.getDefendingPrimaryValue()));
                compareBar.setData(tournament.tournamentStats.getDefendingPrimaryValue() + tournament.bestTeam.getDefendingPrimaryValue(),
                        tournament.tournamentStats.getDefendingPrimaryValue(), tournament.bestTeam.getDefendingPrimaryValue());
                // With no tackles leader, the name and logo address are empty; team and teamPic
                // must be set whenever tackles is.
                awayValueText.setText(tournament.bestTeam.defending.tackles == null ? "" : tournament.bestTeam.defending.tackles.team.name);
                // Here the logo address is built from teamPic's medium logo, whereas the other
                // cases get a ready address from a bestTeam getter that takes the Context.
                ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.defending.tackles == null ? "" : ImageLoader.buildImageUrl(itemView.getContext(), tournament.bestTeam.defending.tackles.teamPic.getMediumLogo()),
                        awayLogo, null);
                break;
            case 13:
                labelText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.tournament_disciplinary_primary));
                mHomeValue.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.getDisciplinaryPrimaryValue()));
                mAwayValue.setText(FormatUtils.getFormattedValue(tournament.bestTeam.getDisciplinaryPrimaryValue()));
                compareBar.setData(tournament.tournamentStats.getDisciplinaryPrimaryValue() + tournament.bestTeam.getDisciplinaryPrimaryValue(),
                        tournament.tournamentStats.getDisciplinaryPrimaryValue(), tournament.bestTeam.getDisciplinaryPrimaryValue());
                awayValueText.setText(tournament.bestTeam.getDisciplinaryPrimaryTeamName());
                ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.getDisciplinaryPrimaryTeamLogo(itemView.getContext()),
                        awayLogo, null);
                break;
            case 14:
                labelText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.tournament_disciplinary_secondary));
                mHomeValue.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.getDisciplinarySecondaryValue()));
                mAwayValue.setText(FormatUtils.getFormattedValue(tournament.bestTeam.getDisciplinarySecondaryValue()));
                compareBar.setData(tournament.tournamentStats.getDisciplinarySecondaryValue() + tournament.bestTeam.getDisciplinarySecondaryValue(),
                        tournament.tournamentStats.getDisciplinarySecondaryValue(), tournament.bestTeam.getDisciplinarySecondaryValue());
                awayValueText.setText(tournament.bestTeam.getDisciplinarySecondaryTeamName());
                ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.getDisciplinarySecondaryTeamLogo(itemView.getContext()),
                        awayLogo, null);
                break;
            default:
                // Any position outside the five cases ends here, so the bar gets no new data and
                // is not animated.
                throw new IllegalArgumentException("Invalid position");
        }
        // Runs once, for whichever case set the bar's data.
        compareBar.animateStats();
    }

    /**
     * Looks up the six comparison views once. The casts assume the layout's comparison_* ids refer
     * to views of these types.
     */
    public UEFATournamentBarsComparisonViewHolder(View itemView) {
        super(itemView);
        mHomeValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.comparison_home_value);
        mAwayValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.comparison_away_value);
        labelText = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.comparison_label);
        awayValueText = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.comparison_away_team_name);
        awayLogo = (ImageView) itemView.findViewById(StatsCenterResources.Ids.comparison_away_team_logo);
        compareBar = (UEFAMatchStatsCompareBarView) itemView.findViewById(StatsCenterResources.Ids.comparison_bar);
    }
}
