/*
 * Binds the passes comparison card, setting tournament-wide values against the team from
 * bestTeam's passes accessors, in one of two layouts chosen by the inherited mIsPhone flag. The
 * phone layout uses views looked up in this constructor, while the tablet layout writes views held
 * by the parent class. Both paths show passes per match as a number, and pass accuracy as percent
 * text and a bar. They start the two bar animations only after the bars have their data.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.bo.tournament.UEFATournament;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.R;

public class UEFATournamentPassesViewHolder extends UEFATournamentPercentBarsComparisonViewHolder {

    /**
     * Phone-only views are looked up only when mIsPhone is true and stay null otherwise, so
     * bindPhoneLayout must run only on the phone layout.
     */
    private UEFATextView phoneHomeValueText;
    private UEFATextView phoneAwayValueText;
    private UEFATextView phoneHomePercentText;
    private UEFATextView phoneAwayPercentText;
    private UEFATextView phoneAwayTeamNameText;
    private ImageView phoneAwayTeamLogo;
    private UEFAMatchStatsBarView phoneHomeBar;
    private UEFAMatchStatsBarView phoneAwayBar;

    public UEFATournamentPassesViewHolder(View itemView) {
        super(itemView);
        if (mIsPhone) {
            phoneHomeValueText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_passes_home_value_text);
            phoneAwayValueText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_passes_away_value_text);
            phoneHomePercentText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_passes_home_percent_text);
            phoneAwayPercentText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_passes_away_percent_text);
            phoneAwayTeamNameText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_passes_away_team_name);
            phoneAwayTeamLogo = (ImageView) itemView.findViewById(R.id.uefa_tournament_passes_away_team_logo);
            phoneHomeBar = (UEFAMatchStatsBarView) itemView.findViewById(R.id.uefa_tournament_passes_team_home_percent_bar);
            phoneAwayBar = (UEFAMatchStatsBarView) itemView.findViewById(R.id.uefa_tournament_passes_team_away_percent_bar);
        }
    }

    /**
     * The home side shows tournament-wide values and the away side the best team's; position is
     * not read.
     */
    private void bindPhoneLayout(UEFATournament tournament, int position) {
        setText(phoneHomeValueText, FormatUtils.getFormattedValue(tournament.tournamentStats.getPassesForMatchValue()));
        setText(phoneAwayValueText, FormatUtils.getFormattedValue(tournament.bestTeam.getPassesForMatchValue()));

        // Suffix text passed to formatSpannedFloat together with each accuracy value.
        String percentText = "%";

        setText(phoneHomePercentText, FormatUtils.formatSpannedFloat(tournament.tournamentStats.getPassesAccuracyValue(), percentText));
        setText(phoneAwayPercentText, FormatUtils.formatSpannedFloat(tournament.bestTeam.getPassesAccuracyValue(), percentText));

        setText(phoneAwayTeamNameText, tournament.bestTeam.getPassesTeamName());
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.getPassesTeamLogoUrl(itemView.getContext()), phoneAwayTeamLogo, null);
        // Bars get a maximum of 100 and the accuracy cast to int, so 87.6 is passed as 87 against
        // 100.
        phoneHomeBar.setData(100f, (int) tournament.tournamentStats.getPassesAccuracyValue());
        phoneAwayBar.setData(100f, (int) tournament.bestTeam.getPassesAccuracyValue());
        // Animations start only after both bars have their data.
        phoneHomeBar.animateStats();
        phoneAwayBar.animateStats();
    }

    private void bindTabletLayout(UEFATournament tournament, int position) {
        // Both sides get the same translated titles; the home and away columns differ only in the
        // values beneath them.
        setText(mHomeTitle, TranslationManager.getTranslatedString(itemView.getContext(), R.string.uefa_tournament_passes_title));
        setText(mAwayTitle, TranslationManager.getTranslatedString(itemView.getContext(), R.string.uefa_tournament_passes_title));
        setText(HomeBarTitle, TranslationManager.getTranslatedString(itemView.getContext(), R.string.uefa_tournament_passes_accuracy_title));
        setText(mAwayBarTitle, TranslationManager.getTranslatedString(itemView.getContext(), R.string.uefa_tournament_passes_accuracy_title));

        setText(mHomeValue, FormatUtils.getFormattedValue(tournament.tournamentStats.getPassesForMatchValue()));
        // Same 0 to 100 scale and int cast as the phone bars.
        mHomeBar.setData(100f, (int) tournament.tournamentStats.getPassesAccuracyValue());
        mAwayBar.setData(100f, (int) tournament.bestTeam.getPassesAccuracyValue());

        String percentText = "%";

        setText(mHomeBarValue, FormatUtils.formatSpannedFloat(tournament.tournamentStats.getPassesAccuracyValue(), percentText));
        setText(mAwayBarValue, FormatUtils.formatSpannedFloat(tournament.bestTeam.getPassesAccuracyValue(), percentText));
        setText(mAwayValue, FormatUtils.getFormattedValue(tournament.bestTeam.getPassesForMatchValue()));
        setText(mAwayRateTeamName, tournament.bestTeam.getPassesTeamName());
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.getPassesTeamLogoUrl(itemView.getContext()), mAwayRateTeamLogo, null);
        mHomeBar.animateStats();
        mAwayBar.animateStats();
    }


    @Override
    public void setTournament(UEFATournament tournament, int position) {
        // The constructor used the same flag to decide whether to look up the phone views, so this
        // branch matches that lookup.
        if (mIsPhone) {
            bindPhoneLayout(tournament, position);
        } else {
            bindTabletLayout(tournament, position);
        }
    }
}
