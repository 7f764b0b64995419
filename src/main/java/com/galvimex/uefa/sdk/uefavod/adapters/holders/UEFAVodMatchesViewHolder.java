/*
 * Shows one match in the header filter list: both team names, both scores once the match is live
 * or finished, and both team logos loaded through Picasso. The adapter calls setMatch on every
 * bind and setSelected to mark the chosen match with the view's selected state.
 */
package com.galvimex.uefa.sdk.uefavod.adapters.holders;

import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.res.ResourceIds;
import com.squareup.picasso.Picasso;

public class UEFAVodMatchesViewHolder extends UEFABaseViewHolder {

	private final View container;

	public UEFAVodMatchesViewHolder(final View itemView) {
		super(itemView);
		// container is the same view as itemView; both are used for the context in the logo loads.
		container = itemView;
		// Child views are looked up once per holder, so binding does not search the view tree
		// again.
		this.homeName = (UEFATextView) itemView.findViewById(ResourceIds.ids.home_team_name);
		this.awayName = (UEFATextView) itemView.findViewById(ResourceIds.ids.away_team_name);
		this.homeScore = (UEFATextView) itemView.findViewById(ResourceIds.ids.home_team_score);
		this.awayScore = (UEFATextView) itemView.findViewById(ResourceIds.ids.away_team_score);

		this.homeLogo = (ImageView) itemView.findViewById(ResourceIds.ids.home_team_logo);
		this.awayLogo = (ImageView) itemView.findViewById(ResourceIds.ids.away_team_logo);
	}

	private final UEFATextView homeName;
	private final UEFATextView awayName;
	private final UEFATextView homeScore;
	private final UEFATextView awayScore;

	private final ImageView homeLogo;
	private final ImageView awayLogo;

	public void setMatch(final UEFAMatch match) {

		this.homeName.setText(match.getHomeTeamName());
		this.awayName.setText(match.getAwayTeamName());

		// Scores are cleared for matches that are neither live nor finished. Otherwise a recycled
		// row would keep showing the previous match's score.
		if (match.isLive() || match.isFinished()) {
			homeScore.setText(match.getHomeScore());
			awayScore.setText(match.getAwayScore());
		} else {
			homeScore.setText("");
			awayScore.setText("");
		}

		// Picasso loads the logos asynchronously. Starting a new load into the same ImageView
		// replaces any earlier one, so a recycled row ends up with the current match's logo.
		Picasso.with(container.getContext()).load(match.getHomeLogoUrl(itemView.getContext())).into(homeLogo);
		Picasso.with(container.getContext()).load(match.getAwayLogoUrl(itemView.getContext())).into(awayLogo);
	}

	public void setSelected(final boolean isSelected) {
		itemView.setSelected(isSelected);
	}
}
