/*
 * Binds a row of two percentage bars, one per player, each with a title, a formatted value and a
 * bar scaled out of 100. Every bind first clears the row, then picks a stat by adapter position,
 * then starts both bar animations, so a row whose data is missing still animates from a blank
 * state. Goals mode accepts positions 12, 13, 16 and 19, and players mode accepts only 19; any
 * other position throws IllegalArgumentException. For the rows they do bind, the helpers also set
 * the spacer's top padding to either zero or a dimension resource.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFAPlayersCompPercentBarsViewHolder extends BasePlayersComparisonViewHolder {

    private final UEFATextView mHomeTitle;
    private final UEFATextView mHomeValue;
    private final UEFAMatchStatsBarView mHomeBar;

    private final UEFATextView mAwayTitle;
    private final UEFATextView mAwayValue;
    private final UEFAMatchStatsBarView mAwayBar;

    /**
     * The spacer is optional: every helper null-checks it, so layouts without a bar_spacer view
     * still bind.
     */
    private final View spacerView;

    public UEFAPlayersCompPercentBarsViewHolder(View itemView) {
        super(itemView);

        mHomeTitle = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.bar_home_title);
        mHomeValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.bar_home_value);
        mHomeBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.bar_home);
        mAwayTitle = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.bar_away_title);
        mAwayValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.bar_away_value);
        mAwayBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.bar_away);
        spacerView = itemView.findViewById(StatsCenterResources.Ids.bar_spacer);
    }

    /**
     * Players-mode duel stat. It reads tacklesWonRate from each player's defending section and
     * sets the spacer's top padding to zero.
     */
    private void bindSimpleBars(@NonNull UEFAPlayerStats player1, @NonNull UEFAPlayerStats player2) {
        // If either player lacks the defending section, nothing is rebound and the row stays as the
        // caller cleared it. The caller still animates the empty bars.
        if (player1.defending == null || player2.defending == null) {
            return;
        }
        if (spacerView != null) {
            spacerView.setPadding(spacerView.getPaddingLeft(), 0,
                    spacerView.getPaddingRight(), spacerView.getPaddingBottom());
        }
        final float homePasses = player1.defending.tacklesWonRate.value;
        final float awayPasses = player2.defending.tacklesWonRate.value;

        setText(mHomeTitle, TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.players_comparison_success_with_duels));
        setText(mAwayTitle, TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.players_comparison_success_with_duels));

        // The bar maximum is fixed at 100 and the value is truncated by the int cast, while the
        // text keeps the float. A rate of 67.8 draws a bar of 67, but formatSpannedFloat receives
        // 67.8 with a "%" suffix.
        mHomeBar.setData(100f, (int) homePasses);
        mAwayBar.setData(100f, (int) awayPasses);

        setText(mHomeValue, FormatUtils.formatSpannedFloat(homePasses, "%"));
        setText(mAwayValue, FormatUtils.formatSpannedFloat(awayPasses, "%"));
    }

    /**
     * Goal-saving bar from savesRate, for goals-mode position 19. Unlike bindSimpleBars, it pads
     * the spacer's top by the bar_spacer_top_padding dimension.
     */
    private void bindDimensionBars(@NonNull UEFAPlayerStats player1, @NonNull UEFAPlayerStats player2) {
        if (player1.defending == null || player2.defending == null) {
            return;
        }
        // getDimension returns pixels as a float, and the cast passed to setPadding drops the
        // fraction.
        final float space = itemView.getContext().getResources().getDimension(StatsCenterResources.Dimens.bar_spacer_top_padding);
        if (spacerView != null) {
            spacerView.setPadding(spacerView.getPaddingLeft(), (int) space,
                    spacerView.getPaddingRight(), spacerView.getPaddingBottom());
        }
        final float homePasses = player1.defending.savesRate.value;
        final float awayPasses = player2.defending.savesRate.value;

        setText(mHomeTitle, TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.players_comparison_goal_saving));
        setText(mAwayTitle, TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.players_comparison_goal_saving));

        mHomeBar.setData(100f, (int) homePasses);
        mAwayBar.setData(100f, (int) awayPasses);

        setText(mHomeValue, FormatUtils.formatSpannedFloat(homePasses, "%"));
        setText(mAwayValue, FormatUtils.formatSpannedFloat(awayPasses, "%"));
    }

    /**
     * Penalty-saved bar for goals-mode position 16, with zero top padding. The value still goes on
     * a 0 to 100 bar and gets a "%" suffix, like the rate-based helpers.
     */
    private void bindPlainBars(@NonNull UEFAPlayerStats player1, @NonNull UEFAPlayerStats player2) {
        if (player1.defending == null || player2.defending == null) {
            return;
        }
        if (spacerView != null) {
            spacerView.setPadding(spacerView.getPaddingLeft(), 0,
                    spacerView.getPaddingRight(), spacerView.getPaddingBottom());
        }
        final float homePasses = player1.defending.penaltySaved.value;
        final float awayPasses = player2.defending.penaltySaved.value;

        // Shares the goal-saving title with bindDimensionBars but reads penaltySaved instead of
        // savesRate.
        setText(mHomeTitle, TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.players_comparison_goal_saving));
        setText(mAwayTitle, TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.players_comparison_goal_saving));

        mHomeBar.setData(100f, (int) homePasses);
        mAwayBar.setData(100f, (int) awayPasses);

        setText(mHomeValue, FormatUtils.formatSpannedFloat(homePasses, "%"));
        setText(mAwayValue, FormatUtils.formatSpannedFloat(awayPasses, "%"));
    }

    /**
     * Goals-mode position 13: passing accuracy under the passing title, with the dimension top
     * padding.
     */
    private void bindPerformanceFirstBars(@NonNull UEFAPlayerStats player1, @NonNull UEFAPlayerStats player2) {
        if (player1.performance == null || player2.performance == null) {
            return;
        }

        final float space = itemView.getContext().getResources().getDimension(StatsCenterResources.Dimens.bar_spacer_top_padding);
        if (spacerView != null) {
            spacerView.setPadding(spacerView.getPaddingLeft(), (int) space,
                    spacerView.getPaddingRight(), spacerView.getPaddingBottom());
        }

        final float homePasses = player1.performance.passesAccuracy.value;
        final float awayPasses = player2.performance.passesAccuracy.value;

        setText(mHomeTitle, TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.players_comparison_passing));
        setText(mAwayTitle, TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.players_comparison_passing));

        mHomeBar.setData(100f, (int) homePasses);
        mAwayBar.setData(100f, (int) awayPasses);

        setText(mHomeValue, FormatUtils.formatSpannedFloat(homePasses, "%"));
        setText(mAwayValue, FormatUtils.formatSpannedFloat(awayPasses, "%"));
    }

    /**
     * Goals-mode position 12: reads goalkickCompletition under the duels title, also with the
     * dimension top padding.
     */
    private void bindPerformanceSecondBars(@NonNull UEFAPlayerStats player1, @NonNull UEFAPlayerStats player2) {
        if (player1.performance == null || player2.performance == null) {
            return;
        }

        final float space = itemView.getContext().getResources().getDimension(StatsCenterResources.Dimens.bar_spacer_top_padding);
        if (spacerView != null) {
            spacerView.setPadding(spacerView.getPaddingLeft(), (int) space,
                    spacerView.getPaddingRight(), spacerView.getPaddingBottom());
        }

        final float homePasses = player1.performance.goalkickCompletition.value;
        final float awayPasses = player2.performance.goalkickCompletition.value;

        setText(mHomeTitle, TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.players_comparison_duels));
        setText(mAwayTitle, TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.players_comparison_duels));

        mHomeBar.setData(100f, (int) homePasses);
        mAwayBar.setData(100f, (int) awayPasses);

        setText(mHomeValue, FormatUtils.formatSpannedFloat(homePasses, "%"));
        setText(mAwayValue, FormatUtils.formatSpannedFloat(awayPasses, "%"));
    }

    @Override
    public void setGoalsComparison(@NonNull UEFAPlayerStats player1, @NonNull UEFAPlayerStats player2, int position) {
        // Clearing first matters because each helper returns early when a section is missing.
        // Without it, a recycled row would keep the previous titles, values and bar lengths.
        clear();
        switch (position) {
            case 12:
                bindPerformanceSecondBars(player1, player2);
                break;
            case 13:
                bindPerformanceFirstBars(player1, player2);
                break;
            case 16:
                bindPlainBars(player1, player2);
                break;
            case 19:
                bindDimensionBars(player1, player2);
                break;
            default:
                // The exception is thrown after clear(), so the row is already blank and the
                // animations below never run.
                throw new IllegalArgumentException("Invalid position");
        }
        // The animation runs even when a helper returned early, in which case it draws the cleared
        // zero-length bars.
        mHomeBar.animateStats();
        mAwayBar.animateStats();
    }

    @Override
    public void setPlayersComparison(@NonNull UEFAPlayerStats player1, @NonNull UEFAPlayerStats player2, int position) {
        clear();
        // Players mode has a single bar row, at position 19, which shows the duel success rate.
        switch (position) {
            case 19:
                bindSimpleBars(player1, player2);
                break;
            default:
                throw new IllegalArgumentException("Invalid position");
        }
        mHomeBar.animateStats();
        mAwayBar.animateStats();
    }

    /**
     * Empties all four texts and resets both bars to 0 out of 100. The spacer padding is left as
     * it was.
     */
    private void clear() {
        setText(mHomeTitle, "");
        setText(mAwayTitle, "");
        setText(mHomeValue, "");
        setText(mAwayValue, "");
        mHomeBar.setData(100.0f, 0);
        mAwayBar.setData(100.0f, 0);
    }
}
