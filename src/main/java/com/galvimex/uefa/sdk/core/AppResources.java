/*
 * Gathers generated Android resource ids into static nested holder classes grouped by kind:
 * attributes, booleans, colors, dimensions, drawables, view ids, layouts, strings, styleables and
 * one integer. Each field copies one R constant, so it carries an id, not a value, and code must
 * still resolve it through Resources, a Context or a TypedArray. Several fields share the same R
 * entry under different names, so changing that resource changes all of them at once. No holder
 * has methods.
 */
package com.galvimex.uefa.sdk.core;

import com.galvimex.uefa.sdk.R;

/**
 * Resource ids the code reads through this holder; each field points at the generated R.
 */
public final class AppResources {

    /**
     * An R.attr id resolves through a theme or a drawable state set, not through the Resources
     * value getters; StateIds.stateChecked holds the same id, so both names match one state.
     */
    public static final class Attrs {
        public static final int stateChecked = R.attr.stateChecked;
    }

    /**
     * Boolean resource ids, read with Resources.getBoolean; the values come from the resource
     * tables, so they can vary with device configuration wherever the resources give qualified
     * alternatives. header_swipe_locked reads mc_header_swipe_locked and hideVideos reads
     * mc_hide_videos, so search the XML by the resource name.
     */
    public static final class BoolIds {
        public static final int isPhone = R.bool.is_phone;
        public static final int goalsFieldLeftLabels = R.bool.goalsFieldLeftLabels;
        public static final int header_swipe_locked = R.bool.mc_header_swipe_locked;
        public static final int hideVideos = R.bool.mc_hide_videos;
    }

    /**
     * Color resource ids; pass each to Resources.getColor to get an ARGB int, because the id
     * itself is not a color and painting with it gives an arbitrary color.
     */
    public static final class ColorIds {
        public static final int goalsLineColor = R.color.goalsLineColor;
        public static final int tournament_goals_player_color = R.color.tournament_goals_player_color;
        public static final int statsColor = R.color.statsColor;
        public static final int defaultColor = R.color.defaultColor;
        public static final int pieChartStatsColor = R.color.pieChartStatsColor;
        public static final int pieChartDefaultColor = R.color.pieChartDefaultColor;
        public static final int PAGER_PAGE_COLOR = R.color.pager_page_color;
        public static final int PAGER_SELECTED_COLOR = R.color.pager_selected_color;
        public static final int underlined_tab_color = R.color.underlined_tab_color;
        public static final int PLACEHOLDER_TINT_COLOR = R.color.placeholder_tint_color;
        public static final int ruleLabelColor = R.color.ruleLabelColor;
        /**
         * The five fields from here to second_team all hold R.color.mc_away, so editing that one
         * resource recolors every use at once; to give one use its own color, point that field at
         * a new resource instead of editing mc_away.
         */
        public static final int AWAY = R.color.mc_away;
        public static final int AWAY_COLOR = R.color.mc_away;
        public static final int awayColor = R.color.mc_away;
        public static final int away_color = R.color.mc_away;
        public static final int second_team = R.color.mc_away;
        /**
         * Likewise the five fields from HOME to first_team are names for R.color.mc_home, the
         * counterpart of the block above.
         */
        public static final int HOME = R.color.mc_home;
        public static final int HOME_COLOR = R.color.mc_home;
        public static final int homeColor = R.color.mc_home;
        public static final int home_color = R.color.mc_home;
        public static final int first_team = R.color.mc_home;
        /**
         * AWAY_TEXT and HOME_TEXT both resolve to R.color.mc_on_team, so the two names always give
         * the same color until one is pointed at another resource.
         */
        public static final int AWAY_TEXT = R.color.mc_on_team;
        public static final int HOME_TEXT = R.color.mc_on_team;
        public static final int PRIMARY_TEXT = R.color.mc_primary_text;
        public static final int SECONDARY_TEXT = R.color.mc_secondary_text;
        public static final int lineup_player_stroke = R.color.mc_lineup_stroke;
        public static final int lineup_player_stroke_default = R.color.mc_lineup_stroke_default;
        /**
         * pie_default_color reads mc_pie_default, a different resource from pieChartDefaultColor,
         * so the two defaults can be changed apart.
         */
        public static final int pie_default_color = R.color.mc_pie_default;
    }

