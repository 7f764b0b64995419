/*
 * Groups int Android resource ids into nested holder classes so that other code can refer to them
 * through these names. Some fields hold literal numbers and others copy a value from the generated
 * R class. All fields are blank finals assigned in a static block, so none is a compile-time
 * constant and none can be used as a switch case label. Each nested class is initialized on its
 * own when one of its fields is first read. Several groups hold ids of a resource type other than
 * the one their class name suggests, so the R reference on each line is the guide to how a value
 * should be used.
 */
package com.galvimex.uefa.sdk.teams;

/**
 * Resource identifiers of the teams module. Fields are named after their entry index.
 */
public final class ResourceIds {

  /**
   * Both fields are style ids. Reading either one runs this class's static block once, which
   * assigns both.
   */
  public static final class StyleIds {
    public static final int styleEntry01ca;

    public static final int dialogAnimation;

    static {
      // A literal id stays in step with the resources only while it equals the number the resource
      // build assigned. Ids copied from R follow the generated table automatically.
      styleEntry01ca = 2131427786;
      // Copied from R.style, so this value matches whatever style id the resource build produces.
      dialogAnimation = com.galvimex.uefa.sdk.R.style.dialogAnimation;
    }
  }

  /**
   * The stringEntry fields hold literal ids. The last three fields come from R.bool and are
   * boolean resources.
   */
  public static final class StringIds {
    public static final int stringEntry0052;
    public static final int stringEntry0054;
    public static final int stringEntry0055;
    public static final int stringEntry005c;
    public static final int stringEntry007c;
    public static final int stringEntry0092;
    public static final int stringEntry00a2;
    public static final int stringEntry00b7;
    public static final int stringEntry00b8;
    public static final int stringEntry00b9;
    public static final int stringEntry008a;
    public static final int stringEntry008b;
    public static final int stringEntry00b5;
    public static final int stringEntry00bd;
    public static final int stringEntry0064;
    public static final int stringEntry0065;
    public static final int stringEntry0068;
    public static final int stringEntry0079;
    public static final int stringEntry007a;
    public static final int stringEntry007d;
    public static final int stringEntry007e;
    public static final int stringEntry0085;
    public static final int stringEntry0086;
    public static final int stringEntry0089;
    public static final int stringEntry0063;
    public static final int stringEntry0088;
    public static final int stringEntry013f;

    /**
     * These three are boolean resource ids, read with getResources().getBoolean. isPhone holds the
     * same id as bool.isPhone, so code can use either one.
     */
    public static final int isPhone;
    public static final int show_extended_stats;
    public static final int use_possession_center_view;

    static {
      stringEntry0052 = 2131230802;
      stringEntry0054 = 2131230804;
      stringEntry0055 = 2131230805;
      stringEntry005c = 2131230812;
      stringEntry007c = 2131230844;
      stringEntry0092 = 2131230866;
      stringEntry00a2 = 2131230882;
      stringEntry00b7 = 2131230903;
      stringEntry00b8 = 2131230904;
      stringEntry00b9 = 2131230905;
      stringEntry008a = 2131230858;
      stringEntry008b = 2131230859;
      stringEntry00b5 = 2131230901;
      stringEntry00bd = 2131230909;
      stringEntry0064 = 2131230820;
      stringEntry0065 = 2131230821;
      stringEntry0068 = 2131230824;
      stringEntry0079 = 2131230841;
      stringEntry007a = 2131230842;
      stringEntry007d = 2131230845;
      stringEntry007e = 2131230846;
      stringEntry0085 = 2131230853;
      stringEntry0086 = 2131230854;
      stringEntry0089 = 2131230857;
      stringEntry0063 = 2131230819;
      stringEntry0088 = 2131230856;
      stringEntry013f = 2131231039;
      // All three take their values from R.bool, not R.string.
      isPhone = com.galvimex.uefa.sdk.R.bool.is_phone;
      show_extended_stats = com.galvimex.uefa.sdk.R.bool.show_extended_stats;
      use_possession_center_view = com.galvimex.uefa.sdk.R.bool.use_possession_center_view;
    }
  }

  /**
   * The layoutEntry fields hold literal ids. The last three fields come from R.color and are color
   * resources.
   */
  public static final class LayoutIds {
    public static final int layoutEntry00fb;
    public static final int layoutEntry007f;
    public static final int layoutEntry00e6;
    public static final int layoutEntry0092;
    public static final int layoutEntry0094;
    public static final int layoutEntry0095;
    public static final int layoutEntry00f5;
    public static final int layoutEntry00f6;
    public static final int layoutEntry00f7;
    public static final int layoutEntry00f8;
    public static final int layoutEntry00f9;
    public static final int layoutEntry00fa;
    public static final int layoutEntry00fc;
    public static final int layoutEntry00fd;
    public static final int layoutEntry00fe;
    public static final int layoutEntry00ff;
    public static final int layoutEntry0100;
    public static final int layoutEntry0101;
    public static final int layoutEntry0102;
    public static final int layoutEntry0103;
    public static final int layoutEntry0104;
    public static final int layoutEntry0105;
    public static final int layoutEntry0106;
    public static final int layoutEntry0107;
    public static final int layoutEntry0108;
    public static final int layoutEntry0109;
    public static final int layoutEntry010a;
    public static final int layoutEntry010b;
    public static final int layoutEntry010c;
    public static final int layoutEntry010d;
    public static final int layoutEntry010e;
    public static final int layoutEntry010f;

    /**
     * These are color ids, so they go to a color lookup such as getResources().getColor rather
     * than to an inflater.
     */
    public static final int accuracy_line_color;
    public static final int possession_color;
    public static final int teamSelectionBackground;

