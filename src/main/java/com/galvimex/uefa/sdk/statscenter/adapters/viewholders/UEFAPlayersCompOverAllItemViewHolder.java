/*
 * Binds one row of the overall comparison, showing the same statistic for two players side by side
 * under matching titles. The adapter position picks both the statistic and an icon level.
 * Positions 1 to 5 map to the started, birth, country, weight and height values, which is the
 * reverse order of the fifth-to-first title resources. Each value helper falls back to a
 * placeholder when the player or its overall section is null. Both bind methods run the same code.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFAPlayersCompOverAllItemViewHolder extends BasePlayersComparisonViewHolder {

    /**
     * Home fields show player1 and away fields show player2. Each title is set from a string
     * resource through setAppText.
     */
    private final UEFATextView homeTitle;
    private final TextView homeValue;
    private final UEFATextView awayTitle;
    private final TextView awayValue;
    private final ImageView iconView;

    public UEFAPlayersCompOverAllItemViewHolder(View itemView) {
        super(itemView);

        homeTitle = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.overall_home_title);
        homeValue = (TextView) itemView.findViewById(StatsCenterResources.Ids.overall_home_value);
        awayTitle = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.overall_away_title);
        awayValue = (TextView) itemView.findViewById(StatsCenterResources.Ids.overall_away_value);
        iconView = (ImageView) itemView.findViewById(StatsCenterResources.Ids.icon);
    }

    /**
     * Turns positions 2 to 5 into image levels 1 to 4. Position 1 and every other position get
     * level 0, so position 3 yields level 2.
     */
    private int toIconLevel(int position) {
        switch (position) {
            case 2: return 1;
            case 3: return 2;
            case 4: return 3;
            case 5: return 4;
            default: return 0;
        }

    }

    /**
     * Returns the height joined with its unit through FormatUtils.joinNonEmpty, or "-" when the
     * player or its overall section is missing.
     */
    private String formatOverallFirst(UEFAPlayerStats stats) {
        return (stats != null && stats.overall != null) ?
                FormatUtils.joinNonEmpty(getTwoDigitsValue(stats.overall.height.value),
                        stats.overall.height.unit, "") :
                "-";
    }

    /**
     * Same shape as formatOverallFirst, but for weight.
     */
    private String formatOverallSecond(UEFAPlayerStats stats) {
        return (stats != null && stats.overall != null) ?
                FormatUtils.joinNonEmpty(
                        getTwoDigitsValue(stats.overall.weight.value),
                        stats.overall.weight.unit, "") :
                "-";
    }

    /**
     * Returns the country in upper case. The fallback also goes through toUpper, so both branches
     * use the same call.
     */
    private String getOverallThird(UEFAPlayerStats stats) {
        return (stats != null && stats.overall != null) ?
                FormatUtils.toUpper(stats.overall.country) :
                FormatUtils.toUpper("-");
    }

    private String getOverallFourth(UEFAPlayerStats stats) {
        return (stats != null && stats.overall != null) ?
                FormatUtils.toUpper(stats.overall.birth) :
                FormatUtils.toUpper("-");
    }

    /**
     * Returns the started count through getTwoDigitsValue. Unlike the text helpers, its fallback
     * is "0", not "-".
     */
    private String getOverallFifth(UEFAPlayerStats stats) {
        return (stats != null && stats.overall != null) ?
                getTwoDigitsValue(stats.overall.started.value) :
                "0";
    }

    @Override
    public void setGoalsComparison(@NonNull UEFAPlayerStats player1, @NonNull UEFAPlayerStats player2, int position) {
        // The icon level is set before the switch. A position with no case still updates the icon,
        // to level 0 for anything outside 2 to 5, while its titles and values stay untouched.
        iconView.setImageLevel(toIconLevel(position));

        switch (position) {
            case 1:
                homeTitle.setAppText(StatsCenterResources.Strings.players_comparison_overall_fifth);
                awayTitle.setAppText(StatsCenterResources.Strings.players_comparison_overall_fifth);
                setText(homeValue, getOverallFifth(player1));
                setText(awayValue, getOverallFifth(player2));
                break;
            case 2:
                homeTitle.setAppText(StatsCenterResources.Strings.players_comparison_overall_fourth);
                awayTitle.setAppText(StatsCenterResources.Strings.players_comparison_overall_fourth);
                setText(homeValue, getOverallFourth(player1));
                setText(awayValue, getOverallFourth(player2));
                break;
            case 3:
                homeTitle.setAppText(StatsCenterResources.Strings.players_comparison_overall_third);
                awayTitle.setAppText(StatsCenterResources.Strings.players_comparison_overall_third);
                setText(homeValue, getOverallThird(player1));
                setText(awayValue, getOverallThird(player2));
                break;
            case 4:
                homeTitle.setAppText(StatsCenterResources.Strings.players_comparison_overall_second);
                awayTitle.setAppText(StatsCenterResources.Strings.players_comparison_overall_second);
                setText(homeValue, formatOverallSecond(player1));
                setText(awayValue, formatOverallSecond(player2));
                break;
            case 5:
                homeTitle.setAppText(StatsCenterResources.Strings.players_comparison_overall_first);
                awayTitle.setAppText(StatsCenterResources.Strings.players_comparison_overall_first);
                setText(homeValue, formatOverallFirst(player1));
                setText(awayValue, formatOverallFirst(player2));
                break;
            default:
                //ignore
                break;
        }

    }

    /**
     * Players mode shows the same rows at the same positions, so it delegates without change.
     */
    @Override
    public void setPlayersComparison(@NonNull UEFAPlayerStats player1, @NonNull UEFAPlayerStats player2, int position) {
        setGoalsComparison(player1, player2, position);
    }

}
