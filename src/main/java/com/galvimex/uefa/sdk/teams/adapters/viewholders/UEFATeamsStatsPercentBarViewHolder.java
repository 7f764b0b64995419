/*
 * Shows a titled percentage with a bar: the saves rate at position 13 or the tackles-won rate at
 * position 15, both read from the defending block. The value text comes from a getter that returns
 * null when defending is null, and the bar update is guarded separately. A missing block therefore
 * passes null to setText but leaves the bar as it was. Padding is handled as in the inline value
 * rows, but the other way round: top off and bottom on.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFATeamsStatsPercentBarViewHolder extends BaseTeamStatsViewHolder {

    private final UEFAMatchStatsBarView percentBar;
    private final UEFATextView mValue;
    private final UEFATextView mTitle;

    /**
     * Saved from the layout at construction, because enablePadding may later set the live padding
     * to 0.
     */
    private final int mTopPadding;
    private final int mBottomPadding;

    public UEFATeamsStatsPercentBarViewHolder(View itemView) {
        super(itemView);

        percentBar = (UEFAMatchStatsBarView) itemView.findViewById(ResourceIds.ViewIds.percent_bar);

        mValue = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.value);
        mTitle = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.title);

        mTopPadding = itemView.getPaddingTop();
        mBottomPadding = itemView.getPaddingBottom();
    }

    private void enablePadding(boolean enableTop, boolean enableBottom) {
        itemView.setPadding(itemView.getPaddingLeft(),
                enableTop ? mTopPadding : 0,
                itemView.getPaddingRight(),
                enableBottom ? mBottomPadding : 0);
    }

    /**
     * Formats the rate with its unit and returns null rather than a default when defending is
     * missing.
     */
    private SpannableString getTacklesPercentageText(UEFATeamStats teamStats) {
        return teamStats.defending != null ? FormatUtils.formatSpannedFloat(teamStats.defending.tacklesRateWon.value, teamStats.defending.tacklesRateWon.unit) : null;
    }

    private SpannableString getSavesPercentageText(UEFATeamStats teamStats) {
        return teamStats.defending != null ? FormatUtils.formatSpannedFloat(teamStats.defending.savesRate.value, teamStats.defending.savesRate.unit) : null;
    }

    @Override
    public void setData(@NonNull UEFATeamStats teamStats, int position) {

        switch (position) {
            // Both positions use the same translated title; only the value and the bar differ.
            case 13: {
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.team_stats_percentage_title));
                setText(mValue, getSavesPercentageText(teamStats));

                if (teamStats.defending != null) {
                    // The rate is cast to int for the bar, so 71.6 fills 71 of 100.
                    percentBar.setData(100.0F, (int) teamStats.defending.savesRate.value);
                }

                // Bottom padding on and top off, the reverse of the inline value rows.
                enablePadding(false, true);
                break;
            }

            case 15: {
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.team_stats_percentage_title));
                setText(mValue, getTacklesPercentageText(teamStats));

                if (teamStats.defending != null) {
                    percentBar.setData(100.0F, (int) teamStats.defending.tacklesRateWon.value);
                }

                enablePadding(false, true);
            }
        }
    }
}
