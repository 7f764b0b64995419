/*
 * Fills a three-row card comparison, writing both players' yellow-red, yellow and red card counts
 * from the disciplinary group through FormatUtils.getFormattedValue. Both entry points do the same
 * work and ignore rowNumber.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFAPlayersCompCardsViewHolder extends BasePlayersComparisonViewHolder {

    private final UEFATextView homeValueTop;
    private final UEFATextView awayValueTop;

    private final UEFATextView homeValueMiddle;
    private final UEFATextView awayValueMiddle;

    private final UEFATextView homeValueBottom;
    private final UEFATextView awayValueBottom;

    public UEFAPlayersCompCardsViewHolder(View itemView) {
        super(itemView);

        homeValueTop = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.cardsHomeValueTop);
        awayValueTop = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.cardsAwayValueTop);

        homeValueMiddle = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.cardsHomeValueMiddle);
        awayValueMiddle = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.cardsAwayValueMiddle);

        homeValueBottom = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.cardsHomeValueBottom);
        awayValueBottom = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.cardsAwayValueBottom);
    }

    /**
     * If either player has no disciplinary group, nothing is written. There is no clearing step,
     * so the six texts keep whatever they showed before.
     */
    @Override
    public void setGoalsComparison(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats, int rowNumber) {
        if (homePlayerStats.disciplinary != null && awayPlayerStats.disciplinary != null) {
            // The top pair holds yellowRedCards, the middle pair yellowCards and the bottom pair
            // redCards, each matched to its view ids in the constructor.
            setText(homeValueTop, FormatUtils.getFormattedValue(homePlayerStats.disciplinary.yellowRedCards.value));
            setText(awayValueTop, FormatUtils.getFormattedValue(awayPlayerStats.disciplinary.yellowRedCards.value));

            setText(homeValueMiddle, FormatUtils.getFormattedValue(homePlayerStats.disciplinary.yellowCards.value));
            setText(awayValueMiddle, FormatUtils.getFormattedValue(awayPlayerStats.disciplinary.yellowCards.value));

            setText(homeValueBottom, FormatUtils.getFormattedValue(homePlayerStats.disciplinary.redCards.value));
            setText(awayValueBottom, FormatUtils.getFormattedValue(awayPlayerStats.disciplinary.redCards.value));
        }
    }

    /**
     * Delegates with the same arguments, so this row looks the same whichever comparison the
     * caller asks for.
     */
    @Override
    public void setPlayersComparison(@NonNull UEFAPlayerStats homePlayerStats, @NonNull UEFAPlayerStats awayPlayerStats, int rowNumber) {
        setGoalsComparison(homePlayerStats, awayPlayerStats, rowNumber);
    }

}
