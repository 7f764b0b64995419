/*
 * Shows the group-stage calendar in a grid backed by a GroupMatchdayAdapter. refresh loads the
 * calendar filters (groups and matchdays). When filters arrive, populate hands them to the
 * adapter. When none arrive, it shows the current draw or another flipper child. Filter changes
 * from the adapter store the selection and request either the group calendar or the matchday
 * calendar, chosen by the adapter's mode. Both request results come back through
 * onRequestFinishedSuccess/Error into the setData overloads. Scroll events are relayed to an
 * optional external listener and pause or resume Picasso requests. Match, team and video clicks go
 * to a parent listener resolved in onAttach.
 */
package com.galvimex.uefa.calendar.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.galvimex.uefa.calendar.CalendarResourceIds;
import com.galvimex.uefa.calendar.R;
import com.galvimex.uefa.calendar.adapters.GroupMatchdayAdapter;
import com.galvimex.uefa.sdk.core.abstracts.DataFragment;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAGroup;
import com.galvimex.uefa.sdk.core.bo.UEFAGroupInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDay;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayDateInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDaySelection;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetCalendarMatchdayWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetGroupCalendarWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetGroupStageInfoWorker;
import com.galvimex.uefa.sdk.core.decoration.SpacingItemDecoration;
import com.galvimex.uefa.sdk.core.listener.ClickListener;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.util.MatchFormatter;
import com.galvimex.uefa.sdk.core.views.UEFADrawView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UEFACalendarGroupStageFragment extends DataFragment implements
    GroupMatchdayAdapter.Listener, ClickListener, BaseViewHolder.OnItemClickListener {

  private RecyclerView recyclerView;
  private UEFADrawView drawView;
  private ViewFlipper stateFlipper;
  private ClickListener parentListener;
  private GroupMatchdayAdapter adapter;
  protected SwipeRefreshLayout mSwipeRefreshLayout;
  protected UEFAGroupInfo mSelectedGroupFilter;
  protected UEFAMatchDaySelection mSelectedMatchdayFilter;
  private RecyclerView.OnScrollListener externalScrollListener;

  /**
   * The flipper exists only after onCreateView, so calls made before that are ignored.
   */
  private void showFlipperChild(int child) {
    if (stateFlipper != null) {
      stateFlipper.setDisplayedChild(child);
    }
  }

  /**
   * The adapter is created lazily with the same wiring as in onCreateView and both setData
   * overloads, and it is re-attached if the list has none. Any non-empty groups or matchdays list
   * sends the filters, with the current group selection, to the adapter and shows child 0. Only
   * when both are null or empty is the bundle read, and then it must not be null. Example: groups
   * empty, matchdays null, and a "draw" list of two entries leads to getCurrentDraw choosing one
   * and child 2 being shown. No draws at all shows child 1.
   */
  private void populate(ArrayList<UEFAGroupInfo> groups, ArrayList<UEFAMatchDayInfo> matchdays, Bundle bundle) {
    if (recyclerView == null || getActivity() == null) {
      return;
    }
    if (adapter == null) {
      adapter = createAdapter();
      adapter.setListener(this);
      adapter.setMatchClickListener(this);
      adapter.setOnItemClickListener(this);
      recyclerView.setAdapter(adapter);
    } else if (recyclerView.getAdapter() == null) {
      recyclerView.setAdapter(adapter);
    }

    if ((matchdays != null && !matchdays.isEmpty()) || (groups != null && !groups.isEmpty())) {
      adapter.setFilterSources(groups, matchdays, mSelectedGroupFilter);
      showFlipperChild(0);
    } else {
      final ArrayList draws = bundle.getParcelableArrayList("draw");
      if (draws != null && !draws.isEmpty()) {
        drawView.setDraw(MatchFormatter.getCurrentDraw(draws));
        showFlipperChild(2);
      } else {
        showFlipperChild(1);
      }
    }
  }

  /**
   * Posting to the list defers the zero-delta call to a later pass of the UI thread instead of
   * running it inside the current callback.
   */
  private void notifyScrolled() {
    if (recyclerView != null) {
      recyclerView.post(new Runnable() {

        @Override
        public void run() {
          if (externalScrollListener != null) {
            externalScrollListener.onScrolled(recyclerView, 0, 0);
          }
        }
      });
    }
  }

  /**
   * A null group is passed here after a failed group-calendar request. Unlike notifyScrolled, the
   * external listener is told at once with zero deltas.
   */
  private void setData(UEFAGroup group) {
    if (recyclerView == null || getActivity() == null) {
      return;
    }
    if (adapter == null) {
      adapter = createAdapter();
      adapter.setListener(this);
      adapter.setMatchClickListener(this);
      adapter.setOnItemClickListener(this);
      recyclerView.setAdapter(adapter);
    } else if (recyclerView.getAdapter() == null) {
      recyclerView.setAdapter(adapter);
    }

    adapter.setData(group);
    if (externalScrollListener != null) {
      externalScrollListener.onScrolled(recyclerView, 0, 0);
    }
  }

  /**
   * A null list is passed here after a failed matchday request; no scroll notification follows
   * this overload.
   */
  private void setData(ArrayList<UEFAMatchDay> result) {
    if (recyclerView == null || getActivity() == null) {
      return;
    }
    if (adapter == null) {
      adapter = createAdapter();
      adapter.setListener(this);
      adapter.setMatchClickListener(this);
      adapter.setOnItemClickListener(this);
      recyclerView.setAdapter(adapter);
    } else if (recyclerView.getAdapter() == null) {
      recyclerView.setAdapter(adapter);
    }

    adapter.setMatchDays(result);
  }

  /**
   * Every place that creates the adapter goes through this method, so a subclass can supply its
   * own GroupMatchdayAdapter.
   */
  protected GroupMatchdayAdapter createAdapter() {
    return new GroupMatchdayAdapter(getActivity());
  }

  /**
   * Each event goes to the external listener first and then to the onViewScrolled hook.
   */
  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      if (externalScrollListener != null) {
        externalScrollListener.onScrolled(recyclerView, dx, dy);
      }
      onViewScrolled(recyclerView);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);

      if (externalScrollListener != null) {
        externalScrollListener.onScrollStateChanged(recyclerView, newState);
      }

      // While a fling is settling, Picasso requests tagged with the application context are
      // paused, and any other state resumes them. Only loads made with that tag are affected.
      if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
        Picasso.with(getActivity()).pauseTag(getActivity().getApplicationContext());
      } else {
        Picasso.with(getActivity()).resumeTag(getActivity().getApplicationContext());
      }
    }
  };

  protected void onViewScrolled(View view) {
    // to be override
  }

  public static Fragment newInstance(UEFAAppConfiguration configuration) {
    // The configuration is required because it is stored under "app_configuration", where
    // getAppConfiguration reads it back; that method expects arguments set through this factory.
    if (configuration == null) {
      throw new IllegalArgumentException("invalid config");
    }

    UEFACalendarGroupStageFragment fragment = new UEFACalendarGroupStageFragment();
    Bundle args = new Bundle();
    args.putParcelable("app_configuration", configuration);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public UEFAAppConfiguration getAppConfiguration() {
    return getArguments().getParcelable("app_configuration");
  }

  // mode 0 is the group calendar, any other mode the matchday calendar
  protected byte getCalendarMode() {
    // The mode comes from the adapter attached to the list, which must be a GroupMatchdayAdapter.
    // Before the view or adapter exists, 0 is returned, so the group calendar is assumed.
    if (recyclerView != null) {
      final GroupMatchdayAdapter matchdayAdapter = (GroupMatchdayAdapter) recyclerView.getAdapter();
      if (matchdayAdapter != null) {
        return matchdayAdapter.getMode();
      }
    }
    return 0;
  }

  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The parent fragment is preferred over the host context. The listener is resolved only while
    // unset, so later attaches keep the first one found. If neither implements ClickListener,
    // clicks are dropped.
    if (parentListener == null) {
      if (getParentFragment() != null && getParentFragment() instanceof ClickListener) {
        parentListener = (ClickListener) getParentFragment();
      } else if (context != null && context instanceof ClickListener) {
        parentListener = (ClickListener) context;
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Both tasks are registered with the same 30000L value, each tied to its worker type. Each
    // refresh method checks the mode, so only the task matching the current calendar loads
    // anything.
    addAutoRefresh(new Runnable() {

      @Override
      public void run() {
        refreshGroupCalendar();
      }
    }, 30000L, DataService.WorkerType.GET_GROUP_CALENDAR);

    addAutoRefresh(new Runnable() {

      @Override
      public void run() {
        refreshMatchDayCalendar();
      }
    }, 30000L, DataService.WorkerType.GET_MATCHDAY_CALENDAR);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The layout is inflated with the activity's inflater rather than the one passed in. The
    // grid's span count comes from an integer resource, and the adapter supplies each position's
    // span.
    final View view = getActivity().getLayoutInflater().inflate(CalendarResourceIds.Attr.headerLayoutAttr, container, false);
    drawView = (UEFADrawView) view.findViewById(CalendarResourceIds.Id.roundId);
    stateFlipper = (ViewFlipper) view.findViewById(CalendarResourceIds.Id.footnoteId);
    recyclerView = (RecyclerView) view.findViewById(CalendarResourceIds.Id.teamOneId);
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(CalendarResourceIds.Layout2.filterLayout));
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
          GroupMatchdayAdapter adapter = (GroupMatchdayAdapter) recyclerView.getAdapter();
          return adapter.getSpanSize(position);
        }
        return 0;
      }
    });
    recyclerView.setLayoutManager(layoutManager);
    // setOnScrollListener keeps a single listener, replacing any set earlier.
    recyclerView.setOnScrollListener(scrollListener);
    // The adapter is kept in the field, so a recreated view reuses the one that populate and
    // setData feed.
    if (adapter == null) {
      adapter = createAdapter();
      adapter.setListener(this);
      adapter.setMatchClickListener(this);
      adapter.setOnItemClickListener(this);
    }
    final int spacing = getResources().getDimensionPixelSize(CalendarResourceIds.IntegerId.itemIntegerId);
    final RecyclerView.ItemDecoration decoration = new SpacingItemDecoration(spacing);
    recyclerView.addItemDecoration(decoration);
    recyclerView.setAdapter(adapter);
    mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(CalendarResourceIds.Id.venueId);
    mSwipeRefreshLayout.setColorSchemeResources(R.color.itemStringId);
    // A pull reloads the filters. The spinner is stopped at the end of both request-finished
    // callbacks.
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        refresh();
      }
    });
    return view;
  }

  @Override
  public void onDataChanged() {
    notifyScrolled();
  }

  @Override
  public void onGroupFilterChanged(UEFAGroupInfo selectedFilter) {
    // The selection is stored before refreshMatches, so the group-calendar request uses the newly
    // chosen group's URL.
    mSelectedGroupFilter = selectedFilter;
    notifyScrolled();

    refreshMatches();
  }

  @Override
  public void onItemClick(View view, int position) {
    if (adapter != null) {
      // getMatch can return null for rows that are not matches, so only real matches are
      // forwarded.
      UEFAMatch match = adapter.getMatch(position);
      if (match != null) {
        onMatchClick(match);
      }
    }
  }

  @Override
  public void onMatchClick(UEFAMatch match) {
    if (parentListener != null) {
      parentListener.onMatchClick(match);
    }
  }

  @Override
  public void onMatchdayFilterChanged(UEFAMatchDaySelection selectedFilter) {
    mSelectedMatchdayFilter = selectedFilter;
    notifyScrolled();

    refreshMatches();
  }

  @Override
  public void onMatchdaySelected(UEFAMatchDaySelection selection, UEFAMatchDayDateInfo matchDayDateInfo) {
    // NOTE: do nothing
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  /**
   * A failure clears the content tied to its worker type. For filters, the null lists send
   * populate to the draw or empty branch using the request params. These callbacks use the swipe
   * layout, so they expect the view to have been created.
   */
  @Override
  public void onRequestFinishedError(DataService.WorkerType workerType, Bundle params) {
    switch (workerType) {
      case GET_CALENDAR_FILTERS:
        populate(null, null, params);
        break;
      case GET_GROUP_CALENDAR:
        setData((UEFAGroup) null);
        break;
      case GET_MATCHDAY_CALENDAR:
        setData((ArrayList<UEFAMatchDay>) null);
        break;
    }
    mSwipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void onRequestFinishedSuccess(DataService.WorkerType workerType, Bundle params) {
    switch (workerType) {
      case GET_CALENDAR_FILTERS: {
        // Filters arrive under "calendar_groups" and "calendar_matchday". Both calendars use
        // "calendar_results", holding a single group for the group calendar and a matchday list
        // for the matchday calendar.
        populate(params.<UEFAGroupInfo>getParcelableArrayList("calendar_groups"),
            params.<UEFAMatchDayInfo>getParcelableArrayList("calendar_matchday"),
            params);
        break;
      }

      case GET_GROUP_CALENDAR:
        setData((UEFAGroup) params.getParcelable("calendar_results"));
        break;
      case GET_MATCHDAY_CALENDAR:
        setData(params.<UEFAMatchDay>getParcelableArrayList("calendar_results"));
        break;
    }
    mSwipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void onTeamClick(long teamId) {
    if (parentListener != null) {
      parentListener.onTeamClick(teamId);
    }
  }

  @Override
  public void onVideoClick(UEFAVideo video, boolean showSubscribe) {
    if (parentListener != null) {
      parentListener.onVideoClick(video, showSubscribe);
    }
  }

  @Override
  public void refresh() {
    // As with the calendar refreshes, the request is invalidated for its worker type before it is
    // loaded again with parameters built from the configuration.
    invalidateRequest(DataService.WorkerType.GET_CALENDAR_FILTERS);
    loadRequest(DataService.WorkerType.GET_CALENDAR_FILTERS, GetGroupStageInfoWorker.getParameters(getAppConfiguration()));
  }

  protected void refreshGroupCalendar() {
    // Loads only in group mode and only after a group has been selected, using that group's URL.
    if (getCalendarMode() == 0 && mSelectedGroupFilter != null) {
      invalidateRequest(DataService.WorkerType.GET_GROUP_CALENDAR);
      loadRequest(DataService.WorkerType.GET_GROUP_CALENDAR, GetGroupCalendarWorker.getRequestBundle(mSelectedGroupFilter.getUrl()));
    }
  }

  protected void refreshMatchDayCalendar() {
    // Loads only in matchday mode and only when a selection with matchday info exists, using that
    // info's URL.
    if (getCalendarMode() != 0 && mSelectedMatchdayFilter != null && mSelectedMatchdayFilter.getMatchDayInfo() != null) {
      invalidateRequest(DataService.WorkerType.GET_MATCHDAY_CALENDAR);
      loadRequest(DataService.WorkerType.GET_MATCHDAY_CALENDAR, GetCalendarMatchdayWorker.getRequestBundle(mSelectedMatchdayFilter.getMatchDayInfo().getUrl()));
    }
  }

  public void refreshMatches() {
    // Example: in mode 0 with no group selected, nothing is requested. In any other mode, the
    // matchday calendar is requested if a selection exists.
    if (getCalendarMode() == 0) {
      refreshGroupCalendar();
    } else {
      refreshMatchDayCalendar();
    }
  }

  public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
    // The listener receives the relayed scroll events plus zero-delta calls after data and filter
    // changes; passing null stops both.
    this.externalScrollListener = listener;
  }
}
