/*
 * Lists the matches of one selected matchday date under a header row at position 0 that holds a
 * matchday picker, or an empty row when no matchday filters are set. The header holder reports
 * picks through matchdaySelectListener. selectMatchday either clears the list and tells the
 * DataListener about the new matchday, or, for another date of the same matchday, re-filters the
 * list last given to setMatchDays. setFilters supplies the filter list and the default selection
 * that setMatchDays filters by. mAwaitingData shows loading rows between a pick and the next
 * setMatchDays.
 */
package com.galvimex.uefa.calendar.adapters;

import android.content.Context;
import android.view.View;

import com.galvimex.uefa.calendar.CalendarResourceIds;
import com.galvimex.uefa.sdk.core.adapters.MatchesListAdapter;
import com.galvimex.uefa.sdk.core.adapters.UEFABaseMatchdayFilterListAdapter;
import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.adapters.holders.UEFAMatchdayViewHolder;
import com.galvimex.uefa.sdk.core.util.FormatUtils;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDay;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayDateInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDaySelection;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;

import java.util.ArrayList;

public class MatchdayAdapter extends MatchesListAdapter {

    public static final int VIEW_TYPE_FILTER_MATCHDAYS = 5,
            VIEW_TYPE_FILTER_EMPTY = 11,
            VIEW_TYPE_LOADING = 12;

    public interface DataListener {

        void onMatchdayFilterChanged(final UEFAMatchDaySelection selection);

        void onDataChanged();
    }

    private UEFAMatchDaySelection mSelectedMatchdayFilter;
    /**
     * Last list given to setMatchDays. It is kept so that a date change within the same matchday
     * can re-filter without new data.
     */
    private ArrayList<UEFAMatchDay> matchDays;

    private DataListener listener;

    private UEFABaseMatchdayFilterListAdapter.OnMatchdaySelectedListener matchdaySelectListener =
            new UEFABaseMatchdayFilterListAdapter.OnMatchdaySelectedListener() {
                @Override
                public void onMatchdaySelected(UEFAMatchDaySelection selection, UEFAMatchDayDateInfo timeZoneDate) {
                    // Set before selecting; a same-matchday date change then clears it again
                    // through setMatchDays.
                    mAwaitingData = true;
                    selectMatchday(selection);
                }
            };

    private boolean mAwaitingData = true;

    private ArrayList<UEFAMatchDayInfo> matchdayInfos = null;


    public MatchdayAdapter(Context context) {
        super(context);
    }

    public final void setFilters(ArrayList<UEFAMatchDayInfo> matchdayInfos) {
        this.matchdayInfos = matchdayInfos;

        // Selects the first matchday with its first date, or a null date when it has none, but
        // only when nothing is selected yet; an existing selection is kept.
        if (matchdayInfos != null && matchdayInfos.size() > 0 && mSelectedMatchdayFilter == null) {
            UEFAMatchDaySelection matchDaySelection = new UEFAMatchDaySelection(matchdayInfos.get(0));
            UEFAMatchDayInfo matchDayInfo = matchdayInfos.get(0);
            matchDaySelection.setDate(matchDayInfo !=null && matchDayInfo.getDates().size() > 0?
                    matchDayInfo.getDates().get(0).getDate() : null);
            selectMatchday(matchDaySelection);
        }

        notifyDataSetChanged();

    }

    private void selectMatchday(final UEFAMatchDaySelection selection) {
        // Nothing happens when both the matchday id and the date match, with dates compared
        // case-insensitively and null-safely. Matchday 3 moving from its first date to its second
        // re-filters cached days and fires onDataChanged. A different matchday, or the first pick,
        // clears the list and fires onMatchdayFilterChanged.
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
     * Row 0 is the header, so position 3 returns the superclass item at index 2.
     */
    public UEFAMatch getMatch(final int position) {
        if (position == 0)
            return null;
        return (UEFAMatch) super.getItemAt(position - 1);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        if (viewType == VIEW_TYPE_FILTER_MATCHDAYS) {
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
    protected UEFABaseViewHolder createHolder(View view, int mode) {
        if (mode == VIEW_TYPE_FILTER_MATCHDAYS) {
            return new UEFAMatchdayViewHolder(view, matchdaySelectListener);
        }
        return super.createHolder(view, mode);
    }

    public final void setMatchDays(ArrayList<UEFAMatchDay> matchDays) {
        this.matchDays = matchDays;
        mAwaitingData = false;
        ArrayList<UEFAMatch> array = null;
        // Matches are picked only once setFilters holds a non-empty list. The loop reads the
        // selected filter's date, which setFilters provides by selecting the first matchday when
        // none is set. The first day with an equal date wins; otherwise null reaches setData.
        if (matchdayInfos != null &&
                matchdayInfos.size() != 0 && matchDays != null) {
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

    public final void setListener(DataListener listener) {

        this.listener = listener;
    }

    @Override
    protected void bindMatch(UEFABaseViewHolder holder, UEFAMatch match, int location, int viewType) {

        if (viewType == VIEW_TYPE_FILTER_MATCHDAYS) {
            UEFAMatchdayViewHolder matchdayHolder = (UEFAMatchdayViewHolder) holder;
            matchdayHolder.setFilters(matchdayInfos);
            // This header has no mode switch, so its switch control is hidden on every bind.
            matchdayHolder.setSwitchVisibility(View.GONE);
        } else if (viewType == VIEW_TYPE_FILTER_EMPTY ||
                viewType == VIEW_TYPE_LOADING) {
            //nothing to bind
        } else {
            // location is shifted down by one to account for the header row before the inherited
            // bind.
            super.bindMatch(holder, match, location - 1, viewType);
        }
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        // Routing through createHolder gives the header holder this adapter's matchday listener
        // whichever factory path is used.
        return createHolder(view, viewType);
    }

    @Override
    public Object getItemAt(int position) {
        return getMatch(position);
    }

    @Override
    public int getItemCount() {
        // The header row is always counted; item rows are counted only when matchday filters
        // exist.
        return matchdayInfos == null ||
                matchdayInfos.size() == 0 ? 1 : super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            if (matchdayInfos == null ||
                    matchdayInfos.size() == 0) {
                return VIEW_TYPE_FILTER_EMPTY;
            } else {
                return VIEW_TYPE_FILTER_MATCHDAYS;
            }
        } else if (mAwaitingData && isEmpty()) {
            return VIEW_TYPE_LOADING;
        } else {
            return super.getItemViewType(position);
        }
    }
}
