/*
 * Binds a row of three defending stat comparisons, each pairing the tournament-wide figure on the
 * home side with the best team's figure on the away side, plus that team's name and logo. The
 * inherited mIsPhone flag picks the layout twice: the constructor looks up the six bar views only
 * when it is true, and setTournament then calls bindPhoneLayout, which fills bars and shows values
 * with units, or bindWideLayout, which shows plain formatted values and leaves the bars untouched.
 * Both checks must agree, because bindPhoneLayout uses bars that exist only after a phone-mode
 * lookup.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.image.ImageOptions;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.bo.tournament.UEFATournament;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFATournamentSavesViewHolder extends UEFATournamentBaseViewHolder {

    private final UEFATextView firstHomeValue;
    private final UEFATextView firstAwayValue;
    private final UEFATextView firstAwayName;
    private final ImageView firstAwayLogo;

    private final UEFATextView secondHomeValue;
    private final UEFATextView secondAwayValue;
    private final UEFATextView secondAwayName;
    private final ImageView secondAwayLogo;

    private final UEFATextView thirdHomeValue;
    private final UEFATextView thirdAwayValue;
    private final UEFATextView thirdAwayName;
    private final ImageView thirdAwayLogo;

    /**
     * Not final, unlike the views above: they are assigned only inside the mIsPhone branch, and
     * Java requires a final field to be definitely assigned on every constructor path. On wide
     * layouts they stay null.
     */
    private UEFAMatchStatsBarView firstHomeBar;
    private UEFAMatchStatsBarView firstAwayBar;

    private UEFAMatchStatsBarView secondHomeBar;
    private UEFAMatchStatsBarView secondAwayBar;

    private UEFAMatchStatsBarView thirdHomeBar;
    private UEFAMatchStatsBarView thirdAwayBar;


    public UEFATournamentSavesViewHolder(View itemView) {
        super(itemView);

        // These twelve text and logo views are looked up in both layouts, so the item view for
        // either layout must contain these ids.
        firstHomeValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.first_home_value);
        firstAwayValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.first_away_value);
        firstAwayName = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.first_away_name);
        firstAwayLogo = (ImageView) itemView.findViewById(StatsCenterResources.Ids.first_away_logo);

        secondHomeValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.second_home_value);
        secondAwayValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.second_away_value);
        secondAwayName = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.second_away_name);
        secondAwayLogo = (ImageView) itemView.findViewById(StatsCenterResources.Ids.second_away_logo);

        thirdHomeValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.third_home_value);
        thirdAwayValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.third_away_value);
        thirdAwayName = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.third_away_name);
        thirdAwayLogo = (ImageView) itemView.findViewById(StatsCenterResources.Ids.third_away_logo);

        // mIsPhone is inherited and read here during construction, so its value is whatever it
        // holds once super(itemView) returns.
        if (mIsPhone) {
            firstHomeBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.first_home_bar);
            firstAwayBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.first_away_bar);

            secondHomeBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.second_home_bar);
            secondAwayBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.second_away_bar);

            thirdHomeBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.third_home_bar);
            thirdAwayBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.third_away_bar);
        }
    }

    /**
     * Requires the bar fields from a phone-mode construction. Each of the three rows sets both
     * value labels, the best team's name and logo, and then both bars against a shared max.
     */
    private void bindPhoneLayout(UEFATournament tournament, int position) {
        // formatSpannedFloat pairs the value with the stat's unit; a null saves object gives an
        // empty unit string, but the value getter is still called.
        firstHomeValue.setText(FormatUtils.formatSpannedFloat(tournament.tournamentStats.getDefendingSecondaryValue(), tournament.tournamentStats.defending.saves == null ? "" : tournament.tournamentStats.defending.saves.unit));
        firstAwayValue.setText(FormatUtils.formatSpannedFloat(tournament.bestTeam.getDefendingSecondaryValue(), tournament.bestTeam.defending.saves == null ? "" : tournament.bestTeam.defending.saves.unit));
        firstAwayName.setText(tournament.bestTeam.getDefendingSecondaryTeamName());
        // Phone rows pass a fresh ImageOptions, whereas the wide layout passes null.
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.getDefendingSecondaryTeamLogo(itemView.getContext()), firstAwayLogo, new ImageOptions());
        {
            // bars are scaled against the combined total of both sides
            int max = (int) (tournament.bestTeam.getDefendingSecondaryRawValue() + tournament.tournamentStats.getDefendingSecondaryRawValue());
            // The sum is truncated before the parts are: raw values 3.6 and 4.7 give max (int) 8.3
            // = 8 and bars of 3 and 4. Values of 0 and 0 give a max of 0.
            firstHomeBar.setData(max, (int) tournament.tournamentStats.getDefendingSecondaryRawValue());
            firstAwayBar.setData(max, (int) tournament.bestTeam.getDefendingSecondaryRawValue());
        }

        secondHomeValue.setText(FormatUtils.formatSpannedFloat(tournament.tournamentStats.getDefendingTertiaryValue(), tournament.tournamentStats.defending.turnovers == null ? "" : tournament.tournamentStats.defending.turnovers.unit));
        secondAwayValue.setText(FormatUtils.formatSpannedFloat(tournament.bestTeam.getDefendingTertiaryValue(), tournament.bestTeam.defending.turnovers == null ? "" : tournament.bestTeam.defending.turnovers.unit));
        secondAwayName.setText(tournament.bestTeam.getDefendingTertiaryTeamName());
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.getDefendingTertiaryTeamLogo(itemView.getContext()), secondAwayLogo, new ImageOptions());
        {
            // Uses the same truncated-sum scheme as the other rows, fed by
            // getDefendingTertiaryValue.
            int max = (int) (tournament.bestTeam.getDefendingTertiaryValue() + tournament.tournamentStats.getDefendingTertiaryValue());
            secondHomeBar.setData(max, (int) tournament.tournamentStats.getDefendingTertiaryValue());
            secondAwayBar.setData(max, (int) tournament.bestTeam.getDefendingTertiaryValue());
        }

        // A null clearances object gives an empty unit, as with saves and turnovers above.
        thirdHomeValue.setText(FormatUtils.formatSpannedFloat(tournament.tournamentStats.getDefendingQuaternaryValue(), tournament.tournamentStats.defending.clearances == null ? "" : tournament.tournamentStats.defending.clearances.unit));
        thirdAwayValue.setText(FormatUtils.formatSpannedFloat(tournament.bestTeam.getDefendingQuaternaryValue(), tournament.bestTeam.defending.clearances == null ? "" : tournament.bestTeam.defending.clearances.unit));
        thirdAwayName.setText(tournament.bestTeam.getDefendingQuaternaryTeamName());
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.getDefendingQuaternaryTeamLogo(itemView.getContext()), thirdAwayLogo, new ImageOptions());
        {
            // Third row scaling: max is the truncated sum of both raw quaternary values, and each
            // bar gets its own truncated raw value.
            int max = (int) (tournament.bestTeam.getDefendingQuaternaryRawValue() + tournament.tournamentStats.getDefendingQuaternaryRawValue());
            thirdHomeBar.setData(max, (int) tournament.tournamentStats.getDefendingQuaternaryRawValue());
            thirdAwayBar.setData(max, (int) tournament.bestTeam.getDefendingQuaternaryRawValue());
        }
    }

    /**
     * Runs when mIsPhone is false, so the bar fields are null and are never touched. Values go
     * through getFormattedValue with no unit, and logos load with null options.
     */
    private void bindWideLayout(UEFATournament tournament, int position) {
        // Shows the same three stats in the same order as the phone layout, through the Secondary,
        // Tertiary and Quaternary defending getters.
        firstHomeValue.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.getDefendingSecondaryValue()));
        firstAwayValue.setText(FormatUtils.getFormattedValue(tournament.bestTeam.getDefendingSecondaryValue()));
        firstAwayName.setText(tournament.bestTeam.getDefendingSecondaryTeamName());
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.getDefendingSecondaryTeamLogo(itemView.getContext()), firstAwayLogo, null);

        secondHomeValue.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.getDefendingTertiaryValue()));
        secondAwayValue.setText(FormatUtils.getFormattedValue(tournament.bestTeam.getDefendingTertiaryValue()));
        secondAwayName.setText(tournament.bestTeam.getDefendingTertiaryTeamName());
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.getDefendingTertiaryTeamLogo(itemView.getContext()), secondAwayLogo, null);

        thirdHomeValue.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.getDefendingQuaternaryValue()));
        thirdAwayValue.setText(FormatUtils.getFormattedValue(tournament.bestTeam.getDefendingQuaternaryValue()));
        thirdAwayName.setText(tournament.bestTeam.getDefendingQuaternaryTeamName());
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.getDefendingQuaternaryTeamLogo(itemView.getContext()), thirdAwayLogo, null);
    }

    /**
     * Reads mIsPhone again at bind time, so it must still hold the value the constructor saw.
     */
    @Override
    public void setTournament(UEFATournament tournament, int position) {
        if (mIsPhone) {
            bindPhoneLayout(tournament, position);
        } else {
            bindWideLayout(tournament, position);
        }
    }
}
