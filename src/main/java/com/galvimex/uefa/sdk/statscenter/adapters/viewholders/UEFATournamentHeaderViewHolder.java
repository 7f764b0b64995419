/*
 * Sets a section header's title and top icon from the adapter position: positions 1, 6, 8 and 12
 * map to the goals, cards, defence and offence titles, and the tournament itself is not read.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.bo.tournament.UEFATournament;
import com.galvimex.uefa.sdk.statscenter.R;

public class UEFATournamentHeaderViewHolder extends UEFATournamentBaseViewHolder {

    private final TextView titleText;

    public UEFATournamentHeaderViewHolder(View itemView) {
        super(itemView);

        titleText = (TextView) itemView.findViewById(R.id.uefa_tournament_header_title);
    }

    @Override
    public void setTournament(UEFATournament tournament, int position) {
        // 0 means no case matched; for any other position neither the title text nor the icon is
        // written, so both keep what they already show.
        int drawable = 0;
        switch (position) {
            case 1:
                titleText.setText(TranslationManager.getTranslatedString(itemView.getContext(), R.string.uefa_tournament_goals_title));
                drawable = R.drawable.uefa_ico_field_tournament;
                break;

            case 6:
                titleText.setText(TranslationManager.getTranslatedString(itemView.getContext(), R.string.uefa_tournament_cards_title));
                drawable = R.drawable.uefa_ico_cards;
                break;

            case 8:
                titleText.setText(TranslationManager.getTranslatedString(itemView.getContext(), R.string.uefa_tournament_defense_title));
                drawable = R.drawable.uefa_ico_grass;
                break;

            case 12:
                titleText.setText(TranslationManager.getTranslatedString(itemView.getContext(), R.string.uefa_tournament_offence_title));
                drawable = R.drawable.uefa_ico_arrow;
                break;
        }
        if (drawable != 0) {
            // The icon goes in the top slot, above the title text, at its intrinsic size.
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
        }
    }
}
