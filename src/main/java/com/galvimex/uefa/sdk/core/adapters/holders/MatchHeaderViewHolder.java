/*
 * Binds one match's header data into a list row. The constructor looks up its child views by id,
 * and the setters fill them in; most setters null-check their view first, so layouts that leave
 * some views out still work. Several views are alternatives, such as a phone lineup view versus a
 * field view, or a single live-stats view versus a paged stats view with an indicator, and each
 * setter uses whichever one the inflated layout provides. The position set through setPosition
 * lets the squad-tab listener fetch the bound match back from the adapter and redraw the lineups
 * when a tab changes.
 */
package com.galvimex.uefa.sdk.core.adapters.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.adapters.LiveStatsPagerAdapter;
import com.galvimex.uefa.sdk.core.listener.ClickListener;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.util.StaffFinder;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.bo.UEFALineup;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAStaff;
import com.galvimex.uefa.sdk.core.bo.UEFAStat;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.views.UEFALineupFieldPhoneView;
import com.galvimex.uefa.sdk.core.views.UEFALineupFieldView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchHeaderLineupCoachView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchHeaderLineupView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchHeaderLiveStats;
import com.galvimex.uefa.sdk.core.views.UEFAMatchHeaderViewPager;
import com.galvimex.uefa.sdk.core.views.UEFAPagerIndicator;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.core.views.UEFAViewPager;

import java.util.ArrayList;

public class MatchHeaderViewHolder extends UEFABaseViewHolder {

	/**
	 * Position of current holder
	 */
	protected int position = -1;

	protected RecyclerDataAdapter adapter;
	protected final ImageView logoHome;
	protected final ImageView logoAway;
	protected final TextView nameHome;
	protected final TextView nameAway;
	protected final TextView matchDate;
	protected final TextView matchLocation;
	protected final TextView matchLiveTime;
	protected final TextView matchHalf;
	protected final UEFATextView scoreHome;
	protected final UEFATextView scoreAway;
	protected final TextView homeScorers;
	protected final TextView awayScorers;
	protected final TextView matchReferee;
	protected final View matchRefereeTitle;
	protected final TextView startTime;
	protected final UEFAMatchHeaderLiveStats liveStats;
	protected final UEFALineupFieldView lineupField;
	protected final UEFALineupFieldPhoneView lineupFieldPhone;
	protected final UEFAMatchHeaderLineupView homeLineupContainer;
	protected final UEFAMatchHeaderLineupView awayLineupContainer;
	protected final UEFAMatchHeaderLineupCoachView homeCoach;
	protected final UEFAMatchHeaderLineupCoachView awayCoach;
	protected final RadioGroup homeTabs;
	protected final RadioGroup awayTabs;
	protected UEFAMatchHeaderViewPager videosPager;
	protected UEFAPagerIndicator indicator;
	protected final View statsPlaceholder;
	protected final View liveVideoClick;
	protected final TextView watchLiveNow;
	protected final View liveButton;
	protected final View replayButton;
	protected TextView matchAGR;
	protected UEFAViewPager statsViewPager;
	protected TextView liveButtonPlaceholder;
	protected final View lineupPlaceholder;

