package com.galvimex.uefa.sdk.teams;

/**
 * Item layouts of the teams module, returned by the adapters' getLayoutResId and inflated as
 * layouts; each field points at the generated R.
 */
public final class R {

    public static final class attr {
        public static final int inlineStatsLayout = com.galvimex.uefa.sdk.R.layout.teams_inline_stats;
        public static final int playerAttemptsLayout = com.galvimex.uefa.sdk.R.layout.teams_player_attempts;
        public static final int playerCardsLayout = com.galvimex.uefa.sdk.R.layout.teams_player_cards;
        public static final int playerDistanceLayout = com.galvimex.uefa.sdk.R.layout.teams_player_distance;
        public static final int playerGoalsFeetLayout = com.galvimex.uefa.sdk.R.layout.teams_player_goals_feet;
        public static final int playerGoalsLayout = com.galvimex.uefa.sdk.R.layout.teams_player_goals;
        public static final int playerGoalsPlayerLayout = com.galvimex.uefa.sdk.R.layout.item_player_goals;
        public static final int playerGoalsSufferedFieldLayout = com.galvimex.uefa.sdk.R.layout.teams_player_goals_suffered_field;
        public static final int playerGoalsSufferedLayout = com.galvimex.uefa.sdk.R.layout.teams_player_goals_suffered;
        public static final int playerGraduationLayout = com.galvimex.uefa.sdk.R.layout.teams_player_graduation;
        public static final int playerHeaderLayout = com.galvimex.uefa.sdk.R.layout.teams_player_header;
        public static final int playerPassesLayout = com.galvimex.uefa.sdk.R.layout.teams_player_passes;
        public static final int playerPenaltyAndClaimsLayout = com.galvimex.uefa.sdk.R.layout.teams_player_penalty_and_claims;
        public static final int playerPercentBarLayout = com.galvimex.uefa.sdk.R.layout.teams_player_percent_bar;
        public static final int playerSavesAndShotsLayout = com.galvimex.uefa.sdk.R.layout.teams_player_saves_and_shots;
        public static final int playerSummaryLayout = com.galvimex.uefa.sdk.R.layout.teams_player_summary;
        public static final int teamSelectionHeaderLayout = com.galvimex.uefa.sdk.R.layout.teams_selection_header;
        public static final int teamSelectionTeamLayout = com.galvimex.uefa.sdk.R.layout.teams_selection_team;
        public static final int teamSquadHeaderLayout = com.galvimex.uefa.sdk.R.layout.teams_squad_header;
        public static final int teamSquadPlayerLayout = com.galvimex.uefa.sdk.R.layout.teams_squad_player;
        public static final int teamsStatsAttemptsLayout = com.galvimex.uefa.sdk.R.layout.teams_stats_attempts;
        public static final int teamsStatsCardsLayout = com.galvimex.uefa.sdk.R.layout.teams_stats_cards;
        public static final int teamsStatsGoalsLayout = com.galvimex.uefa.sdk.R.layout.teams_stats_goals;
        public static final int teamsStatsHeaderLayout = com.galvimex.uefa.sdk.R.layout.teams_stats_header;
        public static final int teamsStatsPossessionLayout = com.galvimex.uefa.sdk.R.layout.teams_stats_possession;
        public static final int teamsStatsSavesLayout = com.galvimex.uefa.sdk.R.layout.teams_stats_saves;
    }
}
