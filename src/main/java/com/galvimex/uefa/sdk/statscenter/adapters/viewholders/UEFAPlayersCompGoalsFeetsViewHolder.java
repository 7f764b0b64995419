/*
 * Fills a two-player comparison row with goal counts split by headed, left foot, right foot and
 * other, plus a goals chart and an inside/outside area panel for each player. Both public setters
 * write the same eight text views and the same two charts from the four clamped goal helpers. They
 * differ only in which helpers feed the area panel. Views are looked up once when the holder is
 * built, and any of them may be absent from the inflated layout, so each is null-checked or passed
 * to the base setText. For each player the larger area view takes precedence, and the phone
 * variant is filled only when the larger one is missing.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.views.UEFAShotsAreaPhoneView;
import com.galvimex.uefa.sdk.core.views.UEFATournamentGoalsPlayerView;
import com.galvimex.uefa.sdk.statscenter.res.TranslationConst;
import com.galvimex.uefa.sdk.statscenter.res.ViewIds;
import com.galvimex.uefa.sdk.statscenter.views.UEFAPlayerShotsAreaView;

public class UEFAPlayersCompGoalsFeetsViewHolder extends BasePlayersComparisonViewHolder {
    /**
     * These initializers run after the super constructor has stored itemView, so the lookups see
     * the inflated row. findViewById yields null for an id the layout lacks, and the setters
     * tolerate that for the charts and area panels.
     */
    private final TextView headedGoalsFirst = (TextView) itemView.findViewById(ViewIds.HEADED_GOALS_FIRST);
    private final TextView leftFootGoalsFirst = (TextView) itemView.findViewById(ViewIds.LEFT_FOOT_GOALS_FIRST);
    private final TextView rightFootGoalsFirst = (TextView) itemView.findViewById(ViewIds.RIGHT_FOOT_GOALS_FIRST);
    private final TextView otherGoalsFirst = (TextView) itemView.findViewById(ViewIds.OTHER_GOALS_FIRST);
    private final TextView headedGoalsSecond = (TextView) itemView.findViewById(ViewIds.HEADED_GOALS_SECOND);
    private final TextView leftFootGoalsSecond = (TextView) itemView.findViewById(ViewIds.LEFT_FOOT_GOALS_SECOND);
    private final TextView rightFootGoalsSecond = (TextView) itemView.findViewById(ViewIds.RIGHT_FOOT_GOALS_SECOND);
    private final TextView otherGoalsSecond = (TextView) itemView.findViewById(ViewIds.OTHER_GOALS_SECOND);
    /**
     * One chart per player. It is null on layouts without it, and then both setValues and the
     * animation step are skipped.
     */
    private final UEFATournamentGoalsPlayerView goalsViewFirst = (UEFATournamentGoalsPlayerView) itemView.findViewById(ViewIds.GOALS_VIEW_FIRST);
    private final UEFATournamentGoalsPlayerView goalsViewSecond = (UEFATournamentGoalsPlayerView) itemView.findViewById(ViewIds.GOALS_VIEW_SECOND);
    private final UEFAPlayerShotsAreaView shotsAreaViewFirst = (UEFAPlayerShotsAreaView) itemView.findViewById(ViewIds.SHOTS_AREA_FIRST);
    private final UEFAPlayerShotsAreaView shotsAreaViewSecond = (UEFAPlayerShotsAreaView) itemView.findViewById(ViewIds.SHOTS_AREA_SECOND);
    /**
     * Phone-sized alternative to the area view above. It is used only when the matching area view
     * is null.
     */
    private final UEFAShotsAreaPhoneView shotsAreaPhoneViewFirst = (UEFAShotsAreaPhoneView) itemView.findViewById(ViewIds.SHOTS_AREA_PHONE_FIRST);
    private final UEFAShotsAreaPhoneView shotsAreaPhoneViewSecond = (UEFAShotsAreaPhoneView) itemView.findViewById(ViewIds.SHOTS_AREA_PHONE_SECOND);

    /**
     * Returns the headed count, or 0 when the stats or their attacking block are null. Math.max
     * turns a negative value such as -1 into 0, so a missing figure never shows below zero.
     */
    private float headedGoals(UEFAPlayerStats playerStats) {
        return playerStats != null && playerStats.attacking != null
                ? Math.max(0, playerStats.attacking.head.value)
                : 0;
    }

    /**
     * Same null and clamping rules as headedGoals, applied to the left-foot count.
     */
    private float leftFootGoals(UEFAPlayerStats playerStats) {
        return playerStats != null && playerStats.attacking != null
                ? Math.max(0, playerStats.attacking.left.value)
                : 0;
    }

    /**
     * Same null and clamping rules as headedGoals, applied to the right-foot count.
     */
    private float rightFootGoals(UEFAPlayerStats playerStats) {
        return playerStats != null && playerStats.attacking != null
                ? Math.max(0, playerStats.attacking.right.value)
                : 0;
    }

    /**
     * Same null and clamping rules, applied to the other count. That count reaches only the text
     * views and never the chart.
     */
    private float otherGoals(UEFAPlayerStats playerStats) {
        return playerStats != null && playerStats.attacking != null
                ? Math.max(0, playerStats.attacking.other.value)
                : 0;
    }

    /**
     * Reads the inside-area figure from the sufferingGoals block, not from attacking. A null stats
     * object or block gives 0, and a negative value is clamped to 0. Only setGoalsComparison uses
     * it.
     */
    private float insideShots(UEFAPlayerStats playerStats) {
        return playerStats != null && playerStats.sufferingGoals != null
                ? Math.max(0, playerStats.sufferingGoals.goalsSufferedInsideArea.value)
                : 0;
    }

    /**
     * Outside-area counterpart of insideShots, with the same null and clamping rules.
     */
    private float outsideShots(UEFAPlayerStats playerStats) {
        return playerStats != null && playerStats.sufferingGoals != null
                ? Math.max(0, playerStats.sufferingGoals.goalsSufferedOutsideArea.value)
                : 0;
    }

    private float insideValue(UEFAPlayerStats playerStats) {
        return playerStats.attacking != null ? playerStats.attacking.getInsideAreaGoals() : 0;
    }

    /**
     * Outside-area counterpart of insideValue, with the same preconditions and no clamping.
     */
    private float outsideValue(UEFAPlayerStats playerStats) {
        return playerStats.attacking != null ? playerStats.attacking.getOutsideAreaGoals() : 0;
    }

    public UEFAPlayersCompGoalsFeetsViewHolder(final View itemView) {
        super(itemView);
    }

    /**
     * In this mode the shot area shows insideShots/outsideShots from sufferingGoals.
     * setPlayersComparison shows the attacking inside- and outside-area goals instead.
     * headerPosition is not used.
     */
    @Override
    public void setGoalsComparison(@NonNull UEFAPlayerStats first, @NonNull UEFAPlayerStats second,
                                   int headerPosition) {
        // Each count is formatted through FormatUtils before setText, so the text and the chart
        // below read the same clamped value. For a player with no attacking block, all four texts
        // show the formatted 0.
        setText(headedGoalsFirst, FormatUtils.getFormattedValue(headedGoals(first)));
        setText(headedGoalsSecond, FormatUtils.getFormattedValue(headedGoals(second)));
        setText(leftFootGoalsFirst, FormatUtils.getFormattedValue(leftFootGoals(first)));
        setText(leftFootGoalsSecond, FormatUtils.getFormattedValue(leftFootGoals(second)));
        setText(rightFootGoalsFirst, FormatUtils.getFormattedValue(rightFootGoals(first)));
        setText(rightFootGoalsSecond, FormatUtils.getFormattedValue(rightFootGoals(second)));
        setText(otherGoalsFirst, FormatUtils.getFormattedValue(otherGoals(first)));
        setText(otherGoalsSecond, FormatUtils.getFormattedValue(otherGoals(second)));

        // The chart receives the headed, right-foot and left-foot counts; the other count
        // appears only in its text view. The int cast truncates, so 2.7 becomes 2.
        if (goalsViewFirst != null) {
            goalsViewFirst.setValues((int) headedGoals(first), (int) rightFootGoals(first),
                    (int) leftFootGoals(first));
            // Called after setValues so that the animation runs with the counts just set.
            goalsViewFirst.animateStats();
        }

        if (goalsViewSecond != null) {
            goalsViewSecond.setValues((int) headedGoals(second), (int) rightFootGoals(second),
                    (int) leftFootGoals(second));
            goalsViewSecond.animateStats();
        }

        // The if/else fills one panel per player, so when both variants exist only the larger one
        // is written. The labels are fetched through TranslationManager with the row's context on
        // every bind. Each value comes from the sufferingGoals helpers, so for example inside 4
        // and outside 2 show the formatted 4 and 2.
        if (shotsAreaViewFirst != null) {
            shotsAreaViewFirst.setInsideValue(TranslationManager.getTranslatedString(itemView.getContext(), TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_ATTEMPTS), FormatUtils.getFormattedValue(insideShots(first)));
            shotsAreaViewFirst.setOutsideValue(TranslationManager.getTranslatedString(itemView.getContext(), TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_ATTEMPTS_OUTSIDE), FormatUtils.getFormattedValue(outsideShots(first)));
            shotsAreaViewFirst.animateStats();
        } else if (shotsAreaPhoneViewFirst != null) {
            shotsAreaPhoneViewFirst.setInsideValue(TranslationManager.getTranslatedString(itemView.getContext(), TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_ATTEMPTS), FormatUtils.getFormattedValue(insideShots(first)));
            shotsAreaPhoneViewFirst.setOutsideValue(TranslationManager.getTranslatedString(itemView.getContext(), TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_ATTEMPTS_OUTSIDE), FormatUtils.getFormattedValue(outsideShots(first)));
            shotsAreaPhoneViewFirst.animateStats();
        }
        // The second player's panel is chosen independently of the first. A layout holding
        // mismatched views would therefore fill different variants for the two players.
        if (shotsAreaViewSecond != null) {
            shotsAreaViewSecond.setInsideValue(TranslationManager.getTranslatedString(itemView.getContext(), TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_ATTEMPTS), FormatUtils.getFormattedValue(insideShots(second)));
            shotsAreaViewSecond.setOutsideValue(TranslationManager.getTranslatedString(itemView.getContext(), TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_ATTEMPTS_OUTSIDE), FormatUtils.getFormattedValue(outsideShots(second)));
            shotsAreaViewSecond.animateStats();
        } else if (shotsAreaPhoneViewSecond != null) {
            shotsAreaPhoneViewSecond.setInsideValue(TranslationManager.getTranslatedString(itemView.getContext(), TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_ATTEMPTS), FormatUtils.getFormattedValue(insideShots(second)));
            shotsAreaPhoneViewSecond.setOutsideValue(TranslationManager.getTranslatedString(itemView.getContext(), TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_ATTEMPTS_OUTSIDE), FormatUtils.getFormattedValue(outsideShots(second)));
            shotsAreaPhoneViewSecond.animateStats();
        }
    }

    @Override
    public void setPlayersComparison(@NonNull UEFAPlayerStats first, @NonNull UEFAPlayerStats second,
                                     int headerPosition) {
        // The text and chart steps match setGoalsComparison exactly, including the chart's
        // argument order and the truncating casts. Only the area panel below changes its source.
        setText(headedGoalsFirst, FormatUtils.getFormattedValue(headedGoals(first)));
        setText(headedGoalsSecond, FormatUtils.getFormattedValue(headedGoals(second)));
        setText(leftFootGoalsFirst, FormatUtils.getFormattedValue(leftFootGoals(first)));
        setText(leftFootGoalsSecond, FormatUtils.getFormattedValue(leftFootGoals(second)));
        setText(rightFootGoalsFirst, FormatUtils.getFormattedValue(rightFootGoals(first)));
        setText(rightFootGoalsSecond, FormatUtils.getFormattedValue(rightFootGoals(second)));
        setText(otherGoalsFirst, FormatUtils.getFormattedValue(otherGoals(first)));
        setText(otherGoalsSecond, FormatUtils.getFormattedValue(otherGoals(second)));

        if (goalsViewFirst != null) {
            goalsViewFirst.setValues((int) headedGoals(first), (int) rightFootGoals(first),
                    (int) leftFootGoals(first));
            goalsViewFirst.animateStats();
        }

        if (goalsViewSecond != null) {
            goalsViewSecond.setValues((int) headedGoals(second), (int) rightFootGoals(second),
                    (int) leftFootGoals(second));
            goalsViewSecond.animateStats();
        }

        // Here the panel uses insideValue and outsideValue. An attacking block of null shows 0 for
        // both, while a block reporting 3 inside and 1 outside fills the panel with the formatted
        // 3 and 1 under the same attempts labels used in goals mode.
        if (shotsAreaViewFirst != null) {
            shotsAreaViewFirst.setInsideValue(TranslationManager.getTranslatedString(itemView.getContext(), TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_ATTEMPTS), FormatUtils.getFormattedValue(insideValue(first)));
            shotsAreaViewFirst.setOutsideValue(TranslationManager.getTranslatedString(itemView.getContext(), TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_ATTEMPTS_OUTSIDE), FormatUtils.getFormattedValue(outsideValue(first)));
            shotsAreaViewFirst.animateStats();
        } else if (shotsAreaPhoneViewFirst != null) {
            shotsAreaPhoneViewFirst.setInsideValue(TranslationManager.getTranslatedString(itemView.getContext(), TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_ATTEMPTS), FormatUtils.getFormattedValue(insideValue(first)));
            shotsAreaPhoneViewFirst.setOutsideValue(TranslationManager.getTranslatedString(itemView.getContext(), TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_ATTEMPTS_OUTSIDE), FormatUtils.getFormattedValue(outsideValue(first)));
            shotsAreaPhoneViewFirst.animateStats();
        }
        // The same precedence applies to the second player: the larger view wins and the phone
        // view is only the fallback.
        if (shotsAreaViewSecond != null) {
            shotsAreaViewSecond.setInsideValue(TranslationManager.getTranslatedString(itemView.getContext(), TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_ATTEMPTS), FormatUtils.getFormattedValue(insideValue(second)));
            shotsAreaViewSecond.setOutsideValue(TranslationManager.getTranslatedString(itemView.getContext(), TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_ATTEMPTS_OUTSIDE), FormatUtils.getFormattedValue(outsideValue(second)));
            shotsAreaViewSecond.animateStats();
        } else if (shotsAreaPhoneViewSecond != null) {
            shotsAreaPhoneViewSecond.setInsideValue(TranslationManager.getTranslatedString(itemView.getContext(), TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_ATTEMPTS), FormatUtils.getFormattedValue(insideValue(second)));
            shotsAreaPhoneViewSecond.setOutsideValue(TranslationManager.getTranslatedString(itemView.getContext(), TranslationConst.GENERAL_STRING_KEY_STATS_CENTER_PLAYER_ATTACK_ATTEMPTS_OUTSIDE), FormatUtils.getFormattedValue(outsideValue(second)));
            shotsAreaPhoneViewSecond.animateStats();
        }
    }
}
