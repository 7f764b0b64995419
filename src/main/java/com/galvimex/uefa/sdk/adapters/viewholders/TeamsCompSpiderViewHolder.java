/*
 * Builds the data set for a spider chart that compares a team with its opposition. One data set,
 * coloured from a color resource, gets five axes in a fixed order: goals scored, ball possession
 * per match, shots on target, fouls per match and corners. Each axis takes a translated title, a
 * scaled value from getValuePercent fed the team and opposition values, and a label made of the
 * team's formatted value plus its unit.
 */
package com.galvimex.uefa.sdk.adapters.viewholders;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.galvimex.uefa.sdk.AppResourceIds.StringRes;
import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.ColorResolver;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.statscenter.adapters.viewholders.UEFATeamsCompSpiderViewHolder;
import com.galvimex.uefa.sdk.statscenter.views.UEFASpiderView;

public class TeamsCompSpiderViewHolder extends UEFATeamsCompSpiderViewHolder {

    public TeamsCompSpiderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected UEFASpiderView.SpiderDataSet generateData(@NonNull UEFATeamStats team_info, @NonNull UEFATeamStats opposition_info, @ColorRes int resId) {
        // The color resource is resolved against the item view's context before the data set is
        // created, since the set takes the color at construction.
        final int color = ColorResolver.getColor(this.itemView.getContext(), resId);
        final UEFASpiderView.SpiderDataSet dataSet = new UEFASpiderView.SpiderDataSet(color);

        String title;
        float firstValue;
        float secondValue;

        // If any of the four stat sections is missing on either side, the set is returned with no
        // axes rather than as a partial chart.
        if (opposition_info.attacking == null || team_info.attacking == null ||
                opposition_info.performance == null || team_info.performance == null ||
                opposition_info.overAll == null || team_info.overAll == null ||
                opposition_info.disciplinary == null || team_info.disciplinary == null) {
            return dataSet;
        }

        final Context context = this.itemView.getContext();

        // Titles are translated through TranslationManager with the item view's context on each
        // call.
        title = TranslationManager.getTranslatedString(context, StringRes.spider_attacking_primary);
        firstValue = team_info.attacking.goalsScored.value;
        secondValue = opposition_info.attacking.goalsScored.value;
        // The team value is passed as both the first and second argument, with the opposition
        // value third. The percent flag is true only when the unit is exactly "%". The label shows
        // only the team's side, for example the formatted goals count followed by its unit.
        dataSet.addItem(new UEFASpiderView.SpiderItem(title,
                getValuePercent(firstValue, firstValue, secondValue, team_info.attacking.goalsScored.unit.equals("%") ? true : false),
                FormatUtils.getFormattedValue(team_info.attacking.goalsScored.value) + team_info.attacking.goalsScored.unit));

        title = TranslationManager.getTranslatedString(context, StringRes.spider_performance_primary);
        firstValue = team_info.performance.ballPossessionForMatch.value;
        secondValue = opposition_info.performance.ballPossessionForMatch.value;
        dataSet.addItem(new UEFASpiderView.SpiderItem(title,
                getValuePercent(firstValue, firstValue, secondValue, team_info.performance.ballPossessionForMatch.unit.equals("%") ? true : false),
                FormatUtils.getFormattedValue(team_info.performance.ballPossessionForMatch.value) + team_info.performance.ballPossessionForMatch.unit));

        title = TranslationManager.getTranslatedString(context, StringRes.spider_attacking_secondary);
        firstValue = team_info.attacking.shotsOnTarget.value;
        secondValue = opposition_info.attacking.shotsOnTarget.value;
        dataSet.addItem(new UEFASpiderView.SpiderItem(title,
                getValuePercent(firstValue, firstValue, secondValue, team_info.attacking.shotsOnTarget.unit.equals("%") ? true : false),
                FormatUtils.getFormattedValue(team_info.attacking.shotsOnTarget.value) + team_info.attacking.shotsOnTarget.unit));

        // This axis reuses the fouls_per_match string, which also titles an inline team stats row.
        title = TranslationManager.getTranslatedString(context, StringRes.fouls_per_match);
        firstValue = team_info.disciplinary.foulsForMatch.value;
        secondValue = opposition_info.disciplinary.foulsForMatch.value;
        dataSet.addItem(new UEFASpiderView.SpiderItem(title,
                getValuePercent(firstValue, firstValue, secondValue, team_info.disciplinary.foulsForMatch.unit.equals("%") ? true : false),
                FormatUtils.getFormattedValue(team_info.disciplinary.foulsForMatch.value) + team_info.disciplinary.foulsForMatch.unit));

        title = TranslationManager.getTranslatedString(context, StringRes.spider_attacking_tertiary);
        firstValue = team_info.attacking.corners.value;
        secondValue = opposition_info.attacking.corners.value;
        dataSet.addItem(new UEFASpiderView.SpiderItem(title,
                getValuePercent(firstValue, firstValue, secondValue, team_info.attacking.corners.unit.equals("%") ? true : false),
                FormatUtils.getFormattedValue(team_info.attacking.corners.value) + team_info.attacking.corners.unit));

        // Items sit in the set in the order they were added above.
        return dataSet;
    }
}