    static {
      layoutEntry00fb = 2130968827;
      layoutEntry007f = 2130968703;
      layoutEntry00e6 = 2130968806;
      layoutEntry0092 = 2130968722;
      layoutEntry0094 = 2130968724;
      layoutEntry0095 = 2130968725;
      layoutEntry00f5 = 2130968821;
      layoutEntry00f6 = 2130968822;
      layoutEntry00f7 = 2130968823;
      layoutEntry00f8 = 2130968824;
      layoutEntry00f9 = 2130968825;
      layoutEntry00fa = 2130968826;
      layoutEntry00fc = 2130968828;
      layoutEntry00fd = 2130968829;
      layoutEntry00fe = 2130968830;
      layoutEntry00ff = 2130968831;
      layoutEntry0100 = 2130968832;
      layoutEntry0101 = 2130968833;
      layoutEntry0102 = 2130968834;
      layoutEntry0103 = 2130968835;
      layoutEntry0104 = 2130968836;
      layoutEntry0105 = 2130968837;
      layoutEntry0106 = 2130968838;
      layoutEntry0107 = 2130968839;
      layoutEntry0108 = 2130968840;
      layoutEntry0109 = 2130968841;
      layoutEntry010a = 2130968842;
      layoutEntry010b = 2130968843;
      layoutEntry010c = 2130968844;
      layoutEntry010d = 2130968845;
      layoutEntry010e = 2130968846;
      layoutEntry010f = 2130968847;
      accuracy_line_color = com.galvimex.uefa.sdk.R.color.accuracy_line_color;
      possession_color = com.galvimex.uefa.sdk.R.color.possession_color;
      teamSelectionBackground = com.galvimex.uefa.sdk.R.color.teamSelectionBackground;
    }
  }

  /**
   * View ids for findViewById. The entries from viewEntry01e5 through viewEntry01e1 are literals,
   * including separator, title and value. The block from accuracy_anchor onward is copied from
   * R.id.
   */
  public static final class ViewIds {
    public static final int viewEntry01e5;
    public static final int viewEntry01e6;
    public static final int viewEntry001d;
    public static final int viewEntry01ca;
    public static final int viewEntry029a;
    public static final int viewEntry01fd;
    public static final int viewEntry024e;
    public static final int viewEntry0249;
    public static final int viewEntry01e7;
    public static final int viewEntry0391;
    public static final int viewEntry038f;
    public static final int viewEntry038e;
    public static final int viewEntry03a1;
    public static final int viewEntry043b;
    public static final int viewEntry03e4;
    public static final int viewEntry03dc;
    public static final int viewEntry03e0;
    public static final int viewEntry0438;
    public static final int viewEntry03de;
    public static final int viewEntry03e2;
    public static final int viewEntry043a;
    public static final int viewEntry0413;
    public static final int viewEntry0414;
    public static final int viewEntry0415;
    public static final int viewEntry0416;
    public static final int viewEntry03b7;
    public static final int viewEntry03b8;
    public static final int viewEntry0421;
    public static final int viewEntry0422;
    public static final int viewEntry040f;
    public static final int viewEntry0411;
    public static final int viewEntry0404;
    public static final int viewEntry03d6;
    public static final int viewEntry03d7;
    public static final int viewEntry0424;
    public static final int viewEntry0428;
    public static final int viewEntry03d5;
    public static final int viewEntry0423;
    public static final int viewEntry043d;
    public static final int viewEntry03ca;
    public static final int viewEntry03eb;
    public static final int viewEntry0441;
    public static final int viewEntry0440;
    public static final int viewEntry043f;
    public static final int viewEntry03ef;
    public static final int viewEntry03ce;
    public static final int viewEntry0435;
    public static final int viewEntry03f3;
    public static final int viewEntry03f4;
    public static final int viewEntry03e9;
    public static final int viewEntry03e8;
    public static final int viewEntry042e;
    public static final int viewEntry03bf;
    public static final int viewEntry042b;
    public static final int viewEntry03be;
    public static final int viewEntry03e7;
    public static final int viewEntry03f0;
    public static final int viewEntry0449;
    public static final int viewEntry0448;
    public static final int viewEntry0447;
    public static final int viewEntry03cf;
    public static final int viewEntry03f6;
    public static final int viewEntry03f1;
    public static final int viewEntry03e6;
    public static final int viewEntry0446;
    public static final int viewEntry0420;
    public static final int viewEntry0400;
    public static final int viewEntry03c9;
    public static final int viewEntry03b9;
    public static final int viewEntry043e;
    public static final int viewEntry03b6;
    public static final int viewEntry0410;
    public static final int viewEntry03db;
    public static final int viewEntry03cb;
    public static final int viewEntry0433;
    public static final int viewEntry03cd;
    public static final int viewEntry0443;
    public static final int viewEntry03e5;
    public static final int viewEntry043c;
    public static final int viewEntry040c;
    public static final int viewEntry03b4;
    public static final int viewEntry03ed;
    public static final int viewEntry03f8;
    public static final int viewEntry03fc;
    public static final int viewEntry03d8;
    public static final int viewEntry03d9;
    public static final int viewEntry0425;
    public static final int viewEntry03d4;
    public static final int viewEntry03c0;
    public static final int viewEntry042a;
    public static final int viewEntry044c;
    public static final int viewEntry044b;
    public static final int viewEntry044a;
    public static final int viewEntry0235;
    public static final int viewEntry041e;
    public static final int viewEntry0427;
    public static final int viewEntry03bc;
    public static final int viewEntry0444;
    public static final int viewEntry03d3;
    public static final int viewEntry03d2;
    public static final int viewEntry03d1;
    public static final int viewEntry03f5;
    public static final int viewEntry041c;
    public static final int viewEntry041d;
    public static final int viewEntry0419;
    public static final int viewEntry041b;
    public static final int viewEntry0417;
    public static final int viewEntry041a;
    public static final int viewEntry0234;
    public static final int viewEntry0418;
    public static final int viewEntry03b5;
    public static final int viewEntry03ec;
    public static final int viewEntry0408;
    public static final int viewEntry042d;
    public static final int viewEntry042c;
    public static final int viewEntry0429;
    /**
     * These three have plain names but are still literal ids, assigned in the static block like
     * the viewEntry fields around them.
     */
    public static final int separator;
    public static final int title;
    public static final int value;
    public static final int viewEntry01d1;
    public static final int viewEntry01f3;
    public static final int viewEntry01e0;
    public static final int viewEntry01e1;

