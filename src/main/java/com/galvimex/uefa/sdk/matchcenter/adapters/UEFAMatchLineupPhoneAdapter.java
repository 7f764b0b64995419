/*
 * Binds one match's home and away lineups into a single view holder whose layout may contain any
 * mix of pitch field, per-team lineup lists, squad tabs, coach, team and referee views.
 * bindViewHolder casts the item to UEFAMatch and hands it to bindLineupHolder, which stores the
 * adapter position on the holder and calls setLineups. When a squad tab changes, the holder's
 * radio-group listeners use that stored position to fetch the match from the adapter again and
 * rerun setLineups, so the lists are redrawn from current adapter data. setPosition must therefore
 * run before any tab interaction.
 */
package com.galvimex.uefa.sdk.matchcenter.adapters;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFALineup;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAStaff;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.util.StaffFinder;
import com.galvimex.uefa.sdk.core.views.UEFALineupFieldPhoneView;
import com.galvimex.uefa.sdk.core.views.UEFALineupFieldView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchHeaderLineupCoachView;
import com.galvimex.uefa.sdk.core.views.UEFAMatchHeaderLineupRefereeView;
import com.galvimex.uefa.sdk.matchcenter.R;
import com.galvimex.uefa.sdk.matchcenter.views.UEFAMatchCenterLineupPhoneView;
import com.galvimex.uefa.sdk.matchcenter.views.UEFAMatchLineupTeamView;

