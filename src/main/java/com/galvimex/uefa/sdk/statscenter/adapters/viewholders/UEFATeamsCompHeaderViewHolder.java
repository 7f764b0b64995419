/*
 * Sets the title of a section header row from the integer type passed to setData. Each recognised
 * type picks a translated title string and an icon drawn above the text, and the team stats are
 * not read.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public class UEFATeamsCompHeaderViewHolder extends BaseTeamsComparisonViewHolder {

    private final TextView titleText;

    public UEFATeamsCompHeaderViewHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(StatsCenterResources.Ids.title_text);
    }

    @Override
    public void setData(@NonNull UEFATeamStats homeStats, @NonNull UEFATeamStats awayStats, int type) {
        // Only types 2, 7, 9 and 16 are handled; any other type leaves titleText with whatever
        // title and icon it already had. titleText is used without a null check, so every layout
        // bound here must contain title_text. Passing 0 for the left, right and bottom drawables
        // leaves only the top icon.
        switch (type) {
            case 2: {
                titleText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.header_title_2));
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, StatsCenterResources.Drawables.header_icon_2, 0, 0);
                break;
            }
            case 7: {
                titleText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.header_title_7));
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, StatsCenterResources.Drawables.header_icon_7, 0, 0);
                break;
            }
            case 9: {
                titleText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.header_title_9));
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, StatsCenterResources.Drawables.header_icon_9, 0, 0);
                break;
            }
            case 16: {
                titleText.setText(TranslationManager.getTranslatedString(itemView.getContext(), StatsCenterResources.Strings.header_title_16));
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, StatsCenterResources.Drawables.header_icon_16, 0, 0);
                break;
            }
        }
    }
}