    /**
     * Every field from here to the end of the class is copied from the R.id entry of the same
     * name, so renaming one here does not rename the view id.
     */
    public static final int accuracy_anchor;
    public static final int accuracy_bar;
    public static final int accuracy_draw_area;
    public static final int accuracy_field;
    public static final int accuracy_first_value;
    public static final int accuracy_pitch;
    public static final int accuracy_second_value;
    public static final int accuracy_text;
    public static final int accuracy_value;
    public static final int attempts_accuracy;
    public static final int attempts_accuracy_bar;
    public static final int attempts_blocked;
    public static final int attempts_blocked_bar;
    public static final int attempts_fourth_count;
    public static final int attempts_off_target;
    public static final int attempts_off_target_bar;
    public static final int attempts_on_target;
    public static final int attempts_on_target_bar;
    public static final int attempts_total;
    public static final int blocked_bar;
    public static final int blocked_text;
    public static final int cards_eighth;
    public static final int cards_fifth;
    public static final int cards_fourth;
    public static final int cards_primary;
    public static final int cards_secondary;
    public static final int cards_seventh;
    public static final int cards_sixth;
    public static final int cards_third;
    public static final int claims_value;
    public static final int completed_passes_bar;
    public static final int completed_passes_value;
    public static final int defence_clearances_value;
    public static final int defence_goals_against_value;
    public static final int defence_saves_percentage_bar;
    public static final int defence_saves_percentage_value;
    public static final int defence_saves_value;
    public static final int defence_tackles_percentage_bar;
    public static final int defence_tackles_percentage_value;
    public static final int defence_tackles_value;
    public static final int defence_turnovers_value;
    public static final int distance_text;
    public static final int feet_goals_player_view;
    public static final int field_container;
    public static final int field_image;
    public static final int first_pie_chart;
    public static final int first_suffered_text;
    public static final int first_value;
    public static final int fouls_text;
    public static final int goals_field;
    public static final int goals_field_view;
    public static final int goals_first_percentage_value;
    public static final int goals_first_pie_chart;
    public static final int goals_first_stat;
    public static final int goals_fourth_stat;
    public static final int goals_other_value;
    public static final int goals_player;
    public static final int goals_player_first_value;
    public static final int goals_player_second_value;
    public static final int goals_player_third_value;
    public static final int goals_player_view;
    public static final int goals_second_percentage_value;
    public static final int goals_second_pie_chart;
    public static final int goals_second_stat;
    public static final int goals_text;
    public static final int goals_third_stat;
    public static final int header_subtitle;
    public static final int header_text;
    public static final int header_title;
    public static final int left_foot_text;
    public static final int left_legend;
    public static final int main_attempts_bar;
    public static final int middle_legend;
    public static final int off_target_bar;
    public static final int off_target_text;
    public static final int on_target_bar;
    public static final int on_target_text;
    public static final int other_goals_text;
    public static final int passes_accuracy_bar;
    public static final int passes_accuracy_first_side_bar;
    public static final int passes_accuracy_first_side_value;
    public static final int passes_accuracy_passes_value;
    public static final int passes_accuracy_second_side_bar;
    public static final int passes_accuracy_second_side_value;
    public static final int passes_accuracy_value;
    public static final int passes_value;
    public static final int penalties_pie_chart;
    public static final int penalties_value;
    public static final int percent_bar;
    public static final int player_image;
    public static final int player_team_logo;
    public static final int player_title;
    public static final int position_name;
    public static final int possession_center_view;
    public static final int possession_field_view;
    public static final int possession_pass_accuracy_bar;
    public static final int possession_pass_accuracy_value;
    public static final int possession_passes_value;
    public static final int red_cards_text;
    public static final int right_foot_text;
    public static final int right_legend;
    public static final int rule_view;
    public static final int saves_value;
    public static final int second_pie_chart;
    public static final int second_value;
    public static final int secondary_accuracy_bar;
    public static final int secondary_accuracy_value;
    public static final int secondary_text;
    public static final int shots_value;
    public static final int sprint_distance_text;
    public static final int squad_header_title;
    public static final int squad_player_captain;
    public static final int squad_player_first_stat;
    public static final int squad_player_fourth_stat;
    public static final int squad_player_name;
    public static final int squad_player_number;
    public static final int squad_player_photo;
    public static final int squad_player_second_stat;
    public static final int squad_player_third_stat;
    public static final int summary_fifth_stat;
    public static final int summary_fourth_stat;
    public static final int summary_matches_in_out;
    public static final int summary_primary_stat;
    public static final int summary_secondary_stat;
    public static final int summary_third_stat;
    public static final int suspensions_text;
    public static final int team_logo;
    public static final int team_name;
    public static final int team_selected_indicator;
    public static final int third_value;
    public static final int top_speed_text;
    public static final int total_attempts_text;
    public static final int total_suffered_text;
    public static final int yellow_cards_text;