public final class UEFAMatchLineupPhoneAdapter extends UEFAMatchLineupAdapter {
    public UEFAMatchLineupPhoneAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int i) {
        return createHolder(view);
    }

    @Override
    protected UEFABaseViewHolder createHolder(View view) {
        // The holder is created with a null item click listener.
        return new ViewHolderPhone(view, null);
    }

    /**
     * Every view field is looked up by id and is null when the inflated layout lacks that view, so
     * each use below checks for null first.
     */
    public final class ViewHolderPhone extends UEFABaseViewHolder {

        private final UEFALineupFieldView lineupField;
        private final UEFALineupFieldPhoneView lineupFieldPhone;

        private final View lineupPlaceholder;
        private final RadioGroup homeTabs;
        private final RadioGroup awayTabs;

        private final UEFAMatchCenterLineupPhoneView homeLineupPhone;
        private final UEFAMatchCenterLineupPhoneView awayLineupPhone;

        private final UEFAMatchLineupTeamView homeTeamView;
        private final UEFAMatchLineupTeamView awayTeamView;

        private final UEFAMatchHeaderLineupCoachView homeCoach;
        private final UEFAMatchHeaderLineupCoachView awayCoach;

        private final UEFAMatchHeaderLineupRefereeView refereeView;

        /**
         * Stays -1 until bindLineupHolder sets it; both tab listeners pass it to getItemAt.
         */
        private int position = -1;

        public ViewHolderPhone(View view, BaseViewHolder.OnItemClickListener listener) {
            super(view, listener);
            lineupField = (UEFALineupFieldView) view.findViewById(R.id.uefa_lineup_field);
            lineupFieldPhone = (UEFALineupFieldPhoneView) view.findViewById(R.id.uefa_lineup_field_phone);
            homeLineupPhone = (UEFAMatchCenterLineupPhoneView) view.findViewById(R.id.uefa_home_lineup_phone);
            awayLineupPhone = (UEFAMatchCenterLineupPhoneView) view.findViewById(R.id.uefa_away_lineup_phone);
            homeTabs = (RadioGroup) view.findViewById(R.id.tabs_home_lineup);
            awayTabs = (RadioGroup) view.findViewById(R.id.tabs_away_lineup);
            homeCoach = (UEFAMatchHeaderLineupCoachView) view.findViewById(R.id.uefa_lineup_home_coach);
            refereeView = (UEFAMatchHeaderLineupRefereeView) view.findViewById(R.id.uefa_match_lineup_referees);
            awayCoach = (UEFAMatchHeaderLineupCoachView) view.findViewById(R.id.uefa_lineup_away_coach);
            // The placeholder is looked up only when the plain field exists, because only the
            // plain-field branch of setLineups toggles it.
            if (lineupField != null) {
                lineupPlaceholder = view.findViewById(R.id.uefa_lineup_placeholder);
            } else {
                lineupPlaceholder = null;
            }
            // The listener fields are set by their initializers, which Java runs right after
            // super(), so they are already non-null here.
            if (homeTabs != null) {
                homeTabs.setOnCheckedChangeListener(homeTabsListener);
            }
            if (awayTabs != null) {
                awayTabs.setOnCheckedChangeListener(awayTabsListener);
            }
            homeTeamView = (UEFAMatchLineupTeamView) view.findViewById(R.id.uefa_match_lineup_home_team);
            awayTeamView = (UEFAMatchLineupTeamView) view.findViewById(R.id.uefa_match_lineup_away_team);
        }

        /**
         * False when the away tab group is absent; setLineups passes the negation of this to the
         * away list's setData.
         */
        public boolean isAwaySquadSelected() {
            return awayTabs != null && awayTabs.getCheckedRadioButtonId() == R.id.tab_team_a;
        }

        public boolean isHomeSquadSelected() {
            return homeTabs != null && homeTabs.getCheckedRadioButtonId() == R.id.tab_team_h;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Returns early without a context or a match. The phone field view takes precedence over
         * the plain field. Each team's list, coach and team header are filled only when that
         * team's lineup is non-null, while the referee view depends only on the match.
         */
        public void setLineups(UEFAMatch match, UEFALineup home, UEFALineup away) {

            if (UEFAMatchLineupPhoneAdapter.this.getContext() == null || match == null) {
                return;
            }

            if (lineupFieldPhone != null) {
                lineupFieldPhone.setLineups(match, home, away);
            } else if (lineupField != null) {
                // The field shows starters only when both lineups are available
                if (!match.isHomeLineupAvailable() || !match.isAwayLineupAvailable()) {
                    // If either lineup is unavailable, the field is cleared and the placeholder is
                    // shown in its place.
                    lineupField.setData(null, null);
                    lineupPlaceholder.setVisibility(View.VISIBLE);
                } else {
                    // Each side passes null starters when its lineup object is null, even though
                    // the match reports it as available.
                    lineupField.setData(home != null ? home.getStarters() : null, away != null ? away.getStarters() : null);
                    lineupPlaceholder.setVisibility(View.INVISIBLE);
                }
            }
            if (homeLineupPhone != null && home != null) {
                homeLineupPhone.setIsHome(true);
                // Passes true when the home tab is not checked; the third argument is always false
                // for the home side.
                homeLineupPhone.setData(home, !isHomeSquadSelected(),
                        false);
                if (homeCoach != null) {
                    UEFAStaff staff = StaffFinder.findStaff(home.getStaff(), StaffFinder.StaffType.CH);
                    homeCoach.setData(staff);
                }
                if (homeTeamView != null) {
                    homeTeamView.setData(match, true);
                }
            }
            if (awayLineupPhone != null && away != null) {
                awayLineupPhone.setIsHome(false);
                // The third argument is true only when the is_phone boolean resource is false.
                awayLineupPhone.setData(away, !isAwaySquadSelected(),
                        !UEFAMatchLineupPhoneAdapter.this.getContext().getResources().getBoolean(R.bool.is_phone));
                if (awayCoach != null) {
                    UEFAStaff staff = StaffFinder.findStaff(away.getStaff(), StaffFinder.StaffType.CA);
                    awayCoach.setData(staff);
                }
                if (awayTeamView != null) {
                    awayTeamView.setData(match, false);
                }
            }
            if (refereeView != null) {
                refereeView.setData(match);
            }
        }

        /**
         * Both listeners ignore which button was checked. They reload the item at the stored
         * position and rebind both teams, and the new tab state is read back through
         * isHomeSquadSelected and isAwaySquadSelected.
         */
        private RadioGroup.OnCheckedChangeListener homeTabsListener =
                new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        // The cast relies on the adapter holding UEFAMatch items, which
                        // bindViewHolder also assumes.
                        UEFAMatch match = (UEFAMatch) UEFAMatchLineupPhoneAdapter.this.getItemAt(position);
                        if (match != null) {
                            setLineups(match, match.getHomeLineup(), match.getAwayLineup());
                        }

                    }
                };

        private RadioGroup.OnCheckedChangeListener awayTabsListener =
                new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        UEFAMatch match = (UEFAMatch) UEFAMatchLineupPhoneAdapter.this.getItemAt(position);
                        if (match != null) {
                            setLineups(match, match.getHomeLineup(), match.getAwayLineup());
                        }

                    }
                };
    }

    @Override
    protected void bindViewHolder(BaseViewHolder holder, Object object, int position, int viewType) {
        // Both casts rely on the items being UEFAMatch objects and on the holders coming from
        // createHolder.
        bindLineupHolder((UEFABaseViewHolder) holder, (UEFAMatch) object, position);
    }

    @Override
    protected void bindLineupHolder(UEFABaseViewHolder holder, UEFAMatch match, int position) {
        ViewHolderPhone viewHolder = (ViewHolderPhone) holder;
        // The position is stored before binding so that later tab changes rebind the same item.
        viewHolder.setPosition(position);
        viewHolder.setLineups(match, match.getHomeLineup(), match.getAwayLineup());
    }

}
