/*
 * Group stage calendar page that adds an ads adapter, analytics events and links to the
 * surrounding screen on top of UEFACalendarGroupStageFragment. On attach it looks up an app bar
 * observer and a parallax background listener, preferring the parent fragment over the activity.
 * While resumed it listens to app bar offsets and allows pull-to-refresh only at offset 0, and
 * list scrolling is passed on to the background. Filter changes, match and video clicks and
 * matchday selection each send an analytics event, several of them depending on whether the
 * calendar is shown by group or by matchday.
 */
package com.galvimex.uefa.sdk.fragments;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.galvimex.uefa.calendar.adapters.GroupMatchdayAdapter;
import com.galvimex.uefa.calendar.fragments.UEFACalendarGroupStageFragment;
import com.galvimex.uefa.sdk.adapters.CalendarAdsAdapter;
import com.galvimex.uefa.sdk.analytics.AnalyticsHelper;
import com.galvimex.uefa.sdk.core.abstracts.AppBarOffsetObserver;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayDateInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDaySelection;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.views.UEFARecyclerView;
import com.galvimex.uefa.sdk.views.ParallaxBackground;

public class CalendarGroupStageFragment extends UEFACalendarGroupStageFragment {


    /**
     * Source of app bar offset updates, set in onAttach; stays null if neither the parent nor the
     * activity provides one.
     */
    private AppBarOffsetObserver mCallback;

    /**
     * Receives scroll distances for the parallax background; while null, scrolling is not
     * forwarded.
     */
    private ParallaxBackground.ScrollListener mBackgroundListener;

    private AppBarLayout.OnOffsetChangedListener mOffsetChangeListener = new AppBarLayout.OnOffsetChangedListener() {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Pull-to-refresh is usable only at offset 0; any other offset disables it.
            mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
        }
    };

    @Override
    protected void onViewScrolled(View view) {
        super.onViewScrolled(view);
        if (mBackgroundListener != null) {
            // The scrolled view is expected to be a UEFARecyclerView; at the top 0 is reported
            // instead of the accumulated scroll, so the background returns to its start.
            UEFARecyclerView uefaRecyclerView = (UEFARecyclerView) view;
            if(uefaRecyclerView.hasReachedTop()) {
                mBackgroundListener.onViewScrolled(0);
            } else {
                mBackgroundListener.onViewScrolled(uefaRecyclerView.getYOverallScroll());
            }
        }
    }

    @Override
    protected GroupMatchdayAdapter createAdapter() {
        // The adapter title is the translation stored under the group stage menu key.
        return new CalendarAdsAdapter(getActivity(), AppPreferences.getAppTranslation(getActivity(), "mk_calendar", "mi_groupstage"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // For both lookups a parent fragment that implements the interface wins over the activity.
        if(getParentFragment() instanceof AppBarOffsetObserver) {
            mCallback = (AppBarOffsetObserver) getParentFragment();
        } else if(getActivity() instanceof AppBarOffsetObserver) {
            mCallback = (AppBarOffsetObserver) getActivity();
        }

        if(getParentFragment() instanceof ParallaxBackground.ScrollListener) {
            mBackgroundListener = (ParallaxBackground.ScrollListener) getParentFragment();
        } else if(getActivity() instanceof ParallaxBackground.ScrollListener) {
            mBackgroundListener = (ParallaxBackground.ScrollListener) getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mCallback != null) {
            // Registered in onResume and removed in onPause, so offsets change the refresh state
            // only while the page is resumed.
            mCallback.registerAppBarLayoutOffsetListener(mOffsetChangeListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mCallback != null) {
            mCallback.unregisterAppBarLayoutOffsetListener(mOffsetChangeListener);
        }
    }

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return AppPreferences.getAppConfiguration(getActivity());
    }

    @Override
    protected void refreshGroupCalendar() {
        super.refreshGroupCalendar();
        // This event always uses the sorted-by-group type, whatever the current mode, and is
        // followed by the filter event from sendTrackEvent.
        AnalyticsHelper.trackScreen(getActivity(), "mk_calendar", "mi_groupstage", "filter_group_stage_sorted_by_group");
        sendTrackEvent();
    }

    @Override
    public void onMatchdayFilterChanged(UEFAMatchDaySelection item) {
        super.onMatchdayFilterChanged(item);
        sendTrackEvent();
    }

    @Override
    public void onMatchClick(UEFAMatch match) {
        super.onMatchClick(match);
        String type;
        // Mode 0 is treated as sorting by group and any other mode as sorting by matchday;
        // onVideoClick makes the same choice.
        if (getCalendarMode() == 0) {
            type = "filter_group_stage_sorted_by_group";
        } else {
            type = "filter_group_stage_sorted_by_matchday";
        }
        AnalyticsHelper.trackScreen(getActivity(), "mk_calendar", "mi_groupstage",
                type,
                AnalyticsHelper.formatDate(getActivity(), match.getTimestamp()),
                AnalyticsHelper.getMatchTitle(getActivity(), match),
                AnalyticsHelper.getMatchScore(getActivity(), match),
                AnalyticsHelper.getResultText(match));
    }

    public void sendTrackEvent() {
        String label;
        if(getCalendarMode() == 0) {
            // The label is the chosen group's name or the chosen matchday's date, with "Groups" or
            // "CALENDAR" when no filter is selected.
            label = mSelectedGroupFilter != null ? mSelectedGroupFilter.getName() : "Groups";
        } else {
            label = mSelectedMatchdayFilter != null ? mSelectedMatchdayFilter.formatDate() : "CALENDAR";
        }
        // mapOf is called before ensureTrackerReady, the same order used by the other events in
        // these fragments.
        AnalyticsHelper.mapOf("screenName", "EURO Calendar & Results",
                "eventCategory", "EURO Calendar & Results",
                "eventAction", "Group Stage",
                "eventLabel", label);
        AnalyticsHelper.ensureTrackerReady();
    }

    @Override
    public void onMatchdaySelected(UEFAMatchDaySelection selected, UEFAMatchDayDateInfo matchDayDateInfo) {
        super.onMatchdaySelected(selected, matchDayDateInfo);
        // selected is dereferenced here, so it must not be null.
        AnalyticsHelper.mapOf("screenName", "EURO Calendar & Results",
                "eventCategory", "EURO Calendar & Results",
                "eventAction", "Group Stage",
                "eventLabel", selected.formatDate());
        AnalyticsHelper.ensureTrackerReady();
    }

    @Override
    public void onVideoClick(UEFAVideo video, boolean isLive) {
        super.onVideoClick(video, isLive);
        String type;
        if (getCalendarMode() == 0) {
            type = "filter_group_stage_sorted_by_group";
        } else {
            type = "filter_group_stage_sorted_by_matchday";
        }
        // The last value is chosen by getWatchActionName from isLive.
        AnalyticsHelper.trackScreen(getActivity(), "mk_calendar", "mi_groupstage", type, AnalyticsHelper.getWatchActionName(isLive));
    }
}