    static {
      viewEntry01e5 = 2131624421;
      viewEntry01e6 = 2131624422;
      viewEntry001d = 2131623965;
      viewEntry01ca = 2131624394;
      viewEntry029a = 2131624602;
      viewEntry01fd = 2131624445;
      viewEntry024e = 2131624526;
      viewEntry0249 = 2131624521;
      viewEntry01e7 = 2131624423;
      viewEntry0391 = 2131624849;
      viewEntry038f = 2131624847;
      viewEntry038e = 2131624846;
      viewEntry03a1 = 2131624865;
      viewEntry043b = 2131625019;
      viewEntry03e4 = 2131624932;
      viewEntry03dc = 2131624924;
      viewEntry03e0 = 2131624928;
      viewEntry0438 = 2131625016;
      viewEntry03de = 2131624926;
      viewEntry03e2 = 2131624930;
      viewEntry043a = 2131625018;
      viewEntry0413 = 2131624979;
      viewEntry0414 = 2131624980;
      viewEntry0415 = 2131624981;
      viewEntry0416 = 2131624982;
      viewEntry03b7 = 2131624887;
      viewEntry03b8 = 2131624888;
      viewEntry0421 = 2131624993;
      viewEntry0422 = 2131624994;
      viewEntry040f = 2131624975;
      viewEntry0411 = 2131624977;
      viewEntry0404 = 2131624964;
      viewEntry03d6 = 2131624918;
      viewEntry03d7 = 2131624919;
      viewEntry0424 = 2131624996;
      viewEntry0428 = 2131625000;
      viewEntry03d5 = 2131624917;
      viewEntry0423 = 2131624995;
      viewEntry043d = 2131625021;
      viewEntry03ca = 2131624906;
      viewEntry03eb = 2131624939;
      viewEntry0441 = 2131625025;
      viewEntry0440 = 2131625024;
      viewEntry043f = 2131625023;
      viewEntry03ef = 2131624943;
      viewEntry03ce = 2131624910;
      viewEntry0435 = 2131625013;
      viewEntry03f3 = 2131624947;
      viewEntry03f4 = 2131624948;
      viewEntry03e9 = 2131624937;
      viewEntry03e8 = 2131624936;
      viewEntry042e = 2131625006;
      viewEntry03bf = 2131624895;
      viewEntry042b = 2131625003;
      viewEntry03be = 2131624894;
      viewEntry03e7 = 2131624935;
      viewEntry03f0 = 2131624944;
      viewEntry0449 = 2131625033;
      viewEntry0448 = 2131625032;
      viewEntry0447 = 2131625031;
      viewEntry03cf = 2131624911;
      viewEntry03f6 = 2131624950;
      viewEntry03f1 = 2131624945;
      viewEntry03e6 = 2131624934;
      viewEntry0446 = 2131625030;
      viewEntry0420 = 2131624992;
      viewEntry0400 = 2131624960;
      viewEntry03c9 = 2131624905;
      viewEntry03b9 = 2131624889;
      viewEntry043e = 2131625022;
      viewEntry03b6 = 2131624886;
      viewEntry0410 = 2131624976;
      viewEntry03db = 2131624923;
      viewEntry03cb = 2131624907;
      viewEntry0433 = 2131625011;
      viewEntry03cd = 2131624909;
      viewEntry0443 = 2131625027;
      viewEntry03e5 = 2131624933;
      viewEntry043c = 2131625020;
      viewEntry040c = 2131624972;
      viewEntry03b4 = 2131624884;
      viewEntry03ed = 2131624941;
      viewEntry03f8 = 2131624952;
      viewEntry03fc = 2131624956;
      viewEntry03d8 = 2131624920;
      viewEntry03d9 = 2131624921;
      viewEntry0425 = 2131624997;
      viewEntry03d4 = 2131624916;
      viewEntry03c0 = 2131624896;
      viewEntry042a = 2131625002;
      viewEntry044c = 2131625036;
      viewEntry044b = 2131625035;
      viewEntry044a = 2131625034;
      viewEntry0235 = 2131624501;
      viewEntry041e = 2131624990;
      viewEntry0427 = 2131624999;
      viewEntry03bc = 2131624892;
      viewEntry0444 = 2131625028;
      viewEntry03d3 = 2131624915;
      viewEntry03d2 = 2131624914;
      viewEntry03d1 = 2131624913;
      viewEntry03f5 = 2131624949;
      viewEntry041c = 2131624988;
      viewEntry041d = 2131624989;
      viewEntry0419 = 2131624985;
      viewEntry041b = 2131624987;
      viewEntry0417 = 2131624983;
      viewEntry041a = 2131624986;
      viewEntry0234 = 2131624500;
      viewEntry0418 = 2131624984;
      viewEntry03b5 = 2131624885;
      viewEntry03ec = 2131624940;
      viewEntry0408 = 2131624968;
      viewEntry042d = 2131625005;
      viewEntry042c = 2131625004;
      viewEntry0429 = 2131625001;
      // The three plain-named literals sit among the viewEntry literals; nothing else sets them.
      separator = 2131624148;
      title = 2131624060;
      value = 2131624543;
      viewEntry01d1 = 2131624401;
      viewEntry01f3 = 2131624435;
      viewEntry01e0 = 2131624416;
      viewEntry01e1 = 2131624417;
      // From here on, each assignment copies R.id under an identical name, which keeps the two in
      // step when resources are rebuilt.
      accuracy_anchor = com.galvimex.uefa.sdk.R.id.accuracy_anchor;
      accuracy_bar = com.galvimex.uefa.sdk.R.id.accuracy_bar;
      accuracy_draw_area = com.galvimex.uefa.sdk.R.id.accuracy_draw_area;
      accuracy_field = com.galvimex.uefa.sdk.R.id.accuracy_field;
      accuracy_first_value = com.galvimex.uefa.sdk.R.id.accuracy_first_value;
      accuracy_pitch = com.galvimex.uefa.sdk.R.id.accuracy_pitch;
      accuracy_second_value = com.galvimex.uefa.sdk.R.id.accuracy_second_value;
      accuracy_text = com.galvimex.uefa.sdk.R.id.accuracy_text;
      accuracy_value = com.galvimex.uefa.sdk.R.id.accuracy_value;
      attempts_accuracy = com.galvimex.uefa.sdk.R.id.attempts_accuracy;
      attempts_accuracy_bar = com.galvimex.uefa.sdk.R.id.attempts_accuracy_bar;
      attempts_blocked = com.galvimex.uefa.sdk.R.id.attempts_blocked;
      attempts_blocked_bar = com.galvimex.uefa.sdk.R.id.attempts_blocked_bar;
      attempts_fourth_count = com.galvimex.uefa.sdk.R.id.attempts_fourth_count;
      attempts_off_target = com.galvimex.uefa.sdk.R.id.attempts_off_target;
      attempts_off_target_bar = com.galvimex.uefa.sdk.R.id.attempts_off_target_bar;
      attempts_on_target = com.galvimex.uefa.sdk.R.id.attempts_on_target;
      attempts_on_target_bar = com.galvimex.uefa.sdk.R.id.attempts_on_target_bar;
      attempts_total = com.galvimex.uefa.sdk.R.id.attempts_total;
      blocked_bar = com.galvimex.uefa.sdk.R.id.blocked_bar;
      blocked_text = com.galvimex.uefa.sdk.R.id.blocked_text;
      cards_eighth = com.galvimex.uefa.sdk.R.id.cards_eighth;
      cards_fifth = com.galvimex.uefa.sdk.R.id.cards_fifth;
      cards_fourth = com.galvimex.uefa.sdk.R.id.cards_fourth;
      cards_primary = com.galvimex.uefa.sdk.R.id.cards_primary;
      cards_secondary = com.galvimex.uefa.sdk.R.id.cards_secondary;
      cards_seventh = com.galvimex.uefa.sdk.R.id.cards_seventh;
      cards_sixth = com.galvimex.uefa.sdk.R.id.cards_sixth;
      cards_third = com.galvimex.uefa.sdk.R.id.cards_third;
      claims_value = com.galvimex.uefa.sdk.R.id.claims_value;
      completed_passes_bar = com.galvimex.uefa.sdk.R.id.completed_passes_bar;
      completed_passes_value = com.galvimex.uefa.sdk.R.id.completed_passes_value;
      defence_clearances_value = com.galvimex.uefa.sdk.R.id.defence_clearances_value;
      defence_goals_against_value = com.galvimex.uefa.sdk.R.id.defence_goals_against_value;
      defence_saves_percentage_bar = com.galvimex.uefa.sdk.R.id.defence_saves_percentage_bar;
      defence_saves_percentage_value = com.galvimex.uefa.sdk.R.id.defence_saves_percentage_value;
      defence_saves_value = com.galvimex.uefa.sdk.R.id.defence_saves_value;
      defence_tackles_percentage_bar = com.galvimex.uefa.sdk.R.id.defence_tackles_percentage_bar;
      defence_tackles_percentage_value = com.galvimex.uefa.sdk.R.id.defence_tackles_percentage_value;
      defence_tackles_value = com.galvimex.uefa.sdk.R.id.defence_tackles_value;
      defence_turnovers_value = com.galvimex.uefa.sdk.R.id.defence_turnovers_value;
      distance_text = com.galvimex.uefa.sdk.R.id.distance_text;
      feet_goals_player_view = com.galvimex.uefa.sdk.R.id.feet_goals_player_view;
      field_container = com.galvimex.uefa.sdk.R.id.field_container;
      field_image = com.galvimex.uefa.sdk.R.id.field_image;
      first_pie_chart = com.galvimex.uefa.sdk.R.id.first_pie_chart;
      first_suffered_text = com.galvimex.uefa.sdk.R.id.first_suffered_text;
      first_value = com.galvimex.uefa.sdk.R.id.first_value;
      fouls_text = com.galvimex.uefa.sdk.R.id.fouls_text;
      goals_field = com.galvimex.uefa.sdk.R.id.goals_field;
      goals_field_view = com.galvimex.uefa.sdk.R.id.goals_field_view;
      goals_first_percentage_value = com.galvimex.uefa.sdk.R.id.goals_first_percentage_value;
      goals_first_pie_chart = com.galvimex.uefa.sdk.R.id.goals_first_pie_chart;
      goals_first_stat = com.galvimex.uefa.sdk.R.id.goals_first_stat;
      goals_fourth_stat = com.galvimex.uefa.sdk.R.id.goals_fourth_stat;
      goals_other_value = com.galvimex.uefa.sdk.R.id.goals_other_value;
      goals_player = com.galvimex.uefa.sdk.R.id.goals_player;
      goals_player_first_value = com.galvimex.uefa.sdk.R.id.goals_player_first_value;
      goals_player_second_value = com.galvimex.uefa.sdk.R.id.goals_player_second_value;
      goals_player_third_value = com.galvimex.uefa.sdk.R.id.goals_player_third_value;
      goals_player_view = com.galvimex.uefa.sdk.R.id.goals_player_view;
      goals_second_percentage_value = com.galvimex.uefa.sdk.R.id.goals_second_percentage_value;
      goals_second_pie_chart = com.galvimex.uefa.sdk.R.id.goals_second_pie_chart;
      goals_second_stat = com.galvimex.uefa.sdk.R.id.goals_second_stat;
      goals_text = com.galvimex.uefa.sdk.R.id.goals_text;
      goals_third_stat = com.galvimex.uefa.sdk.R.id.goals_third_stat;
      header_subtitle = com.galvimex.uefa.sdk.R.id.header_subtitle;
      header_text = com.galvimex.uefa.sdk.R.id.header_text;
      header_title = com.galvimex.uefa.sdk.R.id.header_title;
      left_foot_text = com.galvimex.uefa.sdk.R.id.left_foot_text;
      left_legend = com.galvimex.uefa.sdk.R.id.left_legend;
      main_attempts_bar = com.galvimex.uefa.sdk.R.id.main_attempts_bar;
      middle_legend = com.galvimex.uefa.sdk.R.id.middle_legend;
      off_target_bar = com.galvimex.uefa.sdk.R.id.off_target_bar;
      off_target_text = com.galvimex.uefa.sdk.R.id.off_target_text;
      on_target_bar = com.galvimex.uefa.sdk.R.id.on_target_bar;
      on_target_text = com.galvimex.uefa.sdk.R.id.on_target_text;
      other_goals_text = com.galvimex.uefa.sdk.R.id.other_goals_text;
      passes_accuracy_bar = com.galvimex.uefa.sdk.R.id.passes_accuracy_bar;
      passes_accuracy_first_side_bar = com.galvimex.uefa.sdk.R.id.passes_accuracy_first_side_bar;
      passes_accuracy_first_side_value = com.galvimex.uefa.sdk.R.id.passes_accuracy_first_side_value;
      passes_accuracy_passes_value = com.galvimex.uefa.sdk.R.id.passes_accuracy_passes_value;
      passes_accuracy_second_side_bar = com.galvimex.uefa.sdk.R.id.passes_accuracy_second_side_bar;
      passes_accuracy_second_side_value = com.galvimex.uefa.sdk.R.id.passes_accuracy_second_side_value;
      passes_accuracy_value = com.galvimex.uefa.sdk.R.id.passes_accuracy_value;
      passes_value = com.galvimex.uefa.sdk.R.id.passes_value;
      penalties_pie_chart = com.galvimex.uefa.sdk.R.id.penalties_pie_chart;
      penalties_value = com.galvimex.uefa.sdk.R.id.penalties_value;
      percent_bar = com.galvimex.uefa.sdk.R.id.percent_bar;
      player_image = com.galvimex.uefa.sdk.R.id.player_image;
      player_team_logo = com.galvimex.uefa.sdk.R.id.player_team_logo;
      player_title = com.galvimex.uefa.sdk.R.id.player_title;
      position_name = com.galvimex.uefa.sdk.R.id.position_name;
      possession_center_view = com.galvimex.uefa.sdk.R.id.possession_center_view;
      possession_field_view = com.galvimex.uefa.sdk.R.id.possession_field_view;
      possession_pass_accuracy_bar = com.galvimex.uefa.sdk.R.id.possession_pass_accuracy_bar;
      possession_pass_accuracy_value = com.galvimex.uefa.sdk.R.id.possession_pass_accuracy_value;
      possession_passes_value = com.galvimex.uefa.sdk.R.id.possession_passes_value;
      red_cards_text = com.galvimex.uefa.sdk.R.id.red_cards_text;
      right_foot_text = com.galvimex.uefa.sdk.R.id.right_foot_text;
      right_legend = com.galvimex.uefa.sdk.R.id.right_legend;
      rule_view = com.galvimex.uefa.sdk.R.id.rule_view;
      saves_value = com.galvimex.uefa.sdk.R.id.saves_value;
      second_pie_chart = com.galvimex.uefa.sdk.R.id.second_pie_chart;
      second_value = com.galvimex.uefa.sdk.R.id.second_value;
      secondary_accuracy_bar = com.galvimex.uefa.sdk.R.id.secondary_accuracy_bar;
      secondary_accuracy_value = com.galvimex.uefa.sdk.R.id.secondary_accuracy_value;
      secondary_text = com.galvimex.uefa.sdk.R.id.secondary_text;
      shots_value = com.galvimex.uefa.sdk.R.id.shots_value;
      sprint_distance_text = com.galvimex.uefa.sdk.R.id.sprint_distance_text;
      squad_header_title = com.galvimex.uefa.sdk.R.id.squad_header_title;
      squad_player_captain = com.galvimex.uefa.sdk.R.id.squad_player_captain;
      squad_player_first_stat = com.galvimex.uefa.sdk.R.id.squad_player_first_stat;
      squad_player_fourth_stat = com.galvimex.uefa.sdk.R.id.squad_player_fourth_stat;
      squad_player_name = com.galvimex.uefa.sdk.R.id.squad_player_name;
      squad_player_number = com.galvimex.uefa.sdk.R.id.squad_player_number;
      squad_player_photo = com.galvimex.uefa.sdk.R.id.squad_player_photo;
      squad_player_second_stat = com.galvimex.uefa.sdk.R.id.squad_player_second_stat;
      squad_player_third_stat = com.galvimex.uefa.sdk.R.id.squad_player_third_stat;
      summary_fifth_stat = com.galvimex.uefa.sdk.R.id.summary_fifth_stat;
      summary_fourth_stat = com.galvimex.uefa.sdk.R.id.summary_fourth_stat;
      summary_matches_in_out = com.galvimex.uefa.sdk.R.id.summary_matches_in_out;
      summary_primary_stat = com.galvimex.uefa.sdk.R.id.summary_primary_stat;
      summary_secondary_stat = com.galvimex.uefa.sdk.R.id.summary_secondary_stat;
      summary_third_stat = com.galvimex.uefa.sdk.R.id.summary_third_stat;
      suspensions_text = com.galvimex.uefa.sdk.R.id.suspensions_text;
      team_logo = com.galvimex.uefa.sdk.R.id.team_logo;
      team_name = com.galvimex.uefa.sdk.R.id.team_name;
      team_selected_indicator = com.galvimex.uefa.sdk.R.id.team_selected_indicator;
      third_value = com.galvimex.uefa.sdk.R.id.third_value;
      top_speed_text = com.galvimex.uefa.sdk.R.id.top_speed_text;
      total_attempts_text = com.galvimex.uefa.sdk.R.id.total_attempts_text;
      total_suffered_text = com.galvimex.uefa.sdk.R.id.total_suffered_text;
      yellow_cards_text = com.galvimex.uefa.sdk.R.id.yellow_cards_text;
    }
  }

