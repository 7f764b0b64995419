/*
 * Binds the goals card: two pie charts, a goal total, the leading team by goals and by goals per
 * match, the top player, three goal counts plus own goals, and two custom stat views.
 * setTournament first pushes every value into the views and only then starts their animations, so
 * each animation runs on data that is already set. Missing stat entries become zero or an empty
 * name, and most tournament-wide values are clamped at zero before display.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.bo.tournament.UEFATournament;
import com.galvimex.uefa.sdk.core.image.ImageOptions;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsPieChartView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.core.views.UEFATournamentGoalsFieldView;
import com.galvimex.uefa.sdk.core.views.UEFATournamentGoalsPlayerView;
import com.galvimex.uefa.sdk.statscenter.R;

public class UEFATournamentGoalsViewHolder extends UEFATournamentBaseViewHolder {

    private final UEFATextView goalsTotalText;

    private final UEFATournamentGoalsPlayerView goalsPlayerView;
    private final UEFATournamentGoalsFieldView goalsFieldView;

    /**
     * Both charts receive the same total, getAttackingPrimaryValue, and differ only in the single
     * slice value they get.
     */
    private final UEFAMatchStatsPieChartView primaryPieChart;
    private final UEFAMatchStatsPieChartView secondaryPieChart;

    private final ImageView topTeamLogo;
    private final UEFATextView topTeamNameText;
    private final UEFATextView topTeamValueText;

    private final UEFATextView secondaryStatTournamentText;
    private final UEFATextView secondaryStatTeamText;
    private final UEFATextView secondaryStatTeamNameText;
    private final ImageView secondaryStatTeamLogo;

    /**
     * Top-player block: its photo and shirt URLs are built with buildAltImageUrl rather than
     * buildImageUrl.
     */
    private final ImageView playerShirtImage;
    private final UEFATextView playerValueText;
    private final UEFATextView playerNameText;
    private final ImageView playerPhoto;

    /**
     * Three goal counts from the quinary, senary and septenary accessors plus an own-goals count;
     * the three also feed goalsPlayerView.
     */
    private final UEFATextView goalsFirstText;
    private final UEFATextView ownGoalsText;
    private final UEFATextView goalsSecondText;
    private final UEFATextView goalsThirdText;

    public UEFATournamentGoalsViewHolder(View itemView) {
        super(itemView);
        goalsPlayerView = (UEFATournamentGoalsPlayerView)itemView.findViewById(R.id.uefa_tournament_goals_player_view);
        goalsFieldView = (UEFATournamentGoalsFieldView)itemView.findViewById(R.id.uefa_tournament_goals_field_view);

        primaryPieChart = (UEFAMatchStatsPieChartView)itemView.findViewById(R.id.uefa_tournament_goals_stats_pie_chart);
        secondaryPieChart = (UEFAMatchStatsPieChartView)itemView.findViewById(R.id.uefa_tournament_goals_stats_pie_chart_penalty);

        goalsTotalText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_goals_stats_total_text);

        topTeamLogo = (ImageView) itemView.findViewById(R.id.uefa_tournament_goals_team_logo);
        topTeamNameText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_goals_team_name);
        topTeamValueText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_goals_team_value);

        secondaryStatTournamentText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_goals_team_stats_tournament_text);
        secondaryStatTeamText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_goals_team_stats_team_text);
        secondaryStatTeamNameText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_goals_team_stats_team_name);
        secondaryStatTeamLogo = (ImageView) itemView.findViewById(R.id.uefa_tournament_goals_team_stats_team_logo);

        playerShirtImage = (ImageView) itemView.findViewById(R.id.uefa_tournament_goals_player_shirt);
        playerValueText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_goals_player_value);
        playerNameText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_goals_player_name);
        playerPhoto = (ImageView) itemView.findViewById(R.id.uefa_tournament_goals_player_photo);

        goalsFirstText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_goals_stats_score_first);
        ownGoalsText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_goals_stats_score_own);
        goalsSecondText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_goals_stats_score_second);
        goalsThirdText = (UEFATextView) itemView.findViewById(R.id.uefa_tournament_goals_stats_score_third);
    }

    @Override
    public void setTournament(UEFATournament tournament, int position) {
        // Each slice array holds one value, attackValueA here and attackValueB below, 0 when
        // absent and floored at 0f, so -2.0 becomes 0.0.
        primaryPieChart.setData(tournament.tournamentStats.getAttackingPrimaryValue(), new float[]{tournament.tournamentStats.attacking.attackValueA == null ? 0 : Math.max(tournament.tournamentStats.attacking.attackValueA.value, 0f)});
        secondaryPieChart.setData(tournament.tournamentStats.getAttackingPrimaryValue(), new float[]{tournament.tournamentStats.attacking.attackValueB == null ? 0 : Math.max(0f, tournament.tournamentStats.attacking.attackValueB.value)});

        goalsTotalText.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.getAttackingPrimaryValue()));

        // The team value is cast to int before clamping, so 4.9 shows 4 and -1.0 shows 0.
        topTeamValueText.setText(FormatUtils.getFormattedValue(tournament.bestTeam.attacking.goalsScored == null ? 0 : Math.max(0, (int) tournament.bestTeam.attacking.goalsScored.value)));
        topTeamNameText.setText(tournament.bestTeam.attacking.goalsScored == null ? "" : tournament.bestTeam.attacking.goalsScored.team.name);
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.attacking.goalsScored == null ? "" :
                ImageLoader.buildImageUrl(itemView.getContext(), tournament.bestTeam.attacking.goalsScored.teamPic.getMediumLogo()), topTeamLogo, null);

        // These two lines use String.valueOf instead of FormatUtils, so the number is shown as
        // Java prints it, unformatted.
        secondaryStatTournamentText.setText(String.valueOf((tournament.tournamentStats.attacking.attackingSecondary == null ? 0 : tournament.tournamentStats.attacking.attackingSecondary.value)));
        secondaryStatTeamText.setText(String.valueOf((tournament.bestTeam.attacking.goalsScoredPerMatch == null ? 0 : tournament.bestTeam.attacking.goalsScoredPerMatch.value)));
        secondaryStatTeamNameText.setText(tournament.bestTeam.attacking.goalsScoredPerMatch == null ? "" : tournament.bestTeam.attacking.goalsScoredPerMatch.team.name);
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestTeam.attacking.goalsScoredPerMatch == null ? "" :
                ImageLoader.buildImageUrl(itemView.getContext(), tournament.bestTeam.attacking.goalsScoredPerMatch.teamPic.getMediumLogo()), secondaryStatTeamLogo, null);

        // The top-player value is not clamped; when topValue is null, the value, name, photo and
        // shirt fall back to 0 or an empty string.
        playerValueText.setText(FormatUtils.getFormattedValue(tournament.bestPlayer.stats.topValue == null ? 0 : tournament.bestPlayer.stats.topValue.value));
        playerNameText.setText(tournament.bestPlayer.stats.topValue == null ? "" : tournament.bestPlayer.stats.topValue.player.webName);
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestPlayer.stats.topValue == null ? "" :
                ImageLoader.buildAltImageUrl(itemView.getContext(), tournament.bestPlayer.stats.topValue.playerPic.getMediumLogo()), playerPhoto, null);
        // The shirt image is built from the team's medium logo and is the only load here given an
        // ImageOptions instance instead of null.
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestPlayer.stats.topValue == null ? "" :
                ImageLoader.buildAltImageUrl(itemView.getContext(), tournament.bestPlayer.stats.topValue.teamPic.getMediumLogo()), playerShirtImage, new ImageOptions());

        goalsFirstText.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.getAttackingQuinaryValue()));
        // Own goals read attackValueD and are clamped at zero like the other tournament-wide
        // entries.
        ownGoalsText.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.attacking.attackValueD == null ? 0 : Math.max(0, tournament.tournamentStats.attacking.attackValueD.value)));
        goalsSecondText.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.getAttackingSenaryValue()));
        goalsThirdText.setText(FormatUtils.getFormattedValue(tournament.tournamentStats.getAttackingSeptenaryValue()));

        // The accessor values are cast to int, so fractions are dropped before the view receives
        // them.
        goalsPlayerView.setValues((int) tournament.tournamentStats.getAttackingQuinaryValue(),
                (int) tournament.tournamentStats.getAttackingSenaryValue(),
                (int) tournament.tournamentStats.getAttackingSeptenaryValue());
        // Each custom view is animated right after its values are set; the pie charts wait until
        // the end, when every view has its data.
        goalsPlayerView.animateStats();

        // The field view gets attackValueE and attackValueF, each 0 when absent, clamped at zero,
        // then cast to int.
        goalsFieldView.setValues((int) (tournament.tournamentStats.attacking.attackValueE == null ? 0 : Math.max(0, tournament.tournamentStats.attacking.attackValueE.value)),
                (int) (tournament.tournamentStats.attacking.attackValueF == null ? 0 : Math.max(0, tournament.tournamentStats.attacking.attackValueF.value)));
        goalsFieldView.animateStats();

        primaryPieChart.animateStats();
        secondaryPieChart.animateStats();
    }
}