	/**
	 * Shared by both squad tab groups. Any tab change re-reads the match at position and reruns
	 * setLineups with its own lineups, so the lineup lists get the new checked state through
	 * isHomeSquadSelected and isAwaySquadSelected.
	 */
	private RadioGroup.OnCheckedChangeListener tabsCheckedListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The cast assumes the item at position is a UEFAMatch; an item of another type would
			// throw ClassCastException, while a null item is simply ignored.
			final UEFAMatch match = (UEFAMatch) adapter.getItemAt(position);
			if (match != null) {
				setLineups(match, match.getHomeLineup(), match.getAwayLineup());
			}
		}
	};

	/**
	 * findViewById returns null for any id the inflated layout lacks, which leaves that field
	 * null; the null checks in the setters rely on this.
	 */
	public MatchHeaderViewHolder(RecyclerDataAdapter adapter, View itemView, BaseViewHolder.OnItemClickListener listener) {
		super(itemView, listener);
		this.adapter = adapter;
		logoHome = (ImageView) itemView.findViewById(AppResources.IdRes.logo_home);
		logoAway = (ImageView) itemView.findViewById(AppResources.IdRes.logo_away);
		nameHome = (TextView) itemView.findViewById(AppResources.IdRes.name_home);
		nameAway = (TextView) itemView.findViewById(AppResources.IdRes.name_away);
		matchDate = (TextView) itemView.findViewById(AppResources.IdRes.match_date);
		matchLocation = (TextView) itemView.findViewById(AppResources.IdRes.match_location);
		matchLiveTime = (TextView) itemView.findViewById(AppResources.IdRes.match_live_time);
		matchHalf = (TextView) itemView.findViewById(AppResources.IdRes.match_half);
		scoreHome = (UEFATextView) itemView.findViewById(AppResources.IdRes.score_home);
		scoreAway = (UEFATextView) itemView.findViewById(AppResources.IdRes.score_away);
		homeScorers = (TextView) itemView.findViewById(AppResources.IdRes.home_scorers);
		awayScorers = (TextView) itemView.findViewById(AppResources.IdRes.away_scorers);
		matchReferee = (TextView) itemView.findViewById(AppResources.IdRes.match_referee);
		matchRefereeTitle = itemView.findViewById(AppResources.IdRes.match_referee_title);
		startTime = (TextView) itemView.findViewById(AppResources.IdRes.start_time);
		liveStats = (UEFAMatchHeaderLiveStats) itemView.findViewById(AppResources.IdRes.live_stats);
		lineupField = (UEFALineupFieldView) itemView.findViewById(AppResources.IdRes.lineup_field);
		lineupFieldPhone = (UEFALineupFieldPhoneView) itemView.findViewById(AppResources.IdRes.lineup_field_phone);
		homeLineupContainer = (UEFAMatchHeaderLineupView) itemView.findViewById(AppResources.IdRes.home_lineup_container);
		awayLineupContainer = (UEFAMatchHeaderLineupView) itemView.findViewById(AppResources.IdRes.away_lineup_container);
		homeCoach = (UEFAMatchHeaderLineupCoachView) itemView.findViewById(AppResources.IdRes.home_coach);
		awayCoach = (UEFAMatchHeaderLineupCoachView) itemView.findViewById(AppResources.IdRes.away_coach);
		homeTabs = (RadioGroup) itemView.findViewById(AppResources.IdRes.home_tabs);
		awayTabs = (RadioGroup) itemView.findViewById(AppResources.IdRes.away_tabs);
		videosPager = (UEFAMatchHeaderViewPager) itemView.findViewById(AppResources.IdRes.videos_pager);
		indicator = (UEFAPagerIndicator) itemView.findViewById(AppResources.IdRes.indicator);
		statsPlaceholder = itemView.findViewById(AppResources.IdRes.stats_placeholder);
		liveVideoClick = itemView.findViewById(AppResources.IdRes.live_video_click);
		watchLiveNow = (TextView) itemView.findViewById(AppResources.IdRes.watch_live_now);
		liveButton = itemView.findViewById(AppResources.IdRes.live_button);
		replayButton = itemView.findViewById(AppResources.IdRes.replay_button);

		matchAGR = (TextView) itemView.findViewById(AppResources.IdRes.match_agr);
		statsViewPager = (UEFAViewPager) itemView.findViewById(AppResources.IdRes.stats_view_pager);
		liveButtonPlaceholder = (TextView) itemView.findViewById(AppResources.IdRes.live_button_placeholder);

		// The placeholder is looked up only when a lineup field view exists, so a layout without
		// that field leaves it null even if the placeholder id is present, and setLineups then
		// skips it.
		lineupPlaceholder = lineupField != null ? itemView.findViewById(AppResources.IdRes.lineup_placeholder) : null;

		// One listener object serves both groups, and RadioGroup also calls it when a button is
		// checked from code.
		if (homeTabs != null) {
			homeTabs.setOnCheckedChangeListener(tabsCheckedListener);
		}
		if (awayTabs != null) {
			awayTabs.setOnCheckedChangeListener(tabsCheckedListener);
		}
	}

	/**
	 * Returns the value last given to setPosition, or -1 before the first call.
	 */
	public int gePosition() {
		return position;
	}

	public ImageView getLogoAway() {
		return logoAway;
	}

	public ImageView getLogoHome() {
		return logoHome;
	}

	public UEFAMatchHeaderViewPager getVideosViewPager() {
		return videosPager;
	}

	/**
	 * True only when the away tabs exist and the squad tab is the checked one; with no tabs, or
	 * with no button checked (id -1), it is false.
	 */
	public boolean isAwaySquadSelected() {
		return awayTabs != null && awayTabs.getCheckedRadioButtonId() == AppResources.IdRes.away_squad_tab;
	}

	public boolean isHomeSquadSelected() {
		return homeTabs != null && homeTabs.getCheckedRadioButtonId() == AppResources.IdRes.home_squad_tab;
	}

	/**
	 * Null or empty text collapses the view with GONE so it takes no space; any other text shows
	 * it.
	 */
	public void setAggregate(final String aggregate) {
		if (matchAGR != null) {
			matchAGR.setText(aggregate);
			matchAGR.setVisibility(TextUtils.isEmpty(aggregate) ? View.GONE : View.VISIBLE);
		}
	}

	public void setAwayLogoUrl(final Context context, final String logoUrl) {
		context.getApplicationContext();
		ImageLoader.loadCenteredImage(context, logoUrl, logoAway);
	}

	public void setAwayScorers(final String scorers) {
		setText(awayScorers, scorers);
	}

	/**
	 * The team id is stored as each view's tag (boxed as a Long), so one listener shared by both
	 * teams can read v.getTag() to tell which team was tapped.
	 */
	public void setAwayTeamClickListener(final View.OnClickListener listener, long teamId) {
		if (logoAway != null) {
			logoAway.setOnClickListener(listener);
			logoAway.setTag(teamId);
		}
		if (nameAway != null) {
			nameAway.setOnClickListener(listener);
			nameAway.setTag(teamId);
		}
	}

	public void setAwayTeamName(final String name) {
		nameAway.setText(name);
	}

	public void setHomeLogoUrl(final Context context, final String logoUrl) {
		context.getApplicationContext();
		ImageLoader.loadCenteredImage(context, logoUrl, logoHome);
	}

	public void setHomeScorers(final String scorers) {
		setText(homeScorers, scorers);
	}

	public void setHomeTeamClickListener(final View.OnClickListener listener, long teamId) {
		if (logoHome != null) {
			logoHome.setOnClickListener(listener);
			logoHome.setTag(teamId);
		}
		if (nameHome != null) {
			nameHome.setOnClickListener(listener);
			nameHome.setTag(teamId);
		}
	}

	public void setHomeTeamName(final String name) {
		nameHome.setText(name);
	}

	/**
	 * Sends the lineups to whichever field view the layout has, preferring the phone view, which
	 * gets the whole lineups. The plain field view gets only the starters. The side lists get
	 * their lineup, the inverted squad-tab state and false for home or true for away, and each
	 * coach view gets the staff member StaffFinder returns for that side. A null match changes
	 * nothing.
	 */
	public void setLineups(UEFAMatch match, UEFALineup hLineup, UEFALineup aLineup) {
		if (match != null) {
			if (lineupFieldPhone != null) {
				lineupFieldPhone.setLineups(match, hLineup, aLineup);
			} else if (lineupField != null) {
				// Both sides must be available; for example, with home available but away not, the
				// field is cleared even if hLineup holds starters.
				if (match.isHomeLineupAvailable() && match.isAwayLineupAvailable()) {
					lineupField.setData(hLineup != null ? hLineup.getStarters() : null, aLineup != null ? aLineup.getStarters() : null);
				} else {
					lineupField.setData(null, null);
				}
			}
			if (lineupPlaceholder != null) {
				// Uses the same both-available test as the field, so the placeholder shows exactly
				// when the field is cleared; INVISIBLE keeps its space in the layout.
				if (match.isHomeLineupAvailable() && match.isAwayLineupAvailable()) {
					lineupPlaceholder.setVisibility(View.INVISIBLE);
				} else {
					lineupPlaceholder.setVisibility(View.VISIBLE);
				}
			}
			if (homeLineupContainer != null) {
				// The negated flag is true whenever the home squad tab is not checked, including
				// when the tab group is absent.
				homeLineupContainer.setData(hLineup, !isHomeSquadSelected(), false);
				UEFAStaff coach = StaffFinder.findStaff(hLineup != null ? hLineup.getStaff() : null, StaffFinder.StaffType.CH);
				homeCoach.setData(coach);
			}
			if (awayLineupContainer != null) {
				awayLineupContainer.setData(aLineup, !isAwaySquadSelected(), true);
				UEFAStaff coach = StaffFinder.findStaff(aLineup != null ? aLineup.getStaff() : null, StaffFinder.StaffType.CA);
				awayCoach.setData(coach);
			}
		}
	}

	/**
	 * Feeds the stats to the single live-stats view if the layout has one. Otherwise it uses the
	 * paged view, but only when the indicator also exists. A null or empty list shows the
	 * placeholder in either case.
	 */
	public void setLiveStats(ArrayList<UEFAStat> stats) {
		if (liveStats != null) {
			liveStats.setStats(stats);
			if (statsPlaceholder != null) {
				if (stats == null || stats.size() == 0) {
					statsPlaceholder.setVisibility(View.VISIBLE);
				} else {
					statsPlaceholder.setVisibility(View.INVISIBLE);
				}
			}
		} else if (statsViewPager != null && indicator != null) {
			LiveStatsPagerAdapter adapter = (LiveStatsPagerAdapter) statsViewPager.getAdapter();
			// The pager adapter is created on the first call and reused on later binds, so the
			// indicator is attached to the pager only once.
			if (adapter == null) {
				adapter = new LiveStatsPagerAdapter(statsViewPager.getContext());
				statsViewPager.setAdapter(adapter);
				indicator.setViewPager(statsViewPager);
			}
			adapter.setStats(stats);
			if (statsPlaceholder != null) {
				// With no stats, swiping is turned off and the indicator hidden so empty pages
				// cannot be paged through. These toggles run only when the placeholder view
				// exists.
				if (stats == null || stats.size() == 0) {
					statsPlaceholder.setVisibility(View.VISIBLE);
					statsViewPager.allowSwipe(false);
					indicator.setVisibility(View.INVISIBLE);
				} else {
					statsViewPager.allowSwipe(true);
					indicator.setVisibility(View.VISIBLE);
					statsPlaceholder.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public void setLiveTimeText(final String liveTime) {
		setText(matchLiveTime, liveTime);
	}

	/**
	 * When the match has a live video, shows the live button and sends taps on the live-video area
	 * to the listener with the live flag true. Otherwise it hides the button and shows the
	 * translated placeholder text. A null match changes nothing.
	 */
	public void setLiveVideoClick(final ClickListener clickListener, final UEFAMatch match) {
		if (match != null) {
			if (match.getLiveVideo() != null) {
				if (liveButton != null) {
					liveButton.setVisibility(View.VISIBLE);
				}
				if (liveVideoClick != null) {
					liveVideoClick.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (clickListener != null) {
								// getLiveVideo is read at tap time, not when the listener is set,
								// so the listener gets whatever the match holds then.
								clickListener.onVideoClick(match.getLiveVideo(), true);
							}
						}
					});
				}
				if (liveButtonPlaceholder != null) {
					liveButtonPlaceholder.setVisibility(View.INVISIBLE);
				}
			} else {
				if (liveButton != null) {
					liveButton.setVisibility(View.INVISIBLE);
					// The placeholder is shown only when the live button view exists.
					if (liveButtonPlaceholder != null) {
						liveButtonPlaceholder.setVisibility(View.VISIBLE);
						final String refereeNextEditionText = TranslationManager.getTranslatedString(
								liveButtonPlaceholder.getContext(), AppResources.StringRes.live_button_placeholder_text);
						liveButtonPlaceholder.setText(refereeNextEditionText);
					}
				}
			}
		}
	}

	public void setMatchDate(final String date) {
		matchDate.setText(date);
	}

	/**
	 * Empty text hides the label with INVISIBLE, so the row keeps its space. setReplayVideoClick
	 * also changes this label's visibility, so the final state depends on call order.
	 */
	public void setMatchPeriodText(final String period) {
		if (matchHalf != null) {
			matchHalf.setVisibility(TextUtils.isEmpty(period) ? View.INVISIBLE : View.VISIBLE);
		}
		setText(matchHalf, period);
	}

	/**
	 * The title and the value share one visibility: both collapse with GONE when the referee text
	 * is empty.
	 */
	public void setMatchReferee(final String referee) {
		if (matchRefereeTitle != null) {
			matchRefereeTitle.setVisibility(TextUtils.isEmpty(referee) ? View.GONE : View.VISIBLE);
		}
		if (matchReferee != null) {
			matchReferee.setVisibility(TextUtils.isEmpty(referee) ? View.GONE : View.VISIBLE);
		}
		setText(matchReferee, referee);
	}

	public void setMatchStartTime(String text) {
		setText(startTime, text);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Replay counterpart of setLiveVideoClick, but it passes false as the live flag. With a replay
	 * video, both the replay button and the live-video area open the replay, and the period label
	 * is hidden while the replay button shows. Called after setLiveVideoClick, it replaces the
	 * live area's click listener, and without a replay it hides the live button even when a live
	 * video exists.
	 */
	public void setReplayVideoClick(final ClickListener clickListener, final UEFAMatch match) {
		if (match != null) {
			if (match.getReplayVideo() != null) {
				if (liveButton != null) {
					liveButton.setVisibility(View.VISIBLE);
				}
				if (replayButton != null) {
					replayButton.setVisibility(View.VISIBLE);
					if (matchHalf != null) {
						matchHalf.setVisibility(View.INVISIBLE);
					}
					replayButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (clickListener != null) {
								clickListener.onVideoClick(match.getReplayVideo(), false);
							}
						}
					});
				}
				if (liveVideoClick != null) {
					liveVideoClick.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (clickListener != null) {
								clickListener.onVideoClick(match.getReplayVideo(), false);
							}
						}
					});
				}
				if (liveButtonPlaceholder != null) {
					liveButtonPlaceholder.setVisibility(View.INVISIBLE);
				}
			} else {
				if (liveButton != null) {
					liveButton.setVisibility(View.INVISIBLE);
				}
				if (replayButton != null) {
					replayButton.setVisibility(View.GONE);
					// Shows the period label even if setMatchPeriodText hid it for empty text,
					// when this runs later.
					if (matchHalf != null) {
						matchHalf.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	public void setScoreAway(String text) {
		setText(scoreAway, text);
	}

	public void setScoreHome(String text) {
		setText(scoreHome, text);
	}

	/**
	 * Adds a null check so setters can pass views that the current layout does not have.
	 */
	@Override
	public void setText(final TextView view, final String text) {
		if (view != null) {
			view.setText(text);
		}
	}

	public void setVenueInfo(final String venueInfo) {
		if (matchLocation != null) {
			matchLocation.setVisibility(View.GONE);
		}
	}

	/**
	 * Hands the listener and both lists to the videos pager, then attaches the indicator again on
	 * every call, unlike the stats pager, which attaches it only once.
	 */
	public void setVideosData(final ClickListener clickListener, ArrayList<UEFAVideo> items, ArrayList<UEFAStat> stats) {
		if (videosPager != null) {
			videosPager.setListener(clickListener);
			videosPager.setData(items, stats);
			if (indicator != null) {
				indicator.setViewPager(videosPager);
			}
		}
	}

	/**
	 * Unlike the other video setters, this sends the tap to the view's context, not to a passed
	 * listener. It does so only if that context implements ClickListener; otherwise the tap does
	 * nothing.
	 */
	public void setWatchLiveNowClick(final UEFAMatch match) {
		if (watchLiveNow != null) {
			watchLiveNow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getContext() instanceof ClickListener) {
						((ClickListener) v.getContext()).onVideoClick(match.getLiveVideo(), true);
					}
				}
			});
		}
	}

	/**
	 * A draw unchecks both scores, a home win checks only home, and any other result checks only
	 * away. Nothing changes if the match or either score view is null.
	 */
	public void setWinner(final UEFAMatch match) {
		if (match != null && scoreHome != null && scoreAway != null) {
			if (match.isDraw()) {
				scoreHome.setIsChecked(false);
				scoreAway.setIsChecked(false);
			} else if (match.isHomeWinner()) {
				scoreHome.setIsChecked(true);
				scoreAway.setIsChecked(false);
			} else {
				scoreAway.setIsChecked(true);
				scoreHome.setIsChecked(false);
			}
		}
	}
}