  /**
   * Drawable ids: six literals followed by eleven copied from R.drawable, all usable where a
   * drawable resource id is expected.
   */
  public static final class DrawableIds {
    public static final int drawableEntry017e;
    public static final int drawableEntry0182;
    public static final int drawableEntry0183;
    public static final int drawableEntry01a0;
    public static final int drawableEntry01b3;
    public static final int drawableEntry0169;

    /**
     * Each of these names matches its R.drawable source exactly.
     */
    public static final int ic_section_defending;
    public static final int ic_section_disciplinary;
    public static final int ic_section_main;
    public static final int ic_section_performance;
    public static final int ic_team_stats_defence;
    public static final int ic_team_stats_discipline;
    public static final int ic_team_stats_goals;
    public static final int ic_team_stats_possession;
    public static final int player_placeholder;
    public static final int possession_ball;
    public static final int squad_header_icon;

    static {
      // Literal drawable ids, set once when DrawableIds is first touched.
      drawableEntry017e = 2130837886;
      drawableEntry0182 = 2130837890;
      drawableEntry0183 = 2130837891;
      drawableEntry01a0 = 2130837920;
      drawableEntry01b3 = 2130837939;
      drawableEntry0169 = 2130837865;
      ic_section_defending = com.galvimex.uefa.sdk.R.drawable.ic_section_defending;
      ic_section_disciplinary = com.galvimex.uefa.sdk.R.drawable.ic_section_disciplinary;
      ic_section_main = com.galvimex.uefa.sdk.R.drawable.ic_section_main;
      ic_section_performance = com.galvimex.uefa.sdk.R.drawable.ic_section_performance;
      ic_team_stats_defence = com.galvimex.uefa.sdk.R.drawable.ic_team_stats_defence;
      ic_team_stats_discipline = com.galvimex.uefa.sdk.R.drawable.ic_team_stats_discipline;
      ic_team_stats_goals = com.galvimex.uefa.sdk.R.drawable.ic_team_stats_goals;
      ic_team_stats_possession = com.galvimex.uefa.sdk.R.drawable.ic_team_stats_possession;
      player_placeholder = com.galvimex.uefa.sdk.R.drawable.player_placeholder;
      possession_ball = com.galvimex.uefa.sdk.R.drawable.possession_ball;
      squad_header_icon = com.galvimex.uefa.sdk.R.drawable.squad_header_icon;
    }
  }

