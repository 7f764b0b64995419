/*
 * Sets the section header text and top icon for a player or goalkeeper stats list, choosing both
 * from the list position. The outfield and goalkeeper lists use separate position maps, and each
 * map pairs a translated header string with a section drawable. Positions outside a map leave the
 * title and icon as the last bind set them.
 */
package com.galvimex.uefa.sdk.teams.adapters.viewholders;

import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.teams.ResourceIds;

public class UEFAPlayerHeaderViewHolder extends UEFATeamPlayerStatsViewHolder {
    /**
     * This single title view holds all the state the holder changes: its text and its compound
     * drawable.
     */
    private final UEFATextView mTitle;

    public UEFAPlayerHeaderViewHolder(View itemView) {
        super(itemView);
        mTitle = (UEFATextView) itemView.findViewById(ResourceIds.ViewIds.header_title);
    }

    @Override
    public void setPlayerStats(UEFAPlayerStats playerStats, int position) {
        // Each pair of positions shares one header. For example, 6 and 7 both give the performance
        // header with its icon. The stats object is never read.
        switch (position) {
            case 1:
                mTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.attacking_header));
                // The drawable goes in the top slot of the (left, top, right, bottom) compound
                // drawables and is sized by its intrinsic bounds, so the icon sits above the text.
                mTitle.setCompoundDrawablesWithIntrinsicBounds(0, ResourceIds.DrawableIds.ic_section_main, 0, 0);
                break;
            case 6:
            case 7:
                mTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.performance_header));
                mTitle.setCompoundDrawablesWithIntrinsicBounds(0, ResourceIds.DrawableIds.ic_section_performance, 0, 0);
                break;
            case 10:
            case 11:
                mTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.defending_header));
                mTitle.setCompoundDrawablesWithIntrinsicBounds(0, ResourceIds.DrawableIds.ic_section_defending, 0, 0);
                break;
            case 15:
            case 16:
                mTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.disciplinary_header));
                mTitle.setCompoundDrawablesWithIntrinsicBounds(0, ResourceIds.DrawableIds.ic_section_disciplinary, 0, 0);
                break;
        }
    }

    // for Goalkeeper Position
    @Override
    public void setGoalkeeperStats(UEFAPlayerStats playerStats, int position) {
        // Goalkeeper map: 1 is goalkeeping, 4 is defending, 7 or 10 is performance, and 9 or 14 is
        // disciplinary. The defending and disciplinary entries reuse the outfield strings and
        // icons. There is no default branch, so any other position changes nothing.
        switch (position) {
            case 1:
                mTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.goalkeeping_header));
                mTitle.setCompoundDrawablesWithIntrinsicBounds(0, ResourceIds.DrawableIds.ic_section_main, 0, 0);
                break;
            case 4:
                mTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.defending_header));
                mTitle.setCompoundDrawablesWithIntrinsicBounds(0, ResourceIds.DrawableIds.ic_section_defending, 0, 0);
                break;
            case 7:
            case 10:
                mTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.performance_header));
                mTitle.setCompoundDrawablesWithIntrinsicBounds(0, ResourceIds.DrawableIds.ic_section_performance, 0, 0);
                break;
            case 9:
            case 14:
                mTitle.setText(TranslationManager.getTranslatedString(itemView.getContext(), ResourceIds.IdIds.disciplinary_header));
                mTitle.setCompoundDrawablesWithIntrinsicBounds(0, ResourceIds.DrawableIds.ic_section_disciplinary, 0, 0);
                break;
        }
    }
}
