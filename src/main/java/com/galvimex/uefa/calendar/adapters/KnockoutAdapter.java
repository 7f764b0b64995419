/*
 * Lists knockout matches under a header row at position 0 that holds a matchday picker, or an
 * empty row when no matchday filters are set. The header holder reports picks through
 * matchdaySelectListener. selectMatchday then clears the list and tells the
 * MatchdayFilterListener, and a later setData supplies the matches. mAwaitingData is set on each
 * pick and cleared by setData; in between, empty item rows show a loading layout.
 */
package com.galvimex.uefa.calendar.adapters;

import android.content.Context;
import android.view.View;

import com.galvimex.uefa.calendar.CalendarResourceIds;
import com.galvimex.uefa.calendar.adapters.holders.UEFAKnockoutViewHolder;
import com.galvimex.uefa.sdk.core.adapters.MatchesListAdapter;
import com.galvimex.uefa.sdk.core.adapters.UEFABaseMatchdayFilterListAdapter;
import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayDateInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDaySelection;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;

import java.util.ArrayList;

public class KnockoutAdapter extends MatchesListAdapter {

    public static final int VIEW_TYPE_FILTER_MATCHDAYS = 5,
            VIEW_TYPE_FILTER_EMPTY = 10,
            VIEW_TYPE_LOADING = 11;

    public interface MatchdayFilterListener {
        void onMatchdayFilterChanged(final UEFAMatchDaySelection selection);
    }

    private UEFAMatchDaySelection mSelectedMatchdayFilter;
    private MatchdayFilterListener matchdayListener;

    private UEFABaseMatchdayFilterListAdapter.OnMatchdaySelectedListener matchdaySelectListener =
            new UEFABaseMatchdayFilterListAdapter.OnMatchdaySelectedListener() {
                @Override
                public void onMatchdaySelected(UEFAMatchDaySelection selection, UEFAMatchDayDateInfo timeZoneDate) {
                    // Set before selectMatchday runs. When the pick is ignored as the same
                    // matchday, the flag stays true, so an empty list keeps showing the loading
                    // row until setData is called.
                    mAwaitingData = true;
                    selectMatchday(selection);
                }
            };


    private boolean mAwaitingData = true;

    /**
     * Null or empty means only the header row is counted, and it renders as
     * VIEW_TYPE_FILTER_EMPTY.
     */
    private ArrayList<UEFAMatchDayInfo> matchdayInfos = null;

    public KnockoutAdapter(Context context) {
        super(context);
    }

    /**
     * Only the matchday info is compared, via isSameDay; the date is not. Picking another date of
     * the same matchday is therefore ignored. A null selection always counts as a change, and any
     * selection applies when none is set yet.
     */
    private void selectMatchday(final UEFAMatchDaySelection selection) {
        if (mSelectedMatchdayFilter != null) {
            UEFAMatchDaySelection currentFilter = mSelectedMatchdayFilter;
            boolean sameMatchday;
            if (selection != null) {
                if (selection.getMatchDayInfo() != null) {
                    sameMatchday = selection.getMatchDayInfo().isSameDay(currentFilter.getMatchDayInfo());
                } else {
                    sameMatchday = currentFilter.getMatchDayInfo() == null;
                }
            } else {
                sameMatchday = false;
            }
            if (sameMatchday) {
                return;
            }
        }
        mSelectedMatchdayFilter = selection;
        // After clear(), empty item rows render as loading only while mAwaitingData is still true.
        clear();
        if (matchdayListener != null) {
            matchdayListener.onMatchdayFilterChanged(mSelectedMatchdayFilter);
        }
    }

    /**
     * Stores the filters and, when none is selected yet, selects the first matchday with its first
     * date, or a null date when it has none. An existing selection is kept even if it is absent
     * from the new list.
     */
    public final void setFilters(ArrayList<UEFAMatchDayInfo> matchdayInfos) {
        this.matchdayInfos = matchdayInfos;
        if (matchdayInfos != null && matchdayInfos.size() > 0 && mSelectedMatchdayFilter == null) {
            UEFAMatchDaySelection matchDaySelection = new UEFAMatchDaySelection(matchdayInfos.get(0));
            UEFAMatchDayInfo matchDayInfo = matchdayInfos.get(0);
            matchDaySelection.setDate(matchDayInfo !=null && matchDayInfo.getDates().size() > 0?
                    matchDayInfo.getDates().get(0).getDate() : null);
            selectMatchday(matchDaySelection);
        }
        notifyDataSetChanged();
    }

    /**
     * Position 0 is the header; position n maps to superclass index n - 1, so position 1 returns
     * item 0.
     */
    public UEFAMatch getMatch(int position) {
        if (position == 0)
            return null;
        return (UEFAMatch) super.getItemAt(position - 1);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        if (viewType == VIEW_TYPE_FILTER_EMPTY) {
            return CalendarResourceIds.Attr.emptyLayoutAttr;
        } else if (viewType == VIEW_TYPE_LOADING) {
            return CalendarResourceIds.Attr.loadingLayoutAttr;
        } else if (viewType == VIEW_TYPE_FILTER_MATCHDAYS) {
            return CalendarResourceIds.Attr.footerLayoutAttr;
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
        if (mode == VIEW_TYPE_FILTER_MATCHDAYS) {
            return new UEFAKnockoutViewHolder(v, matchdaySelectListener);
        }
        return super.createHolder(v, mode);
    }

    @Override
    public final void setData(final ArrayList matches) {
        super.setData(matches);
        mAwaitingData = false;
    }

    public final void setListener(MatchdayFilterListener matchdayListener) {

        this.matchdayListener = matchdayListener;
    }

    @Override
    protected void bindMatch(UEFABaseViewHolder holder, UEFAMatch match, int location, int viewType) {
        if (viewType == VIEW_TYPE_FILTER_MATCHDAYS) {
            UEFAKnockoutViewHolder matchdayHolder = (UEFAKnockoutViewHolder) holder;
            matchdayHolder.setFilters(matchdayInfos);
            // The knockout header has no mode switch, so its switch control is hidden on every
            // bind.
            matchdayHolder.setSwitchVisibility(View.GONE);
        } else if (viewType == VIEW_TYPE_FILTER_EMPTY ||
                viewType == VIEW_TYPE_LOADING) {
            //nothing to bind
        } else {
            super.bindMatch(holder, match, location, viewType);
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
        // Item rows are counted only when matchday filters exist; otherwise just the header row is
        // counted.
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
