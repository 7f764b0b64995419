/*
 * Gives the match centre's event and line-up rows their resource ids by copying them from the R
 * class of the same package into nested holders grouped by resource type. The holders mirror R's
 * bool, color, drawable, id and layout groups, so row code reads R2.id.minute where it would read
 * R.id.minute. Three fields drop the mc_ prefix of the resource they copy, while every id and
 * layout field keeps its resource's name.
 */
package com.galvimex.uefa.sdk.matchcenter;

/**
 * Second resource holder of the match centre (event and line-up rows); each field points at the generated R.
 */
public final class R2 {

    /**
     * The flag is exposed as lineup_away_flag, but the resource is mc_lineup_away_flag, so
     * renaming it in XML means changing only the right-hand side here.
     */
    public static final class bool {
        public static final int lineup_away_flag = R.bool.mc_lineup_away_flag;
    }

    /**
     * Same renaming as the flag: the field loses the mc_ prefix that the colour resource keeps.
     */
    public static final class color {
        public static final int lineup_away = R.color.mc_lineup_away;
    }

    /**
     * The drawable follows the same rule and drops mc_ from the resource name.
     */
    public static final class drawable {
        public static final int lineup_away = R.drawable.mc_lineup_away;
    }

    /**
     * Each field has exactly the name of the R id it copies, so a view id renamed in a layout must
     * be renamed on both sides.
     */
    public static final class id {
        public static final int description = R.id.description;
        public static final int item_event_body = R.id.item_event_body;
        public static final int item_event_club_first = R.id.item_event_club_first;
        public static final int item_event_club_second = R.id.item_event_club_second;
        public static final int item_event_extra_minute = R.id.item_event_extra_minute;
        public static final int item_event_first_description = R.id.item_event_first_description;
        public static final int item_event_first_image = R.id.item_event_first_image;
        public static final int item_event_first_layout = R.id.item_event_first_layout;
        public static final int item_event_first_team = R.id.item_event_first_team;
        public static final int item_event_image = R.id.item_event_image;
        public static final int item_event_left = R.id.item_event_left;
        public static final int item_event_second_description = R.id.item_event_second_description;
        public static final int item_event_second_image = R.id.item_event_second_image;
        public static final int item_event_second_layout = R.id.item_event_second_layout;
        public static final int item_event_second_team = R.id.item_event_second_team;
        public static final int item_lineups_away = R.id.item_lineups_away;
        public static final int item_lineups_away_tab_bench = R.id.item_lineups_away_tab_bench;
        public static final int item_lineups_away_tabs = R.id.item_lineups_away_tabs;
        public static final int item_lineups_field = R.id.item_lineups_field;
        public static final int item_lineups_field_phone = R.id.item_lineups_field_phone;
        public static final int item_lineups_home = R.id.item_lineups_home;
        public static final int item_lineups_home_tab_bench = R.id.item_lineups_home_tab_bench;
        public static final int item_lineups_home_tabs = R.id.item_lineups_home_tabs;
        public static final int item_lineups_placeholder = R.id.item_lineups_placeholder;
        public static final int match_away_coach = R.id.match_away_coach;
        public static final int match_event_divider = R.id.match_event_divider;
        public static final int match_home_coach = R.id.match_home_coach;
        public static final int match_referee = R.id.match_referee;
        public static final int minute = R.id.minute;
    }

    /**
     * There are three row layouts: the plain event row, the shootout event row and the line-ups
     * row.
     */
    public static final class layout {
        public static final int uefa_sdk_mc_item_event = R.layout.uefa_sdk_mc_item_event;
        public static final int uefa_sdk_mc_item_event_shootout = R.layout.uefa_sdk_mc_item_event_shootout;
        public static final int uefa_sdk_mc_item_lineups = R.layout.uefa_sdk_mc_item_lineups;
    }
}
