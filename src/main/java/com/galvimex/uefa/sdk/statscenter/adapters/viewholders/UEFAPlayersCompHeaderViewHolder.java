/*
 * Binds the section header row of a two-player comparison list. The row's adapter position picks a
 * translated section title and an icon drawn above that text. The two bind methods use different
 * position tables, one for the goals comparison and one for the players comparison, and both
 * ignore the player stats they receive. A position outside its table changes nothing, so the row
 * keeps whatever title and icon it showed before.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFAPlayersCompHeaderViewHolder extends BasePlayersComparisonViewHolder {

    /**
     * A single label holds both the section title and, as its top compound drawable, the section
     * icon. It is looked up once, in the constructor.
     */
    private final TextView headerText;

    public UEFAPlayersCompHeaderViewHolder(View itemView) {
        super(itemView);

        headerText = (TextView) itemView.findViewById(StatsCenterResources.Ids.header_title);
    }

    /**
     * Goals-mode headers sit at positions 6, 10, 14 and 21, which give overall, performance,
     * attacking and defending in that order. Each title is resolved through TranslationManager
     * with the item view's context at bind time.
     */
    @Override
    public void setGoalsComparison(@NonNull UEFAPlayerStats player1, @NonNull UEFAPlayerStats player2, int position) {
        switch (position) {
            case 6:
                headerText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.players_comparison_overall));
                // Resource id 0 in the left, right and bottom slots clears any drawable there, so
                // only the top icon shows, sized to the drawable's own bounds.
                headerText.setCompoundDrawablesWithIntrinsicBounds(0, StatsCenterResources.Drawables.ic_comparison_overall, 0, 0);
                break;
            case 10:
                headerText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.players_comparison_performance));
                headerText.setCompoundDrawablesWithIntrinsicBounds(0, StatsCenterResources.Drawables.ic_comparison_performance, 0, 0);
                break;
            case 14:
                headerText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.players_comparison_attacking));
                headerText.setCompoundDrawablesWithIntrinsicBounds(0, StatsCenterResources.Drawables.ic_comparison_attacking, 0, 0);
                break;
            case 21:
                headerText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.players_comparison_defending));
                headerText.setCompoundDrawablesWithIntrinsicBounds(0, StatsCenterResources.Drawables.ic_comparison_defending, 0, 0);
                break;
            default:
                //ignore
                break;
        }
    }

    /**
     * Players-mode headers use a shifted table: 7, 12, 17 and 22. Position 7 pairs the
     * disciplinary title with the overall icon. The other three use the same title and icon pairs
     * as goals mode.
     */
    @Override
    public void setPlayersComparison(@NonNull UEFAPlayerStats player1, @NonNull UEFAPlayerStats player2, int position) {
        switch (position) {
            case 7:
                headerText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.players_comparison_disciplinary));
                headerText.setCompoundDrawablesWithIntrinsicBounds(0, StatsCenterResources.Drawables.ic_comparison_overall, 0, 0);
                break;
            case 12:
                headerText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.players_comparison_performance));
                headerText.setCompoundDrawablesWithIntrinsicBounds(0, StatsCenterResources.Drawables.ic_comparison_performance, 0, 0);
                break;
            case 17:
                headerText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.players_comparison_attacking));
                headerText.setCompoundDrawablesWithIntrinsicBounds(0, StatsCenterResources.Drawables.ic_comparison_attacking, 0, 0);
                break;
            case 22:
                headerText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.players_comparison_defending));
                headerText.setCompoundDrawablesWithIntrinsicBounds(0, StatsCenterResources.Drawables.ic_comparison_defending, 0, 0);
                break;
            default:
                //ignore
        }
    }
}
