package com.galvimex.uefa.sdk.matchcenter;

/**
 * Resource ids the match centre reads through this holder; each field points at the generated R.
 */
public final class MatchCenterResources {

    public static final class BoolRes {
        public static final int isPhone = R.bool.is_phone;
        public static final int is_phone = R.bool.is_phone;
    }

    public static final class ColorRes2 {
        public static final int awayTeamColor = R.color.mc_away_team;
        public static final int fabTint = R.color.mc_fab_tint;
        public static final int homeTeamColor = R.color.mc_home_team;
        public static final int refresh_color = R.color.refresh_color;
    }

    public static final class DimenRes {
        public static final int accuracyArrowSize = R.dimen.mc_accuracy_arrow_size;
        public static final int accuracyFieldWidth = R.dimen.mc_accuracy_field_width;
        public static final int accuracyLineStrokeWidth = R.dimen.mc_accuracy_line_stroke_width;
        public static final int fabHeight = R.dimen.mc_fab_height;
        public static final int fabHeightCompat = R.dimen.mc_fab_height_compat;
        public static final int fabWidth = R.dimen.mc_fab_width;
        public static final int fabWidthCompat = R.dimen.mc_fab_width_compat;
        public static final int stroke_width = R.dimen.mc_stroke_width;
    }

    public static final class DrawableRes {
        public static final int accuracyArrowAway = R.drawable.mc_accuracy_arrow_away;
        public static final int accuracyArrowHome = R.drawable.mc_accuracy_arrow_home;
        public static final int accuracyField = R.drawable.mc_accuracy_field;
        public static final int fabMenuIcon = R.drawable.mc_fab_menu_icon;
        public static final int ic_stats_attacking = R.drawable.mc_ic_stats_attacking;
        public static final int ic_stats_defending = R.drawable.mc_ic_stats_defending;
        public static final int ic_stats_disciplinary = R.drawable.mc_ic_stats_disciplinary;
        public static final int ic_stats_performance = R.drawable.mc_ic_stats_performance;
        public static final int red_card_icon = R.drawable.mc_red_card;
        public static final int total_card_icon = R.drawable.mc_total_cards;
        public static final int yellow_card_icon = R.drawable.mc_yellow_card;
    }

