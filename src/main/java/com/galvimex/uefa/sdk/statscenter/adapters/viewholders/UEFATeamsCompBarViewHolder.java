/*
 * Binds one stat comparison for two teams: a formatted value per side, a translated label and a
 * split bar. A single holder class serves eight position values. setData clears the previous text,
 * then switches on position to pick the stat. Each bind helper reads one field from the defending,
 * attacking or disciplinary section of both teams and returns without binding when either section
 * is null. Otherwise it gives the bar the sum of the two values truncated to int, followed by each
 * value.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsCompareBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFATeamsCompBarViewHolder extends BaseTeamsComparisonViewHolder {

    /**
     * mHomeValue shows teamStats and mAwayValue shows oppositeStats in every bind helper.
     */
    private final UEFATextView mHomeValue;
    private final UEFATextView mAwayValue;
    private final UEFATextView labelText;
    /**
     * The bar is shared by all eight stats; only its data and visibility change between binds.
     */
    private final UEFAMatchStatsCompareBarView compareBar;

    public UEFATeamsCompBarViewHolder(View itemView) {
        super(itemView);
        mHomeValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.compareHomeValue);
        mAwayValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.compareAwayValue);
        labelText = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.compareLabel);
        compareBar = (UEFAMatchStatsCompareBarView) itemView.findViewById(StatsCenterResources.Ids.compareBar);
    }

    /**
     * The text shows the unconverted float through FormatUtils, while the bar gets truncated ints:
     * 58.6 and 41.4 give setData(99, 58, 41), so the bar total can differ from the total of the
     * shown values.
     */
    private void bindPossession(@NonNull UEFATeamStats teamStats, @NonNull UEFATeamStats oppositeStats) {
        if (teamStats.defending != null && oppositeStats.defending != null) {
            setText(mHomeValue, FormatUtils.getFormattedValue(teamStats.defending.possession.value));
            setText(mAwayValue, FormatUtils.getFormattedValue(oppositeStats.defending.possession.value));
            // labelText is written directly rather than through the inherited setText used for the
            // two values.
            labelText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.possessionTitle));
            int homePointsCount = (int) teamStats.defending.possession.value;
            int awayPointsCount = (int) oppositeStats.defending.possession.value;
            // The sum comes first, then home and away, the argument order every helper here uses.
            compareBar.setData(homePointsCount + awayPointsCount, homePointsCount, awayPointsCount);
        }
    }

    /**
     * Same shape as bindPossession, reading passAccuracy from defending; the bar total is the sum
     * of both sides, not a fixed 100.
     */
    private void bindPassAccuracy(@NonNull UEFATeamStats teamStats, @NonNull UEFATeamStats oppositeStats) {
        if (teamStats.defending != null && oppositeStats.defending != null) {
            setText(mHomeValue, FormatUtils.getFormattedValue(teamStats.defending.passAccuracy.value));
            setText(mAwayValue, FormatUtils.getFormattedValue(oppositeStats.defending.passAccuracy.value));
            labelText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.passAccuracyTitle));
            int homePointsCount = (int) teamStats.defending.passAccuracy.value;
            int awayPointsCount = (int) oppositeStats.defending.passAccuracy.value;
            compareBar.setData(homePointsCount + awayPointsCount, homePointsCount, awayPointsCount);
        }
    }

    /**
     * The only helper that reads the attacking section; shotsOnTarget values are truncated like
     * the rest, so 3.0 and 5.0 give setData(8, 3, 5).
     */
    private void bindShotsOnTarget(@NonNull UEFATeamStats teamStats, @NonNull UEFATeamStats oppositeStats) {
        if (teamStats.attacking != null && oppositeStats.attacking != null) {
            setText(mHomeValue, FormatUtils.getFormattedValue(teamStats.attacking.shotsOnTarget.value));
            setText(mAwayValue, FormatUtils.getFormattedValue(oppositeStats.attacking.shotsOnTarget.value));
            labelText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.shotsOnTargetTitle));
            int homePointsCount = (int) teamStats.attacking.shotsOnTarget.value;
            int awayPointsCount = (int) oppositeStats.attacking.shotsOnTarget.value;
            compareBar.setData(homePointsCount + awayPointsCount, homePointsCount, awayPointsCount);
        }
    }
    /**
     * Reads tackles from the disciplinary section rather than defending, so a team with defending
     * data but no disciplinary section leaves tackles blank.
     */
    private void bindTackles(@NonNull UEFATeamStats teamStats, @NonNull UEFATeamStats oppositeStats) {
        if (teamStats.disciplinary != null && oppositeStats.disciplinary != null) {
            setText(mHomeValue, FormatUtils.getFormattedValue(teamStats.disciplinary.tackles.value));
            setText(mAwayValue, FormatUtils.getFormattedValue(oppositeStats.disciplinary.tackles.value));
            labelText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.tacklesTitle));
            int homePointsCount = (int) teamStats.disciplinary.tackles.value;
            int awayPointsCount = (int) oppositeStats.disciplinary.tackles.value;
            compareBar.setData(homePointsCount + awayPointsCount, homePointsCount, awayPointsCount);
        }
    }

    /**
     * Crosses come from defending; with 0 on both sides the bar gets setData(0, 0, 0).
     */
    private void bindCrosses(@NonNull UEFATeamStats teamStats, @NonNull UEFATeamStats oppositeStats) {
        if (teamStats.defending != null && oppositeStats.defending != null) {
            setText(mHomeValue, FormatUtils.getFormattedValue(teamStats.defending.crosses.value));
            setText(mAwayValue, FormatUtils.getFormattedValue(oppositeStats.defending.crosses.value));
            labelText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.crossesTitle));
            int homePointsCount = (int) teamStats.defending.crosses.value;
            int awayPointsCount = (int) oppositeStats.defending.crosses.value;
            compareBar.setData(homePointsCount + awayPointsCount, homePointsCount, awayPointsCount);
        }
    }

    /**
     * Clearances also come from defending, so one null defending section blanks possession, pass
     * accuracy, crosses, clearances and interceptions alike.
     */
    private void bindClearances(@NonNull UEFATeamStats teamStats, @NonNull UEFATeamStats oppositeStats) {
        if (teamStats.defending != null && oppositeStats.defending != null) {
            setText(mHomeValue, FormatUtils.getFormattedValue(teamStats.defending.clearances.value));
            setText(mAwayValue, FormatUtils.getFormattedValue(oppositeStats.defending.clearances.value));
            labelText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.clearancesTitle));
            int homePointsCount = (int) teamStats.defending.clearances.value;
            int awayPointsCount = (int) oppositeStats.defending.clearances.value;
            compareBar.setData(homePointsCount + awayPointsCount, homePointsCount, awayPointsCount);
        }
    }

    /**
     * Interceptions come from defending and are bound like the others, with a summed total.
     */
    private void bindInterceptions(@NonNull UEFATeamStats teamStats, @NonNull UEFATeamStats oppositeStats) {
        if (teamStats.defending != null && oppositeStats.defending != null) {
            setText(mHomeValue, FormatUtils.getFormattedValue(teamStats.defending.interceptions.value));
            setText(mAwayValue, FormatUtils.getFormattedValue(oppositeStats.defending.interceptions.value));
            labelText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.interceptionsTitle));
            int homePointsCount = (int) teamStats.defending.interceptions.value;
            int awayPointsCount = (int) oppositeStats.defending.interceptions.value;
            compareBar.setData(homePointsCount + awayPointsCount, homePointsCount, awayPointsCount);
        }
    }

    /**
     * Fouls come from disciplinary; a null disciplinary section on either team blanks both this
     * position and the tackles position.
     */
    private void bindFouls(@NonNull UEFATeamStats teamStats, @NonNull UEFATeamStats oppositeStats) {
        if (teamStats.disciplinary != null && oppositeStats.disciplinary != null) {
            setText(mHomeValue, FormatUtils.getFormattedValue(teamStats.disciplinary.fouls.value));
            setText(mAwayValue, FormatUtils.getFormattedValue(oppositeStats.disciplinary.fouls.value));
            labelText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.foulsTitle));
            int homePointsCount = (int) teamStats.disciplinary.fouls.value;
            int awayPointsCount = (int) oppositeStats.disciplinary.fouls.value;
            compareBar.setData(homePointsCount + awayPointsCount, homePointsCount, awayPointsCount);
        }
    }

    @Override
    public void setData(@NonNull UEFATeamStats teamStats, @NonNull UEFATeamStats oppositeStats,
                        int position) {
        // Clearing first is required: a recycled holder would otherwise keep the label of its last
        // stat, and the check after the switch could not tell whether this bind wrote anything.
        mHomeValue.setText("");
        mAwayValue.setText("");
        labelText.setText("");
        // Only 6, 10, 11, 12, 14, 15, 17 and 18 are accepted; any other value, such as 7 or 13,
        // throws before the bar's visibility is touched.
        switch (position) {
            case 6:
                bindShotsOnTarget(teamStats, oppositeStats);
                break;
            case 10:
                bindPassAccuracy(teamStats, oppositeStats);
                break;
            case 11:
                bindCrosses(teamStats, oppositeStats);
                break;
            case 12:
                bindInterceptions(teamStats, oppositeStats);
                break;
            case 14:
                bindPossession(teamStats, oppositeStats);
                break;
            case 15:
                bindClearances(teamStats, oppositeStats);
                break;
            case 17:
                bindFouls(teamStats, oppositeStats);
                break;
            case 18:
                bindTackles(teamStats, oppositeStats);
                break;
            default:
                throw new IllegalArgumentException("Invalid position");
        }
        // Runs after every valid position. When the chosen bind returned early because a
        // section was missing, the label stays empty and the bar is hidden instead of animated.
        boolean bound = labelText.getText().length() > 0;
        compareBar.setVisibility(bound ? View.VISIBLE : View.INVISIBLE);
        if (bound) {
            compareBar.animateStats();
        }
    }
}
