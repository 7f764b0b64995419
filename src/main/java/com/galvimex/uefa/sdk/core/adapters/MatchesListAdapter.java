/*
 * Shows matches in a RecyclerDataAdapter, choosing for each match a view type and layout from its
 * state: live, lineups, to be played, finished or replay, plus a single no-matches row when the
 * list is empty. getItemViewType and getSpanSize both rely on resolveMatchType. createHolder picks
 * a phone or tablet header holder from the isPhone resource, and bindMatch fills that holder
 * according to the type. Taps on live, replay and video content go to the listener given through
 * setMatchClickListener.
 */
package com.galvimex.uefa.sdk.core.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.adapters.holders.MatchHeaderPhoneViewHolder;
import com.galvimex.uefa.sdk.core.adapters.holders.MatchHeaderViewHolder;
import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAStat;
import com.galvimex.uefa.sdk.core.listener.ClickListener;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.core.util.MatchFormatter;

import java.util.ArrayList;

public class MatchesListAdapter extends RecyclerDataAdapter {
	/**
	 * Passed into holders during binding. It may be null until setMatchClickListener is called.
	 */
	private ClickListener matchClickListener;

    /**
     * Read once from resources. It decides both the holder class and whether rows may span two
     * columns.
     */
    protected boolean mIsPhone;

    public MatchesListAdapter(Context context) {
        super(context, null);
        mIsPhone = context.getResources().getBoolean(AppResources.BoolIds.isPhone);
    }

    private UEFAMatch getMatch(int pos) {
		return (UEFAMatch) getItemAt(pos);
	}
	
	/**
	 * The order of checks matters. Live wins first, and a TO_BE_PLAYED match with lineups becomes
	 * 1 before the plain TO_BE_PLAYED check can give 2. Any other status gives 4 if it has a
	 * replay, otherwise 3. A null match also stays 3.
	 */
	private int resolveMatchType(int pos) {
		int type = 3; // FINISHED
		// When empty, 7 is returned for any position, matching the single row reported by
		// getItemCount.
		if (isEmpty()) {
			type = 7; // NO_MATCHES
		} else {
			final UEFAMatch match = getMatch(pos);
			if (match != null) {
                if (match.isLive()) { // LIVE
                    type = 0;
                } else if ((match.getStatus() == UEFAMatch.Status.TO_BE_PLAYED && match.hasLineups() == true)
						|| match.getStatus() == UEFAMatch.Status.LINE_UPS) { // LINEUPS
                    type = 1;
                } else if (match.getStatus() == UEFAMatch.Status.TO_BE_PLAYED
						|| match.getStatus() == UEFAMatch.Status.CANCELLED
						|| match.getStatus() == UEFAMatch.Status.POSTPONED) { // TO_BE_PLAYED OUTSIDE LINEUPS TIME
                    type = 2;
                } else if (match.hasReplay()) { // REPLAY
					type = 4;
				}
			}
		}
		return type;
	}
	
	/**
	 * Gives null for a null match, so callers can pass the result straight to holders.
	 */
	private static ArrayList<UEFAStat> getLiveStats(UEFAMatch match) {
		if (match == null) {
			return null;
		} else {
			return match.getStats();
		}
	}

    @Override
    protected int getLayoutResId(int viewType) {
        int layout;
		// Default shares the FINISHED branch, so any unlisted type gets the finished layout.
		switch (viewType) {
		case 0: // LIVE
			layout = AppResources.LayoutIds.liveMatchItem;
			break;
		case 1: // LINEUPS
			layout = AppResources.LayoutIds.lineupsMatchItem;
			break;
		case 2: // TO_BE_PLAYED OUTSIDE LINEUPS TIME
			layout = AppResources.LayoutIds.toBePlayedMatchItem;
			break;
		case 3: // FINISHED
		default:
			layout = AppResources.LayoutIds.finishedMatchItem;
			break;
		case 4: // REPLAY
			layout = AppResources.LayoutIds.replayMatchItem;
			break;
		case 7: // NO_MATCHES
			layout = AppResources.LayoutIds.noMatchesItem;
			break;
		}
		return layout;
    }

    /**
     * Resolve how many columns should match occupy.
     *
     * @param pos Position of match
     * @return Span count
     */
    public int getSpanSize(int pos) {
        // Phones always get 1. On tablets, the no-matches row and live, lineups or replay matches
        // take 2 columns. The live and lineup cases are re-tested from the match, while replay
        // comes from type 4. A finished match without a replay stays at 1.
        int count = 1; // Number of columns
        if (!mIsPhone) { // Disable spanning for phones
            if (isEmpty()) { // No matches
                count = 2;
            } else {
                final UEFAMatch match = getMatch(pos);
                final int type = resolveMatchType(pos);
                if(match != null){
                    if (match.isLive() // LIVE
                            || (match.getStatus() == UEFAMatch.Status.TO_BE_PLAYED && match.hasLineups() == true) // LINEUPS
                            || match.getStatus() == UEFAMatch.Status.LINE_UPS
                            || type == 4) { // REPLAY
                        count = 2;
                    }
                }
            }
        }
        return count;
    }