    /**
     * Dimension resource ids; Resources.getDimensionPixelSize rounds to whole pixels while
     * getDimension keeps the float, and both already convert dp or sp units for the current
     * display density, so callers must not scale the result again.
     */
    public static final class DimenIds {
        public static final int goalsLineWidth = R.dimen.goalsLineWidth;
        public static final int possessionLineWidth = R.dimen.possessionLineWidth;
        public static final int tournament_goals_player_bottom_padding = R.dimen.tournament_goals_player_bottom_padding;
        public static final int tournament_goals_player_horizontal_padding = R.dimen.tournament_goals_player_horizontal_padding;
        public static final int tournament_goals_player_top_padding = R.dimen.tournament_goals_player_top_padding;
        public static final int pieChartHoleInset = R.dimen.pieChartHoleInset;
        public static final int PAGER_CIRCLE_DIAMETER = R.dimen.pager_circle_diameter;
        public static final int PAGER_CIRCLE_SPACING = R.dimen.pager_circle_spacing;
        public static final int underlined_tab_thickness = R.dimen.underlined_tab_thickness;
        public static final int ruleLabelGap = R.dimen.ruleLabelGap;
        public static final int ruleLabelTextSize = R.dimen.ruleLabelTextSize;
        public static final int ruleStrokeWidth = R.dimen.ruleStrokeWidth;
        /**
         * From here to the end of the group every entry points at an mc_ resource whose name
         * differs from the field, for example fieldSize reads R.dimen.mc_field_size and
         * BORDER_WIDTH reads mc_border_width.
         */
        public static final int BORDER_WIDTH = R.dimen.mc_border_width;
        public static final int COLUMN_WIDTH = R.dimen.mc_column_width;
        public static final int ELEVATION = R.dimen.mc_elevation;
        public static final int FIELD_WIDTH = R.dimen.mc_field_width;
        public static final int LINE_STROKE_WIDTH = R.dimen.mc_line_stroke_width;
        public static final int PRIMARY_TEXT_SIZE = R.dimen.mc_primary_text_size;
        public static final int ROW_HEIGHT = R.dimen.mc_row_height;
        public static final int SECONDARY_TEXT_SIZE = R.dimen.mc_secondary_text_size;
        public static final int arrowWidth = R.dimen.mc_arrow_width;
        public static final int fieldSize = R.dimen.mc_field_size;
        public static final int lineup_player_event_size = R.dimen.mc_lineup_player_event_size;
        public static final int lineup_player_number_size = R.dimen.mc_lineup_player_number_size;
        public static final int lineup_player_padding = R.dimen.mc_lineup_player_padding;
        public static final int lineup_player_photo_size = R.dimen.mc_lineup_player_photo_size;
        public static final int lineup_player_stroke_width = R.dimen.mc_lineup_player_stroke_width;
        public static final int pie_ring_width = R.dimen.mc_pie_ring_width;
        public static final int pie_size = R.dimen.mc_pie_size;
        public static final int player_event_icon_size = R.dimen.mc_player_event_icon_size;
        public static final int player_photo_border_width = R.dimen.mc_player_photo_border_width;
        public static final int shotsFieldWidth = R.dimen.mc_shots_field_width;
        public static final int shotsLineInset = R.dimen.mc_shots_line_inset;
        public static final int shotsLineStrokeWidth = R.dimen.mc_shots_line_stroke_width;
        public static final int strokeWidth = R.dimen.mc_stroke_width;
    }

