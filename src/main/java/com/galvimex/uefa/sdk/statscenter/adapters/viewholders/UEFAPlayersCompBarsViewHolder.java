/*
 * Binds one comparison row that shows a home and an away player's value for a single statistic,
 * with a translated title and a proportional compare bar. Both entry points clear the texts, pick
 * one private binder by rowNumber, then call animateIfBound. Each binder reads one stat group from
 * both UEFAPlayerStats objects, writes the two value texts and the title, and gives the bar a
 * total and the two sides. The title text is the only state passed between these steps: if it is
 * still empty after binding, no data was set and the bar is hidden. Row numbers not listed in a
 * switch throw IllegalArgumentException.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsCompareBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFAPlayersCompBarsViewHolder extends BasePlayersComparisonViewHolder {

    /**
     * Value texts for the home and away player, emptied at the start of every bind before a binder
     * may refill them.
     */
    private final UEFATextView mHomeValue;
    private final UEFATextView mAwayValue;
    /**
     * Row title; besides labelling the row, animateIfBound reads its length after binding to
     * decide whether data was set.
     */
    private final UEFATextView titleView;
    /**
     * Receives setData with the sum of both values, then the home value, then the away value, each
     * truncated to int.
     */
    private final UEFAMatchStatsCompareBarView compareBar;

    /**
     * Each view is looked up once here and reused on every bind, so the layout must contain all
     * four ids; the fields are used later without null checks.
     */
    public UEFAPlayersCompBarsViewHolder(View itemView) {
        super(itemView);

        mHomeValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.barsHomeValue);
        mAwayValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.barsAwayValue);
        titleView = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.barsTitle);
        compareBar = (UEFAMatchStatsCompareBarView) itemView.findViewById(StatsCenterResources.Ids.barsCompareBar);
    }

    /**
     * Picks the binder for a player-comparison row. This mapping differs from setGoalsComparison:
     * here 23, 24 and 25 bind offsides, own goals and penalties conceded, 11 binds dribbling, 14
     * binds pass accuracy and 18 binds clearances.
     */
    @Override
    public void setPlayersComparison(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats, int rowNumber) {
        // Without this reset, text from an earlier call on the same holder would survive a binder
        // that skipped, and animateIfBound would still show and animate the bar.
        clear();
        switch (rowNumber) {
            case 21:
                bindFirstStatRow(homePlayerStats, awayPlayerStats);
                break;
            case 20:
                bindSecondStatRow(homePlayerStats, awayPlayerStats);
                break;
            case 18:
                bindThirdStatRow(homePlayerStats, awayPlayerStats);
                break;
            case 11:
                bindFourthStatRow(homePlayerStats, awayPlayerStats);
                break;
            case 14:
                bindSixthStatRow(homePlayerStats, awayPlayerStats);
                break;
            case 23:
                bindEleventhStatRow(homePlayerStats, awayPlayerStats);
                break;
            case 24:
                bindTwelfthStatRow(homePlayerStats, awayPlayerStats);
                break;
            case 25:
                bindThirteenthStatRow(homePlayerStats, awayPlayerStats);
                break;
            default:
                // By the time this throws, the texts are already cleared, but animateIfBound is
                // never reached, so the bar's visibility is left as it was.
                throw new IllegalArgumentException("Invalid position");
        }
        // This runs after the switch, so the bar animates toward the data just set. When the binder
        // skipped because a stat group was null, the title stays empty and the bar is hidden.
        animateIfBound();
    }

    /**
     * Same flow as setPlayersComparison with its own mapping: 22, 23 and 24 bind offsides, own
     * goals and penalties conceded; 15, 17 and 20 bind blocks, headed duels and dribbles; 18 binds
     * aerial duels; 9 binds goals conceded; 11 binds pass accuracy. For example, row 11 calls
     * bindSixthStatRow here but bindFourthStatRow in setPlayersComparison.
     */
    @Override
    public void setGoalsComparison(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats, int rowNumber) {
        clear();
        switch (rowNumber) {
            case 15:
                bindSeventhStatRow(homePlayerStats, awayPlayerStats);
                break;
            case 17:
                bindEighthStatRow(homePlayerStats, awayPlayerStats);
                break;
            case 18:
                bindNinthStatRow(homePlayerStats, awayPlayerStats);
                break;
            case 22:
                bindEleventhStatRow(homePlayerStats, awayPlayerStats);
                break;
            case 23:
                bindTwelfthStatRow(homePlayerStats, awayPlayerStats);
                break;
            case 24:
                bindThirteenthStatRow(homePlayerStats, awayPlayerStats);
                break;
            case 20:
                bindTenthStatRow(homePlayerStats, awayPlayerStats);
                break;
            case 9:
                bindFifthStatRow(homePlayerStats, awayPlayerStats);
                break;
            case 11:
                bindSixthStatRow(homePlayerStats, awayPlayerStats);
                break;
            default:
                throw new IllegalArgumentException("Invalid position");
        }
        animateIfBound();
    }

    /**
     * Empties both value texts and the title. The bar is not reset here; it keeps its last data
     * and is only hidden later by animateIfBound when nothing was bound.
     */
    private void clear() {
        setText(mHomeValue, "");
        setText(mAwayValue, "");
        titleView.setText("");
    }

    private void animateIfBound() {
        // This depends on every binder setting a non-empty title whenever it sets data. A
        // translation that came back empty would make a bound row look unbound and hide its bar.
        boolean bound = titleView.getText().length() > 0;
        // INVISIBLE rather than GONE keeps the space the bar takes in the layout.
        compareBar.setVisibility(bound ? View.VISIBLE : View.INVISIBLE);
        if (bound) {
            compareBar.animateStats();
        }
    }

    /**
     * Every binder follows one pattern. Values, title and bar are set only when both players carry
     * the stat group. If either group is null, nothing is set and the views stay cleared.
     */
    private void bindFirstStatRow(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats) {
        if (homePlayerStats.defending != null && awayPlayerStats.defending != null) {
            // These texts come from String.valueOf on the raw value, as in the next two binders,
            // while the later binders format through getTwoDigitsValue.
            setText(mHomeValue, String.valueOf(homePlayerStats.defending.tacklesForMatch.value));
            setText(mAwayValue, String.valueOf(awayPlayerStats.defending.tacklesForMatch.value));

            titleView.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.tacklesTitle));

            // Both values are held as floats and truncated only at the setData call, with the sum
            // truncated on its own. For example, 2.6 and 1.7 give setData(4, 2, 1) because 4.3
            // becomes 4.
            float homeValue = homePlayerStats.defending.tacklesForMatch.value;
            float awayValue = awayPlayerStats.defending.tacklesForMatch.value;
            compareBar.setData((int) (homeValue + awayValue), (int) homeValue, (int) awayValue);
        }
    }

    /**
     * Interceptions from the defending group, shown and fed to the bar the same raw way as
     * tackles.
     */
    private void bindSecondStatRow(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats) {
        if (homePlayerStats.defending != null && awayPlayerStats.defending != null) {
            setText(mHomeValue, String.valueOf(homePlayerStats.defending.interceptions.value));
            setText(mAwayValue, String.valueOf(awayPlayerStats.defending.interceptions.value));

            titleView.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.interceptionsTitle));

            float homeValue = homePlayerStats.defending.interceptions.value;
            float awayValue = awayPlayerStats.defending.interceptions.value;

            compareBar.setData((int) (homeValue + awayValue), (int) homeValue, (int) awayValue);
        }
    }

    /**
     * Clearances from the defending group; only setPlayersComparison reaches it, through row 18.
     */
    private void bindThirdStatRow(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats) {
        if (homePlayerStats.defending != null && awayPlayerStats.defending != null) {
            setText(mHomeValue, String.valueOf(homePlayerStats.defending.clearancesForMatch.value));
            setText(mAwayValue, String.valueOf(awayPlayerStats.defending.clearancesForMatch.value));

            titleView.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.clearancesTitle));

            float homeValue = homePlayerStats.defending.clearancesForMatch.value;
            float awayValue = awayPlayerStats.defending.clearancesForMatch.value;

            compareBar.setData((int) (homeValue + awayValue), (int) homeValue, (int) awayValue);
        }
    }

    /**
     * The guard checks the attacking groups, but the numbers come from getDribblingForMatch on
     * each stats object rather than from a field read here.
     */
    private void bindFourthStatRow(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats) {
        if (homePlayerStats.attacking != null && awayPlayerStats.attacking != null) {
            setText(mHomeValue, getTwoDigitsValue(homePlayerStats.getDribblingForMatch()));
            setText(mAwayValue, getTwoDigitsValue(awayPlayerStats.getDribblingForMatch()));

            titleView.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.dribblingTitle));

            float homeValue = homePlayerStats.getDribblingForMatch();
            float awayValue = awayPlayerStats.getDribblingForMatch();

            compareBar.setData((int) (homeValue + awayValue), (int) homeValue, (int) awayValue);
        }
    }

    /**
     * Reads goalsSufferedForMatch from the sufferingGoals group; only setGoalsComparison reaches
     * it, through row 9.
     */
    private void bindFifthStatRow(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats) {
        if (homePlayerStats.sufferingGoals != null && awayPlayerStats.sufferingGoals != null) {
            setText(mHomeValue, getTwoDigitsValue(homePlayerStats.sufferingGoals.goalsSufferedForMatch.value));
            setText(mAwayValue, getTwoDigitsValue(awayPlayerStats.sufferingGoals.goalsSufferedForMatch.value));

            titleView.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.goalsConcededTitle));

            float homeValue = homePlayerStats.sufferingGoals.goalsSufferedForMatch.value;
            float awayValue = awayPlayerStats.sufferingGoals.goalsSufferedForMatch.value;
            compareBar.setData((int) (homeValue + awayValue), (int) homeValue, (int) awayValue);
        }
    }

    /**
     * Pass accuracy from the performance group. The texts combine value and unit through
     * getTwoDigitsUnitValue, while the bar gets the bare values.
     */
    private void bindSixthStatRow(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats) {
        if (homePlayerStats.performance != null && awayPlayerStats.performance != null) {
            CharSequence homeValueText = getTwoDigitsUnitValue(homePlayerStats.performance.passesAccuracy.value, homePlayerStats.performance.passesAccuracy.unit);
            setText(mHomeValue, homeValueText);
            CharSequence awayValueText = getTwoDigitsUnitValue(awayPlayerStats.performance.passesAccuracy.value, awayPlayerStats.performance.passesAccuracy.unit);
            setText(mAwayValue, awayValueText);

            titleView.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.accuracyTitle));

            float homeValue = homePlayerStats.performance.passesAccuracy.value;
            float awayValue = awayPlayerStats.performance.passesAccuracy.value;
            // Both accuracies are summed for the total, so 80 and 60 give setData(140, 80, 60).
            compareBar.setData((int) (homeValue + awayValue), (int) homeValue, (int) awayValue);
        }
    }

    /**
     * This binder and the next three all read the defending group and differ only in the field and
     * the title string.
     */
    private void bindSeventhStatRow(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats) {
        if (homePlayerStats.defending != null && awayPlayerStats.defending != null) {
            setText(mHomeValue, getTwoDigitsValue(homePlayerStats.defending.blocks.value));
            setText(mAwayValue, getTwoDigitsValue(awayPlayerStats.defending.blocks.value));

            titleView.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.blocksTitle));

            float homeValue = homePlayerStats.defending.blocks.value;
            float awayValue = awayPlayerStats.defending.blocks.value;
            compareBar.setData((int) (homeValue + awayValue), (int) homeValue, (int) awayValue);
        }
    }

    /**
     * Only setGoalsComparison reaches it, through row 17.
     */
    private void bindEighthStatRow(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats) {
        if (homePlayerStats.defending != null && awayPlayerStats.defending != null) {
            setText(mHomeValue, getTwoDigitsValue(homePlayerStats.defending.headedDuels.value));
            setText(mAwayValue, getTwoDigitsValue(awayPlayerStats.defending.headedDuels.value));

            titleView.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.headedDuelsTitle));

            float homeValue = homePlayerStats.defending.headedDuels.value;
            float awayValue = awayPlayerStats.defending.headedDuels.value;
            compareBar.setData((int) (homeValue + awayValue), (int) homeValue, (int) awayValue);
        }
    }

    /**
     * Only setGoalsComparison reaches it, through row 18, which binds clearances in
     * setPlayersComparison instead.
     */
    private void bindNinthStatRow(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats) {
        if (homePlayerStats.defending != null && awayPlayerStats.defending != null) {
            setText(mHomeValue, getTwoDigitsValue(homePlayerStats.defending.aerialDuels.value));
            setText(mAwayValue, getTwoDigitsValue(awayPlayerStats.defending.aerialDuels.value));

            titleView.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.aerialDuelsTitle));

            float homeValue = homePlayerStats.defending.aerialDuels.value;
            float awayValue = awayPlayerStats.defending.aerialDuels.value;
            compareBar.setData((int) (homeValue + awayValue), (int) homeValue, (int) awayValue);
        }
    }

    /**
     * Only setGoalsComparison reaches it, through row 20, which binds interceptions in
     * setPlayersComparison instead.
     */
    private void bindTenthStatRow(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats) {
        if (homePlayerStats.defending != null && awayPlayerStats.defending != null) {
            setText(mHomeValue, getTwoDigitsValue(homePlayerStats.defending.dribbles.value));
            setText(mAwayValue, getTwoDigitsValue(awayPlayerStats.defending.dribbles.value));

            titleView.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.dribblesTitle));

            float homeValue = homePlayerStats.defending.dribbles.value;
            float awayValue = awayPlayerStats.defending.dribbles.value;
            compareBar.setData((int) (homeValue + awayValue), (int) homeValue, (int) awayValue);
        }
    }

    /**
     * This binder and the next two read the disciplinary group and are shared by both entry points
     * under different row numbers: 23 and 22, 24 and 23, 25 and 24.
     */
    private void bindEleventhStatRow(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats) {
        if (homePlayerStats.disciplinary != null && awayPlayerStats.disciplinary != null) {
            setText(mHomeValue, getTwoDigitsValue(homePlayerStats.disciplinary.offsides.value));
            setText(mAwayValue, getTwoDigitsValue(awayPlayerStats.disciplinary.offsides.value));

            titleView.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.offsidesTitle));

            float homeValue = homePlayerStats.disciplinary.offsides.value;
            float awayValue = awayPlayerStats.disciplinary.offsides.value;
            compareBar.setData((int) (homeValue + awayValue), (int) homeValue, (int) awayValue);
        }
    }

    /**
     * Own goals, fed to the bar the same way as offsides.
     */
    private void bindTwelfthStatRow(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats) {
        if (homePlayerStats.disciplinary != null && awayPlayerStats.disciplinary != null) {
            setText(mHomeValue, getTwoDigitsValue(homePlayerStats.disciplinary.ownGoals.value));
            setText(mAwayValue, getTwoDigitsValue(awayPlayerStats.disciplinary.ownGoals.value));

            titleView.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.ownGoalsTitle));

            float homeValue = homePlayerStats.disciplinary.ownGoals.value;
            float awayValue = awayPlayerStats.disciplinary.ownGoals.value;
            compareBar.setData((int) (homeValue + awayValue), (int) homeValue, (int) awayValue);
        }
    }

    /**
     * Penalties conceded, the last of the shared disciplinary binders.
     */
    private void bindThirteenthStatRow(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats) {
        if (homePlayerStats.disciplinary != null && awayPlayerStats.disciplinary != null) {
            setText(mHomeValue, getTwoDigitsValue(homePlayerStats.disciplinary.penaltiesConceded.value));
            setText(mAwayValue, getTwoDigitsValue(awayPlayerStats.disciplinary.penaltiesConceded.value));

            titleView.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.penaltiesConcededTitle));

            float homeValue = homePlayerStats.disciplinary.penaltiesConceded.value;
            float awayValue = awayPlayerStats.disciplinary.penaltiesConceded.value;
            compareBar.setData((int) (homeValue + awayValue), (int) homeValue, (int) awayValue);
        }
    }

}
