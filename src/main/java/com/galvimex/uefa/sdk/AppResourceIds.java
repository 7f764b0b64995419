/*
 * Collects resource ids from the generated R class into nested holders by resource kind, so other
 * code reads them through this one class. Each field only copies an R value; several holders cover
 * the same kind, such as three for strings and three for dimensions. Many fields keep their
 * resource's name, but a number of them differ, for instance by dropping an mc_ or team_stats_
 * prefix, so the name at the call site is not always the resource name to look for in the resource
 * files. Nothing here runs beyond reading those R values.
 */
package com.galvimex.uefa.sdk;

/**
 * Resource ids the code reads through this holder; each field points at the generated R.
 */
public final class AppResourceIds {

    /**
     * The fields name the touch_down and touch_up animation resources in upper case with an _ANIM
     * suffix.
     */
    public static final class AnimIds {
        public static final int TOUCH_DOWN_ANIM = R.anim.touch_down;
        public static final int TOUCH_UP_ANIM = R.anim.touch_up;
    }

    public static final class AttrRes {
        /**
         * An attribute id, which is resolved through the current theme rather than being a value
         * itself.
         */
        public static final int headerBackground = R.attr.headerBackground;
    }

    /**
     * isTablet keeps its resource name; hide_image_background points at mc_hide_image_background,
     * with the mc_ prefix dropped.
     */
    public static final class BoolIds {
        public static final int isTablet = R.bool.is_tablet;
        public static final int hide_image_background = R.bool.mc_hide_image_background;
    }

    public static final class BoolRes {
        public static final int show_extra_header_at_position_3 = R.bool.show_extra_header_at_position_3;
        /**
         * isPhone and is_phone hold the same id, R.bool.is_phone, so either name reads the same
         * value; BoolIds.isTablet uses its own resource, and nothing here ties the two together.
         */
        public static final int isPhone = R.bool.is_phone;
        public static final int is_phone = R.bool.is_phone;
    }

    /**
     * Three fields use other names than their resources: SHADOW_COLOR and BACKGROUND_COLOR point
     * at the cup_menu_ colors, and tab_text_color points at mc_tab_text.
     */
    public static final class ColorIds {
        public static final int menu_icon_tint = R.color.menu_icon_tint;
        public static final int SHADOW_COLOR = R.color.cup_menu_shadow_color;
        public static final int BACKGROUND_COLOR = R.color.cup_menu_background_color;
        public static final int tab_text_color = R.color.mc_tab_text;
        public static final int toolbar_blend_color = R.color.mc_toolbar_blend;
    }

    /**
     * The upper-case fields point at the cup_menu_ dimensions; the lower-case ones point at mc_
     * dimensions with that prefix dropped, so header_max_height is mc_header_max_height.
     */
    public static final class DimenIds {
        public static final int SHADOW_SIZE = R.dimen.cup_menu_shadow_size;
        public static final int PATH_MARGIN = R.dimen.cup_menu_path_margin;
        public static final int IMAGE_MARGIN = R.dimen.cup_menu_image_margin;
        public static final int header_max_height = R.dimen.mc_header_max_height;
        public static final int header_min_height = R.dimen.mc_header_min_height;
        public static final int tab_text_size = R.dimen.mc_tab_text_size;
        public static final int tabs_height = R.dimen.mc_tabs_height;
        public static final int toolbar_height = R.dimen.mc_toolbar_height;
    }

    /**
     * headerMargin and logoMaxHeight keep their resource names; every match_box_ field points at
     * the mc_match_box_ dimension of the same suffix, and each padding field has a _target
     * sibling.
     */
    public static final class DimenRes {
        public static final int headerMargin = R.dimen.headerMargin;
        public static final int logoMaxHeight = R.dimen.logoMaxHeight;
        public static final int match_box_bottom_padding = R.dimen.mc_match_box_bottom_padding;
        public static final int match_box_bottom_padding_target = R.dimen.mc_match_box_bottom_padding_target;
        public static final int match_box_h_padding = R.dimen.mc_match_box_h_padding;
        public static final int match_box_h_padding_target = R.dimen.mc_match_box_h_padding_target;
        public static final int match_box_logo_size = R.dimen.mc_match_box_logo_size;
        public static final int match_box_margin = R.dimen.mc_match_box_margin;
        public static final int match_box_top_padding = R.dimen.mc_match_box_top_padding;
        public static final int match_box_top_padding_target = R.dimen.mc_match_box_top_padding_target;
    }

    public static final class Dimens {
        /**
         * The only field of this holder; the name matches the resource.
         */
        public static final int ad_vertical_padding = R.dimen.ad_vertical_padding;
    }