    /**
     * Drawable resource ids; drawables loaded from the same id can share constant state, so
     * Drawable.mutate is needed before tinting or changing the alpha of one copy without touching
     * the others.
     */
    public static final class Drawables {
        public static final int possessionField = R.drawable.possession_field;
        public static final int tournament_goals_field = R.drawable.tournament_goals_field;
        public static final int drawIconSoon = R.drawable.draw_icon_soon;
        /**
         * The twenty-three ICON_ fields from here to ICON_DEFAULT each name a different ic_event_
         * drawable, so no two of them share an image and each can be replaced alone.
         */
        public static final int ICON_YELLOW_CARD = R.drawable.ic_event_yellow_card;
        public static final int ICON_YELLOW_RED_CARD = R.drawable.ic_event_yellow_red_card;
        public static final int ICON_GOAL = R.drawable.ic_event_goal;
        public static final int ICON_OWN_GOAL = R.drawable.ic_event_own_goal;
        public static final int ICON_SUBSTITUTION = R.drawable.ic_event_substitution;
        public static final int ICON_MISSED_PENALTY = R.drawable.ic_event_missed_penalty;
        public static final int ICON_PENALTY_SAVED = R.drawable.ic_event_penalty_saved;
        public static final int ICON_FREE_KICK = R.drawable.ic_event_free_kick;
        public static final int ICON_CORNER = R.drawable.ic_event_corner;
        public static final int ICON_OFFSIDE = R.drawable.ic_event_offside;
        public static final int ICON_FOUL = R.drawable.ic_event_foul;
        public static final int ICON_INJURY = R.drawable.ic_event_injury;
        public static final int ICON_PENALTY_AWARDED = R.drawable.ic_event_penalty_awarded;
        public static final int ICON_SHOOTOUT_SCORED = R.drawable.ic_event_shootout_scored;
        public static final int ICON_SHOOTOUT_MISSED = R.drawable.ic_event_shootout_missed;
        public static final int ICON_SHOOTOUT_SAVED = R.drawable.ic_event_shootout_saved;
        public static final int ICON_SHOOTOUT_POST = R.drawable.ic_event_shootout_post;
        public static final int ICON_DELAY = R.drawable.ic_event_delay;
        public static final int ICON_VAR = R.drawable.ic_event_var;
        public static final int ICON_RED_CARD_OTHER = R.drawable.ic_event_red_card_other;
        public static final int ICON_HALF_TIME = R.drawable.ic_event_half_time;
        public static final int ICON_END_OF_MATCH = R.drawable.ic_event_end_of_match;
        public static final int ICON_DEFAULT = R.drawable.ic_event_default;
        /**
         * The mc_ drawables below include duplicates: player_number_background_first equals
         * NUMBER_HOME, player_number_background_second equals NUMBER_AWAY, and
         * player_photo_placeholder equals PLACEHOLDER, so each pair always loads the same image.
         */
        public static final int FIELD = R.drawable.mc_field;
        public static final int NEXT_AWAY = R.drawable.mc_next_away;
        public static final int NEXT_HOME = R.drawable.mc_next_home;
        public static final int NUMBER_AWAY = R.drawable.mc_number_away;
        public static final int NUMBER_HOME = R.drawable.mc_number_home;
        public static final int PLACEHOLDER = R.drawable.mc_player_placeholder;
        public static final int POSITION = R.drawable.mc_position;
        /**
         * POSSESSION_FIELD reads mc_possession_field, a different resource from possessionField
         * above, which reads possession_field; changing one image leaves the other as it was.
         */
        public static final int POSSESSION_FIELD = R.drawable.mc_possession_field;
        public static final int PREVIOUS_AWAY = R.drawable.mc_previous_away;
        public static final int PREVIOUS_HOME = R.drawable.mc_previous_home;
        public static final int awayArrow = R.drawable.mc_accuracy_arrow_away;
        public static final int fieldDrawable = R.drawable.mc_accuracy_field;
        public static final int homeArrow = R.drawable.mc_accuracy_arrow_home;
        public static final int player_number_background_first = R.drawable.mc_number_home;
        public static final int player_number_background_second = R.drawable.mc_number_away;
        public static final int player_photo_placeholder = R.drawable.mc_player_placeholder;
        public static final int shotsField = R.drawable.mc_shots_field;
        public static final int shotsFieldHalf = R.drawable.mc_shots_field_half;
        public static final int shotsFieldHalfReversed = R.drawable.mc_shots_field_half_reversed;
    }