  /**
   * Dimension ids. Values read through getDimension come back as float pixels, and
   * getDimensionPixelSize rounds them to an int.
   */
  public static final class DimenIds {
    public static final int dimenEntry0105;
    public static final int dimenEntry00c0;
    public static final int dimenEntry02b7;
    public static final int dimenEntry02b8;
    public static final int dimenEntry0076;

    /**
     * These three are copied from R.dimen under the same names; the dimenEntry fields above are
     * literals.
     */
    public static final int accuracy_line_width;
    public static final int possession_line_width;
    public static final int possession_max_circle_height;

    static {
      dimenEntry0105 = 2131362053;
      dimenEntry00c0 = 2131361984;
      dimenEntry02b7 = 2131362487;
      dimenEntry02b8 = 2131362488;
      dimenEntry0076 = 2131361910;
      accuracy_line_width = com.galvimex.uefa.sdk.R.dimen.accuracy_line_width;
      possession_line_width = com.galvimex.uefa.sdk.R.dimen.possession_line_width;
      possession_max_circle_height = com.galvimex.uefa.sdk.R.dimen.possession_max_circle_height;
    }
  }

  /**
   * All four color ids are literals; no field here is linked to R.
   */
  public static final class ColorIds {
    public static final int colorEntry008c;
    public static final int colorEntry00e0;
    public static final int colorEntry00f9;
    public static final int colorEntry00aa;

