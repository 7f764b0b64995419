/*
 * Fills a disciplinary stats card from a UEFATournament: an overall card total, a best-team
 * summary, and three groups that each compare a tournament-wide count with the leading team's
 * count, name and logo. The constructor looks up every child view once and keeps them in final
 * fields, so setTournament only writes text and starts image loads. The best-team summary is
 * written only when the is_phone boolean resource is false. Missing stat entries fall back to 0 or
 * an empty string.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.bo.tournament.UEFATournament;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.R;

public class UEFATournamentCardsViewHolder extends UEFATournamentBaseViewHolder {

    /**
     * Summary block: the tournament's total card count and the team given by bestTeam's
     * disciplinary accessors; only bound when is_phone is false.
     */
    private final UEFATextView totalCardsText;
    private final UEFATextView bestTeamCardsText;
    private final UEFATextView bestTeamNameText;
    private final ImageView bestTeamLogo;

    /**
     * Each of the three groups below pairs a tournament count with a team count, the team's name
     * and its logo; they read yellowCards, redCards and yellowRedCards respectively.
     */
    private final UEFATextView yellowCardsTournamentText;
    private final UEFATextView yellowCardsTeamText;
    private final UEFATextView yellowCardsPlayerNameText;
    private final ImageView yellowCardsPlayerLogo;

    private final UEFATextView redCardsTournamentText;
    private final UEFATextView redCardsTeamText;
    private final UEFATextView redCardsPlayerNameText;
    private final ImageView redCardsPlayerLogo;

    private final UEFATextView otherCardsTournamentText;
    private final UEFATextView otherCardsTeamText;
    private final UEFATextView otherCardsPlayerNameText;
    private final ImageView otherCardsPlayerLogo;

    public UEFATournamentCardsViewHolder(View itemView) {
        super(itemView);

        // Lookups run once here; each cast assumes the layout holds a view of that type under the
        // id, otherwise a ClassCastException is thrown.
        totalCardsText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_cards_total_text);
        bestTeamCardsText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_cards_best_team_text);
        bestTeamNameText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_cards_best_team_name);
        bestTeamLogo = (ImageView) itemView.findViewById(R.id.uefa_tournament_cards_best_team_logo);

        yellowCardsTournamentText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_cards_yellow_tournament_text);
        yellowCardsTeamText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_cards_yellow_team_text);
        yellowCardsPlayerNameText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_cards_yellow_player_name);
        yellowCardsPlayerLogo = (ImageView) itemView.findViewById(R.id.uefa_tournament_cards_yellow_player_logo);

        redCardsTournamentText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_cards_red_tournament_text);
        redCardsTeamText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_cards_red_team_text);
        redCardsPlayerNameText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_cards_red_player_name);
        redCardsPlayerLogo = (ImageView) itemView.findViewById(R.id.uefa_tournament_cards_red_player_logo);

        otherCardsTournamentText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_cards_other_tournament_text);
        otherCardsTeamText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_cards_other_team_text);
        otherCardsPlayerNameText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_cards_other_player_name);
        otherCardsPlayerLogo = (ImageView) itemView.findViewById(R.id.uefa_tournament_cards_other_player_logo);
    }

    @Override
    public void setTournament(UEFATournament tournament, int position) {
        totalCardsText.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.getDisciplinarySecondaryValue()));
        // is_phone is a boolean resource, so its value follows the device's resource qualifiers;
        // on phones the four best-team views are not written and keep whatever they already show.
        boolean isPhone = itemView.getContext().getResources().getBoolean(R.bool.is_phone);
        if (!isPhone) {
            bestTeamCardsText.setText(FormatUtils.getFormattedValue(tournament.bestTeam.getDisciplinarySecondaryValue()));
            bestTeamNameText.setText(tournament.bestTeam.getDisciplinarySecondaryTeamName());
            ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.getDisciplinarySecondaryTeamLogo(itemView.getContext()), bestTeamLogo, null);
        }

        // A null entry shows 0. The tournament value is clamped at zero, so -1 shows 0, while the
        // team value on the next line is only cast to int, which drops any fraction (3.7 becomes
        // 3) and keeps negatives.
        yellowCardsTournamentText.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.disciplinary.yellowCards == null ? 0 : Math.max(0, tournament.tournamentStats.disciplinary.yellowCards.value)));
        yellowCardsTeamText.setText(FormatUtils.getFormattedValue(tournament.bestTeam.disciplinary.yellowCards == null ? 0 : (int) tournament.bestTeam.disciplinary.yellowCards.value));
        // The name comes from the entry's team, not a player; a null entry shows an empty string.
        yellowCardsPlayerNameText.setText(tournament.bestTeam.disciplinary.yellowCards == null ? "" : tournament.bestTeam.disciplinary.yellowCards.team.name);
        // With no entry, an empty string is passed as the image source instead of a URL built from
        // the team's medium logo; the loader is still called, so the view is rebound on every
        // call.
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.disciplinary.yellowCards == null ? "" :
                ImageLoader.buildImageUrl(itemView.getContext(), tournament.bestTeam.disciplinary.yellowCards.teamPic.getMediumLogo()), yellowCardsPlayerLogo, null);

        // Red cards follow the same null, clamp and cast rules as the yellow group above.
        redCardsTournamentText.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.disciplinary.redCards == null ? 0 : Math.max(0, tournament.tournamentStats.disciplinary.redCards.value)));
        redCardsTeamText.setText(FormatUtils.getFormattedValue(tournament.bestTeam.disciplinary.redCards == null ? 0 : (int) tournament.bestTeam.disciplinary.redCards.value));
        redCardsPlayerNameText.setText(tournament.bestTeam.disciplinary.redCards == null ? "" : tournament.bestTeam.disciplinary.redCards.team.name);
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.disciplinary.redCards == null ? "" :
                ImageLoader.buildImageUrl(itemView.getContext(), tournament.bestTeam.disciplinary.redCards.teamPic.getMediumLogo()), redCardsPlayerLogo, null);

        // The other group reads yellowRedCards, with the same rules as the yellow and red groups.
        otherCardsTournamentText.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.disciplinary.yellowRedCards == null ? 0 : Math.max(0, tournament.tournamentStats.disciplinary.yellowRedCards.value)));
        otherCardsTeamText.setText(FormatUtils.getFormattedValue(tournament.bestTeam.disciplinary.yellowRedCards == null ? 0 : (int) tournament.bestTeam.disciplinary.yellowRedCards.value));
        otherCardsPlayerNameText.setText(tournament.bestTeam.disciplinary.yellowRedCards == null ? "" : tournament.bestTeam.disciplinary.yellowRedCards.team.name);
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.disciplinary.yellowRedCards == null ? "" :
                ImageLoader.buildImageUrl(itemView.getContext(), tournament.bestTeam.disciplinary.yellowRedCards.teamPic.getMediumLogo()), otherCardsPlayerLogo, null);
    }
}