    /**
     * View ids for findViewById; an id only finds a view inside a layout that declares it, and
     * findViewById returns null otherwise, so each id works only with the layout that defines it.
     */
    public static final class IdRes {
        public static final int drawArea = R.id.drawArea;
        public static final int fieldImage = R.id.fieldImage;
        public static final int labelAnchor = R.id.labelAnchor;
        public static final int leftValue = R.id.leftValue;
        public static final int rightValue = R.id.rightValue;
        public static final int value = R.id.value;
        public static final int drawSwitcher = R.id.drawSwitcher;
        public static final int drawIcon = R.id.drawIcon;
        public static final int drawContent = R.id.drawContent;
        public static final int drawDescription = R.id.drawDescription;
        public static final int drawUnit = R.id.drawUnit;
        public static final int drawCount = R.id.drawCount;
        public static final int drawDate = R.id.drawDate;
        /**
         * Field names here do not always match the XML ids: the three placeholder_ ids are upper
         * case in the field names, LINEUP_FIELD reads phone_lineup_field and PHOTO reads
         * detail_photo.
         */
        public static final int PRIMARY_IMAGE = R.id.placeholder_primary_image;
        public static final int SECONDARY_IMAGE = R.id.placeholder_secondary_image;
        public static final int CONTENT_TEXT = R.id.placeholder_content_text;
        public static final int date_container = R.id.date_container;
        public static final int day = R.id.day;
        public static final int indicator = R.id.indicator;
        public static final int matchday_filters = R.id.matchday_filters;
        public static final int matchday_switch = R.id.matchday_switch;
        public static final int month = R.id.month;
        public static final int title = R.id.title;
        public static final int AWAY_RECYCLER = R.id.away_recycler;
        public static final int COACH_NAME = R.id.coach_name;
        public static final int COACH_SUBTITLE = R.id.coach_subtitle;
        public static final int DETAIL_PANEL = R.id.detail_panel;
        public static final int DETAIL_RECYCLER = R.id.detail_recycler;
        public static final int HOME_RECYCLER = R.id.home_recycler;
        public static final int LEFT_VALUE_CONTAINER = R.id.left_value_container;
        public static final int LINEUP_FIELD = R.id.phone_lineup_field;
        public static final int NAME_TEXT = R.id.name_text;
        public static final int NEXT_BUTTON = R.id.next_button;
        public static final int NUMBER_TEXT = R.id.number_text;
        public static final int OVERLAY = R.id.overlay;
        public static final int PHOTO = R.id.detail_photo;
        public static final int POSITION_TEXT = R.id.position_text;
        public static final int PREVIOUS_BUTTON = R.id.previous_button;
        public static final int RIGHT_VALUE_CONTAINER = R.id.right_value_container;
        public static final int assistant_referees = R.id.assistant_referees;
        public static final int awayHorizontalContainer = R.id.awayHorizontalContainer;
        public static final int awayPassesContainer = R.id.awayPassesContainer;
        public static final int awayVerticalContainer = R.id.awayVerticalContainer;
        public static final int away_coach = R.id.away_coach;
        public static final int away_lineup_container = R.id.away_lineup_container;
        public static final int away_scorers = R.id.away_scorers;
        public static final int away_squad_tab = R.id.away_squad_tab;
        public static final int away_tabs = R.id.away_tabs;
        public static final int button = R.id.button;
        public static final int countdown_container = R.id.countdown_container;
        public static final int countdown_first_label = R.id.countdown_first_label;
        public static final int countdown_first_value = R.id.countdown_first_value;
        public static final int countdown_second_label = R.id.countdown_second_label;
        public static final int countdown_second_value = R.id.countdown_second_value;
        public static final int countdown_third_label = R.id.countdown_third_label;
        public static final int countdown_third_value = R.id.countdown_third_value;
        public static final int events_container = R.id.events_container;
        public static final int first_label = R.id.first_label;
        public static final int first_value = R.id.first_value;
        public static final int homeHorizontalContainer = R.id.homeHorizontalContainer;
        public static final int homePassesContainer = R.id.homePassesContainer;
        public static final int homeVerticalContainer = R.id.homeVerticalContainer;
        public static final int home_coach = R.id.home_coach;
        public static final int home_lineup_container = R.id.home_lineup_container;
        public static final int home_scorers = R.id.home_scorers;
        public static final int home_squad_tab = R.id.home_squad_tab;
        public static final int home_tabs = R.id.home_tabs;
        public static final int icon = R.id.icon;
        public static final int image = R.id.image;
        public static final int insideContainer = R.id.insideContainer;
        public static final int insideCount = R.id.insideCount;
        public static final int insideDistance = R.id.insideDistance;
        public static final int label = R.id.label;
        /**
         * left_value and right_value are separate ids from leftValue and rightValue above; a
         * lookup with one pair will not find views declared with the other.
         */
        public static final int left_value = R.id.left_value;
        public static final int lineup_field = R.id.lineup_field;
        /**
         * lineup_field_phone is a different id from LINEUP_FIELD, which reads phone_lineup_field;
         * the names only swap word order and resolve to two different views.
         */
        public static final int lineup_field_phone = R.id.lineup_field_phone;
        public static final int lineup_placeholder = R.id.lineup_placeholder;
        public static final int live_button = R.id.live_button;
        public static final int live_button_placeholder = R.id.live_button_placeholder;
        public static final int live_stats = R.id.live_stats;
        public static final int live_video_click = R.id.live_video_click;
        public static final int logo_away = R.id.logo_away;
        public static final int logo_home = R.id.logo_home;
        public static final int main_referee = R.id.main_referee;
        public static final int match_agr = R.id.match_agr;
        public static final int match_date = R.id.match_date;
        public static final int match_finished = R.id.match_finished;
        public static final int match_half = R.id.match_half;
        public static final int match_live_time = R.id.match_live_time;
        public static final int match_location = R.id.match_location;
        public static final int match_referee = R.id.match_referee;
        public static final int match_referee_title = R.id.match_referee_title;
        public static final int match_status = R.id.match_status;
        public static final int name_away = R.id.name_away;
        public static final int name_home = R.id.name_home;
        public static final int number = R.id.number;
        public static final int outsideContainer = R.id.outsideContainer;
        public static final int outsideCount = R.id.outsideCount;
        public static final int outsideDistance = R.id.outsideDistance;
        public static final int photo = R.id.photo;
        public static final int replay_button = R.id.replay_button;
        public static final int right_value = R.id.right_value;
        public static final int score_away = R.id.score_away;
        public static final int score_home = R.id.score_home;
        public static final int second_label = R.id.second_label;
        public static final int second_value = R.id.second_value;
        public static final int start_time = R.id.start_time;
        public static final int stats_placeholder = R.id.stats_placeholder;
        public static final int stats_view_pager = R.id.stats_view_pager;
        public static final int text = R.id.text;
        public static final int third_label = R.id.third_label;
        public static final int third_value = R.id.third_value;
        public static final int video_title = R.id.video_title;
        public static final int videos_pager = R.id.videos_pager;
        public static final int watch_live_now = R.id.watch_live_now;
    }

