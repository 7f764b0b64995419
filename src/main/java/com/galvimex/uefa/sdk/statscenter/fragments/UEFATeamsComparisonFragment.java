/*
 * Lets the user pick one team in each of two side-by-side team grids and then shows a statistics
 * comparison of that pair in a third list. The fragment has two modes. In TEAM mode the grids show
 * the team list loaded by refresh. In STATS mode the third list shows the result of a comparison
 * request for the two selected teams. The floating button switches between the modes, and request
 * results come back through onRequestFinishedSuccess or onRequestFinishedError, routed by worker
 * type, with the current mode deciding whether a late comparison result is still applied.
 */
package com.galvimex.uefa.sdk.statscenter.fragments;

import android.animation.Animator;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.core.abstracts.DataFragment;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterTeam;
import com.galvimex.uefa.sdk.core.bo.team.UEFATeamStats;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetTeamsComparisonTeamList;
import com.galvimex.uefa.sdk.core.data.workers.UEFATeamsComparisonWorker;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.views.UEFARecyclerView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;
import com.galvimex.uefa.sdk.statscenter.adapters.TeamPlayersAdapter;
import com.galvimex.uefa.sdk.statscenter.adapters.TeamsComparisonAdapter;
import com.galvimex.uefa.sdk.statscenter.views.UEFATeamsComparisonHeader;

import java.util.ArrayList;

public class UEFATeamsComparisonFragment extends DataFragment {