    /**
     * Names match R; apart from the ic_ prefix they match the StringRes2 names login and menu_home
     * through menu_favorite.
     */
    public static final class DrawableRes2 {
        public static final int ic_login = R.drawable.ic_login;
        public static final int ic_menu_home = R.drawable.ic_menu_home;
        public static final int ic_menu_calendar = R.drawable.ic_menu_calendar;
        public static final int ic_menu_center = R.drawable.ic_menu_center;
        public static final int ic_menu_favorite = R.drawable.ic_menu_favorite;
        public static final int ic_menu_stats = R.drawable.ic_menu_stats;
        public static final int ic_menu_teams_players = R.drawable.ic_menu_teams_players;
        public static final int ic_menu_vod = R.drawable.ic_menu_vod;
    }

    /**
     * Field and resource names differ in word choice: defending maps to defence, disciplinary to
     * discipline, extra to possession, and main to goals, with teams_stats_ becoming team_stats_;
     * the header strings in StringRes use the same mapping.
     */
    public static final class DrawableRes {
        public static final int ic_teams_stats_defending = R.drawable.ic_team_stats_defence;
        public static final int ic_teams_stats_disciplinary = R.drawable.ic_team_stats_discipline;
        public static final int ic_teams_stats_extra = R.drawable.ic_team_stats_possession;
        public static final int ic_teams_stats_main = R.drawable.ic_team_stats_goals;
        public static final int ic_cam_label = R.drawable.ic_cam_label;
    }

    /**
     * View ids; most names match R, except the two team name fields at the end.
     */
    public static final class IdRes {
        public static final int menu_item_icon = R.id.menu_item_icon;
        public static final int menu_item_text = R.id.menu_item_text;
        public static final int menu_list = R.id.menu_list;
        public static final int login_logout_switcher = R.id.login_logout_switcher;
        public static final int login_icon = R.id.login_icon;
        public static final int login_text = R.id.login_text;
        public static final int welcome_text = R.id.welcome_text;
        public static final int user_name = R.id.user_name;
        public static final int sign_out_icon = R.id.sign_out_icon;
        public static final int comp_header = R.id.comp_header;
        public static final int static_header = R.id.static_header;
        public static final int fragmentContainer = R.id.fragmentContainer;
        public static final int webView = R.id.webView;
        public static final int app_bar_layout = R.id.app_bar_layout;
        public static final int player_stats_header = R.id.player_stats_header;
        public static final int player_stats_header_extension = R.id.player_stats_header_extension;
        public static final int fab_team = R.id.fab_team;
        public static final int selectedCompImage = R.id.selectedCompImage;
        public static final int fakeSelectedComp = R.id.fakeSelectedComp;
        public static final int otherComp = R.id.otherComp;
        public static final int fakeSelectedCompContainer = R.id.fakeSelectedCompContainer;
        public static final int selectedCompContainer = R.id.selectedCompContainer;
        public static final int otherCompContainer = R.id.otherCompContainer;
        public static final int cam_label = R.id.cam_label;
        public static final int away_scorers = R.id.away_scorers;
        public static final int header_container = R.id.header_container;
        public static final int home_scorers = R.id.home_scorers;
        public static final int image_background = R.id.image_background;
        public static final int match_box_container = R.id.match_box_container;
        public static final int match_date_container = R.id.match_date_container;
        public static final int match_separator = R.id.match_separator;
        public static final int tabs = R.id.tabs;
        public static final int team_name_container = R.id.team_name_container;
        public static final int text = R.id.text;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_logo = R.id.toolbar_logo;
        public static final int view_pager = R.id.view_pager;
        /**
         * away_team_name and home_team_name point at the ids name_away and name_home, with the
         * words reversed.
         */
        public static final int away_team_name = R.id.name_away;
        public static final int home_team_name = R.id.name_home;
    }

    /**
     * Most names match R; matchCenter, loginWebView and playerStatsActivity point at activity_
     * layouts, and tab_item points at mc_tab_item.
     */
    public static final class LayoutIds {
        public static final int item_ad = R.layout.item_ad;
        public static final int fragment_sliding_menu = R.layout.fragment_sliding_menu;
        public static final int sliding_menu_header = R.layout.sliding_menu_header;
        public static final int sliding_menu_item = R.layout.sliding_menu_item;
        public static final int matchCenter = R.layout.activity_match_center;
        public static final int loginWebView = R.layout.activity_login_web_view;
        /**
         * Points at activity_netco_up, a layout whose name shares no word with this field.
         */
        public static final int playerStatsActivity = R.layout.activity_netco_up;
        public static final int dialog_team_player = R.layout.dialog_team_player;
        public static final int item_player_goals = R.layout.item_player_goals;
        public static final int fragment_teams_and_players = R.layout.fragment_teams_and_players;
        public static final int ad_view_item = R.layout.ad_view_item;
        public static final int ads_item = R.layout.ads_item;
        public static final int fragment_match_center_super_cup = R.layout.fragment_match_center_super_cup;
        public static final int tab_item = R.layout.mc_tab_item;
    }