    /**
     * DEFAULT_CONTENT_TEXT holds a string resource id even in this group, so it resolves through
     * getString or getText; Resources.getInteger with it throws Resources.NotFoundException
     * because the id is not of integer type.
     */
    public static final class IntegerIds {
        public static final int DEFAULT_CONTENT_TEXT = R.string.placeholder_default_text;
    }

    /**
     * Layout ids for LayoutInflater.inflate; every inflate of the same id builds a fresh view
     * tree, so views from one inflation are never shared with another.
     */
    public static final class LayoutIds {
        public static final int goalsFieldBottom = R.layout.goals_field_bottom;
        public static final int goalsFieldLeft = R.layout.goals_field_left;
        public static final int drawView = R.layout.draw_view;
        public static final int PLACEHOLDER_WITH_IMAGE = R.layout.placeholder_with_image;
        public static final int PLACEHOLDER_WITHOUT_IMAGE = R.layout.placeholder_without_image;
        public static final int pieChartCenter = R.layout.pie_chart_center;
        public static final int finishedMatchItem = R.layout.finished_match_item;
        public static final int lineupsMatchItem = R.layout.lineups_match_item;
        public static final int liveMatchItem = R.layout.live_match_item;
        public static final int matchdayDateItem = R.layout.matchday_date_item;
        public static final int matchdayItem = R.layout.matchday_item;
        public static final int noMatchesItem = R.layout.no_matches_item;
        public static final int replayMatchItem = R.layout.replay_match_item;
        public static final int toBePlayedMatchItem = R.layout.to_be_played_match_item;
        /**
         * From COACH_LEFT down the field names drop the mc_ prefix of their resources, for example
         * emptyPage reads R.layout.mc_empty_page.
         */
        public static final int COACH_LEFT = R.layout.mc_coach_left;
        public static final int COACH_RIGHT = R.layout.mc_coach_right;
        public static final int LINEUP_FIELD_PHONE = R.layout.mc_lineup_field_phone;
        public static final int emptyPage = R.layout.mc_empty_page;
        public static final int live_stats_name = R.layout.mc_live_stats_name;
        public static final int live_stats_value = R.layout.mc_live_stats_value;
        public static final int match_header_lineup_referee = R.layout.mc_match_header_lineup_referee;
        public static final int playerEventItem = R.layout.mc_player_event_item;
        public static final int videoItem = R.layout.mc_video_item;
        public static final int view_attempts_pie_center = R.layout.mc_view_attempts_pie_center;
        public static final int view_lineup_player_phone = R.layout.mc_view_lineup_player_phone;
        public static final int view_match_played_pie_center = R.layout.mc_view_match_played_pie_center;
        public static final int view_stats_pie_center = R.layout.mc_view_stats_pie_center;
    }

