/*
 * Binds a row with a translated title, a formatted percentage and a bar, for both outfield and
 * goalkeeper stats lists. Outfield rows show the tackle success rate at every position. Goalkeeper
 * rows pick penalties faced, the primary percentage or the secondary percentage by position and
 * set the padding to match. When a needed stats section is missing, the value formatter returns
 * null and the bar keeps its previous data but is still animated.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.text.SpannableString;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFAPlayerPercentBarViewHolder extends UEFATeamPlayerStatsViewHolder {

    private final UEFATextView mTitle;
    private final UEFATextView mValue;
    private final UEFAMatchStatsBarView percentBar;
    /**
     * Original top and bottom padding are cached at construction, so a later bind can restore them
     * after an earlier one zeroed them.
     */
    private final int mTopPadding;
    private final int mBottomPadding;

    public UEFAPlayerPercentBarViewHolder(View itemView) {
        super(itemView);
        percentBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.percent_bar);
        mValue = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.value);
        mTitle = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.title);
        mTopPadding = itemView.getPaddingTop();
        mBottomPadding = itemView.getPaddingBottom();
    }

    /**
     * The three formatters dereference playerStats without a null check, so it must be non-null.
     * Each returns the value with its unit from FormatUtils.formatSpannedFloat, or null when the
     * section is missing.
     */
    private SpannableString formatPenaltiesFacedPercent(UEFAPlayerStats playerStats) {
        if (playerStats.defending != null) {
            return FormatUtils.formatSpannedFloat(playerStats.defending.penaltyAgainst.value, playerStats.defending.penaltyAgainst.unit);
        }
        return null;
    }

    private SpannableString formatPrimaryPercentage(UEFAPlayerStats playerStats) {
        if (playerStats.performance != null) {
            return FormatUtils.formatSpannedFloat(playerStats.performance.passesCompletition.value, playerStats.performance.passesCompletition.unit);
        }
        return null;
    }

    private SpannableString formatSecondaryPercentage(UEFAPlayerStats playerStats) {
        if (playerStats.performance != null) {
            return FormatUtils.formatSpannedFloat(playerStats.performance.goalkickCompletition.value, playerStats.performance.goalkickCompletition.unit);
        }
        return null;
    }

    private void enablePadding(boolean top, boolean bottom) {
        itemView.setPadding(itemView.getPaddingLeft(),
                top ? mTopPadding : 0,
                itemView.getPaddingRight(),
                bottom ? mBottomPadding : 0);
    }

    @Override
    public void setPlayerStats(UEFAPlayerStats playerStats, int position) {
        setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.success_rate_title));
        if (playerStats.defending != null) {
            setText(mValue, FormatUtils.formatSpannedFloat(playerStats.defending.tacklesWonRate.value, playerStats.defending.tacklesWonRate.unit));
            // The bar gets 100.0F and the rate cast to int, so a rate of 64.5 becomes 64.
            percentBar.setData(100.0F, (int) playerStats.defending.tacklesWonRate.value);
            percentBar.animateStats();
        }
        // Every outfield row drops both paddings, and this runs whether or not defending data
        // exists.
        enablePadding(false, false);
    }

    @Override
    public void setGoalkeeperStats(UEFAPlayerStats playerStats, int position) {
        // Position 8 keeps only bottom padding, 12 keeps both, and 13 leaves the padding as the
        // previous bind set it. Other positions only re-run the animation.
        switch (position) {
            case 8:
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.penalties_faced_title));
                setText(mValue, formatPenaltiesFacedPercent(playerStats));
                if (playerStats.defending != null)
                    percentBar.setData(100.0F, (int) playerStats.defending.penaltyAgainst.value);
                enablePadding(false, true);
                break;
            case 12:
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.primary_percentage_title));
                setText(mValue, formatPrimaryPercentage(playerStats));
                if (playerStats.performance != null)
                    percentBar.setData(100.0F, (int) playerStats.performance.passesCompletition.value);
                enablePadding(true, true);
                break;
            case 13:
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.secondary_percentage_title));
                setText(mValue, formatSecondaryPercentage(playerStats));
                if (playerStats.performance != null)
                    percentBar.setData(100.0F, (int) playerStats.performance.goalkickCompletition.value);
                break;
        }
        // Runs for every position, including ones the switch does not match, and even when no new
        // bar data was set.
        percentBar.animateStats();
    }
}