    static {
      // Reading any one of these runs the block and assigns all four at once.
      colorEntry008c = 2131558540;
      colorEntry00e0 = 2131558624;
      colorEntry00f9 = 2131558649;
      colorEntry00aa = 2131558570;
    }
  }

  /**
   * Holds a single literal boolean resource id, read with getResources().getBoolean.
   */
  public static final class BoolIds {
    public static final int boolEntry0005;

    static {
      boolEntry0005 = 2131296261;
    }
  }

  /**
   * Every field here is copied from R.layout, so these values are layout ids to pass to an
   * inflater.
   */
  public static final class AttrIds {
    public static final int teams_stats_goals_field;
    public static final int teams_stats_goals_player;
    public static final int teams_stats_passes_accuracy;
    public static final int teams_stats_percent_bar;
    public static final int teams_stats_total_goals;
    public static final int view_player_accuracy_field;
    public static final int view_player_stats_header;
    public static final int view_player_stats_header_extension;
    public static final int view_possession_accuracy_field;

    static {
      // Each R.layout name is used unchanged as the field name.
      teams_stats_goals_field = com.galvimex.uefa.sdk.R.layout.teams_stats_goals_field;
      teams_stats_goals_player = com.galvimex.uefa.sdk.R.layout.teams_stats_goals_player;
      teams_stats_passes_accuracy = com.galvimex.uefa.sdk.R.layout.teams_stats_passes_accuracy;
      teams_stats_percent_bar = com.galvimex.uefa.sdk.R.layout.teams_stats_percent_bar;
      teams_stats_total_goals = com.galvimex.uefa.sdk.R.layout.teams_stats_total_goals;
      view_player_accuracy_field = com.galvimex.uefa.sdk.R.layout.view_player_accuracy_field;
      view_player_stats_header = com.galvimex.uefa.sdk.R.layout.view_player_stats_header;
      view_player_stats_header_extension = com.galvimex.uefa.sdk.R.layout.view_player_stats_header_extension;
      view_possession_accuracy_field = com.galvimex.uefa.sdk.R.layout.view_possession_accuracy_field;
    }
  }

  /**
   * Every field here is copied from R.string, so these values are string ids for getString or a
   * translation lookup.
   */
  public static final class IdIds {
    public static final int attacking_header;
    public static final int blocks_title;
    public static final int claims_title;
    public static final int clearances_title;
    public static final int defending_header;
    public static final int disciplinary_header;
    public static final int goalkeeping_header;
    public static final int goals_title;
    public static final int penalties_faced_title;
    public static final int penalties_title;
    public static final int performance_count_title;
    public static final int performance_header;
    public static final int primary_graduation_title;
    public static final int primary_percentage_title;
    public static final int red_cards_title;
    public static final int saves_title;
    public static final int secondary_graduation_title;
    public static final int secondary_percentage_title;
    public static final int shots_title;
    public static final int squadPlaceholder;
    public static final int success_rate_title;
    public static final int tackles_title;
    public static final int team_stats_clearances_per_match;
    public static final int team_stats_defence_header;
    public static final int team_stats_discipline_header;
    public static final int team_stats_fouls_per_match;
    public static final int team_stats_goals_against;
    public static final int team_stats_goals_header;
    public static final int team_stats_percentage_title;
    public static final int team_stats_possession_header;
    public static final int team_stats_saves_per_match;
    public static final int team_stats_tackles_per_match;
    public static final int team_stats_turnovers_per_match;
    public static final int yellow_cards_title;