    /**
     * Holds the same attribute id as Attrs.stateChecked; the two fields are equal ints, so a state
     * array built with either name matches the same state.
     */
    public static final class StateIds {
        public static final int stateChecked = R.attr.stateChecked;
    }

    /**
     * This group and StringRes, Strings, string and strings all hold R.string ids and all resolve
     * through getString; a resource with format arguments needs getString with matching arguments,
     * while plain getString returns the pattern unformatted.
     */
    public static final class StringIds {
        public static final int drawYears = R.string.draw_years;
        public static final int drawMonths = R.string.draw_months;
        public static final int drawDays = R.string.draw_days;
        public static final int match_played_first_label = R.string.mc_match_played_first;
        public static final int match_played_second_label = R.string.mc_match_played_second;
        public static final int match_played_third_label = R.string.mc_match_played_third;
    }

    /**
     * Field names drop the mc_ prefix, for example live_button_placeholder_text reads
     * mc_live_button_placeholder, so search the XML by the resource name.
     */
    public static final class StringRes {
        public static final int countdown_days = R.string.mc_countdown_days;
        public static final int countdown_hours = R.string.mc_countdown_hours;
        public static final int countdown_minutes = R.string.mc_countdown_minutes;
        public static final int countdown_seconds = R.string.mc_countdown_seconds;
        public static final int live_button_placeholder_text = R.string.mc_live_button_placeholder;
        public static final int watch_live = R.string.mc_watch_live;
        public static final int watch_video = R.string.mc_watch_video;
    }

    /**
     * The POSITION_ fields read singular strings such as position_goalkeeper, while
     * string.positionGoalkeepers and its neighbours read plural ones such as position_goalkeepers;
     * the two sets are separate resources and are edited apart.
     */
    public static final class Strings {
        public static final int MATCHDAY_NAME = R.string.matchday_name;
        public static final int POSITION_GOALKEEPER = R.string.position_goalkeeper;
        public static final int POSITION_DEFENDER = R.string.position_defender;
        public static final int POSITION_MIDFIELDER = R.string.position_midfielder;
        public static final int POSITION_FORWARD = R.string.position_forward;
    }

