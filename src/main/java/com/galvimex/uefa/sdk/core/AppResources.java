package com.galvimex.uefa.sdk.core;

import com.galvimex.uefa.sdk.R;

/**
 * Resource ids the code reads through this holder; each field points at the generated R.
 */
public final class AppResources {

    public static final class Attrs {
        public static final int stateChecked = R.attr.stateChecked;
    }

    public static final class BoolIds {
    }

    public static final class ColorIds {
        public static final int statsColor = R.color.statsColor;
        public static final int defaultColor = R.color.defaultColor;
        public static final int pieChartStatsColor = R.color.pieChartStatsColor;
        public static final int pieChartDefaultColor = R.color.pieChartDefaultColor;
        public static final int PAGER_PAGE_COLOR = R.color.pager_page_color;
        public static final int PAGER_SELECTED_COLOR = R.color.pager_selected_color;
        public static final int underlined_tab_color = R.color.underlined_tab_color;
        public static final int PLACEHOLDER_TINT_COLOR = R.color.placeholder_tint_color;
        public static final int ruleLabelColor = R.color.ruleLabelColor;
    }

    public static final class DimenIds {
        public static final int pieChartHoleInset = R.dimen.pieChartHoleInset;
        public static final int PAGER_CIRCLE_DIAMETER = R.dimen.pager_circle_diameter;
        public static final int PAGER_CIRCLE_SPACING = R.dimen.pager_circle_spacing;
        public static final int underlined_tab_thickness = R.dimen.underlined_tab_thickness;
        public static final int ruleLabelGap = R.dimen.ruleLabelGap;
        public static final int ruleLabelTextSize = R.dimen.ruleLabelTextSize;
        public static final int ruleStrokeWidth = R.dimen.ruleStrokeWidth;
    }

    public static final class Drawables {
        public static final int drawIconSoon = R.drawable.draw_icon_soon;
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
    }

    public static final class IdRes {
        public static final int drawSwitcher = R.id.drawSwitcher;
        public static final int drawIcon = R.id.drawIcon;
        public static final int drawContent = R.id.drawContent;
        public static final int drawDescription = R.id.drawDescription;
        public static final int drawUnit = R.id.drawUnit;
        public static final int drawCount = R.id.drawCount;
        public static final int drawDate = R.id.drawDate;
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
    }

    public static final class IntegerIds {
        public static final int DEFAULT_CONTENT_TEXT = R.string.placeholder_default_text;
    }

    public static final class LayoutIds {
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
    }

    public static final class StateIds {
        public static final int stateChecked = R.attr.stateChecked;
    }

    public static final class StringIds {
        public static final int drawYears = R.string.draw_years;
        public static final int drawMonths = R.string.draw_months;
        public static final int drawDays = R.string.draw_days;
    }

    public static final class StringRes {
    }

    public static final class Strings {
        public static final int MATCHDAY_NAME = R.string.matchday_name;
        public static final int POSITION_GOALKEEPER = R.string.position_goalkeeper;
        public static final int POSITION_DEFENDER = R.string.position_defender;
        public static final int POSITION_MIDFIELDER = R.string.position_midfielder;
        public static final int POSITION_FORWARD = R.string.position_forward;
    }

    public static final class Styleable {
        public static final int[] UEFABaseBarView = R.styleable.UEFABaseBarView;
        public static final int statsColor = R.styleable.statsView_statsColor;
        public static final int defaultColor = R.styleable.statsView_defaultColor;
        public static final int mirrored = R.styleable.UEFABaseBarView_mirrored;
        public static final int[] statsView = R.styleable.statsView;
        public static final int inverted = R.styleable.statsView_inverted;
        public static final int legend = R.styleable.statsView_legend;
        public static final int showLabels = R.styleable.statsView_showLabels;
        public static final int lineInset = R.styleable.statsView_lineInset;
        public static final int[] PieChartView = R.styleable.PieChartView;
        public static final int PieChartView_statsColor = R.styleable.PieChartView_statsColor;
        public static final int PieChartView_defaultColor = R.styleable.PieChartView_defaultColor;
        public static final int PieChartView_holeInset = R.styleable.PieChartView_holeInset;
        public static final int PieChartView_secondColor = R.styleable.PieChartView_secondColor;
        public static final int PieChartView_thirdColor = R.styleable.PieChartView_thirdColor;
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
    }

    public static final class integer {
        public static final int translationsCacheDuration = R.integer.translationsCacheDuration;
    }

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

    public static final class strings {
        public static final int group_prefix = R.string.group_prefix;
    }
}
