/*
 * Binds one team-comparison row showing disciplinary figures side by side. The constructor looks
 * up twelve text views once, in home/away pairs. setData then fills each pair from the
 * disciplinary block of the home and away UEFATeamStats. Each number goes through
 * FormatUtils.getFormattedValue before reaching the inherited setText. The row writes nothing at
 * all unless both teams carry disciplinary data.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFATeamsCompCardsViewHolder extends BaseTeamsComparisonViewHolder {

    /**
     * Views come in home/away pairs: the One views take the plain yellowCards, redCards and fouls
     * values, and the Two views take their ForMatch counterparts.
     */
    private final UEFATextView homeYellowCardsOne;
    private final UEFATextView awayYellowCardsOne;

    private final UEFATextView homeYellowCardsTwo;
    private final UEFATextView awayYellowCardsTwo;

    private final UEFATextView homeRedCardsOne;
    private final UEFATextView awayRedCardsOne;

    private final UEFATextView homeRedCardsTwo;
    private final UEFATextView awayRedCardsTwo;

    private final UEFATextView homeFoulsOne;
    private final UEFATextView awayFoulsOne;

    private final UEFATextView homeFoulsTwo;
    private final UEFATextView awayFoulsTwo;

    /**
     * Each lookup is cast to UEFATextView, so a layout that gives one of these ids to another view
     * type fails here with a ClassCastException, while an id absent from the layout leaves that
     * field null.
     */
    public UEFATeamsCompCardsViewHolder(View itemView) {
        super(itemView);

        homeYellowCardsOne = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.home_yellow_cards_one);
        awayYellowCardsOne = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.away_yellow_cards_one);

        homeYellowCardsTwo = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.home_yellow_cards_two);
        awayYellowCardsTwo = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.away_yellow_cards_two);

        homeRedCardsOne = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.home_red_cards_one);
        awayRedCardsOne = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.away_red_cards_one);

        homeRedCardsTwo = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.home_red_cards_two);
        awayRedCardsTwo = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.away_red_cards_two);

        homeFoulsOne = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.home_fouls_one);
        awayFoulsOne = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.away_fouls_one);

        homeFoulsTwo = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.home_fouls_two);
        awayFoulsTwo = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.away_fouls_two);
    }

    @Override
    public void setData(@NonNull UEFATeamStats homeStats, @NonNull UEFATeamStats awayStats, int type) {
        // Both sides must have disciplinary data; if either is null, no view is updated and every
        // view keeps whatever text it held from an earlier bind.
        if (homeStats.disciplinary != null && awayStats.disciplinary != null) {
            // Home and away values are written as matching pairs, so the two views of any stat are
            // always updated together within the same call.
            setText(homeYellowCardsOne, FormatUtils.getFormattedValue(homeStats.disciplinary.yellowCards.value));
            setText(awayYellowCardsOne, FormatUtils.getFormattedValue(awayStats.disciplinary.yellowCards.value));

            setText(homeYellowCardsTwo, FormatUtils.getFormattedValue(homeStats.disciplinary.yellowCardsForMatch.value));
            setText(awayYellowCardsTwo, FormatUtils.getFormattedValue(awayStats.disciplinary.yellowCardsForMatch.value));

            setText(homeRedCardsOne, FormatUtils.getFormattedValue(homeStats.disciplinary.redCards.value));
            setText(awayRedCardsOne, FormatUtils.getFormattedValue(awayStats.disciplinary.redCards.value));

            setText(homeRedCardsTwo, FormatUtils.getFormattedValue(homeStats.disciplinary.redCardsForMatch.value));
            setText(awayRedCardsTwo, FormatUtils.getFormattedValue(awayStats.disciplinary.redCardsForMatch.value));

            setText(homeFoulsOne, FormatUtils.getFormattedValue(homeStats.disciplinary.fouls.value));
            setText(awayFoulsOne, FormatUtils.getFormattedValue(awayStats.disciplinary.fouls.value));

            setText(homeFoulsTwo, FormatUtils.getFormattedValue(homeStats.disciplinary.foulsForMatch.value));
            setText(awayFoulsTwo, FormatUtils.getFormattedValue(awayStats.disciplinary.foulsForMatch.value));
        }
    }
}
