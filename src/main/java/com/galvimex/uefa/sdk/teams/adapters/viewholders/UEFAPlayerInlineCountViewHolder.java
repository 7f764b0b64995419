/*
 * Binds a single-number stat row, a translated title with a formatted count, for both outfield and
 * goalkeeper stats lists. The list position picks the stat and title, and also which of the row's
 * original top and bottom padding to keep. Each formatter reads one value from a stats section and
 * returns null when the stats or that section is missing. The extended-stats resource flag moves
 * some positions from one stat to another. Positions not listed in a switch change nothing.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFAPlayerInlineCountViewHolder extends UEFATeamPlayerStatsViewHolder {

    private final UEFATextView mTitle;
    private final UEFATextView mValue;
    /**
     * Top and bottom padding from the inflated layout are captured once. This lets enablePadding
     * restore them after an earlier bind has set them to zero, which re-reading the view's padding
     * could not do.
     */
    private final int mTopPadding;
    private final int mBottomPadding;

    public UEFAPlayerInlineCountViewHolder(View itemView) {
        super(itemView);
        mValue = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.value);
        mTitle = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.title);
        mTopPadding = itemView.getPaddingTop();
        mBottomPadding = itemView.getPaddingBottom();
    }

    /**
     * Keeps left and right padding and sets top and bottom to either the cached value or 0. With
     * cached values 12 and 8, the call (false, true) gives top 0 and bottom 8.
     */
    private void enablePadding(boolean top, boolean bottom) {
        itemView.setPadding(itemView.getPaddingLeft(),
                top ? mTopPadding : 0,
                itemView.getPaddingRight(),
                bottom ? mBottomPadding : 0);
    }

    /**
     * Every formatter has the same shape: null stats or a null section give null, and otherwise
     * the section's value goes through FormatUtils.getFormattedValue.
     */
    private String formatClaimsValue(UEFAPlayerStats playerStats) {
        if (playerStats == null || playerStats.defending == null) return null;
        return FormatUtils.getFormattedValue(playerStats.defending.claimsForMatch.value);
    }

    private String formatPenaltiesValue(UEFAPlayerStats playerStats) {
        if (playerStats == null || playerStats.defending == null) return null;
        return FormatUtils.getFormattedValue(playerStats.defending.penaltySaved.value);
    }

    private String formatShotsValue(UEFAPlayerStats playerStats) {
        if (playerStats == null || playerStats.defending == null) return null;
        return FormatUtils.getFormattedValue(playerStats.defending.shotsOnTargetSufferedForMatch.value);
    }

    /**
     * Reads the performance section rather than defending, for the passes count shown at
     * goalkeeper position 11.
     */
    private String formatPerformanceCountValue(UEFAPlayerStats playerStats) {
        if (playerStats == null || playerStats.performance == null) return null;
        return FormatUtils.getFormattedValue(playerStats.performance.passesNumbers.value);
    }

    private String formatSavesValue(UEFAPlayerStats playerStats) {
        if (playerStats == null || playerStats.defending == null) return null;
        return FormatUtils.getFormattedValue(playerStats.defending.savesForMatch.value);
    }

    private String formatTacklesValue(UEFAPlayerStats playerStats) {
        if (playerStats == null || playerStats.defending == null) return null;
        return FormatUtils.getFormattedValue(playerStats.defending.tacklesForMatch.value);
    }

    private String formatClearancesValue(UEFAPlayerStats playerStats) {
        if (playerStats == null || playerStats.defending == null) return null;
        return FormatUtils.getFormattedValue(playerStats.defending.clearancesForMatch.value);
    }

    private String formatBlocksValue(UEFAPlayerStats playerStats) {
        if (playerStats == null || playerStats.defending == null) return null;
        return FormatUtils.getFormattedValue(playerStats.defending.blocks.value);
    }

    /**
     * Goals come from attacking and cards from disciplinary. Every other count in this holder
     * comes from defending.
     */
    private String formatGoalsValue(UEFAPlayerStats playerStats) {
        if (playerStats == null || playerStats.attacking == null) return null;
        return FormatUtils.getFormattedValue(playerStats.attacking.goals.value);
    }

    private String formatYellowCardsValue(UEFAPlayerStats playerStats) {
        if (playerStats == null || playerStats.disciplinary == null) return null;
        return FormatUtils.getFormattedValue(playerStats.disciplinary.yellowCards.value);
    }

    private String formatRedCardsValue(UEFAPlayerStats playerStats) {
        if (playerStats == null || playerStats.disciplinary == null) return null;
        return FormatUtils.getFormattedValue(playerStats.disciplinary.redCards.value);
    }

    @Override
    public void setPlayerStats(UEFAPlayerStats playerStats, int position) {
        // Outfield map: 5 and 6 are goals, 11 and 12 are tackles, 13 is clearances, 14 is
        // clearances or blocks, 15 is blocks, 16 is yellow cards, 17 is yellow or red cards, and
        // 18 is red cards.
        switch (position) {
            case 5:
            case 6:
                setText(mValue, formatGoalsValue(playerStats));
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.goals_title));
                // The goals row keeps only its bottom padding. Every other outfield row drops both
                // paddings.
                enablePadding(false, true);
                break;
            case 11:
            case 12:
                enablePadding(false, false);
                setText(mValue, formatTacklesValue(playerStats));
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.tackles_title));
                break;
            case 13:
            case 14:
                // The break sits inside the if. Position 13 always takes this branch, while at 14
                // a false flag skips the block and control falls through into case 15.
                if ((position == 13) || (itemView.getContext().getResources().getBoolean(ResourceIds.StringIds.show_extended_stats))) {
                    enablePadding(false, false);
                    setText(mValue, formatClearancesValue(playerStats));
                    setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.clearances_title));
                    break;
                }
                // without the flag, position 14 shows the same stat as 15
            case 15:
                enablePadding(false, false);
                setText(mValue, formatBlocksValue(playerStats));
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.blocks_title));
                break;
            case 16:
            case 17:
                // Unlike 13 and 14, this case uses if/else with one shared break. Position 16, or
                // 17 with the flag, shows yellow cards. Position 17 without the flag shows red
                // cards, the same as 18.
                if ((position == 16) || (itemView.getContext().getResources().getBoolean(ResourceIds.StringIds.show_extended_stats))) {
                    enablePadding(false, false);
                    setText(mValue, formatYellowCardsValue(playerStats));
                    setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.yellow_cards_title));
                } else {
                    enablePadding(false, false);
                    setText(mValue, formatRedCardsValue(playerStats));
                    setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.red_cards_title));
                }
                break;
            case 18:
                enablePadding(false, false);
                setText(mValue, formatRedCardsValue(playerStats));
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.red_cards_title));
                break;
        }
    }

    @Override
    public void setGoalkeeperStats(UEFAPlayerStats playerStats, int position) {
        // Goalkeeper map: 5 is saves, 6 is shots on target suffered, 7 is penalties saved, 9 is
        // claims, 10 and 15 are yellow cards, 11 is the passes count or red cards, and 16 is red
        // cards. Rows 5, 6, 7 and 9 keep only their top padding.
        switch (position) {
            case 5:
                enablePadding(true, false);
                setText(mValue, formatSavesValue(playerStats));
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.saves_title));
                break;
            case 6:
                enablePadding(true, false);
                setText(mValue, formatShotsValue(playerStats));
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.shots_title));
                break;
            case 7:
                enablePadding(true, false);
                setText(mValue, formatPenaltiesValue(playerStats));
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.penalties_title));
                break;
            case 9:
                enablePadding(true, false);
                setText(mValue, formatClaimsValue(playerStats));
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.claims_title));
                break;
            case 10:
            case 15:
                enablePadding(false, false);
                setText(mValue, formatYellowCardsValue(playerStats));
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.yellow_cards_title));
                break;
            case 11:
                // With the flag, position 11 shows the passes count with top padding only. Without
                // it, control falls through to case 16 and gets red cards with bottom padding
                // only.
                if (itemView.getContext().getResources().getBoolean(ResourceIds.StringIds.show_extended_stats)) {
                    enablePadding(true, false);
                    setText(mValue, formatPerformanceCountValue(playerStats));
                    setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.performance_count_title));
                    break;
                }
                // without the flag, position 11 shows the same stat as 16
            case 16:
                // Red cards keep only the bottom padding, while the yellow-card rows at 10 and 15
                // keep none.
                enablePadding(false, true);
                setText(mValue, formatRedCardsValue(playerStats));
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.red_cards_title));
                break;
        }
    }
}
