/*
 * Fills one list row of shot statistics that sets tournament-wide attacking figures beside the
 * teams leading each figure. The constructor looks up every child view once by id. setTournament
 * then writes four rows, each pairing a tournament value with the leading team's value, team name
 * and team logo. Only the first row also drives two percentage bars, and they are animated at the
 * very end, after both have received their data. A missing leader entry shows as 0, an empty name
 * and an empty image address.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.bo.tournament.UEFATournament;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

/**
 * Binds a UEFATournament into a layout whose views carry the attempts_* ids. The position argument
 * is not read, so the same content appears wherever the adapter places this holder.
 */
public class UEFATournamentAttempsViewHolder extends UEFATournamentBaseViewHolder {

    /**
     * The first row's home side holds tournament figures and its away side the leading team, each
     * with a value text, a percentage label and a bar.
     */
    private final UEFATextView mHomeValue;
    private final UEFATextView mHomeBarValue;
    private final UEFAMatchStatsBarView homeBar;
    private final UEFATextView mAwayValue;
    private final UEFATextView mAwayTeamName;
    private final ImageView    mAwayTeamLogo;
    private final UEFATextView mAwayBarValue;
    private final UEFAMatchStatsBarView awayBar;

    /**
     * The second, third and fourth rows have no bars and keep only the two values plus the leading
     * team's name and logo.
     */
    private final UEFATextView homeSecondValue;
    private final UEFATextView awaySecondValue;
    private final UEFATextView awaySecondTeamName;
    private final ImageView awaySecondTeamLogo;

    private final UEFATextView homeThirdValue;
    private final UEFATextView awayThirdValue;
    private final UEFATextView awayThirdTeamName;
    private final ImageView awayThirdTeamLogo;

    private final UEFATextView homeFourthValue;
    private final UEFATextView awayFourthValue;
    private final UEFATextView awayFourthTeamName;
    private final ImageView awayFourthTeamLogo;

