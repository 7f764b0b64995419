/*
 * Fills a row showing the first two entries of tournament.bestPlayer.leaders, each with its value,
 * player web name, team name, player photo and team logo. The two slots run the same sequence of
 * calls and are checked for null separately, so a missing second leader blanks only the second
 * slot. A missing leader shows 0, empty texts and empty image addresses.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.image.ImageOptions;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.bo.tournament.UEFATournament;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

/**
 * The position argument is not read. bestPlayer and bestPlayer.leaders must be non-null, since
 * only first and second are checked.
 */
public class UEFATournamentBestPlayerViewHolder extends UEFATournamentBaseViewHolder {

    private final UEFATextView firstValue;
    private final ImageView    firstPhoto;
    private final UEFATextView firstSubtitle;
    private final UEFATextView firstName;
    private final ImageView firstTeamLogo;

    private final UEFATextView secondValue;
    private final ImageView    secondPhoto;
    private final UEFATextView secondSubtitle;
    private final UEFATextView secondName;
    private final ImageView    secondTeamLogo;

    @Override
    public void setTournament(UEFATournament tournament, int position) {
        // A non-null first is dereferenced through player, team, playerPic and teamPic with no
        // further checks.
        firstValue.setText(FormatUtils.getFormattedValue(tournament.bestPlayer.leaders.first == null ? 0 : tournament.bestPlayer.leaders.first.value));
        // firstSubtitle receives the player's webName, and firstName below receives the team name,
        // not the player's.
        firstSubtitle.setText(tournament.bestPlayer.leaders.first == null ? "" : tournament.bestPlayer.leaders.first.player.webName);
        firstName.setText(tournament.bestPlayer.leaders.first == null ? "" : tournament.bestPlayer.leaders.first.team.name);
        // The photo address is built with buildAltImageUrl from playerPic, and the team logo with
        // buildImageUrl from teamPic. Swapping the builder or the logo loads a different image.
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestPlayer.leaders.first == null ?
                        "" : ImageLoader.buildAltImageUrl(itemView.getContext(), tournament.bestPlayer.leaders.first.playerPic.getMediumLogo()),
                firstPhoto, new ImageOptions());
        // The team logo is loaded with null options, while the photo above gets a new
        // ImageOptions.
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestPlayer.leaders.first == null ?
                "" : ImageLoader.buildImageUrl(itemView.getContext(), tournament.bestPlayer.leaders.first.teamPic.getMediumLogo()), firstTeamLogo, null);

        // The second slot repeats the first slot's steps for leaders.second, with its own null
        // check.
        secondValue.setText(FormatUtils.getFormattedValue(tournament.bestPlayer.leaders.second == null ? 0 : tournament.bestPlayer.leaders.second.value));
        secondSubtitle.setText(tournament.bestPlayer.leaders.second == null ? "" : tournament.bestPlayer.leaders.second.player.webName);
        secondName.setText(tournament.bestPlayer.leaders.second == null ? "" : tournament.bestPlayer.leaders.second.team.name);
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestPlayer.leaders.second == null ?
                "" : ImageLoader.buildAltImageUrl(itemView.getContext(), tournament.bestPlayer.leaders.second.playerPic.getMediumLogo()),
                secondPhoto, new ImageOptions());
        ImageLoader.loadImageWithTransform(itemView.getContext(), tournament.bestPlayer.leaders.second == null ?
                "" : ImageLoader.buildImageUrl(itemView.getContext(), tournament.bestPlayer.leaders.second.teamPic.getMediumLogo()), secondTeamLogo, null);
    }

    /**
     * Looks up both slots' views once by their best_player_* ids. The casts assume the layout
     * holds views of these types.
     */
    public UEFATournamentBestPlayerViewHolder(View itemView) {
        super(itemView);
        firstValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.best_player_first_value);
        firstPhoto = (ImageView) itemView.findViewById(StatsCenterResources.Ids.best_player_first_photo);
        firstSubtitle = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.best_player_first_subtitle);
        firstName = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.best_player_first_name);
        firstTeamLogo = (ImageView) itemView.findViewById(StatsCenterResources.Ids.best_player_first_team_logo);

        secondValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.best_player_second_value);
        secondPhoto = (ImageView) itemView.findViewById(StatsCenterResources.Ids.best_player_second_photo);
        secondSubtitle = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.best_player_second_subtitle);
        secondName = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.best_player_second_name);
        secondTeamLogo = (ImageView) itemView.findViewById(StatsCenterResources.Ids.best_player_second_team_logo);
    }
}