    protected UEFABaseViewHolder createHolder(View view, int viewType) {
        // bindMatch casts whichever holder comes back here to MatchHeaderViewHolder.
        return mIsPhone ? new MatchHeaderPhoneViewHolder(this, view, null) :
                new MatchHeaderViewHolder(this, view, null);
    }

    protected void bindMatch(final UEFABaseViewHolder baseViewHolder, final UEFAMatch match,
                             final int position, final int viewType) {
        final MatchHeaderViewHolder matchHeaderHolder;
        // The no-matches row binds nothing, so the match is never dereferenced for it.
        if (viewType != 7) { // Not NO_MATCHES
            Log.d("UEFAMatchesListAdapter", "onBindViewHolder match = " + match.getHomeTeamName() + " vs " + match.getAwayTeamName() + " status = " + match.getStatus().toString() + " ");

			matchHeaderHolder = (MatchHeaderViewHolder) baseViewHolder;
            matchHeaderHolder.setPosition(position);
			matchHeaderHolder.setHomeLogoUrl(getContext(), match.getHomeLogoUrl(mContext));
			matchHeaderHolder.setAwayLogoUrl(getContext(), match.getAwayLogoUrl(mContext));

            // Set venue
            matchHeaderHolder.setVenueInfo(MatchFormatter.getMatchLocation(match));

            //score is to be set for all...
            matchHeaderHolder.setScoreHome(match.getHomeScore());
            matchHeaderHolder.setScoreAway(match.getAwayScore());
            matchHeaderHolder.setMatchStartTime(match.getStartTime());
            matchHeaderHolder.setAggregate(match.getAggregate());

            // Set referee name
            matchHeaderHolder.setMatchReferee(MatchFormatter.getMatchRound(match));

            matchHeaderHolder.setHomeTeamName(match.getHomeTeamName());
            matchHeaderHolder.setAwayTeamName(match.getAwayTeamName());
            matchHeaderHolder.setMatchDate(MatchFormatter.getMatchTitle(match));

            // Each view type fills only the parts its layout shows, after the common fields above.
            if (viewType == 1) { //Lineups
                matchHeaderHolder.setLineups(match, match.getHomeLineup(), match.getAwayLineup());
            } else if (viewType == 0) { // Live
                matchHeaderHolder.setLiveStats(getLiveStats(match));
                matchHeaderHolder.setLiveTimeText(match.getMinute() + "'");
                matchHeaderHolder.setMatchPeriodText(match.getPeriodText());
                matchHeaderHolder.setLiveVideoClick(matchClickListener, match);
            }else if(viewType == 2){ //to be played
                matchHeaderHolder.getVideosViewPager();
                // The video pager is filled only when the layout has one. Stats are passed only
                // when the match reports having them; otherwise null is passed.
                if (matchHeaderHolder.getVideosViewPager() != null) {
                    if (match.hasStats()) {
                        matchHeaderHolder.setVideosData(matchClickListener,
                                match.getVideos(), getLiveStats(match));
                    } else {
                        matchHeaderHolder.setVideosData(matchClickListener,
                                match.getVideos(), null);
                    }
                }
            } else if (viewType == 4) { // Replay
                matchHeaderHolder.setLiveStats(getLiveStats(match));
                matchHeaderHolder.setMatchPeriodText(match.getPeriodText());
                matchHeaderHolder.setWinner(match);
                matchHeaderHolder.setReplayVideoClick(matchClickListener, match);
            } else if (viewType == 3) { //finished
                matchHeaderHolder.setWinner(match);
                matchHeaderHolder.setMatchPeriodText(match.getPeriodText());
                if (matchHeaderHolder.getVideosViewPager() != null) {
                    if (match.hasStats()) {
                        matchHeaderHolder.setVideosData(matchClickListener,
                                match.getVideos(), getLiveStats(match));
                    } else {
                        matchHeaderHolder.setVideosData(matchClickListener,
                                match.getVideos(), null);
                    }

                }
            }
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, Object item, final int position, final int viewType) {
        // Items must be UEFAMatch and holders UEFABaseViewHolder, or these casts throw.
        bindMatch((UEFABaseViewHolder) holder, (UEFAMatch) item, position, viewType);
    }

	@Override
	protected BaseViewHolder createViewHolder(View view, int viewType) {
		return createHolder(view, viewType);
	}

    @Override
    public int getItemCount() {
        // An empty adapter still reports one item, so the no-matches row of type 7 is laid out.
        return isEmpty() ? 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return resolveMatchType(position);
    }

    public final void setMatchClickListener(ClickListener listener) {
    	matchClickListener = listener;
	}

}