    @Override
    public void setTournament(UEFATournament tournament, int position) {
        // Tournament values are clamped with Math.max to at least 0, so -2.5 shows as 0, and a
        // null entry also shows 0.
        mHomeValue.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.attacking.attackingTertiary == null ? 0 : Math.max(0f, tournament.tournamentStats.attacking.attackingTertiary.value)));
        // The label gets the float with a % suffix, while the bar below receives it cast to int
        // with 100 as its maximum, so 63.7 reads as 63.7% but fills the bar to 63 of 100.
        mHomeBarValue.setText(FormatUtils.formatSpannedFloat(tournament.tournamentStats.getAttackingOctonaryValue(), "%"));
        homeBar.setData(100.0F, (int) tournament.tournamentStats.getAttackingOctonaryValue());

        // The leading team's value is passed as it stands, with no clamp to zero.
        mAwayValue.setText(FormatUtils.getFormattedValue(tournament.bestTeam.attacking.shotsPerMatch == null ? 0 : tournament.bestTeam.attacking.shotsPerMatch.value));
        mAwayBarValue.setText(FormatUtils.formatSpannedFloat(tournament.bestTeam.getAttackingOctonaryValue(), "%"));
        // The away bar receives the float itself against the same maximum of 100.
        awayBar.setData(100.0F, tournament.bestTeam.getAttackingOctonaryValue());

        setText(mAwayTeamName, tournament.bestTeam.attacking.shotsPerMatch == null ? "" : tournament.bestTeam.attacking.shotsPerMatch.team.name);
        // With no leader the loader gets an empty address. Otherwise the address is built from
        // teamPic's medium logo, and a non-null shotsPerMatch is dereferenced through team and
        // teamPic without further checks.
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.attacking.shotsPerMatch == null ? "" : ImageLoader.buildImageUrl(itemView.getContext(), tournament.bestTeam.attacking.shotsPerMatch.teamPic.getMediumLogo()),
                mAwayTeamLogo, null);

        homeSecondValue.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.attacking.shotsOnTarget == null ? 0 : Math.max(0f, tournament.tournamentStats.attacking.shotsOnTarget.value)));
        // The leader's value is cast to int, which truncates toward zero, so 7.8 shows as 7, while
        // the tournament value beside it is passed as a float.
        awaySecondValue.setText(FormatUtils.getFormattedValue(tournament.bestTeam.attacking.shotsOnTarget == null ? 0 : (int)tournament.bestTeam.attacking.shotsOnTarget.value));
        awaySecondTeamName.setText(tournament.bestTeam.attacking.shotsOnTarget == null ? "" : tournament.bestTeam.attacking.shotsOnTarget.team.name);
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.attacking.shotsOnTarget == null ? "" : ImageLoader.buildImageUrl(itemView.getContext(), tournament.bestTeam.attacking.shotsOnTarget.teamPic.getMediumLogo()),
                awaySecondTeamLogo, null);

        homeThirdValue.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.attacking.shotsOffTarget == null ? 0 : Math.max(0f, tournament.tournamentStats.attacking.shotsOffTarget.value)));
        awayThirdValue.setText(FormatUtils.getFormattedValue(tournament.bestTeam.attacking.shotsOffTarget == null ? 0 : (int)tournament.bestTeam.attacking.shotsOffTarget.value));
        awayThirdTeamName.setText(tournament.bestTeam.attacking.shotsOffTarget == null ? "" : tournament.bestTeam.attacking.shotsOffTarget.team.name);
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.attacking.shotsOffTarget == null ? "" : ImageLoader.buildImageUrl(itemView.getContext(), tournament.bestTeam.attacking.shotsOffTarget.teamPic.getMediumLogo()),
                awayThirdTeamLogo, null);

        homeFourthValue.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.attacking.shotsBlocked == null ? 0 : Math.max(0f, tournament.tournamentStats.attacking.shotsBlocked.value)));
        awayFourthValue.setText(FormatUtils.getFormattedValue(tournament.bestTeam.attacking.shotsBlocked == null ? 0 : (int)tournament.bestTeam.attacking.shotsBlocked.value));
        awayFourthTeamName.setText(tournament.bestTeam.attacking.shotsBlocked == null ? "" : tournament.bestTeam.attacking.shotsBlocked.team.name);
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.attacking.shotsBlocked == null ? "" : ImageLoader.buildImageUrl(itemView.getContext(), tournament.bestTeam.attacking.shotsBlocked.teamPic.getMediumLogo()),
                awayFourthTeamLogo, null);

        // Animation starts only after setData has run on both bars in this call.
        homeBar.animateStats();
        awayBar.animateStats();
    }

    /**
     * Each cast assumes the inflated layout holds a view of that type under the id. A missing id
     * makes findViewById return null, and setTournament then throws NullPointerException.
     */
    public UEFATournamentAttempsViewHolder(View itemView) {
        super(itemView);
        mHomeValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attempts_home_value);
        mHomeBarValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attempts_home_bar_value);
        homeBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.attempts_home_bar);
        mAwayValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attempts_away_value);
        mAwayTeamName = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attempts_away_team_name);
        mAwayTeamLogo = (ImageView) itemView.findViewById(StatsCenterResources.Ids.attempts_away_team_logo);
        mAwayBarValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attempts_away_bar_value);
        awayBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.attempts_away_bar);

        homeSecondValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attempts_second_home_value);
        awaySecondValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attempts_second_away_value);
        awaySecondTeamName = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attempts_second_away_team_name);
        awaySecondTeamLogo = (ImageView) itemView.findViewById(StatsCenterResources.Ids.attempts_second_away_team_logo);

        homeThirdValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attempts_third_home_value);
        awayThirdValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attempts_third_away_value);
        awayThirdTeamName = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attempts_third_away_team_name);
        awayThirdTeamLogo = (ImageView) itemView.findViewById(StatsCenterResources.Ids.attempts_third_away_team_logo);

        homeFourthValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attempts_fourth_home_value);
        awayFourthValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attempts_fourth_away_value);
        awayFourthTeamName = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.attempts_fourth_away_team_name);
        awayFourthTeamLogo = (ImageView) itemView.findViewById(StatsCenterResources.Ids.attempts_fourth_away_team_logo);
    }
}