    static {
      // The field names match their R.string sources one to one, including the camelCase
      // squadPlaceholder.
      attacking_header = com.galvimex.uefa.sdk.R.string.attacking_header;
      blocks_title = com.galvimex.uefa.sdk.R.string.blocks_title;
      claims_title = com.galvimex.uefa.sdk.R.string.claims_title;
      clearances_title = com.galvimex.uefa.sdk.R.string.clearances_title;
      defending_header = com.galvimex.uefa.sdk.R.string.defending_header;
      disciplinary_header = com.galvimex.uefa.sdk.R.string.disciplinary_header;
      goalkeeping_header = com.galvimex.uefa.sdk.R.string.goalkeeping_header;
      goals_title = com.galvimex.uefa.sdk.R.string.goals_title;
      penalties_faced_title = com.galvimex.uefa.sdk.R.string.penalties_faced_title;
      penalties_title = com.galvimex.uefa.sdk.R.string.penalties_title;
      performance_count_title = com.galvimex.uefa.sdk.R.string.performance_count_title;
      performance_header = com.galvimex.uefa.sdk.R.string.performance_header;
      primary_graduation_title = com.galvimex.uefa.sdk.R.string.primary_graduation_title;
      primary_percentage_title = com.galvimex.uefa.sdk.R.string.primary_percentage_title;
      red_cards_title = com.galvimex.uefa.sdk.R.string.red_cards_title;
      saves_title = com.galvimex.uefa.sdk.R.string.saves_title;
      secondary_graduation_title = com.galvimex.uefa.sdk.R.string.secondary_graduation_title;
      secondary_percentage_title = com.galvimex.uefa.sdk.R.string.secondary_percentage_title;
      shots_title = com.galvimex.uefa.sdk.R.string.shots_title;
      squadPlaceholder = com.galvimex.uefa.sdk.R.string.squadPlaceholder;
      success_rate_title = com.galvimex.uefa.sdk.R.string.success_rate_title;
      tackles_title = com.galvimex.uefa.sdk.R.string.tackles_title;
      team_stats_clearances_per_match = com.galvimex.uefa.sdk.R.string.team_stats_clearances_per_match;
      team_stats_defence_header = com.galvimex.uefa.sdk.R.string.team_stats_defence_header;
      team_stats_discipline_header = com.galvimex.uefa.sdk.R.string.team_stats_discipline_header;
      team_stats_fouls_per_match = com.galvimex.uefa.sdk.R.string.team_stats_fouls_per_match;
      team_stats_goals_against = com.galvimex.uefa.sdk.R.string.team_stats_goals_against;
      team_stats_goals_header = com.galvimex.uefa.sdk.R.string.team_stats_goals_header;
      team_stats_percentage_title = com.galvimex.uefa.sdk.R.string.team_stats_percentage_title;
      team_stats_possession_header = com.galvimex.uefa.sdk.R.string.team_stats_possession_header;
      team_stats_saves_per_match = com.galvimex.uefa.sdk.R.string.team_stats_saves_per_match;
      team_stats_tackles_per_match = com.galvimex.uefa.sdk.R.string.team_stats_tackles_per_match;
      team_stats_turnovers_per_match = com.galvimex.uefa.sdk.R.string.team_stats_turnovers_per_match;
      yellow_cards_title = com.galvimex.uefa.sdk.R.string.yellow_cards_title;
    }
  }

  /**
   * A holder named after R.bool. Its isPhone field copies R.bool.is_phone, the same id as
   * StringIds.isPhone.
   */
  public static final class bool {
    public static final int isPhone;

    static {
      isPhone = com.galvimex.uefa.sdk.R.bool.is_phone;
    }
  }

  /**
   * Holds one color id copied from R.color under the same name.
   */
  public static final class color {
    public static final int swipeRefreshColor;

    static {
      swipeRefreshColor = com.galvimex.uefa.sdk.R.color.swipeRefreshColor;
    }
  }

  /**
   * Both values are dimension ids copied from R.dimen and read as pixels through getDimension or
   * getDimensionPixelSize.
   */
  public static final class dimen {
    public static final int matchListPaddingTop;
    public static final int matchListSpacing;

    static {
      matchListPaddingTop = com.galvimex.uefa.sdk.R.dimen.matchListPaddingTop;
      matchListSpacing = com.galvimex.uefa.sdk.R.dimen.matchListSpacing;
    }
  }

  /**
   * View ids copied from R.id, each under the same camelCase name as its source.
   */
  public static final class id {
    public static final int appBar;
    public static final int goalsAgainstChart;
    public static final int goalsAgainstValue;
    public static final int goalsForChart;
    public static final int goalsForValue;
    public static final int placeholder;
    public static final int playerStatsHeader;
    public static final int playerStatsHeaderExtension;
    public static final int progressBar;
    public static final int recyclerView;
    public static final int swipeRefreshLayout;

    static {
      // Touching any field of this class runs only this block. The other holders stay
      // uninitialized until one of their own fields is read.
      appBar = com.galvimex.uefa.sdk.R.id.appBar;
      goalsAgainstChart = com.galvimex.uefa.sdk.R.id.goalsAgainstChart;
      goalsAgainstValue = com.galvimex.uefa.sdk.R.id.goalsAgainstValue;
      goalsForChart = com.galvimex.uefa.sdk.R.id.goalsForChart;
      goalsForValue = com.galvimex.uefa.sdk.R.id.goalsForValue;
      placeholder = com.galvimex.uefa.sdk.R.id.placeholder;
      playerStatsHeader = com.galvimex.uefa.sdk.R.id.playerStatsHeader;
      playerStatsHeaderExtension = com.galvimex.uefa.sdk.R.id.playerStatsHeaderExtension;
      progressBar = com.galvimex.uefa.sdk.R.id.progressBar;
      recyclerView = com.galvimex.uefa.sdk.R.id.recyclerView;
      swipeRefreshLayout = com.galvimex.uefa.sdk.R.id.swipeRefreshLayout;
    }
  }

  /**
   * Layout ids for inflation. The camelCase field names map to snake_case R.layout names, for
   * example teamPlayerDialog to team_player_dialog.
   */
  public static final class layout {
    public static final int teamPlayerDialog;
    public static final int teamRecyclerFragment;

    static {
      teamPlayerDialog = com.galvimex.uefa.sdk.R.layout.team_player_dialog;
      teamRecyclerFragment = com.galvimex.uefa.sdk.R.layout.team_recycler_fragment;
    }
  }

  /**
   * Holds a single string id copied from R.string.noMatchesPlaceholder.
   */
  public static final class string {
    public static final int noMatchesPlaceholder;

    static {
      noMatchesPlaceholder = com.galvimex.uefa.sdk.R.string.noMatchesPlaceholder;
    }
  }
}