    /**
     * Stores the configuration under "app_configuration" in the arguments, where
     * getAppConfiguration reads it back. A null configuration is rejected here, so that key always
     * holds a value for fragments built this way.
     */
    public static Fragment newInstance(final UEFAAppConfiguration config) {
        if (config == null) throw new IllegalArgumentException("invalid config");
        UEFATeamsComparisonFragment fragment = new UEFATeamsComparisonFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("app_configuration", config);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * TEAM shows the two team-selection grids and STATS shows the comparison list; the field below
     * starts in TEAM.
     */
    public enum ComparisonMode {
        TEAM,
        STATS
    }

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected TeamsComparisonAdapter mStatsAdapter;
    private UEFARecyclerView statsRecyclerView;
    private UEFARecyclerView leftRecyclerView;
    private UEFARecyclerView rightRecyclerView;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager leftLayoutManager;
    private GridLayoutManager rightLayoutManager;
    private RelativeLayout snackbarContainer;

    /**
     * Only startComparison sets STATS and only resetToTeamMode sets it back to TEAM, so every
     * branch on this field follows the floating button.
     */
    private ComparisonMode mode = ComparisonMode.TEAM;

    private TeamPlayersAdapter leftAdapter;
    private TeamPlayersAdapter rightAdapter;
    protected UEFATeamsComparisonHeader mHeader;

    private ProgressBar progressBar;
    private UEFATextView errorText;

    /**
     * Holds the last team list received; restoreTeams only replaces it with a non-null list, so a
     * response without a list leaves the previous teams in place.
     */
    private ArrayList<UEFAStatsCenterTeam> teams = null;
    private FloatingActionButton floatingButton;

    private View.OnClickListener floatingButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            manageFloatingButtonClick();
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onViewScrolled(recyclerView);
        }

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Completes the pulse started by updateFloatingButton: when the enlarge to 1.1 ends, the
     * button is scaled back to 1.0 with the listener cleared, so the return animation does not
     * restart the cycle.
     */
    private Animator.AnimatorListener fabAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(final Animator animation) {

        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            floatingButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).setListener(null).start();
        }

        @Override
        public void onAnimationCancel(final Animator animation) {

        }

        @Override
        public void onAnimationRepeat(final Animator animation) {

        }
    };

    /**
     * In TEAM mode a comparison is attempted; if no pair is selected, or both sides are the same
     * team, mode stays TEAM and the button keeps level 0. In STATS mode the error text is hidden
     * and the team grids return. Either way the stats list is moved to the top and onViewScrolled
     * is called directly so an override sees the new position.
     */
    protected void manageFloatingButtonClick() {
        if (mode == ComparisonMode.TEAM) {
            startComparison();
        }

        else {
            setViewVisibility(errorText, View.GONE);
            resetToTeamMode();
        }
        updateFloatingButton();
        statsRecyclerView.scrollToPosition(0);
        onViewScrolled(statsRecyclerView);
    }

    /**
     * A snackbar asks for teams when either side has no selection, another reports the same team
     * when both ids match, and only a distinct pair switches to STATS. The stats list is cleared
     * and shown before the request, so results of an earlier pair are not visible while the
     * progress bar runs.
     */
    private void startComparison() {
        final UEFAStatsCenterTeam leftTeam = leftAdapter.getSelectedTeam();
        final UEFAStatsCenterTeam rightTeam = rightAdapter.getSelectedTeam();
        if ((leftTeam != null) && (rightTeam != null)) {
            if (leftTeam.mId == rightTeam.mId) {
                Snackbar.make(snackbarContainer, TranslationManager.getTranslatedString(getContext(), StatsCenterResources.string.teams_comparison_same_team), Snackbar.LENGTH_SHORT).show();
            } else {
                mode = ComparisonMode.STATS;
                createStatsAdapter();
                if (statsRecyclerView != null && mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    mStatsAdapter.clear();
                    // The adapter is attached only once; later comparisons reuse the same instance
                    // and just clear its data.
                    if (statsRecyclerView.getAdapter() == null) {
                        statsRecyclerView.setAdapter(mStatsAdapter);
                    }
                }
                setViewVisibility(progressBar, View.VISIBLE);
                loadRequest(DataService.WorkerType.COMPARE_TWO_TEAMS, UEFATeamsComparisonWorker.getParameters(getAppConfiguration(), leftTeam.mId, rightTeam.mId));
            }
        } else
            Snackbar.make(snackbarContainer, TranslationManager.getTranslatedString(getContext(), StatsCenterResources.string.teams_comparison_select_teams), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Lazily creates the left adapter, passing true where the right side passes false, and
     * registers its click listener only at creation; later calls return the same instance.
     */
    private TeamPlayersAdapter getLeftAdapter() {
        if (leftAdapter == null) {
            leftAdapter = new TeamPlayersAdapter(getActivity(), true);
            leftAdapter.setOnItemClickListener(leftItemClickListener);
        }
        return leftAdapter;
    }

    /**
     * After a tap, the adapter's current selection, if any, goes to the header and the button; a
     * tap that leaves nothing selected changes neither.
     */
    private BaseViewHolder.OnItemClickListener leftItemClickListener = new BaseViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (leftAdapter != null) {
                if (leftAdapter.getSelectedTeam() != null)
                    onLeftTeamSelectionChanged(leftAdapter.getSelectedTeam());
            }
        }
    };

    private TeamPlayersAdapter getRightAdapter() {
        if (rightAdapter == null) {
            rightAdapter = new TeamPlayersAdapter(getActivity(), false);
            rightAdapter.setOnItemClickListener(rightItemClickListener);
        }
        return rightAdapter;
    }

    private BaseViewHolder.OnItemClickListener rightItemClickListener = new BaseViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (rightAdapter != null) {
                if (rightAdapter.getSelectedTeam() != null)
                    onRightTeamSelectionChanged(rightAdapter.getSelectedTeam());
            }
        }
    };

    /**
     * Overridable hooks; both keep the header and the button in step with the selection.
     */
    protected void onLeftTeamSelectionChanged(final UEFAStatsCenterTeam team) {
        mHeader.setLeftTeam(team);
        updateFloatingButton();
    }

    protected void onRightTeamSelectionChanged(final UEFAStatsCenterTeam team) {
        mHeader.setRightTeam(team);
        updateFloatingButton();
    }

    /**
     * Sets image level 0 in TEAM mode and 1 in STATS mode. canCompare runs first, so both adapters
     * exist before their item ids are read. Example: left picks one team and right nothing, so
     * there is no pulse; once right picks a different team the ids differ and the button pulses.
     */
    private void updateFloatingButton() {
        if (floatingButton != null) {
            if (mode != ComparisonMode.STATS) {
                floatingButton.setImageLevel(0);
                if (canCompare() && (rightAdapter.getSelectedItemId() != leftAdapter.getSelectedItemId())) {
                    floatingButton.animate().scaleX(1.1f).scaleY(1.1f).setDuration(200).setListener(fabAnimatorListener).start();
                }
            } else
                floatingButton.setImageLevel(1);
        }
    }

    /**
     * True only when both adapters exist and each reports a selected team.
     */
    private boolean canCompare() {
        return (leftAdapter != null) && (rightAdapter != null) && (leftAdapter.getSelectedTeam() != null) && (rightAdapter.getSelectedTeam() != null);
    }

    /**
     * Sets one grid column on phones and two otherwise, resets both adapters' animation and hides
     * the stats area with INVISIBLE. It dereferences the layout managers and adapters directly, so
     * it needs onViewCreated to have run. The adapters are reattached, and scrolling to each
     * selected position is posted so it runs after the grids lay out again.
     */
    private void resetToTeamMode() {
        mode = ComparisonMode.TEAM;
        rightLayoutManager.setSpanCount(isPhone() ? 1 : 2);
        leftLayoutManager.setSpanCount(isPhone() ? 1 : 2);
        rightAdapter.resetAnimation();
        leftAdapter.resetAnimation();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setVisibility(View.INVISIBLE);
        }
        getRightAdapter();
        if (rightRecyclerView != null) {
            rightRecyclerView.setAdapter(rightAdapter);
            rightRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    rightRecyclerView.smoothScrollToPosition(rightAdapter.getSelectedPosition());
                }
            });
        }
        getLeftAdapter();
        if (leftRecyclerView != null) {
            leftRecyclerView.setAdapter(leftAdapter);
            leftRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    leftRecyclerView.smoothScrollToPosition(leftAdapter.getSelectedPosition());
                }
            });
        }
    }

    /**
     * A non-null list under "stats_center_team_list" replaces the stored teams and refreshes both
     * grids. Without one the stored list stays, which is why the error path can call this too.
     */
    private void restoreTeams(final Bundle response) {
        ArrayList<UEFAStatsCenterTeam> newTeams = response.getParcelableArrayList("stats_center_team_list");
        if (newTeams != null) {
            teams = newTeams;
            refreshTeamLists();
        } else if (teams != null) {
            teams.size();
        }
    }

    /**
     * Fills the grids only when the view exists, the fragment is not paused and mode is TEAM;
     * otherwise the list stays stored and is not pushed here. Both sides get the same list, so
     * either side can select any team, and an adapter is attached only if the list holds a
     * different one.
     */
    private void refreshTeamLists() {
        if ((getView() != null) && !mIsPaused && (mode == ComparisonMode.TEAM)) {
            leftLayoutManager.setSpanCount(isPhone() ? 1 : 2);
            getLeftAdapter();
            leftAdapter.setData(teams);
            if (leftRecyclerView.getAdapter() != leftAdapter) {
                leftRecyclerView.setAdapter(leftAdapter);
            }

            rightLayoutManager.setSpanCount(isPhone() ? 1 : 2);
            getRightAdapter();
            rightAdapter.setData(teams);
            if (rightRecyclerView.getAdapter() != rightAdapter) {
                rightRecyclerView.setAdapter(rightAdapter);
            }
        }
    }

    /**
     * The swipe spinner is stopped before dispatching; worker types other than these two are
     * ignored.
     */
    @Override
    public void onRequestFinishedSuccess(final DataService.WorkerType type, final Bundle response) {
        setRefreshing(false);
        switch (type) {
            case GET_STATS_CENTER_TEAM_LIST:
                restoreTeams(response);
                break;

            case COMPARE_TWO_TEAMS:
                handleComparisonResult(response);
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return StatsCenterResources.layout.fragment_teams_comparison;
    }

    /**
     * Reads the configuration that newInstance stored.
     */
    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return getArguments().getParcelable("app_configuration");
    }

    /**
     * Reloads whatever the current mode shows: the team list in TEAM mode, or a new comparison for
     * the adapters' selected item ids in STATS mode.
     */
    @Override
    public void refresh() {
        if (mode == ComparisonMode.TEAM) {
            setRefreshing(true);
            loadRequest(DataService.WorkerType.GET_STATS_CENTER_TEAM_LIST, GetTeamsComparisonTeamList.getParameters(getAppConfiguration()));
        } else if (mode == ComparisonMode.STATS) {
            setRefreshing(true);
            loadRequest(DataService.WorkerType.COMPARE_TWO_TEAMS, UEFATeamsComparisonWorker.getParameters(getAppConfiguration(), leftAdapter.getSelectedItemId(), rightAdapter.getSelectedItemId()));
        }
    }

    /**
     * An earlier comparison error is hidden before the reload starts.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            setViewVisibility(errorText, View.GONE);
            refresh();
        }
    };

    /**
     * Binds the views, gives both team grids a two-column vertical grid and the stats list a
     * linear layout, then attaches all three adapters and the listeners. The two columns become
     * one on phones when refreshTeamLists or resetToTeamMode runs.
     */
    @Override
    public void onViewCreated(final View root, final Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        snackbarContainer = (RelativeLayout) findViewById(StatsCenterResources.id.teams_comparison_root);
        mHeader = (UEFATeamsComparisonHeader) findViewById(StatsCenterResources.id.teams_comparison_header);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(StatsCenterResources.id.teams_comparison_swipe_refresh);
        statsRecyclerView = (UEFARecyclerView) findViewById(StatsCenterResources.id.teams_comparison_stats_list);
        leftRecyclerView = (UEFARecyclerView) findViewById(StatsCenterResources.id.teams_comparison_left_list);
        rightRecyclerView = (UEFARecyclerView) findViewById(StatsCenterResources.id.teams_comparison_right_list);
        progressBar = (ProgressBar) findViewById(StatsCenterResources.id.teams_comparison_progress);
        errorText = (UEFATextView) findViewById(StatsCenterResources.id.error_text);
        errorText.setAppText(StatsCenterResources.string.teams_comparison_error);

        leftLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        rightLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        linearLayoutManager = new LinearLayoutManager(getActivity());

        statsRecyclerView.setLayoutManager(linearLayoutManager);
        leftRecyclerView.setLayoutManager(leftLayoutManager);
        rightRecyclerView.setLayoutManager(rightLayoutManager);

        getLeftAdapter();
        getRightAdapter();
        createStatsAdapter();
        statsRecyclerView.setAdapter(mStatsAdapter);
        leftRecyclerView.setAdapter(leftAdapter);
        rightRecyclerView.setAdapter(rightAdapter);

        // While one team list scrolls, the other one is locked vertically
        leftRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any non-idle state, dragging or settling, locks the other grid; returning to
                // idle unlocks it.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    rightRecyclerView.setAllowVerticalScroll(false);
                } else {
                    rightRecyclerView.setAllowVerticalScroll(true);
                }
            }
        });
        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    leftRecyclerView.setAllowVerticalScroll(false);
                } else {
                    leftRecyclerView.setAllowVerticalScroll(true);
                }
            }
        });

        statsRecyclerView.addOnScrollListener(scrollListener);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        mSwipeRefreshLayout.setColorSchemeResources(StatsCenterResources.color.swipe_refresh_color);

        floatingButton = ((FloatingActionButton) findViewById(StatsCenterResources.id.teams_comparison_fab));

        floatingButton.setOnClickListener(floatingButtonClickListener);

        // Sets the initial icon level for the current mode.
        updateFloatingButton();
    }

    /**
     * Empty hook called on stats list scrolls and after a button click, for subclasses to
     * override.
     */
    protected void onViewScrolled(final View view) {

    }

    /**
     * Null-safe, so it can run before the view is bound.
     */
    private void setRefreshing(final boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Skips a null view, so callers need no lookup check.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The progress bar is hidden first in every case. A result that arrives after returning to
     * TEAM mode, or while paused, is dropped so it cannot refill the hidden stats list. If either
     * team's stats is missing, the response goes to onRequestFinishedError, which shows the error
     * text and clears the list.
     */
    private void handleComparisonResult(Bundle response) {
        setViewVisibility(progressBar, View.GONE);
        if (mode != ComparisonMode.STATS) {
            return;
        }
        if (mIsPaused) return;
        UEFATeamStats leftTeamStats = response.getParcelable("team_comparison_first_team");
        UEFATeamStats rightTeamStats = response.getParcelable("team_comparison_second_team");
        if ((leftTeamStats == null) || (rightTeamStats == null)) {
            onRequestFinishedError(DataService.WorkerType.COMPARE_TWO_TEAMS, response);
            return;
        }
        createStatsAdapter();
        mStatsAdapter.setComparisonData(leftTeamStats, rightTeamStats);
    }

    /**
     * Creates the adapter once and then returns the same instance; subclasses may override it.
     */
    protected TeamsComparisonAdapter createStatsAdapter() {
        if (mStatsAdapter == null) {
            mStatsAdapter = new TeamsComparisonAdapter(getActivity());
        }
        return mStatsAdapter;
    }

    /**
     * A failed team list load still runs restoreTeams, which keeps the previous teams unless the
     * response carries a list. A failed comparison shows the error only in STATS mode, so it stays
     * hidden once the user is back on the team grids.
     */
    @Override
    public void onRequestFinishedError(final DataService.WorkerType type, final Bundle response) {
        setRefreshing(false);
        switch (type) {
            case GET_STATS_CENTER_TEAM_LIST:
                restoreTeams(response);
                break;

            case COMPARE_TWO_TEAMS:
                if (mode == ComparisonMode.STATS) {
                    setViewVisibility(progressBar, View.GONE);
                    setViewVisibility(errorText, View.VISIBLE);
                    if (mStatsAdapter != null) {
                        mStatsAdapter.clear();
                    }
                }
                break;
        }
    }

}
