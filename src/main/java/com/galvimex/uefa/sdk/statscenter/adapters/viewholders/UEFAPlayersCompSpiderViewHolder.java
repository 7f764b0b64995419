/*
 * Draws a spider chart comparing two players across six stats, in the players comparison only; the
 * goals-mode bind does nothing. Each player's data set is built against the other player, so every
 * axis value is scaled relative to the pair. The layout decides the display: with a combined chart
 * view, both sets go on one chart; otherwise each player gets a separate chart. If either player
 * lacks any of the attacking, performance, overall or disciplinary sections, the set that is built
 * has a color but no items.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.ColorResolver;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;
import com.galvimex.uefa.sdk.statscenter.views.UEFASpiderView;

import java.util.ArrayList;

public class UEFAPlayersCompSpiderViewHolder extends BasePlayersComparisonViewHolder {

    /**
     * This view may be null. Its presence chooses between the single combined chart and the
     * separate home and away pair.
     */
    private final UEFASpiderView combinedSpiderView;
    private final UEFASpiderView homeSpiderView;
    private final UEFASpiderView awaySpiderView;

    public UEFAPlayersCompSpiderViewHolder(View itemView) {
        super(itemView);

        combinedSpiderView = (UEFASpiderView) itemView.findViewById(StatsCenterResources.Ids.spider_combined);
        homeSpiderView = (UEFASpiderView) itemView.findViewById(StatsCenterResources.Ids.spider_home);
        awaySpiderView = (UEFASpiderView) itemView.findViewById(StatsCenterResources.Ids.spider_away);
    }

    /**
     * Builds the axes in a fixed order: goals, assists, passes per match, attempts per match,
     * fouls per match and shotsAccuracy. Each axis gets a translated name, a 0 to 100 value from
     * getValuePercent, and a label made of the formatted raw value followed by its unit.
     */
    private UEFASpiderView.SpiderDataSet buildSpiderData(@NonNull UEFAPlayerStats player,
                                                         @NonNull UEFAPlayerStats otherPlayer,
                                                         @ColorRes int colorRes) {

        final Context context = itemView.getContext();
        // The color resource is resolved to a color value once and used for the whole set. Callers
        // pass home_player or away_player.
        final int color = ColorResolver.getColor(itemView.getContext(), colorRes);
        final UEFASpiderView.SpiderDataSet dataSet = new UEFASpiderView.SpiderDataSet(color);

        // All eight sections are checked together, so a set has either all six axes or none. The
        // axes draw on four sections from both players.
        if (player.attacking == null || otherPlayer.attacking == null ||
            player.performance == null || otherPlayer.performance == null ||
            player.overall == null || otherPlayer.overall == null ||
            player.disciplinary == null || otherPlayer.disciplinary == null) {
            return dataSet;
        }

        final String attacking1String = TranslationManager.getTranslatedString(context, StatsCenterResources.Strings.players_comparison_players_comparison_goals);
        // The player's own value is passed as both the current value and the first total, and the
        // other player's value as the second total. The scale is therefore the larger of the two
        // players' values.
        final int attacking1Value = getValuePercent(
                player.attacking.goals.value,
                player.attacking.goals.value,
                otherPlayer.attacking.goals.value,
                player.attacking.goals.isPercentage()
        );
        final String attacking1Label = FormatUtils.getFormattedValue(player.attacking.goals.value) +
                                        player.attacking.goals.unit;

        dataSet.addItem(new UEFASpiderView.SpiderItem(attacking1String, attacking1Value, attacking1Label));

        final String attacking2String = TranslationManager.getTranslatedString(context, StatsCenterResources.Strings.players_comparison_players_comparison_assists);
        final int attacking2Value = getValuePercent(
                player.overall.assists.value,
                player.overall.assists.value,
                otherPlayer.overall.assists.value,
                player.overall.assists.isPercentage()
        );
        final String attacking2Label = FormatUtils.getFormattedValue(player.overall.assists.value) +
                                        player.overall.assists.unit;

        dataSet.addItem(new UEFASpiderView.SpiderItem(attacking2String, attacking2Value, attacking2Label));

        final String pass3String = TranslationManager.getTranslatedString(context, StatsCenterResources.Strings.players_comparison_key_passes);
        final int pass3Value = getValuePercent(
                player.performance.passesForMatch.value,
                player.performance.passesForMatch.value,
                otherPlayer.performance.passesForMatch.value,
                player.performance.passesForMatch.isPercentage()
        );
        final String pass3Label = FormatUtils.getFormattedValue(player.performance.passesForMatch.value) +
                player.performance.passesForMatch.unit;

        dataSet.addItem(new UEFASpiderView.SpiderItem(pass3String, pass3Value, pass3Label));

        final String shotString = TranslationManager.getTranslatedString(context, StatsCenterResources.Strings.players_comparison_players_comparison_shots);
        final int shotValue = getValuePercent(
                player.overall.attemptsPerMatch.value,
                player.overall.attemptsPerMatch.value,
                otherPlayer.overall.attemptsPerMatch.value,
                player.overall.attemptsPerMatch.isPercentage()
        );
        final String shotLabel = FormatUtils.getFormattedValue(player.overall.attemptsPerMatch.value) +
                player.overall.attemptsPerMatch.unit;

        dataSet.addItem(new UEFASpiderView.SpiderItem(shotString, shotValue, shotLabel));

        final String foulsString = TranslationManager.getTranslatedString(context, StatsCenterResources.Strings.players_comparison_players_comparison_fouls);
        final int foulsValue = getValuePercent(
                player.disciplinary.foulsCommittedForMatch.value,
                player.disciplinary.foulsCommittedForMatch.value,
                otherPlayer.disciplinary.foulsCommittedForMatch.value,
                player.disciplinary.foulsCommittedForMatch.isPercentage()
        );
        final String foulsLabel = FormatUtils.getFormattedValue(player.disciplinary.foulsCommittedForMatch.value) +
                                    player.disciplinary.foulsCommittedForMatch.unit;

        dataSet.addItem(new UEFASpiderView.SpiderItem(foulsString, foulsValue, foulsLabel));

        // This axis reads attacking.shotsAccuracy under the crossing title.
        final String crossString = TranslationManager.getTranslatedString(context, StatsCenterResources.Strings.players_comparison_players_comparison_crossing);
        final int crossValue = getValuePercent(
                player.attacking.shotsAccuracy.value,
                player.attacking.shotsAccuracy.value,
                otherPlayer.attacking.shotsAccuracy.value,
                player.attacking.shotsAccuracy.isPercentage()
        );
        final String crossLabel = FormatUtils.getFormattedValue(player.attacking.shotsAccuracy.value) +
                                    player.attacking.shotsAccuracy.unit;

        dataSet.addItem(new UEFASpiderView.SpiderItem(crossString, crossValue, crossLabel));

        return dataSet;
    }

    /**
     * For percentage stats the value is used as is, truncated to an int. Otherwise it is scaled so
     * the larger of the two totals maps to 100. With totals 3 and 6, the maximum is 6, percentage
     * is 0.06, and 3 / 0.06 gives 50, while the player with 6 gets 100.
     */
    @IntRange(from = 0, to = 100)
    private int getValuePercent(float currentPlayer, float totalPlayer1, float totalPlayer2, boolean isPercent) {
        if (isPercent) {
            return (int) currentPlayer;
        } else {
            float maximum = Math.max(totalPlayer1, totalPlayer2);
            float percentage = maximum / 100f;
            return (int) (currentPlayer / percentage);
        }
    }

    @Override
    public void setGoalsComparison(@NonNull UEFAPlayerStats player1, @NonNull UEFAPlayerStats player2, int position) {
        //ignore
    }

    @Override
    public void setPlayersComparison(@NonNull UEFAPlayerStats player1, @NonNull UEFAPlayerStats player2, int position) {
        // Without a combined view, the layout is expected to hold separate home and away charts.
        // Each gets a one-element list scaled against the other player.
        if (combinedSpiderView == null) {
            ArrayList<UEFASpiderView.SpiderDataSet> playerOneList = new ArrayList<>();
            playerOneList.add(buildSpiderData(player1, player2, StatsCenterResources.Colors.home_player));
            homeSpiderView.setData(playerOneList);

            ArrayList<UEFASpiderView.SpiderDataSet> playerTwoList = new ArrayList<>();
            playerTwoList.add(buildSpiderData(player2, player1, StatsCenterResources.Colors.away_player));
            awaySpiderView.setData(playerTwoList);

            homeSpiderView.animateStats();
            awaySpiderView.animateStats();
        } else {
            // The home set goes first, then the away set, both in one list on the combined chart.
            ArrayList<UEFASpiderView.SpiderDataSet> playersList = new ArrayList<>();
            playersList.add(buildSpiderData(player1, player2, StatsCenterResources.Colors.home_player));
            playersList.add(buildSpiderData(player2, player1, StatsCenterResources.Colors.away_player));
            combinedSpiderView.setData(playersList);
            combinedSpiderView.animateStats();
            // Re-binding replaces the listener rather than adding another. A tap replays the chart
            // animation with the data already set.
            combinedSpiderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    combinedSpiderView.animateStats();
                }
            });
        }
    }

}
