/*
 * Abstract view holder that, once at construction, finds the title, value, bar, team-name and logo
 * views of a home-versus-away bar row in the item view and keeps them in protected final fields
 * for subclasses to bind. It does no binding of its own. Each field comes from findViewById with a
 * StatsCenterResources id, so a field is null when the inflated layout has no view with that id,
 * and a cast throws ClassCastException when the view found has another type.
 */
package com.galvimex.uefa.sdk.statscenter.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.views.UEFAMatchStatsBarView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;

public abstract class UEFATournamentPercentBarsComparisonViewHolder extends UEFATournamentBaseViewHolder {

	protected final UEFATextView mHomeValue;
	protected final UEFATextView mHomeBarValue;

	protected final UEFAMatchStatsBarView mHomeBar;
    /**
     * Named without the m prefix that every other field here uses, so subclasses must refer to it
     * as HomeBarTitle.
     */
    protected final UEFATextView HomeBarTitle;

	protected final UEFATextView mAwayBarTitle;

    protected final UEFATextView mAwayValue;
	protected final UEFATextView mAwayBarValue;
	protected final UEFAMatchStatsBarView mAwayBar;

	/**
	 * Held as a plain View with no cast, so these two containers may be of any view type in the
	 * layout.
	 */
	protected final View mTeamNameContainer;
	protected final View mTeamNameRateContainer;
    protected final UEFATextView mAwayTeamName;
	protected final ImageView mAwayTeamLogo;
	
	protected final UEFATextView mAwayRateTeamName;
	protected final ImageView mAwayRateTeamLogo;
    
    protected final UEFATextView mAwayTitle;
    protected final UEFATextView mHomeTitle;

	/**
	 * Every final field must be assigned here exactly once, and Java requires super(itemView) to
	 * run first, before any of these lookups.
	 */
	public UEFATournamentPercentBarsComparisonViewHolder(View itemView) {
		super(itemView);
		
		mHomeTitle=(UEFATextView) itemView.findViewById(StatsCenterResources.Ids.home_title);
        mHomeValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.home_value);
		mHomeBarValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.home_bar_value);
		mHomeBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.home_bar);
        HomeBarTitle=(UEFATextView) itemView.findViewById(StatsCenterResources.Ids.home_bar_title);

		mAwayBarTitle=(UEFATextView) itemView.findViewById(StatsCenterResources.Ids.away_bar_title);
        mAwayTitle=(UEFATextView) itemView.findViewById(StatsCenterResources.Ids.away_title);
        mAwayValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.away_value);
		mAwayBarValue = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.away_bar_value);
		mAwayBar = (UEFAMatchStatsBarView) itemView.findViewById(StatsCenterResources.Ids.away_bar);

		mTeamNameContainer = itemView.findViewById(StatsCenterResources.Ids.team_name_container);
		mTeamNameRateContainer = itemView.findViewById(StatsCenterResources.Ids.team_name_rate_container);
		mAwayRateTeamName = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.away_rate_team_name);
		mAwayRateTeamLogo = (ImageView) itemView.findViewById(StatsCenterResources.Ids.away_rate_team_logo);
		mAwayTeamName = (UEFATextView) itemView.findViewById(StatsCenterResources.Ids.away_team_name);
		mAwayTeamLogo = (ImageView) itemView.findViewById(StatsCenterResources.Ids.away_team_logo);
		
	}
}