    public static final class IdRes {
        public static final int attempts_away_title = R.id.attempts_away_title;
        public static final int attempts_away_value = R.id.attempts_away_value;
        public static final int attempts_home_title = R.id.attempts_home_title;
        public static final int attempts_home_value = R.id.attempts_home_value;
        public static final int awayHorizontalContainer = R.id.awayHorizontalContainer;
        public static final int awayPassesContainer = R.id.awayPassesContainer;
        public static final int awayVerticalContainer = R.id.awayVerticalContainer;
        public static final int away_distance_label = R.id.away_distance_label;
        public static final int away_player_container = R.id.away_player_container;
        public static final int away_player_name = R.id.away_player_name;
        public static final int away_player_photo = R.id.away_player_photo;
        public static final int away_red_cards_chart = R.id.away_red_cards_chart;
        public static final int away_saves_rate_bar = R.id.away_saves_rate_bar;
        public static final int away_shots_area = R.id.away_shots_area;
        public static final int away_tackles_pie = R.id.away_tackles_pie;
        public static final int away_title = R.id.away_title;
        public static final int away_value = R.id.away_value;
        public static final int away_yellow_cards_chart = R.id.away_yellow_cards_chart;
        public static final int away_yellow_red_cards_chart = R.id.away_yellow_red_cards_chart;
        public static final int blocked_away_title = R.id.blocked_away_title;
        public static final int blocked_away_value = R.id.blocked_away_value;
        public static final int blocked_home_title = R.id.blocked_home_title;
        public static final int blocked_home_value = R.id.blocked_home_value;
        public static final int captain_icon = R.id.captain_icon;
        public static final int compare_bar = R.id.compare_bar;
        public static final int distance_away_title = R.id.distance_away_title;
        public static final int distance_away_value = R.id.distance_away_value;
        public static final int distance_home_title = R.id.distance_home_title;
        public static final int distance_home_value = R.id.distance_home_value;
        public static final int distance_possession_away_title = R.id.distance_possession_away_title;
        public static final int distance_possession_away_value = R.id.distance_possession_away_value;
        public static final int distance_possession_home_title = R.id.distance_possession_home_title;
        public static final int distance_possession_home_value = R.id.distance_possession_home_value;
        public static final int eventIcon = R.id.eventIcon;
        public static final int eventTime = R.id.eventTime;
        public static final int event_icon = R.id.event_icon;
        public static final int event_time = R.id.event_time;
        public static final int eventsContainer = R.id.eventsContainer;
        public static final int events_container = R.id.events_container;
        public static final int fullHeightView = R.id.fullHeightView;
        public static final int header_title = R.id.header_title;
        public static final int homeHorizontalContainer = R.id.homeHorizontalContainer;
        public static final int homePassesContainer = R.id.homePassesContainer;
        public static final int homeVerticalContainer = R.id.homeVerticalContainer;
        public static final int home_distance_label = R.id.home_distance_label;
        public static final int home_player_container = R.id.home_player_container;
        public static final int home_player_name = R.id.home_player_name;
        public static final int home_player_photo = R.id.home_player_photo;
        public static final int home_red_cards_chart = R.id.home_red_cards_chart;
        public static final int home_saves_rate_bar = R.id.home_saves_rate_bar;
        public static final int home_shots_area = R.id.home_shots_area;
        public static final int home_tackles_pie = R.id.home_tackles_pie;
        public static final int home_title = R.id.home_title;
        public static final int home_value = R.id.home_value;
        public static final int home_yellow_cards_chart = R.id.home_yellow_cards_chart;
        public static final int home_yellow_red_cards_chart = R.id.home_yellow_red_cards_chart;
        public static final int horizontal_away_title = R.id.horizontal_away_title;
        public static final int horizontal_away_value = R.id.horizontal_away_value;
        public static final int horizontal_home_title = R.id.horizontal_home_title;
        public static final int horizontal_home_value = R.id.horizontal_home_value;
        public static final int image = R.id.image;
        public static final int loader = R.id.loader;
        public static final int off_target_away_title = R.id.off_target_away_title;
        public static final int off_target_away_value = R.id.off_target_away_value;
        public static final int off_target_home_title = R.id.off_target_home_title;
        public static final int off_target_home_value = R.id.off_target_home_value;
        public static final int on_target_away_title = R.id.on_target_away_title;
        public static final int on_target_away_value = R.id.on_target_away_value;
        public static final int on_target_home_title = R.id.on_target_home_title;
        public static final int on_target_home_value = R.id.on_target_home_value;
        public static final int open_play_away_pie = R.id.open_play_away_pie;
        public static final int open_play_away_title = R.id.open_play_away_title;
        public static final int open_play_home_pie = R.id.open_play_home_pie;
        public static final int open_play_home_title = R.id.open_play_home_title;
        public static final int passes_accuracy_away_bar = R.id.passes_accuracy_away_bar;
        public static final int passes_accuracy_away_title = R.id.passes_accuracy_away_title;
        public static final int passes_accuracy_away_value = R.id.passes_accuracy_away_value;
        public static final int passes_accuracy_home_bar = R.id.passes_accuracy_home_bar;
        public static final int passes_accuracy_home_title = R.id.passes_accuracy_home_title;
        public static final int passes_accuracy_home_value = R.id.passes_accuracy_home_value;
        public static final int passes_away_title = R.id.passes_away_title;
        public static final int passes_away_value = R.id.passes_away_value;
        public static final int passes_home_title = R.id.passes_home_title;
        public static final int passes_home_value = R.id.passes_home_value;
        public static final int placeholder = R.id.placeholder;
        public static final int playerName = R.id.playerName;
        public static final int playerPosition = R.id.playerPosition;
        public static final int player_name = R.id.player_name;
        public static final int player_position = R.id.player_position;
        public static final int primaryPlayerView = R.id.primaryPlayerView;
        public static final int recycler_view = R.id.recycler_view;
        public static final int replacementContainer = R.id.replacementContainer;
        public static final int saves_rate_away_title = R.id.saves_rate_away_title;
        public static final int saves_rate_away_value = R.id.saves_rate_away_value;
        public static final int saves_rate_home_title = R.id.saves_rate_home_title;
        public static final int saves_rate_home_value = R.id.saves_rate_home_value;
        public static final int secondaryMinute = R.id.secondaryMinute;
        public static final int secondaryName = R.id.secondaryName;
        public static final int secondaryPlayerView = R.id.secondaryPlayerView;
        public static final int set_pieces_away_pie = R.id.set_pieces_away_pie;
        public static final int set_pieces_away_title = R.id.set_pieces_away_title;
        public static final int set_pieces_home_pie = R.id.set_pieces_home_pie;
        public static final int set_pieces_home_title = R.id.set_pieces_home_title;
        public static final int shirt_number = R.id.shirt_number;
        public static final int shots_accuracy_away_bar = R.id.shots_accuracy_away_bar;
        public static final int shots_accuracy_away_title = R.id.shots_accuracy_away_title;
        public static final int shots_accuracy_away_value = R.id.shots_accuracy_away_value;
        public static final int shots_accuracy_home_bar = R.id.shots_accuracy_home_bar;
        public static final int shots_accuracy_home_title = R.id.shots_accuracy_home_title;
        public static final int shots_accuracy_home_value = R.id.shots_accuracy_home_value;
        public static final int speed_away_rule = R.id.speed_away_rule;
        public static final int speed_away_title = R.id.speed_away_title;
        public static final int speed_away_value = R.id.speed_away_value;
        public static final int speed_home_rule = R.id.speed_home_rule;
        public static final int speed_home_title = R.id.speed_home_title;
        public static final int speed_home_value = R.id.speed_home_value;
        public static final int stats_field = R.id.stats_field;
        public static final int substitute_container = R.id.substitute_container;
        public static final int substitute_minute = R.id.substitute_minute;
        public static final int substitute_name = R.id.substitute_name;
        public static final int substitute_number = R.id.substitute_number;
        public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
        public static final int tackles_away_title = R.id.tackles_away_title;
        public static final int tackles_home_title = R.id.tackles_home_title;
        public static final int team_logo = R.id.team_logo;
        public static final int team_name = R.id.team_name;
        public static final int text = R.id.text;
        public static final int title = R.id.title;
        public static final int top_distance_away_chart = R.id.top_distance_away_chart;
        public static final int top_distance_home_chart = R.id.top_distance_home_chart;
        public static final int vertical_away_title = R.id.vertical_away_title;
        public static final int vertical_away_value = R.id.vertical_away_value;
        public static final int vertical_home_title = R.id.vertical_home_title;
        public static final int vertical_home_value = R.id.vertical_home_value;
        public static final int view_flipper = R.id.view_flipper;
    }

