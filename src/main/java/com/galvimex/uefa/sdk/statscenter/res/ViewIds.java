/*
 * Maps the views of the players comparison rows to ids from the stats centre R, in FIRST and
 * SECOND pairs for the two compared players. Most pairs point at home_ and away_ ids, so the first
 * player fills the home side and the second the away side. The rule and speed views instead use
 * ids ending in _first and _second. SCORE_TEXT alone has no pair, being one view shared by both
 * players.
 */
package com.galvimex.uefa.sdk.statscenter.res;

import com.galvimex.uefa.sdk.statscenter.R;

/**
 * View ids of the players comparison rows. The goals rows share their views with the teams
 * comparison rows of the same layouts.
 */
public final class ViewIds {

    /**
     * Appearances are shown in the plain home and away labels.
     */
    public static final int APP_TEXT_FIRST = R.id.home_label;
    public static final int APP_TEXT_SECOND = R.id.away_label;
    public static final int ATTEMPTS_PIE_CHART_FIRST = R.id.home_attempts_detail_chart;
    public static final int ATTEMPTS_PIE_CHART_SECOND = R.id.away_attempts_detail_chart;
    public static final int GOALS_VIEW_FIRST = R.id.home_player_goals_view;
    public static final int GOALS_VIEW_SECOND = R.id.away_player_goals_view;
    public static final int HEADED_GOALS_FIRST = R.id.home_header_goals;
    public static final int HEADED_GOALS_SECOND = R.id.away_header_goals;
    public static final int LEFT_FOOT_GOALS_FIRST = R.id.home_left_foot_goals;
    public static final int LEFT_FOOT_GOALS_SECOND = R.id.away_left_foot_goals;
    public static final int OTHER_GOALS_FIRST = R.id.home_other_goals;
    public static final int OTHER_GOALS_SECOND = R.id.away_other_goals;
    public static final int RIGHT_FOOT_GOALS_FIRST = R.id.home_right_foot_goals;
    public static final int RIGHT_FOOT_GOALS_SECOND = R.id.away_right_foot_goals;
    /**
     * Rule views and speed views are named by first and second, not by home and away.
     */
    public static final int RULE_VIEW_FIRST = R.id.rule_view_first;
    public static final int RULE_VIEW_SECOND = R.id.rule_view_second;
    /**
     * The scored chart uses the pie chart numbered one on each side, and the second pie chart uses
     * number two.
     */
    public static final int SCORED_PIE_CHART_FIRST = R.id.home_attempts_pie_chart_one;
    public static final int SCORED_PIE_CHART_SECOND = R.id.away_attempts_pie_chart_one;
    public static final int SCORED_TEXT_FIRST = R.id.home_goals_text;
    public static final int SCORED_TEXT_SECOND = R.id.away_goals_text;
    /**
     * The single score text sits between the two players and has no FIRST or SECOND variant.
     */
    public static final int SCORE_TEXT = R.id.goals_score_text;
    public static final int SECOND_PIE_CHART_FIRST = R.id.home_attempts_pie_chart_two;
    public static final int SECOND_PIE_CHART_SECOND = R.id.away_attempts_pie_chart_two;
    public static final int SHOTS_AREA_FIRST = R.id.home_shots_area_view;
    /**
     * The shots area has a separate phone view per side, so code must look up whichever pair
     * exists in the inflated layout.
     */
    public static final int SHOTS_AREA_PHONE_FIRST = R.id.home_shots_area_phone_view;
    public static final int SHOTS_AREA_PHONE_SECOND = R.id.away_shots_area_phone_view;
    public static final int SHOTS_AREA_SECOND = R.id.away_shots_area_view;
    public static final int SPEED_LABEL_FIRST = R.id.speed_label_first;
    public static final int SPEED_LABEL_SECOND = R.id.speed_label_second;
    public static final int SPEED_TEXT_FIRST = R.id.speed_text_first;
    public static final int SPEED_TEXT_SECOND = R.id.speed_text_second;
    /**
     * The suffered text points at the attempts text views rather than at a goals view.
     */
    public static final int SUFFERED_TEXT_FIRST = R.id.home_attempts_text;
    public static final int SUFFERED_TEXT_SECOND = R.id.away_attempts_text;
}
