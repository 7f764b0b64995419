package com.galvimex.uefa.sdk.core;

import com.galvimex.uefa.sdk.R;

/**
 * Resource ids the code reads through this holder; each field points at the generated R.
 */
public final class AppResources {

    public static final class Attrs {
    }

    public static final class BoolIds {
    }

    public static final class ColorIds {
    }

    public static final class DimenIds {
    }

    public static final class Drawables {
    }

    public static final class IdRes {
        public static final int date_container = R.id.date_container;
        public static final int day = R.id.day;
        public static final int indicator = R.id.indicator;
        public static final int matchday_filters = R.id.matchday_filters;
        public static final int matchday_switch = R.id.matchday_switch;
        public static final int month = R.id.month;
        public static final int title = R.id.title;
    }

    public static final class IntegerIds {
    }

    public static final class LayoutIds {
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
    }

    public static final class StringIds {
    }

    public static final class StringRes {
    }

    public static final class Strings {
    }

    public static final class Styleable {
    }

    public static final class integer {
    }

    public static final class string {
    }

    public static final class strings {
    }
}
