/*
 * Names the string resources used as labels of the players comparison, copied from the stats
 * centre R.
 */
package com.galvimex.uefa.sdk.statscenter.res;

import com.galvimex.uefa.sdk.statscenter.R;

/**
 * String resources of the players comparison labels.
 */
public final class TranslationConst {

    /**
     * Unlike the other keys, the appearances label reuses a player_profile_ string rather than a
     * stats_player_ one.
     */
    public static final int GENERAL_STRING_KEY_PLAYER_PROFILE_APPEARANCES = R.string.player_profile_appearances;
    public static final int GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_ATTEMPTS = R.string.stats_player_attack_attempts;
    public static final int GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_ATTEMPTS_OUTSIDE = R.string.stats_player_attack_attempts_outside;
    public static final int GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_GOALS = R.string.stats_player_attack_goals;
    public static final int GENERAL_STRING_KEY_STATS_CENTER_PLAYER_PERFORMANCE_DISTANCE = R.string.stats_player_performance_distance;
    public static final int GENERAL_STRING_KEY_STATS_CENTER_PLAYER_PERFORMANCE_TOPSPEED = R.string.stats_player_performance_topspeed;
}
