package com.galvimex.uefa.sdk;

/**
 * Resource ids the code reads through this holder; each field points at the generated R.
 */
public final class AppResourceIds {

    public static final class AnimIds {
    }

    public static final class AttrRes {
    }

    public static final class BoolIds {
        public static final int hide_image_background = R.bool.mc_hide_image_background;
    }

    public static final class BoolRes {
        public static final int is_phone = R.bool.is_phone;
    }

    public static final class ColorIds {
        public static final int tab_text_color = R.color.mc_tab_text;
        public static final int toolbar_blend_color = R.color.mc_toolbar_blend;
    }

    public static final class DimenIds {
        public static final int header_max_height = R.dimen.mc_header_max_height;
        public static final int header_min_height = R.dimen.mc_header_min_height;
        public static final int tab_text_size = R.dimen.mc_tab_text_size;
        public static final int tabs_height = R.dimen.mc_tabs_height;
        public static final int toolbar_height = R.dimen.mc_toolbar_height;
    }

    public static final class DimenRes {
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
    }

    public static final class DrawableRes2 {
    }

    public static final class IdRes {
        public static final int app_bar_layout = R.id.app_bar_layout;
        public static final int away_scorers = R.id.away_scorers;
        public static final int cam_label = R.id.cam_label;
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
        public static final int away_team_name = R.id.name_away;
        public static final int home_team_name = R.id.name_home;
    }

    public static final class LayoutIds {
        public static final int fragment_match_center_super_cup = R.layout.fragment_match_center_super_cup;
        public static final int tab_item = R.layout.mc_tab_item;
    }

    public static final class StringIds {
    }

    public static final class StringRes2 {
        public static final int match_events = R.string.mc_tab_events;
        public static final int match_lineup = R.string.mc_tab_lineup;
        public static final int match_stats = R.string.mc_tab_stats;
        public static final int vod = R.string.mc_tab_vod;
    }

    public static final class StyleableIds {
    }

    public static final class DrawableRes {
        public static final int ic_cam_label = R.drawable.mc_ic_cam_label;
    }
}
