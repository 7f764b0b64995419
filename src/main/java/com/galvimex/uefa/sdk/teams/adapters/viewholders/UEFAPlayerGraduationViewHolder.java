/*
 * Binds a graduated rule row in a player stats list. The list position picks one of two
 * performance metrics, and that choice sets the title, the formatted value, the rule view's legend
 * bounds and its data before the animation starts. The extended-stats resource flag decides
 * whether position 9 repeats the primary metric or drops through to the secondary one.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.views.UEFARuleView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFAPlayerGraduationViewHolder extends UEFATeamPlayerStatsViewHolder {

    private final UEFATextView mTitle;
    private final UEFATextView mValue;
    private final UEFARuleView ruleView;

    /**
     * Views are looked up once here and reused on every later bind of this holder.
     */
    public UEFAPlayerGraduationViewHolder(View itemView) {
        super(itemView);
        mTitle = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.title);
        mValue = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.value);
        ruleView = (UEFARuleView) itemView.findViewById(ResourceIds.ViewIds.rule_view);
    }

    @Override
    public void setPlayerStats(UEFAPlayerStats playerStats, int position) {
        // Positions 8 and 10 are fixed and 9 depends on the flag. Any other position throws, so
        // the adapter may route only 8, 9 and 10 to this holder.
        switch (position) {
            case 8:
            case 9:
                if (position == 8 || itemView.getContext().getResources().getBoolean(ResourceIds.StringIds.show_extended_stats)) {
                    setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.primary_graduation_title));
                    // The title is set even when performance is null, and the value and rule then
                    // keep whatever they last showed.
                    if (playerStats.performance != null) {
                        setText(mValue, FormatUtils.formatSpannedFloat(playerStats.performance.topSpeed.value, playerStats.performance.topSpeed.unit));
                        ruleView.setLegendEnd(50);
                        ruleView.setLegendStart(10);
                        // The cast truncates, so a top speed of 32.7 reaches the rule as 32. The
                        // legend bounds are set before the data and the animation.
                        ruleView.setData((int) playerStats.performance.topSpeed.value);
                        ruleView.animateStats(1500);
                    }
                    break;
                }
                // without the flag, position 9 shows the secondary graduation
            case 10:
                setText(mTitle, TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.secondary_graduation_title));
                if (playerStats.performance != null) {
                    setText(mValue, FormatUtils.formatSpannedFloat(playerStats.performance.distanceForMatch.value, playerStats.performance.distanceForMatch.unit));
                    ruleView.setLegendEnd(20);
                    ruleView.setLegendStart(0);
                    // The same truncation applies here: a distance of 10.9 is passed as 10.
                    ruleView.setData((int) playerStats.performance.distanceForMatch.value);
                    ruleView.animateStats(1500);
                }
                break;
            default:
                throw new IllegalArgumentException("Invalid position");
        }
    }

    /**
     * Goalkeeper binding leaves every view in this row untouched.
     */
    @Override
    public void setGoalkeeperStats(UEFAPlayerStats playerStats, int position) {

    }
}
