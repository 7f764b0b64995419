/*
 * Shows one list of matches under a header row at position 0, which is a group picker, a matchday
 * picker, or an empty row when there are no groups. A byte mode chooses the header: in mode 0 the
 * rows are the matches of the last UEFAGroup given to setData, and in mode 1 they are the matches
 * of the cached UEFAMatchDay whose date equals the selected matchday date. Picks made in the
 * header holders come back through the three listener fields and update the selection. They then
 * either clear the list and notify the Listener, or re-filter cached data locally. mAwaitingData
 * makes empty item rows show a loading layout between a pick and the next setData or setMatchDays.
 */
package com.galvimex.uefa.calendar.adapters;

import android.content.Context;
import android.view.View;

import com.galvimex.uefa.calendar.CalendarResourceIds;
import com.galvimex.uefa.calendar.adapters.holders.UEFAGroupViewHolder;
import com.galvimex.uefa.sdk.core.adapters.MatchesListAdapter;
import com.galvimex.uefa.sdk.core.adapters.UEFABaseMatchdayFilterListAdapter;
import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.adapters.holders.UEFAMatchdayViewHolder;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.bo.UEFAGroup;
import com.galvimex.uefa.sdk.core.bo.UEFAGroupInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDay;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayDateInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDaySelection;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;

import java.util.ArrayList;

public class GroupMatchdayAdapter extends MatchesListAdapter {

    /**
     * Header and placeholder view types; getLayoutResId, createHolder and bindMatch handle them
     * before falling back to the superclass.
     */
    public static final int VIEW_TYPE_FILTER_GROUPS = 5,
            VIEW_TYPE_FILTER_MATCHDAYS = 6,
            VIEW_TYPE_FILTER_EMPTY = 13,
            VIEW_TYPE_LOADING = 14;


    private UEFAGroupInfo mSelectedGroupFilter;
    private UEFAMatchDaySelection mSelectedMatchdayFilter;
    /**
     * Last list given to setMatchDays. It is kept so that a date change within the same matchday,
     * or a switch to mode 1, can re-filter without new data.
     */
    private ArrayList<UEFAMatchDay> matchDays;

    private Listener listener;

    /**
     * Last group given to setData, possibly null. It feeds the standings in the group header and
     * is restored when switching back to mode 0.
     */
    private UEFAGroup group;