    public static final class LayoutRes2 {
        public static final int fabMenuItem = R.layout.mc_fab_menu_item;
        public static final int fragment_match_lineup = R.layout.fragment_match_lineup;
        public static final int fragment_match_stats = R.layout.fragment_match_stats;
        public static final int lineupPlayer = R.layout.mc_lineup_player_phone;
        public static final int lineupPlayerCompact = R.layout.mc_lineup_player_phone_compact;
        public static final int lineupPlayerEvent = R.layout.mc_lineup_player_phone_event;
        public static final int lineup_header = R.layout.mc_lineup_header;
        public static final int lineup_header_alternate = R.layout.mc_lineup_header_alternate;
        public static final int lineup_player = R.layout.mc_lineup_player;
        public static final int lineup_player_alternate = R.layout.mc_lineup_player_alternate;
        public static final int lineup_player_event = R.layout.mc_lineup_player_event;
        public static final int lineup_player_event_alternate = R.layout.mc_lineup_player_event_alternate;
        public static final int lineup_team = R.layout.mc_lineup_team;
        public static final int stats_card_pie_center = R.layout.mc_stats_card_pie_center;
        public static final int stats_cards = R.layout.mc_stats_cards;
        public static final int stats_compare_bar = R.layout.mc_stats_compare_bar;
        public static final int stats_distance_att = R.layout.mc_stats_distance_att;
        public static final int stats_header = R.layout.mc_stats_header;
        public static final int stats_passes_accuracy = R.layout.mc_stats_passes_accuracy;
        public static final int stats_possession_field = R.layout.mc_stats_possession_field;
        public static final int stats_possession_type = R.layout.mc_stats_possession_type;
        public static final int stats_saves_rate = R.layout.mc_stats_saves_rate;
        public static final int stats_shots_area = R.layout.mc_stats_shots_area;
        public static final int stats_shots_inside_outside = R.layout.mc_stats_shots_inside_outside;
        public static final int stats_speed_perf = R.layout.mc_stats_speed_perf;
        public static final int stats_tackles_won = R.layout.mc_stats_tackles_won;
        public static final int stats_unit_pie_center = R.layout.mc_stats_unit_pie_center;
    }

    public static final class StyleableRes {
        public static final int[] FloatingActionButton = R.styleable.UEFAFabIcon;
        public static final int FloatingActionButton_color = R.styleable.UEFAFabIcon_color;
        public static final int FloatingActionButton_icon = R.styleable.UEFAFabIcon_icon;
        public static final int[] FloatingActionButtonCircleMenu = R.styleable.FloatingActionButtonCircleMenu;
        public static final int FloatingActionButtonCircleMenu_itemCount = R.styleable.FloatingActionButtonCircleMenu_itemCount;
        public static final int FloatingActionButtonCircleMenu_itemSpacing = R.styleable.FloatingActionButtonCircleMenu_itemSpacing;
        public static final int FloatingActionButtonCircleMenu_tintColor = R.styleable.FloatingActionButtonCircleMenu_tintColor;
        public static final int[] MatchCenterLineupPhoneView = R.styleable.MatchCenterLineupPhoneView;
        public static final int MatchCenterLineupPhoneView_compact = R.styleable.MatchCenterLineupPhoneView_compact;
        public static final int[] UEFAMatchCenterLineupView = R.styleable.UEFAMatchCenterLineupView;
        public static final int UEFAMatchCenterLineupView_alternateLayout = R.styleable.UEFAMatchCenterLineupView_alternateLayout;
        public static final int UEFAMatchCenterLineupView_borderResource = R.styleable.UEFAMatchCenterLineupView_borderResource;
    }
}
