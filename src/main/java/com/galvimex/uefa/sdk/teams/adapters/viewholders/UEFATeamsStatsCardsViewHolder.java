/*
 * Binds a team's disciplinary card stats into eight text views: totals for all, yellow, yellow-red
 * and red cards, and per-match figures for the last three. All values come from the disciplinary
 * block, and nothing is written when that block is null.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFATeamsStatsCardsViewHolder extends BaseTeamStatsViewHolder {

    /**
     * Not final, unlike the views in the other holders, yet assigned only in the constructor.
     */
    private UEFATextView mCardsPrimaryView;
    private UEFATextView mCardsSecondaryView;
    private UEFATextView mCardsThirdView;
    private UEFATextView mCardsFourthView;
    private UEFATextView mCardsFifthView;
    private UEFATextView mCardsSixthView;
    private UEFATextView mCardsSeventhView;
    private UEFATextView mCardsEighthView;

    public UEFATeamsStatsCardsViewHolder(View itemView) {
        super(itemView);

        mCardsPrimaryView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.cards_primary);
        mCardsSecondaryView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.cards_secondary);

        mCardsThirdView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.cards_third);
        mCardsFourthView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.cards_fourth);
        mCardsFifthView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.cards_fifth);

        mCardsSixthView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.cards_sixth);
        mCardsSeventhView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.cards_seventh);
        mCardsEighthView = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.cards_eighth);
    }

    @Override
    public void setData(@NonNull UEFATeamStats teamStats, int position) {
        // With no disciplinary block every view keeps the text it already had, including text from
        // an earlier bind of a recycled row.
        if (teamStats.disciplinary != null) {
            // Values pass straight to getFormattedValue with no cast, unlike the attempts holder,
            // which truncates to int first.
            setText(mCardsPrimaryView, FormatUtils.getFormattedValue(teamStats.disciplinary.totalCards.value));
            setText(mCardsThirdView, FormatUtils.getFormattedValue(teamStats.disciplinary.yellowCards.value));
            setText(mCardsFourthView, FormatUtils.getFormattedValue(teamStats.disciplinary.yellowRedCards.value));
            setText(mCardsFifthView, FormatUtils.getFormattedValue(teamStats.disciplinary.redCards.value));

            // same value as the primary view
            setText(mCardsSecondaryView, FormatUtils.getFormattedValue(teamStats.disciplinary.totalCards.value));
            // Per-match figures go to the eighth, sixth and seventh views for red, yellow and
            // yellow-red, so view order does not match call order.
            setText(mCardsEighthView, FormatUtils.getFormattedValue(teamStats.disciplinary.redCardsForMatch.value));
            setText(mCardsSixthView, FormatUtils.getFormattedValue(teamStats.disciplinary.yellowCardsForMatch.value));
            setText(mCardsSeventhView, FormatUtils.getFormattedValue(teamStats.disciplinary.yellowRedCardsForMatch.value));
        }
    }
}