    /**
     * Toggles between group mode (0) and matchday mode (1) from either header. Going to mode 1
     * re-filters the cached matchDays with the current matchday selection, which gives an empty
     * list when there is no selection or no date matches. Going to mode 0 reloads the cached
     * group, or clears the list when none was set.
     */
    private View.OnClickListener switchFilterClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mode == 0) {
                mode = 1;
                setMatchDays(matchDays);
                if (listener != null) {
                    listener.onDataChanged();
                }
                notifyDataSetChanged();
            } else {
                mode = 0;

                if (group == null) {
                    clear();
                } else {
                    setData(group);
                }
                if (listener != null) {
                    listener.onDataChanged();
                }
            }
        }
    };

    private BaseViewHolder.OnItemClickListener groupItemClickListener = new BaseViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Ignores out-of-range positions, for example position 4 when only four groups exist
            // (indices 0 to 3).
            if (groupInfos == null || position < 0 || position >= groupInfos.size()) {
                return;
            }
            // Set before selecting, so that if selectGroup clears the list, the empty rows render
            // as loading until setData arrives.
            mAwaitingData = true;
            selectGroup(groupInfos.get(position));

        }
    };
    private UEFABaseMatchdayFilterListAdapter.OnMatchdaySelectedListener matchdaySelectListener =
            new UEFABaseMatchdayFilterListAdapter.OnMatchdaySelectedListener() {
                @Override
                public void onMatchdaySelected(UEFAMatchDaySelection selection, UEFAMatchDayDateInfo timeZoneDate) {
                    // The host Listener below is told of every pick, even one that selectMatchday
                    // ignores because both the matchday and the date are unchanged.
                    mAwaitingData = true;
                    selectMatchday(selection);
                    if (listener != null) {
                        listener.onMatchdaySelected(selection, timeZoneDate);
                    }
                }
            };

    /**
     * 0 shows the group header and group matches, 1 shows the matchday header and matchday
     * matches; no other value is ever assigned.
     */
    private byte mode = 0;

    /**
     * Null or empty means getItemCount reports only the header row, and that row renders as
     * VIEW_TYPE_FILTER_EMPTY whatever the mode.
     */
    private ArrayList<UEFAGroupInfo> groupInfos = null;
    private ArrayList<UEFAMatchDayInfo> matchdayInfos = null;

    /**
     * While true, empty item rows are mapped to VIEW_TYPE_LOADING. setData and setMatchDays
     * clear it; filter picks set it again.
     */
    private boolean mAwaitingData = true;


    public GroupMatchdayAdapter(Context context) {
        super(context);
    }

    /**
     * Stores both filter lists and, for the current mode, picks a default: in mode 0 the given
     * group, or else the first group when none is selected; in mode 1 the first matchday with its
     * first date, or a null date, when none is selected.
     */
    public final void setFilterSources(ArrayList<UEFAGroupInfo> groupInfos,
                                 ArrayList<UEFAMatchDayInfo> matchdayInfos,
                                 UEFAGroupInfo selectedGroupFilter) {
        this.groupInfos = groupInfos;
        this.matchdayInfos = matchdayInfos;

        if (mode == 0) {
            // The field is assigned before selectGroup runs, so its id comparison matches and the
            // list is not cleared; only onGroupFilterChanged fires.
            if (selectedGroupFilter != null) {
                mSelectedGroupFilter = selectedGroupFilter;
                selectGroup(mSelectedGroupFilter);
            }
            if (groupInfos != null && groupInfos.size() > 0 && mSelectedGroupFilter == null) {
                selectGroup(groupInfos.get(0));
            }
        } else if (mode == 1) {
            if (matchdayInfos != null && matchdayInfos.size() > 0 && mSelectedMatchdayFilter == null) {
                UEFAMatchDaySelection matchDaySelection = new UEFAMatchDaySelection(matchdayInfos.get(0));
                UEFAMatchDayInfo matchDayInfo = matchdayInfos.get(0);
                matchDaySelection.setDate(matchDayInfo !=null && matchDayInfo.getDates().size() > 0?
                        matchDayInfo.getDates().get(0).getDate() : null);
                selectMatchday(matchDaySelection);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the selection and clears the list only when nothing was selected or the group id
     * differs. The listener is notified even when the same group is picked again.
     */
    private void selectGroup(final UEFAGroupInfo groupInfo) {
        if ((mSelectedGroupFilter == null) ||
                (mSelectedGroupFilter.getGroupId() != groupInfo.getGroupId())) {
            mSelectedGroupFilter = groupInfo;
            clear();
        }
        if (listener != null) {
            listener.onGroupFilterChanged(mSelectedGroupFilter);
        }
    }

    private void selectMatchday(final UEFAMatchDaySelection selection) {
        // Nothing happens when both the matchday id and the date match; dates are compared
        // case-insensitively and null-safely. A new date for the same matchday, for example
        // matchday 3 moving from its first date to its second, re-filters the cached matchDays
        // locally and fires onDataChanged. A different matchday, or the first pick, clears the
        // list and fires onMatchdayFilterChanged.
        if (mSelectedMatchdayFilter == null ||
                mSelectedMatchdayFilter.getMatchDayId() != selection.getMatchDayId() ||
                !FormatUtils.equalsIgnoreCaseNullSafe(mSelectedMatchdayFilter.getDate(),
                        selection.getDate())) {
            if (mSelectedMatchdayFilter != null &&
                    mSelectedMatchdayFilter.getMatchDayId() == selection.getMatchDayId()) {
                mSelectedMatchdayFilter = selection;
                setMatchDays(matchDays);
                if (listener != null) {
                    listener.onDataChanged();
                }
            } else {
                mSelectedMatchdayFilter = selection;
                clear();
                if (listener != null) {
                    listener.onMatchdayFilterChanged(mSelectedMatchdayFilter);
                }
            }
        }
    }

    /**
     * Row 0 is the header, so item rows are shifted by one: position 3 returns the superclass item
     * at index 2.
     */
    public UEFAMatch getMatch(final int position) {
        if (position == 0)
            return null;
        return (UEFAMatch) super.getItemAt(position - 1);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        if (viewType == VIEW_TYPE_FILTER_GROUPS) {
            return CalendarResourceIds.Attr.matchdayItemLayoutAttr;
        } else if (viewType == VIEW_TYPE_FILTER_MATCHDAYS) {
            return CalendarResourceIds.Attr.footerLayoutAttr;
        } else if (viewType == VIEW_TYPE_LOADING) {
            return CalendarResourceIds.Attr.loadingLayoutAttr;
        } else if (viewType == VIEW_TYPE_FILTER_EMPTY) {
            return CalendarResourceIds.Attr.emptyLayoutAttr;
        }
        return super.getLayoutResId(viewType);
    }

    @Override
    public int getSpanSize(int position) {
        // On non-phone layouts the header spans two grid columns.
        if (!mIsPhone && position == 0) {
            return 2;
        }
        return super.getSpanSize(position);
    }

    @Override
    protected UEFABaseViewHolder createHolder(View v, int mode) {
        if (mode == VIEW_TYPE_FILTER_GROUPS) {
            return new UEFAGroupViewHolder(v, groupItemClickListener);
        } else if (mode == VIEW_TYPE_FILTER_MATCHDAYS) {
            return new UEFAMatchdayViewHolder(v, matchdaySelectListener);
        }
        return super.createHolder(v, mode);
    }

    /**
     * Clears the loading state and caches the group, then hands its matches to the inherited
     * setData, or null for a null group.
     */
    public final void setData(final UEFAGroup group) {
        mAwaitingData = false;
        GroupMatchdayAdapter.this.group = group;
        ArrayList<UEFAMatch> matches = group != null ? group.getMatches() : null;
        setData(matches);
    }

    /**
     * Caches the days and shows the matches of the first day whose date equals the selected
     * matchday date. With no selection, no days or no matching date, null is passed on.
     */
    public final void setMatchDays(ArrayList<UEFAMatchDay> matchDays) {
        this.matchDays = matchDays;
        mAwaitingData = false;
        ArrayList<UEFAMatch> array = null;
        if (matchDays != null && mSelectedMatchdayFilter != null) {
            UEFAMatchDay matchDay;
            for (int i = 0; i < matchDays.size(); i++) {
                matchDay = matchDays.get(i);
                if (FormatUtils.equalsIgnoreCaseNullSafe(matchDay.getDate(), mSelectedMatchdayFilter.getDate())) {
                    array = matchDay.getMatches();
                    break;
                }
            }
        }
        setData(array);
    }

    public final void setListener(Listener listener) {

        this.listener = listener;
    }

    @Override
    protected void bindMatch(UEFABaseViewHolder holder, UEFAMatch match, int location, int viewType) {
        // The group header is rebound from the current state on every bind, so
        // notifyDataSetChanged refreshes its filter list, selection, standings and name.
        if (viewType == VIEW_TYPE_FILTER_GROUPS) {
            UEFAGroupViewHolder groupHolder = (UEFAGroupViewHolder) holder;
            groupHolder.setFilters(groupInfos, mSelectedGroupFilter);
            groupHolder.setSwitchFilterClickListener(switchFilterClickListener);
            groupHolder.setStandings(group != null ? group.getStandings() : null);
            groupHolder.setGroupName(mSelectedGroupFilter != null ? mSelectedGroupFilter.getName():null);
        } else if (viewType == VIEW_TYPE_FILTER_MATCHDAYS) {
            UEFAMatchdayViewHolder matchdayHolder = (UEFAMatchdayViewHolder) holder;
            matchdayHolder.setFilters(matchdayInfos);
            matchdayHolder.setSwitchFilterClickListener(switchFilterClickListener);
        } else if (viewType == VIEW_TYPE_FILTER_EMPTY ||
                viewType == VIEW_TYPE_LOADING) {
            //nothing to bind
        } else {
            super.bindMatch(holder, match, location, viewType);
        }
    }

    public final byte getMode() {

        return mode;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        // Both holder factories route through createHolder, so the header holders get this
        // adapter's listeners whichever path creates them.
        return createHolder(view, viewType);
    }

    @Override
    public Object getItemAt(int position) {
        return getMatch(position);
    }

    @Override
    public int getItemCount() {
        // The header row is always counted, but item rows are counted only when group filters
        // exist, even in matchday mode.
        return groupInfos == null ||
                groupInfos.size() == 0 ? 1 : super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            if (groupInfos == null ||
                    groupInfos.size() == 0) {
                return VIEW_TYPE_FILTER_EMPTY;
            } else if (mode == 0) {
                return VIEW_TYPE_FILTER_GROUPS;
            } else {
                return VIEW_TYPE_FILTER_MATCHDAYS;
            }
        } else if (mAwaitingData && isEmpty()) {
            return VIEW_TYPE_LOADING;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Host callbacks: onMatchdaySelected fires on every matchday pick, onMatchdayFilterChanged
     * when a new matchday is selected, onGroupFilterChanged on every selectGroup call, and
     * onDataChanged after a local re-filter or a mode switch.
     */
    public interface Listener {

        void onMatchdaySelected(final UEFAMatchDaySelection selection, final UEFAMatchDayDateInfo timeZoneDate);

        void onMatchdayFilterChanged(final UEFAMatchDaySelection selection);

        void onGroupFilterChanged(UEFAGroupInfo group);

        void onDataChanged();
    }
}