    /**
     * Each int[] is an attribute set for Context.obtainStyledAttributes, and each int is an index
     * into one specific array; the TypedArray returned has to be recycled after reading. An index
     * only means something with its own array, so statsColor, defaultColor and the legend, label
     * and inset indices go with statsView, while mirrored goes with UEFABaseBarView.
     */
    public static final class Styleable {
        public static final int[] GoalsFieldView = R.styleable.GoalsFieldView;
        public static final int GoalsFieldView_orientation = R.styleable.GoalsFieldView_orientation;
        public static final int[] UEFATournamentGoalsPlayerView = R.styleable.UEFATournamentGoalsPlayerView;
        public static final int UEFATournamentGoalsPlayerView_bottomPadding = R.styleable.UEFATournamentGoalsPlayerView_bottomPadding;
        public static final int UEFATournamentGoalsPlayerView_color = R.styleable.UEFATournamentGoalsPlayerView_color;
        public static final int UEFATournamentGoalsPlayerView_horizontalPadding = R.styleable.UEFATournamentGoalsPlayerView_horizontalPadding;
        public static final int UEFATournamentGoalsPlayerView_topPadding = R.styleable.UEFATournamentGoalsPlayerView_topPadding;
        public static final int[] UEFABaseBarView = R.styleable.UEFABaseBarView;
        /**
         * statsColor indexes lower-case statsView, while StatsView_statsColor and
         * PieChartView_statsColor index StatsView and PieChartView; reading a TypedArray from one
         * array with an index from another returns a different attribute or the default value.
         */
        public static final int statsColor = R.styleable.statsView_statsColor;
        public static final int defaultColor = R.styleable.statsView_defaultColor;
        /**
         * mirrored sits among the statsView indices but indexes UEFABaseBarView, the array
         * declared just above it.
         */
        public static final int mirrored = R.styleable.UEFABaseBarView_mirrored;
        public static final int[] statsView = R.styleable.statsView;
        public static final int inverted = R.styleable.statsView_inverted;
        public static final int legendStart = R.styleable.statsView_legendStart;
        public static final int legendEnd = R.styleable.statsView_legendEnd;
        public static final int legendGap = R.styleable.statsView_legendGap;
        public static final int showLabels = R.styleable.statsView_showLabels;
        public static final int lineInset = R.styleable.statsView_lineInset;
        public static final int[] PieChartView = R.styleable.PieChartView;
        public static final int PieChartView_statsColor = R.styleable.PieChartView_statsColor;
        public static final int PieChartView_defaultColor = R.styleable.PieChartView_defaultColor;
        public static final int PieChartView_holeInset = R.styleable.PieChartView_holeInset;
        public static final int PieChartView_secondColor = R.styleable.PieChartView_secondColor;
        public static final int PieChartView_thirdColor = R.styleable.PieChartView_thirdColor;
        /**
         * Upper-case StatsView is a separate styleable from statsView; its indices are only the
         * three StatsView_ fields that follow.
         */
        public static final int[] StatsView = R.styleable.StatsView;
        public static final int StatsView_statsColor = R.styleable.StatsView_statsColor;
        public static final int StatsView_secondColor = R.styleable.StatsView_secondColor;
        public static final int StatsView_thirdColor = R.styleable.StatsView_thirdColor;
        public static final int[] TypefaceView = R.styleable.TypefaceView;
        public static final int TypefaceView_typeface = R.styleable.TypefaceView_typeface;
        public static final int[] FontView = R.styleable.FontView;
        public static final int FontView_font = R.styleable.FontView_font;
        public static final int[] CheckableView = R.styleable.CheckableView;
        public static final int CheckableView_checked = R.styleable.CheckableView_checked;
        public static final int[] TranslatedText = R.styleable.TranslatedText;
        public static final int TranslatedText_appTextKey = R.styleable.TranslatedText_appTextKey;
        public static final int TranslatedText_genericTextKey = R.styleable.TranslatedText_genericTextKey;
        public static final int[] TranslatableView = R.styleable.TranslatableView;
        public static final int TranslatableView_translationKey = R.styleable.TranslatableView_translationKey;
        public static final int[] StateFilter = R.styleable.StateFilter;
        public static final int StateFilter_filterColor = R.styleable.StateFilter_filterColor;
        public static final int StateFilter_filterDrawable = R.styleable.StateFilter_filterDrawable;
        public static final int StateFilter_filterMode = R.styleable.StateFilter_filterMode;
        /**
         * RATIO_LAYOUT, PLACEHOLDER_VIEW and LINEUP_ROW are upper-case names for RatioLayout,
         * UEFAPlaceHolderView and UEFALineupRow; their indices, RATIO, the PLACEHOLDER_ fields and
         * RIGHT_ALIGNED, must be read from the matching array.
         */
        public static final int[] RATIO_LAYOUT = R.styleable.RatioLayout;
        public static final int RATIO = R.styleable.RatioLayout_ratio;
        public static final int[] DrawView = R.styleable.DrawView;
        public static final int DrawView_icon = R.styleable.DrawView_icon;
        public static final int[] PLACEHOLDER_VIEW = R.styleable.UEFAPlaceHolderView;
        public static final int PLACEHOLDER_SHOW_IMAGE = R.styleable.UEFAPlaceHolderView_showImage;
        public static final int PLACEHOLDER_TINT = R.styleable.UEFAPlaceHolderView_tint;
        public static final int PLACEHOLDER_PRIMARY_DRAWABLE = R.styleable.UEFAPlaceHolderView_primaryDrawable;
        public static final int PLACEHOLDER_SECONDARY_DRAWABLE = R.styleable.UEFAPlaceHolderView_secondaryDrawable;
        public static final int PLACEHOLDER_CONTENT_TEXT = R.styleable.UEFAPlaceHolderView_contentText;
        public static final int[] UEFAUnderlinedTabView = R.styleable.UEFAUnderlinedTabView;
        public static final int UEFAUnderlinedTabView_text = R.styleable.UEFAUnderlinedTabView_text;
        public static final int[] LINEUP_ROW = R.styleable.UEFALineupRow;
        public static final int RIGHT_ALIGNED = R.styleable.UEFALineupRow_rightAligned;
        public static final int[] LineUpPlayerPhoneView = R.styleable.LineUpPlayerPhoneView;
        public static final int LineUpPlayerPhoneView_numberSize = R.styleable.LineUpPlayerPhoneView_numberSize;
        public static final int LineUpPlayerPhoneView_photoSize = R.styleable.LineUpPlayerPhoneView_photoSize;
        public static final int LineUpPlayerPhoneView_strokeColor = R.styleable.LineUpPlayerPhoneView_strokeColor;
        public static final int LineUpPlayerPhoneView_strokeWidth = R.styleable.LineUpPlayerPhoneView_strokeWidth;
        /**
         * UEFAMatchHeaderLineupView_mirrored and the mirrored index above belong to different
         * arrays, so their int values can differ even though the attribute names match.
         */
        public static final int[] UEFAMatchHeaderLineupView = R.styleable.UEFAMatchHeaderLineupView;
        public static final int UEFAMatchHeaderLineupView_mirrored = R.styleable.UEFAMatchHeaderLineupView_mirrored;
        public static final int UEFAMatchHeaderLineupView_rowsLayout = R.styleable.UEFAMatchHeaderLineupView_rowsLayout;
    }

