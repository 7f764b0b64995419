/*
 * Shows both teams' tackle-won rate as two bars on a 0 to 100 scale, each with a translated title
 * and a percent label. setData accepts only adapter position 13: updateBars fills the views, or
 * clears them when stats are missing, and setData then starts both bar animations.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFATeamsCompPercentBarsViewHolder extends BaseTeamsComparisonViewHolder {

    /**
     * The titles, values and bars are used without null checks, so the layout must contain them.
     * The divider is optional.
     */
    private final UEFATextView mHomeTitle;
    private final UEFATextView mHomeValue;
    private final UEFAMatchStatsBarView mHomeBar;
    private final UEFATextView mAwayTitle;
    private final UEFATextView mAwayValue;
    private final UEFAMatchStatsBarView mAwayBar;
    private final View dividerView;

    public UEFATeamsCompPercentBarsViewHolder(View itemView) {
        super(itemView);
        mHomeTitle = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.homeTitle);
        mHomeValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.homeValue);
        mHomeBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.homeBar);

        mAwayTitle = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.awayTitle);
        mAwayValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.awayValue);
        mAwayBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.awayBar);
        dividerView = itemView.findViewById(StatsCenterResources.Ids.divider);
    }

    private void updateBars(@NonNull final UEFATeamStats homeStats,
                            @NonNull final UEFATeamStats awayStats) {
        // If either team lacks defending stats, the titles, labels and bars are cleared, so a
        // recycled row does not keep what it showed before. setData still animates the empty bars.
        if (homeStats.defending == null || awayStats.defending == null) {
            setText(mHomeTitle, "");
            setText(mAwayTitle, "");
            mHomeBar.setData(100.0f, 0);
            mAwayBar.setData(100.0f, 0);
            setText(mHomeValue, "");
            setText(mAwayValue, "");
            return;
        }

        // Zeroes the optional divider's top padding and keeps its left, right and bottom padding.
        if (dividerView != null) {
            dividerView.setPadding(dividerView.getPaddingLeft(), 0,
                    dividerView.getPaddingRight(), dividerView.getPaddingBottom());
        }

        // The rate is read as a percentage. Both bars have a fixed maximum of 100 and the int cast
        // drops the fraction, so 67.8 fills 67 of 100. The label is built from the untruncated
        // float with a % suffix.
        final float homeValue = homeStats.defending.tacklesRateWon.value;
        final float awayValue = awayStats.defending.tacklesRateWon.value;

        setText(mHomeTitle, TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.tacklesWonRateLabel));
        setText(mAwayTitle, TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.tacklesWonRateLabel));

        mHomeBar.setData(100.0f, (int) homeValue);
        mAwayBar.setData(100.0f, (int) awayValue);

        setText(mHomeValue, FormatUtils.formatSpannedFloat(homeValue, "%"));
        setText(mAwayValue, FormatUtils.formatSpannedFloat(awayValue, "%"));
    }

    @Override
    public void setData(@NonNull final UEFATeamStats homeTeamStats,
                        @NonNull final UEFATeamStats awayTeamStats, int position) {
        // Only position 13 is supported. Any other position throws IllegalArgumentException, so
        // the adapter must bind this holder only there.
        switch (position) {
            case 13:
                updateBars(homeTeamStats, awayTeamStats);
                // The animations start after updateBars so they run toward the values just set,
                // including the cleared state.
                mHomeBar.animateStats();
                mAwayBar.animateStats();
                break;
            default:
                throw new IllegalArgumentException("Invalid position");
        }
    }

}