    public static final class StringIds {
        /**
         * Title, message and button text sharing the no_cache_no_internet_ prefix, each field
         * named exactly as its resource.
         */
        public static final int no_cache_no_internet_title = R.string.no_cache_no_internet_title;
        public static final int no_cache_no_internet_message = R.string.no_cache_no_internet_message;
        public static final int no_cache_no_internet_button = R.string.no_cache_no_internet_button;
    }

    public static final class StringRes {
        /**
         * The spider_ fields keep their names; the per-match and goals_against fields drop the
         * team_stats_ prefix of their resources.
         */
        public static final int spider_attacking_primary = R.string.spider_attacking_primary;
        public static final int spider_attacking_secondary = R.string.spider_attacking_secondary;
        public static final int spider_attacking_tertiary = R.string.spider_attacking_tertiary;
        public static final int spider_performance_primary = R.string.spider_performance_primary;
        public static final int clearances_per_match = R.string.team_stats_clearances_per_match;
        public static final int fouls_per_match = R.string.team_stats_fouls_per_match;
        public static final int goals_against = R.string.team_stats_goals_against;
        public static final int saves_per_match = R.string.team_stats_saves_per_match;
        public static final int tackles_per_match = R.string.team_stats_tackles_per_match;
        /**
         * The four header fields point at team_stats_*_header strings, mapped as in DrawableRes:
         * defending to defence, disciplinary to discipline, extra to possession, main to goals.
         */
        public static final int teams_stats_header_defending = R.string.team_stats_defence_header;
        public static final int teams_stats_header_disciplinary = R.string.team_stats_discipline_header;
        public static final int teams_stats_header_extra = R.string.team_stats_possession_header;
        public static final int teams_stats_header_main = R.string.team_stats_goals_header;
        public static final int turnovers_per_match = R.string.team_stats_turnovers_per_match;
    }

    public static final class StringRes2 {
        public static final int menu_home = R.string.menu_home;
        public static final int menu_calendar = R.string.menu_calendar;
        public static final int menu_vod = R.string.menu_vod;
        public static final int menu_stats = R.string.menu_stats;
        public static final int menu_teams_players = R.string.menu_teams_players;
        public static final int menu_favorite = R.string.menu_favorite;
        /**
         * loginFailed points at login_failed; the other login and welcome fields keep their
         * resource names, each with a _fallback partner.
         */
        public static final int login = R.string.login;
        public static final int login_fallback = R.string.login_fallback;
        public static final int welcome = R.string.welcome;
        public static final int welcome_fallback = R.string.welcome_fallback;
        public static final int loginFailed = R.string.login_failed;
        public static final int ok = R.string.ok;
        public static final int tab_players = R.string.tab_players;
        public static final int tab_teams = R.string.tab_teams;
        public static final int tab_tournament = R.string.tab_tournament;
        public static final int tab_team_season = R.string.tab_team_season;
        public static final int tab_team_squad = R.string.tab_team_squad;
        public static final int tab_team_stats = R.string.tab_team_stats;
        public static final int calendar_group_stage = R.string.calendar_group_stage;
        public static final int calendar_knockout = R.string.calendar_knockout;
        public static final int calendar_playoff = R.string.calendar_playoff;
        public static final int calendar_supercup = R.string.calendar_supercup;
        public static final int matches = R.string.matches;
        public static final int news = R.string.news;
        public static final int results = R.string.results;
        public static final int vod = R.string.vod;
        /**
         * The three match_ fields point at the mc_tab_ strings events, lineup and stats.
         */
        public static final int match_events = R.string.mc_tab_events;
        public static final int match_lineup = R.string.mc_tab_lineup;
        public static final int match_stats = R.string.mc_tab_stats;
    }

    public static final class StyleableIds {
        /**
         * The int array of attribute ids of the UEFACupMenuView styleable, passed to
         * obtainStyledAttributes; the field refers to the same array object as R, not a copy.
         */
        public static final int[] UEFA_CUP_MENU_VIEW = R.styleable.UEFACupMenuView;
        /**
         * This and the next three are indexes into the TypedArray returned for UEFA_CUP_MENU_VIEW,
         * not resource ids, so they are valid only against that array.
         */
        public static final int ORIENTATION = R.styleable.UEFACupMenuView_menuOrientation;
        public static final int STEP_DECREASE_PERCENT = R.styleable.UEFACupMenuView_stepDecreasePercent;
        public static final int ITEM_OVERLAP = R.styleable.UEFACupMenuView_itemOverlap;
        public static final int VERTICAL_WIDTH_STEP_DECREASE = R.styleable.UEFACupMenuView_verticalWidthStepDecrease;
    }
}
