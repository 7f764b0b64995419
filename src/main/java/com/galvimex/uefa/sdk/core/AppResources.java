package com.galvimex.uefa.sdk.core;

import com.galvimex.uefa.sdk.R;

/**
 * Resource ids the code reads through this holder; each field points at the generated R.
 */
public final class AppResources {

    public static final class Attrs {
    }

    public static final class BoolIds {
        public static final int goalsFieldLeftLabels = R.bool.goalsFieldLeftLabels;
    }

    public static final class ColorIds {
        public static final int goalsLineColor = R.color.goalsLineColor;
        public static final int tournament_goals_player_color = R.color.tournament_goals_player_color;
    }

    public static final class DimenIds {
        public static final int goalsLineWidth = R.dimen.goalsLineWidth;
        public static final int possessionLineWidth = R.dimen.possessionLineWidth;
        public static final int tournament_goals_player_bottom_padding = R.dimen.tournament_goals_player_bottom_padding;
        public static final int tournament_goals_player_horizontal_padding = R.dimen.tournament_goals_player_horizontal_padding;
        public static final int tournament_goals_player_top_padding = R.dimen.tournament_goals_player_top_padding;
    }

    public static final class Drawables {
        public static final int possessionField = R.drawable.possession_field;
        public static final int tournament_goals_field = R.drawable.tournament_goals_field;
    }

    public static final class IdRes {
        public static final int drawArea = R.id.drawArea;
        public static final int fieldImage = R.id.fieldImage;
        public static final int labelAnchor = R.id.labelAnchor;
        public static final int leftValue = R.id.leftValue;
        public static final int rightValue = R.id.rightValue;
        public static final int value = R.id.value;
    }

    public static final class IntegerIds {
    }

    public static final class LayoutIds {
        public static final int goalsFieldBottom = R.layout.goals_field_bottom;
        public static final int goalsFieldLeft = R.layout.goals_field_left;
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
        public static final int[] GoalsFieldView = R.styleable.GoalsFieldView;
        public static final int GoalsFieldView_orientation = R.styleable.GoalsFieldView_orientation;
        public static final int[] StatsView = R.styleable.StatsView;
        public static final int StatsView_statsColor = R.styleable.StatsView_statsColor;
        public static final int[] UEFATournamentGoalsPlayerView = R.styleable.UEFATournamentGoalsPlayerView;
        public static final int UEFATournamentGoalsPlayerView_bottomPadding = R.styleable.UEFATournamentGoalsPlayerView_bottomPadding;
        public static final int UEFATournamentGoalsPlayerView_color = R.styleable.UEFATournamentGoalsPlayerView_color;
        public static final int UEFATournamentGoalsPlayerView_horizontalPadding = R.styleable.UEFATournamentGoalsPlayerView_horizontalPadding;
        public static final int UEFATournamentGoalsPlayerView_topPadding = R.styleable.UEFATournamentGoalsPlayerView_topPadding;
    }

    public static final class integer {
    }

    public static final class string {
    }

    public static final class strings {
    }
}