    /**
     * Lower-case holder for one integer id, read with Resources.getInteger, which returns the raw
     * number; any unit is applied by the code that reads it.
     */
    public static final class integer {
        public static final int translationsCacheDuration = R.integer.translationsCacheDuration;
    }

    /**
     * Lower-case holder for URL, path and position strings; api_path and default_api_path, and
     * default_base_url_start and default_base_url_end, are each separate resources, so editing one
     * leaves the other unchanged and any caller needing both reads and joins them itself.
     */
    public static final class string {
        public static final int api_base_url = R.string.api_base_url;
        public static final int api_path = R.string.api_path;
        public static final int api_secondary_url = R.string.api_secondary_url;
        public static final int default_base_url_start = R.string.default_base_url_start;
        public static final int default_base_url_end = R.string.default_base_url_end;
        public static final int default_api_path = R.string.default_api_path;
        public static final int imageBaseUrl = R.string.imageBaseUrl;
        public static final int altImageBaseUrl = R.string.altImageBaseUrl;
        public static final int positionGoalkeepers = R.string.position_goalkeepers;
        public static final int positionDefenders = R.string.position_defenders;
        public static final int positionMidfielders = R.string.position_midfielders;
        public static final int positionForwards = R.string.position_forwards;
    }

    /**
     * strings, ending in s, is a separate holder from string above; group_prefix is reachable only
     * as AppResources.strings.group_prefix.
     */
    public static final class strings {
        public static final int group_prefix = R.string.group_prefix;
    }
}
