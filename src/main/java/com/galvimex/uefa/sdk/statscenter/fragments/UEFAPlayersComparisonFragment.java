/*
 * Drives a two-column player comparison screen: each side moves from a team grid to that team's
 * player list, and then both sides move together into a shared list of compared statistics. Each
 * side keeps its own mode (TEAM, PLAYER or STATS). Its team and player selections live in that
 * side's adapters, and the modes and selections together decide what the lists, badges, header and
 * floating button show. Data comes from loadRequest calls keyed by DataService.WorkerType. Results
 * return through onRequestFinishedSuccess and onRequestFinishedError, which dispatch on the worker
 * type and check the current mode and team before touching the UI. onSaveInstanceState writes the
 * modes, adapter contents and selections, and onViewCreated restores them after building the
 * adapters.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.galvimex.uefa.sdk.core.abstracts.DataFragment;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterPlayer;
import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterTeam;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.UEFAPlayersComparisonCompareTwoPlayers;
import com.galvimex.uefa.sdk.core.data.workers.UEFAPlayersComparisonPlayersList;
import com.galvimex.uefa.sdk.core.data.workers.UEFAPlayersComparisonTeamList;
import com.galvimex.uefa.sdk.core.data.workers.tools.UEFAPlayersPosition;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.views.UEFARecyclerView;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.statscenter.StatsCenterResources;
import com.galvimex.uefa.sdk.statscenter.adapters.PlayersComparisonAdapter;
import com.galvimex.uefa.sdk.statscenter.adapters.PlayersListAdapter;
import com.galvimex.uefa.sdk.statscenter.adapters.TeamPlayersAdapter;
import com.galvimex.uefa.sdk.statscenter.views.UEFAPlayersComparisonHeader;

import java.util.ArrayList;

/**
 * Each column's mode decides which adapter its RecyclerView shows. The swipe layout around the
 * stats list is visible only after a comparison starts, and returning either side to players or
 * teams hides it again.
 */
public class UEFAPlayersComparisonFragment extends DataFragment {

    /**
     * These keys are for the arguments bundle and the saved-state bundle. Modes are saved as enum
     * ordinals, so reordering ComparisonMode values would remap saved state to different modes.
     */
    private static final String EXTRA_BUNDLE_CONFIGURATION = "app_configuration";
    private static final String EXTRA_BUNDLE_LEFT_PLAYERS = "bundle_left_players";
    private static final String EXTRA_BUNDLE_RIGHT_PLAYERS = "bundle_right_players";
    private static final String EXTRA_BUNDLE_LEFT_TEAMS = "bundle_left_teams";
    private static final String EXTRA_BUNDLE_RIGHT_TEAMS = "bundle_right_teams";
    private static final String EXTRA_BUNDLE_RIGHT_SELECTED_TEAM = "bundle_right_selected_team";
    private static final String EXTRA_BUNDLE_LEFT_SELECTED_TEAM = "bundle_left_selected_team";
    private static final String EXTRA_BUNDLE_RIGHT_SELECTED_PLAYER = "bundle_right_selected_player";
    private static final String EXTRA_BUNDLE_LEFT_SELECTED_PLAYER = "bundle_left_selected_player";
    private static final String EXTRA_BUNDLE_LEFT_MODE = "bundle_left_mode";
    private static final String EXTRA_BUNDLE_RIGHT_MODE = "bundle_right_mode";

    /**
     * It is shown (VISIBLE) when a comparison starts and set INVISIBLE whenever a side enters team
     * or player mode.
     */
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected UEFAPlayersComparisonHeader mHeader;
    private ImageView leftTeamLogo;
    private ImageView rightTeamLogo;
    private UEFARecyclerView rightList;
    private FloatingActionButton floatingButton;
    private UEFATextView compareEmptyText;
    private UEFATextView rightEmptyText;
    private UEFATextView leftEmptyText;
    private ProgressBar rightProgress;
    private ProgressBar compareProgress;
    private ProgressBar leftProgress;
    /**
     * In team mode the span count is 1 on phones and 2 otherwise. Player mode always uses 1.
     */
    private GridLayoutManager leftGridManager;
    private GridLayoutManager rightGridManager;
    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout rootLayout;
    private UEFARecyclerView statsList;
    private UEFARecyclerView leftList;
    private View rightModeButton;
    private View leftModeButton;
    /**
     * These are created lazily by the get*Adapter methods. onViewCreated creates all five before
     * anything else uses them.
     */
    private PlayersComparisonAdapter statsAdapter;

    private TeamPlayersAdapter leftTeamAdapter;
    private TeamPlayersAdapter rightTeamAdapter;

    private PlayersListAdapter rightPlayerAdapter;
    private PlayersListAdapter leftPlayerAdapter;
    private ImageView leftTeamBadge;
    private ImageView rightTeamBadge;
    /**
     * It pulses the floating button. updateFloatingButton scales it up to 1.1 over 200 ms, and
     * when that ends this scales it back to 1.0. Passing null as the listener keeps the scale-back
     * from triggering another round.
     */
    private Animator.AnimatorListener floatingButtonAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            floatingButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).setListener(null).start();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Both sides start on the team grid. They change independently between TEAM and PLAYER, but
     * only comparePlayers switches them into STATS, and it switches both at once.
     */
    private ComparisonMode leftMode = ComparisonMode.TEAM;
    private ComparisonMode rightMode = ComparisonMode.TEAM;

    /**
     * One team list is shared by both team adapters. restoreTeams replaces it only when a request
     * returns a non-null list.
     */
    private ArrayList<UEFAStatsCenterTeam> teams = null;

    /**
     * This only fades the badge to fully transparent. The image already loaded into it is left in
     * place.
     */
    public void clearLeftTeam() {
        leftTeamBadge.animate().alpha(0).setDuration(200).start();
    }

    public void clearRightTeam() {
        rightTeamBadge.animate().alpha(0).setDuration(200).start();
    }

    /**
     * TEAM shows the team grid, PLAYER shows the selected team's players, and STATS shows the
     * comparison. The ordinal is what onSaveInstanceState stores.
     */
    public enum ComparisonMode {
        PLAYER,
        TEAM,
        STATS
    }

    /**
     * It forwards each scroll of the stats list to onViewScrolled, which does nothing here and is
     * left for subclasses to override.
     */
    private RecyclerView.OnScrollListener statsScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onViewScrolled(recyclerView);
        }
    };
    /**
     * It hides the comparison error text first so an earlier failure message does not stay on
     * screen during the new load.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            setViewVisibility(compareEmptyText, View.GONE);
            refresh();
        }
    };
    /**
     * The clicked position is ignored, and the team is read from the adapter's current selection.
     * A click that leaves no team selected does nothing.
     */
    private BaseViewHolder.OnItemClickListener leftTeamClickListener = new BaseViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(View view, final int position) {
            if (leftTeamAdapter != null && leftTeamAdapter.getSelectedTeam() != null) {
                onLeftTeamSelectionChanged(leftTeamAdapter.getSelectedTeam());
            }
        }
    };
    private BaseViewHolder.OnItemClickListener rightTeamClickListener = new BaseViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(View view, final int position) {
            if (rightTeamAdapter != null && rightTeamAdapter.getSelectedTeam() != null) {
                onRightTeamSelectionChanged(rightTeamAdapter.getSelectedTeam());
            }
        }
    };
    /**
     * The per-side mode buttons send their column back to the team grid. They are visible only
     * while that side is in player mode.
     */
    private View.OnClickListener leftModeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setLeftModeToTeam();
        }
    };
    private View.OnClickListener rightModeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setRightModeToTeam();
        }
    };
    private View.OnClickListener floatingButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            manageFloatingButtonClick();
        }
    };
    /**
     * The chosen player is read later from the adapter's selection, not from the clicked position.
     */
    private BaseViewHolder.OnItemClickListener leftPlayerClickListener = new BaseViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(View view, final int position) {
            onLeftPlayerSelectionChanged();
        }
    };
    private BaseViewHolder.OnItemClickListener rightPlayerClickListener = new BaseViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(View view, final int position) {
            onRightPlayerSelectionChanged();
        }
    };

    /**
     * It does nothing when no left team is selected, so the progress bar is never shown without a
     * request. invalidateRequest is called for the left worker before a new request is issued. The
     * success handler also drops any list whose echoed team id no longer matches getLeftTeamId.
     */
    private void loadLeftPlayers(long teamId) {
        if (leftTeamAdapter.getSelectedTeam() != null) {
            setViewVisibility(leftProgress, View.VISIBLE);
            invalidateRequest(DataService.WorkerType.GET_STATS_CENTER_LEFT_PLAYERS_LIST);
            String teamUrl = leftTeamAdapter.getSelectedTeam().url;
            loadRequest(DataService.WorkerType.GET_STATS_CENTER_LEFT_PLAYERS_LIST,
                        UEFAPlayersComparisonPlayersList.getParameters(teamUrl, teamId));
        }
    }

    /**
     * It handles both success and error results of the teams request. A non-null list replaces
     * teams and is shown. With no list and no earlier teams, the error text goes to the left side
     * if it is in TEAM mode, otherwise to the right side. Only one side ever gets the message
     * because of the else-if. With no list but earlier teams present, nothing changes and the old
     * grid stays.
     */
    private void restoreTeams(Bundle data) {
        ArrayList<UEFAStatsCenterTeam> teamList = data
                .getParcelableArrayList("stats_center_team_list");
        if (teamList != null) {
            this.teams = teamList;
            showTeams();
        } else if (teams == null || teams.size() == 0) {
            if (leftMode == ComparisonMode.TEAM) {
                if (leftEmptyText != null) {
                    leftEmptyText.setAppText(StatsCenterResources.Strings.teamsError);
                }
                setViewVisibility(leftEmptyText, View.VISIBLE);
            } else if (rightMode == ComparisonMode.TEAM) {
                if (rightEmptyText != null) {
                    rightEmptyText.setAppText(StatsCenterResources.Strings.teamsError);
                }
                setViewVisibility(rightEmptyText, View.VISIBLE);
            }
        }
    }

    /**
     * The result is ignored unless the left side is still in player mode, for example if the user
     * went back to teams while the list was loading. The adapter is reattached only if it is not
     * already on the list.
     */
    private void showLeftPlayers(ArrayList<UEFAPlayersPosition> positions) {
        if (leftMode == ComparisonMode.PLAYER) {
            leftGridManager.setSpanCount(1);
            getLeftPlayerAdapter();
            leftPlayerAdapter.setData(positions);
            if (leftList.getAdapter() != leftPlayerAdapter) {
                leftList.setAdapter(leftPlayerAdapter);
            }
        }
    }

    /**
     * Image level 1 means either side is in STATS, and the button stays enabled so it can leave
     * the comparison. Level 0 is the compare state, enabled only when both sides have a selected
     * player. Each call made while that holds pulses the button again.
     */
    private void updateFloatingButton() {
        if (floatingButton != null) {
            if (leftMode == ComparisonMode.STATS || rightMode == ComparisonMode.STATS) {
                floatingButton.setImageLevel(1);
                floatingButton.setEnabled(true);
            } else {
                floatingButton.setImageLevel(0);
                if (canCompare()) {
                    floatingButton
                            .animate()
                            .scaleX(1.1f)
                            .scaleY(1.1f)
                            .setDuration(200)
                            .setListener(floatingButtonAnimatorListener)
                            .start();
                    floatingButton.setEnabled(true);
                } else {
                    floatingButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Mirror of loadLeftPlayers for the right column and its own worker type.
     */
    private void loadRightPlayers(long teamId) {
        if (rightTeamAdapter.getSelectedTeam() != null) {
            setViewVisibility(rightProgress, View.VISIBLE);
            invalidateRequest(DataService.WorkerType.GET_STATS_CENTER_RIGHT_PLAYERS_LIST);
            String teamUrl = rightTeamAdapter.getSelectedTeam().url;
            loadRequest(DataService.WorkerType.GET_STATS_CENTER_RIGHT_PLAYERS_LIST,
                        UEFAPlayersComparisonPlayersList.getParameters(teamUrl, teamId));
        }
    }

    /**
     * It acts only when both sides are in STATS and the fragment is not paused, so results that
     * arrive after the user left the comparison are dropped. The goalkeeper flag is taken from the
     * left player only; comparePlayers has already required both players to match on it. If either
     * player's stats are missing, the result goes through the COMPARE_TWO_PLAYERS error path.
     */
    private void restoreComparison(Bundle data) {
        if (leftMode == ComparisonMode.STATS && rightMode == ComparisonMode.STATS && !mIsPaused) {
            UEFAPlayerStats firstPlayer = data.getParcelable("player_comparison_first_player");
            UEFAPlayerStats secondPlayer = data.getParcelable("player_comparison_second_player");
            if (firstPlayer != null && secondPlayer != null) {
                getStatsAdapter();
                statsAdapter.setComparisonData(firstPlayer, secondPlayer, leftPlayerAdapter.getSelectedPlayer().isGoalkeeper());
            } else {
                onRequestFinishedError(DataService.WorkerType.COMPARE_TWO_PLAYERS, data);
            }
        }
    }

    /**
     * Null-tolerant because some views may be missing from a layout, or not yet bound when a
     * result arrives.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Mirror of showLeftPlayers for the right column.
     */
    private void showRightPlayers(ArrayList<UEFAPlayersPosition> positions) {
        if (rightMode == ComparisonMode.PLAYER) {
            rightGridManager.setSpanCount(1);
            getRightPlayerAdapter();
            rightPlayerAdapter.setData(positions);
            if (rightList.getAdapter() != rightPlayerAdapter) {
                rightList.setAdapter(rightPlayerAdapter);
            }
        }
    }

    /**
     * Both adapters must exist and both must have a selected player. Goalkeeper and same-player
     * checks are left to comparePlayers.
     */
    private boolean canCompare() {
        return leftPlayerAdapter != null && rightPlayerAdapter != null
               && leftPlayerAdapter.getSelectedPlayer() != null
               && rightPlayerAdapter.getSelectedPlayer() != null;
    }

    /**
     * It returns -1 before the adapter exists. The player-list success handler compares this with
     * the team id in the result, so a list is accepted only for the team currently selected.
     */
    private long getLeftTeamId() {
        return leftTeamAdapter != null ? leftTeamAdapter.getSelectedItemId() : -1;
    }

    private long getRightTeamId() {
        return rightTeamAdapter != null ? rightTeamAdapter.getSelectedItemId() : -1;
    }

    /**
     * The mode button is shown so the user can return to teams, and the stats area is hidden. The
     * adapter is cleared before the reload so the previous team's players do not show while
     * loading. If no team is selected, loadLeftPlayers does nothing and the list stays empty.
     */
    private void selectLeftPlayerMode() {
        leftMode = ComparisonMode.PLAYER;
        new StringBuilder("Left team selected ").append(getLeftTeamId());
        leftModeButton.setVisibility(View.VISIBLE);
        leftGridManager.setSpanCount(1);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setVisibility(View.INVISIBLE);
        }
        getLeftPlayerAdapter();
        leftPlayerAdapter.clear();
        if (leftList != null) {
            leftList.setAdapter(leftPlayerAdapter);
        }
        loadLeftPlayers(getLeftTeamId());
    }

    /**
     * Mirror of selectLeftPlayerMode for the right column.
     */
    private void selectRightPlayerMode() {
        rightMode = ComparisonMode.PLAYER;
        new StringBuilder("Right team selected ").append(getRightTeamId());
        rightModeButton
                .setVisibility(View.VISIBLE);
        rightGridManager.setSpanCount(1);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setVisibility(View.INVISIBLE);
        }
        getRightPlayerAdapter();
        rightPlayerAdapter.clear();
        if (rightList != null) {
            rightList.setAdapter(rightPlayerAdapter);
        }
        loadRightPlayers(getRightTeamId());
    }

    /**
     * For example, a goalkeeper against an outfield player, or a missing selection, shows the
     * incompatible-players snackbar. Two entries with the same mId show the same-player snackbar.
     * In both cases the modes stay unchanged. Otherwise both sides switch to STATS, the old stats
     * are cleared and the comparison is requested by the two players' URLs.
     */
    private void comparePlayers() {
        UEFAStatsCenterPlayer firstPlayer = leftPlayerAdapter.getSelectedPlayer();
        UEFAStatsCenterPlayer secondPlayer = rightPlayerAdapter.getSelectedPlayer();
        if (firstPlayer == null || secondPlayer == null || firstPlayer.isGoalkeeper() != secondPlayer.isGoalkeeper()) {
            Snackbar
                    .make(rootLayout, TranslationManager.getTranslatedString(getContext(), StatsCenterResources.Strings.incompatiblePlayersError), Snackbar.LENGTH_SHORT)
                    .show();
        } else if (firstPlayer.mId == secondPlayer.mId) {
            Snackbar
                    .make(rootLayout, TranslationManager.getTranslatedString(getContext(), StatsCenterResources.Strings.samePlayerError), Snackbar.LENGTH_SHORT)
                    .show();
        } else {
            leftMode = ComparisonMode.STATS;
            rightMode = ComparisonMode.STATS;
            getStatsAdapter();
            if (statsList != null && mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                statsAdapter.clear();
                // The stats adapter is attached only if the list has none. onViewCreated normally
                // attaches it already.
                if (statsList.getAdapter() == null) {
                    statsList.setAdapter(statsAdapter);
                }
            }
            // The progress bar stays up until the success or error handler for COMPARE_TWO_PLAYERS
            // hides it.
            compareProgress.setVisibility(View.VISIBLE);
            loadRequest(DataService.WorkerType.COMPARE_TWO_PLAYERS,
                        UEFAPlayersComparisonCompareTwoPlayers.getParameters(firstPlayer.mUrl, secondPlayer.mUrl));
        }
    }

    /**
     * It does nothing while paused or when the view is gone. Each side is filled only if it is in
     * TEAM mode, so a side that is showing players keeps its list. Empty text is hidden only when
     * the adapter is actually swapped onto the list.
     */
    private void showTeams() {
        if (!mIsPaused && getView() != null) {
            if (leftMode == ComparisonMode.TEAM) {
                leftGridManager.setSpanCount(isPhone() ? 1 : 2);
                getLeftTeamAdapter();
                leftTeamAdapter.setData(teams);
                if (leftList.getAdapter() != leftTeamAdapter) {
                    setViewVisibility(leftEmptyText, View.GONE);
                    leftList.setAdapter(leftTeamAdapter);
                }
            }
            if (rightMode == ComparisonMode.TEAM) {
                rightGridManager.setSpanCount(isPhone() ? 1 : 2);
                getRightTeamAdapter();
                rightTeamAdapter.setData(teams);
                if (rightList.getAdapter() != rightTeamAdapter) {
                    setViewVisibility(rightEmptyText, View.GONE);
                    rightList.setAdapter(rightTeamAdapter);
                }
            }
        }
    }

    /**
     * It creates the adapter once, with the click listener attached at creation. The left player
     * adapter gets false and the right one gets true. The team adapters take the opposite flags.
     */
    private PlayersListAdapter getLeftPlayerAdapter() {
        if (leftPlayerAdapter == null) {
            leftPlayerAdapter = new PlayersListAdapter(getActivity(), false);
            leftPlayerAdapter.setOnItemClickListener(leftPlayerClickListener);
        }
        return leftPlayerAdapter;
    }

    private PlayersListAdapter getRightPlayerAdapter() {
        if (rightPlayerAdapter == null) {
            rightPlayerAdapter = new PlayersListAdapter(getActivity(), true);
            rightPlayerAdapter.setOnItemClickListener(rightPlayerClickListener);
        }
        return rightPlayerAdapter;
    }

    private TeamPlayersAdapter getLeftTeamAdapter() {
        if (leftTeamAdapter == null) {
            leftTeamAdapter = new TeamPlayersAdapter(getActivity(), true);
            leftTeamAdapter.setOnItemClickListener(leftTeamClickListener);
        }
        return leftTeamAdapter;
    }

    private TeamPlayersAdapter getRightTeamAdapter() {
        if (rightTeamAdapter == null) {
            rightTeamAdapter = new TeamPlayersAdapter(getActivity(), false);
            rightTeamAdapter.setOnItemClickListener(rightTeamClickListener);
        }
        return rightTeamAdapter;
    }

    /**
     * The stats adapter has no click listener. It is only filled by restoreComparison and cleared
     * before and after comparisons.
     */
    private PlayersComparisonAdapter getStatsAdapter() {
        if (statsAdapter == null) {
            statsAdapter = new PlayersComparisonAdapter(getActivity());
        }
        return statsAdapter;
    }

    /**
     * A null configuration is rejected at once. The configuration is stored in the arguments,
     * where getAppConfiguration reads it back after recreation.
     */
    public static Fragment newInstance(UEFAAppConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("invalid config");
        }

        Fragment f = new UEFAPlayersComparisonFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_BUNDLE_CONFIGURATION, configuration);
        f.setArguments(args);

        return f;
    }

    /**
     * It needs all four list adapters to exist, because it calls setData on them directly.
     * onViewCreated creates them before calling this. Selections are restored before the modes are
     * re-entered. Player mode reloads players for the selected team id, and team mode scrolls to
     * the selected player's team, so both depend on those selections.
     */
    private void restoreInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // restore modes
            leftMode =
                    ComparisonMode.values()[savedInstanceState.getInt(EXTRA_BUNDLE_LEFT_MODE)];
            rightMode =
                    ComparisonMode.values()[savedInstanceState.getInt(EXTRA_BUNDLE_RIGHT_MODE)];

            // restore adapters
            ArrayList<UEFAPlayersPosition> leftPlayers = savedInstanceState
                    .getParcelableArrayList(EXTRA_BUNDLE_LEFT_PLAYERS);
            leftPlayerAdapter.setData(leftPlayers);

            ArrayList<UEFAPlayersPosition> rightPlayers = savedInstanceState
                    .getParcelableArrayList(EXTRA_BUNDLE_RIGHT_PLAYERS);
            rightPlayerAdapter.setData(rightPlayers);

            ArrayList<UEFAStatsCenterTeam> leftTeams = savedInstanceState
                    .getParcelableArrayList(EXTRA_BUNDLE_LEFT_TEAMS);
            leftTeamAdapter.setData(leftTeams);

            ArrayList<UEFAStatsCenterTeam> rightTeams = savedInstanceState
                    .getParcelableArrayList(EXTRA_BUNDLE_RIGHT_TEAMS);
            rightTeamAdapter.setData(rightTeams);

            // restore selection
            UEFAStatsCenterTeam leftTeam = savedInstanceState
                    .getParcelable(EXTRA_BUNDLE_LEFT_SELECTED_TEAM);
            UEFAStatsCenterTeam rightTeam = savedInstanceState
                    .getParcelable(EXTRA_BUNDLE_RIGHT_SELECTED_TEAM);

            UEFAStatsCenterPlayer leftPlayer = savedInstanceState
                    .getParcelable(EXTRA_BUNDLE_LEFT_SELECTED_PLAYER);
            UEFAStatsCenterPlayer rightPlayer = savedInstanceState
                    .getParcelable(EXTRA_BUNDLE_RIGHT_SELECTED_PLAYER);

            leftPlayerAdapter.setSelectedPlayer(leftPlayer);
            rightPlayerAdapter.setSelectedPlayer(rightPlayer);

            leftTeamAdapter.setSelectedTeam(leftTeam);
            rightTeamAdapter.setSelectedTeam(rightTeam);
            // The header is refreshed on every device. The team badges are restored only on
            // phones.
            mHeader.setLeftPlayer(leftTeam, leftPlayer);
            mHeader.setRightPlayer(rightTeam, rightPlayer);
            if (isPhone()) {
                setLeftTeam(leftTeam);
                setRightTeam(rightTeam);
            }

            // STATS has no case in either switch. A comparison is rebuilt below only when both
            // sides were saved in STATS.
            switch (leftMode) {
                case PLAYER:
                    selectLeftPlayerMode();
                    break;
                case TEAM:
                    setLeftModeToTeam();
                    break;
            }
            switch (rightMode) {
                case PLAYER:
                    selectRightPlayerMode();
                    break;
                case TEAM:
                    setRightModeToTeam();
                    break;
            }
            if (leftMode == ComparisonMode.STATS && rightMode == ComparisonMode.STATS) {
                // This runs the same checks again and requests the comparison afresh. The stats
                // themselves are not kept in the saved state.
                comparePlayers();
            }
        }
    }

    /**
     * It only toggles the pull-to-refresh spinner. Both result handlers turn it off first.
     */
    private void setRefreshing(boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * It depends on newInstance having put the configuration into the arguments.
     */
    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return getArguments().getParcelable(EXTRA_BUNDLE_CONFIGURATION);
    }

    @Override
    protected int getContentViewId() {
        return StatsCenterResources.Layouts.playersComparisonFragment;
    }

    /**
     * These getters return null before the adapters exist.
     */
    protected UEFAStatsCenterPlayer getSelectedLeftPlayer() {
        return leftPlayerAdapter != null ? leftPlayerAdapter.getSelectedPlayer() : null;
    }

    protected UEFAStatsCenterTeam getSelectedLeftTeam() {
        return leftTeamAdapter != null ? leftTeamAdapter.getSelectedTeam() : null;
    }

    protected UEFAStatsCenterPlayer getSelectedRightPlayer() {
        return rightPlayerAdapter != null ? rightPlayerAdapter.getSelectedPlayer() : null;
    }

    protected UEFAStatsCenterTeam getSelectedRightTeam() {
        return rightTeamAdapter != null ? rightTeamAdapter.getSelectedTeam() : null;
    }

    /**
     * If both players are selected and neither side is in STATS, it starts a comparison. If both
     * sides are in STATS, it returns both to their player lists, which reloads each side's
     * players. Any other combination leaves the modes unchanged. The stats list is then scrolled
     * to the top and the scroll hook is notified, whichever path was taken.
     */
    protected void manageFloatingButtonClick() {
        if (leftPlayerAdapter.getSelectedPlayer() != null
            && rightPlayerAdapter.getSelectedPlayer() != null) {
            if (leftMode != ComparisonMode.STATS && rightMode != ComparisonMode.STATS) {
                comparePlayers();
            } else {
                if (leftMode == ComparisonMode.STATS && rightMode == ComparisonMode.STATS) {
                    setViewVisibility(compareEmptyText, View.GONE);
                    selectLeftPlayerMode();
                    selectRightPlayerMode();
                }
            }
        } else {
            if (leftMode == ComparisonMode.STATS && rightMode == ComparisonMode.STATS) {
                setViewVisibility(compareEmptyText, View.GONE);
                selectLeftPlayerMode();
                selectRightPlayerMode();
            }
        }
        updateFloatingButton();
        statsList.scrollToPosition(0);
        onViewScrolled(statsList);
    }

    /**
     * The badge shows the team adapter's selected team, which may differ from the player's own
     * team. updateFloatingButton may then pulse the button if both sides now have a player.
     */
    protected void onLeftPlayerSelectionChanged() {
        setLeftTeam(leftTeamAdapter.getSelectedTeam());
        mHeader
                .setLeftPlayer(leftTeamAdapter.getSelectedTeam(), leftPlayerAdapter.getSelectedPlayer());
        updateFloatingButton();
    }

    /**
     * team is non-null here because the click listener checks the selection first. The logo fades
     * in and loads the team's picHigh image, while the players for the new team start loading.
     */
    protected void onLeftTeamSelectionChanged(final UEFAStatsCenterTeam team) {
        selectLeftPlayerMode();
        if (leftTeamLogo != null) {
            leftTeamLogo.animate().alpha(1.f).setDuration(200).start();
            ImageLoader.loadImage(getContext(), team.picHigh, leftTeamLogo);
        }
    }

    /**
     * The spinner stops before the worker-specific handling. A player-list error shows text only
     * if that side is still in player mode.
     */
    @Override
    public void onRequestFinishedError(final DataService.WorkerType workerType, final Bundle data) {
        setRefreshing(false);
        switch (workerType) {
            case GET_STATS_CENTER_LEFT_PLAYERS_LIST:
                setViewVisibility(leftProgress, View.GONE);
                if (leftMode == ComparisonMode.PLAYER) {
                    if (leftEmptyText != null) {
                        leftEmptyText.setAppText(StatsCenterResources.Strings.playersError);
                    }
                    setViewVisibility(leftEmptyText, View.VISIBLE);
                }
                break;
            // A failed teams request still goes through restoreTeams, so any list in the error
            // bundle is shown and the teams error text appears only when no teams are known.
            case GET_STATS_CENTER_PLAYERS_TEAMS_LIST:
                setViewVisibility(compareProgress, View.GONE);
                restoreTeams(data);
                break;

            case GET_STATS_CENTER_RIGHT_PLAYERS_LIST:
                setViewVisibility(rightProgress, View.GONE);
                if (rightMode == ComparisonMode.PLAYER) {
                    if (rightEmptyText != null) {
                        rightEmptyText.setAppText(StatsCenterResources.Strings.playersError);
                    }
                    setViewVisibility(rightEmptyText, View.VISIBLE);
                }
                break;
            // A comparison failure is ignored once the user has left STATS, so it cannot blank a
            // side that has moved on.
            case COMPARE_TWO_PLAYERS:
                if (leftMode == ComparisonMode.STATS && rightMode == ComparisonMode.STATS) {
                    setViewVisibility(compareProgress, View.GONE);
                    setViewVisibility(compareEmptyText, View.VISIBLE);
                    if (statsAdapter != null) {
                        statsAdapter.clear();
                    }
                }
                break;
        }
    }

    /**
     * Each branch clears its own progress and error views before checking the payload.
     */
    @Override
    public void onRequestFinishedSuccess(final DataService.WorkerType workerType, final Bundle data) {
        setRefreshing(false);
        switch (workerType) {
            case GET_STATS_CENTER_PLAYERS_TEAMS_LIST:
                setViewVisibility(compareProgress, View.GONE);
                restoreTeams(data);

                break;
            case GET_STATS_CENTER_LEFT_PLAYERS_LIST: {
                setViewVisibility(leftEmptyText, View.GONE);
                setViewVisibility(leftProgress, View.GONE);
                ArrayList<UEFAPlayersPosition> positions =
                        data.getParcelableArrayList("stats_center_players_positions");
                long id = data.getLong("player_comparison_team_id");
                // A null or empty list is handed to the error path, which shows the players error
                // text. A list whose echoed team id differs from the current selection is dropped
                // silently.
                if (positions != null && positions.size() > 0) {
                    if (getLeftTeamId() == id) {
                        showLeftPlayers(positions);
                        // It scrolls only when the selected player belongs to this team. For
                        // example, with a team 5 player selected, reopening team 5 scrolls to that
                        // player, while opening team 7 does not.
                        if (leftPlayerAdapter.getSelectedPlayer() != null && leftPlayerAdapter.getSelectedPlayer().mTeamId == id) {
                            leftList.smoothScrollToPosition(leftPlayerAdapter.getSelectedPosition());
                        }
                    }
                } else {
                    onRequestFinishedError(workerType, data);
                }
            }
            break;

            // Mirror of the left branch, using the right adapter and the right team id.
            case GET_STATS_CENTER_RIGHT_PLAYERS_LIST: {
                setViewVisibility(rightEmptyText, View.GONE);
                setViewVisibility(rightProgress, View.GONE);
                ArrayList<UEFAPlayersPosition> positions =
                        data.getParcelableArrayList("stats_center_players_positions");
                long id = data.getLong("player_comparison_team_id");
                if (positions != null && positions.size() > 0) {
                    if (getRightTeamId() == id) {
                        showRightPlayers(positions);
                        if (rightPlayerAdapter.getSelectedPlayer() != null
                                && rightPlayerAdapter.getSelectedPlayer().mTeamId == id) {
                            rightList
                                    .smoothScrollToPosition(rightPlayerAdapter.getSelectedPosition());
                        }
                    }
                } else {
                    onRequestFinishedError(workerType, data);
                }
            }
            break;
            // Every empty text is hidden because all three areas may have shown errors earlier.
            // restoreComparison then fills the stats only if both sides are still in STATS.
            case COMPARE_TWO_PLAYERS:
                setViewVisibility(compareEmptyText, View.GONE);
                setViewVisibility(rightEmptyText, View.GONE);
                setViewVisibility(leftEmptyText, View.GONE);
                setViewVisibility(compareProgress, View.GONE);
                restoreComparison(data);
                break;
        }
    }

    protected void onRightPlayerSelectionChanged() {
        setRightTeam(rightTeamAdapter.getSelectedTeam());
        mHeader
                .setRightPlayer(rightTeamAdapter.getSelectedTeam(), rightPlayerAdapter.getSelectedPlayer());
        updateFloatingButton();
    }

    protected void onRightTeamSelectionChanged(final UEFAStatsCenterTeam team) {
        selectRightPlayerMode();
        if (rightTeamLogo != null) {
            rightTeamLogo.animate().alpha(1.f).setDuration(200).start();
            ImageLoader.loadImage(getContext(), team.picHigh, rightTeamLogo);
        }
    }

    /**
     * It reads every adapter directly, so the adapters must have been created in onViewCreated.
     * The keys and the ordinal encoding must match what restoreInstanceState reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save modes
        outState.putInt(EXTRA_BUNDLE_LEFT_MODE, leftMode.ordinal());
        outState.putInt(EXTRA_BUNDLE_RIGHT_MODE, rightMode.ordinal());

        // save adapters
        outState.putParcelableArrayList(EXTRA_BUNDLE_LEFT_PLAYERS, leftPlayerAdapter.getItems());
        outState.putParcelableArrayList(EXTRA_BUNDLE_RIGHT_PLAYERS, rightPlayerAdapter.getItems());
        outState.putParcelableArrayList(EXTRA_BUNDLE_LEFT_TEAMS, leftTeamAdapter.getItems());
        outState.putParcelableArrayList(EXTRA_BUNDLE_RIGHT_TEAMS, rightTeamAdapter.getItems());

        // save selection
        outState.putParcelable(EXTRA_BUNDLE_LEFT_SELECTED_TEAM, leftTeamAdapter.getSelectedTeam());
        outState.putParcelable(EXTRA_BUNDLE_RIGHT_SELECTED_TEAM, rightTeamAdapter.getSelectedTeam());

        outState.putParcelable(EXTRA_BUNDLE_LEFT_SELECTED_PLAYER,
                               leftPlayerAdapter.getSelectedPlayer());
        outState.putParcelable(EXTRA_BUNDLE_RIGHT_SELECTED_PLAYER,
                               rightPlayerAdapter.getSelectedPlayer());
    }

    /**
     * Views are bound first, then layout managers and adapters, because restoreInstanceState calls
     * setData on the adapters and the mode methods change span counts. The floating button is
     * updated last, so it reflects the restored selections.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = (RelativeLayout) findViewById(StatsCenterResources.Ids.comparisonRoot);
        mHeader = (UEFAPlayersComparisonHeader) findViewById(StatsCenterResources.Ids.comparisonHeader);
        statsList = (UEFARecyclerView) findViewById(StatsCenterResources.Ids.statsList);

        leftList = (UEFARecyclerView) findViewById(StatsCenterResources.Ids.leftList);
        rightList = (UEFARecyclerView) findViewById(StatsCenterResources.Ids.rightList);

        leftTeamBadge = (ImageView) findViewById(StatsCenterResources.Ids.leftTeamBadge);
        rightTeamBadge = (ImageView) findViewById(StatsCenterResources.Ids.rightTeamBadge);
        rightTeamLogo = (ImageView) findViewById(StatsCenterResources.Ids.rightTeamLogo);
        leftTeamLogo = (ImageView) findViewById(StatsCenterResources.Ids.leftTeamLogo);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(StatsCenterResources.Ids.swipeRefreshLayout);
        leftProgress = (ProgressBar) findViewById(StatsCenterResources.Ids.leftProgress);
        rightProgress = (ProgressBar) findViewById(StatsCenterResources.Ids.rightProgress);
        compareProgress = (ProgressBar) findViewById(StatsCenterResources.Ids.compareProgress);
        rightEmptyText = (UEFATextView) findViewById(StatsCenterResources.Ids.rightEmptyText);
        leftEmptyText = (UEFATextView) findViewById(StatsCenterResources.Ids.leftEmptyText);
        compareEmptyText = (UEFATextView) findViewById(StatsCenterResources.Ids.compareEmptyText);

        // Two grids are used so each column can change its span count on its own when switching
        // between teams and players.
        leftGridManager =
                new GridLayoutManager(getActivity(), isPhone() ? 1 : 2, GridLayoutManager.VERTICAL,
                                      false);
        rightGridManager =
                new GridLayoutManager(getActivity(), isPhone() ? 1 : 2, GridLayoutManager.VERTICAL,
                                      false);
        linearLayoutManager = new LinearLayoutManager(getActivity());

        statsList.setLayoutManager(linearLayoutManager);
        leftList.setLayoutManager(leftGridManager);
        rightList.setLayoutManager(rightGridManager);

        // initialize all adapters
        getLeftTeamAdapter();
        getRightTeamAdapter();
        getLeftPlayerAdapter();
        getRightPlayerAdapter();
        getStatsAdapter();

        // Both columns start on the team grid. restoreInstanceState may then swap in player
        // adapters.
        statsList.setAdapter(statsAdapter);
        leftList.setAdapter(leftTeamAdapter);
        rightList.setAdapter(rightTeamAdapter);

        // While the left list is moving, vertical scrolling on the right list is blocked, and it
        // is unblocked when the left list goes idle. The right listener does the reverse, so only
        // one column scrolls at a time.
        leftList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    rightList.setAllowVerticalScroll(false);
                } else {
                    rightList.setAllowVerticalScroll(true);
                }
            }
        });

        rightList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    leftList.setAllowVerticalScroll(false);
                } else {
                    leftList.setAllowVerticalScroll(true);
                }
            }
        });

        statsList.addOnScrollListener(statsScrollListener);

        leftModeButton = findViewById(StatsCenterResources.Ids.leftModeButton);
        rightModeButton = findViewById(StatsCenterResources.Ids.rightModeButton);
        leftModeButton
                .setOnClickListener(leftModeClickListener);
        rightModeButton
                .setOnClickListener(rightModeClickListener);
        // Phone and tablet layouts use different button ids. The button is dereferenced right
        // after, so the matching id must exist in the layout.
        if (isPhone()) {
            floatingButton = (FloatingActionButton) findViewById(StatsCenterResources.Ids.phoneFloatingButton);
        } else {
            floatingButton = (FloatingActionButton) findViewById(StatsCenterResources.Ids.tabletFloatingButton);
        }
        floatingButton.setOnClickListener(floatingButtonClickListener);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        mSwipeRefreshLayout.setColorSchemeResources(StatsCenterResources.Colors.refreshColor);
        restoreInstanceState(savedInstanceState);
        updateFloatingButton();
    }

    /**
     * Empty hook. It is called on stats-list scrolls and after each floating button click.
     */
    protected void onViewScrolled(View v) {
    }

    /**
     * In a comparison it requests the stats again from both selected players' URLs. Otherwise it
     * reloads the team list, and the result goes through restoreTeams in either handler.
     */
    @Override
    public void refresh() {
        setRefreshing(true);
        if (leftMode == ComparisonMode.STATS && rightMode == ComparisonMode.STATS) {
            loadRequest(DataService.WorkerType.COMPARE_TWO_PLAYERS,
                        UEFAPlayersComparisonCompareTwoPlayers.getParameters(leftPlayerAdapter.getSelectedPlayer().mUrl,
                                                                             rightPlayerAdapter.getSelectedPlayer().mUrl));
        } else {
            setViewVisibility(compareProgress, View.VISIBLE);
            loadRequest(DataService.WorkerType.GET_STATS_CENTER_PLAYERS_TEAMS_LIST,
                        UEFAPlayersComparisonTeamList.getParameters(getAppConfiguration()));
        }
    }

    /**
     * The pending left player request is invalidated so a late list is not handled for a side that
     * is now showing teams. The span count returns to 1 or 2. If a player was selected, that
     * player's team is selected in the grid. The scroll to it is posted so it runs after the
     * adapter swap has been processed.
     */
    protected void setLeftModeToTeam() {
        invalidateRequest(DataService.WorkerType.GET_STATS_CENTER_LEFT_PLAYERS_LIST);
        setViewVisibility(leftEmptyText, View.GONE);
        setViewVisibility(leftProgress, View.GONE);
        leftMode = ComparisonMode.TEAM;
        leftGridManager.setSpanCount(isPhone() ? 1 : 2);
        leftTeamAdapter.resetAnimation();
        leftModeButton.setVisibility(View.GONE);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setVisibility(View.INVISIBLE);
        }
        getLeftTeamAdapter();
        if (leftList != null) {
            leftList.setAdapter(leftTeamAdapter);
            if (leftPlayerAdapter.getSelectedPlayer() != null) {
                leftTeamAdapter.selectTeamById(leftPlayerAdapter.getSelectedPlayer().mTeamId);
                leftList.post(new Runnable() {
                    @Override
                    public void run() {
                        leftList.smoothScrollToPosition(leftTeamAdapter.getSelectedPosition());
                    }
                });
            }
        }
    }

    /**
     * A null team fades the badge out. Otherwise the badge fades in and loads the team's picHigh
     * image. Layouts without a badge skip both.
     */
    public void setLeftTeam(UEFAStatsCenterTeam team) {
        if (leftTeamBadge != null) {
            if (team == null) {
                clearLeftTeam();
            } else {
                leftTeamBadge.animate().alpha(1.f).setDuration(200).start();
                ImageLoader.loadImage(getContext(), team.picHigh, leftTeamBadge);
            }
        }
    }

    /**
     * Mirror of setLeftModeToTeam for the right column.
     */
    protected void setRightModeToTeam() {
        invalidateRequest(DataService.WorkerType.GET_STATS_CENTER_RIGHT_PLAYERS_LIST);
        setViewVisibility(rightEmptyText, View.GONE);
        setViewVisibility(rightProgress, View.GONE);
        rightMode = ComparisonMode.TEAM;
        rightGridManager.setSpanCount(isPhone() ? 1 : 2);
        rightTeamAdapter.resetAnimation();
        rightModeButton.setVisibility(View.GONE);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setVisibility(View.INVISIBLE);
        }
        getRightTeamAdapter();
        if (rightList != null) {
            rightList.setAdapter(rightTeamAdapter);
            if (rightPlayerAdapter.getSelectedPlayer() != null) {
                rightTeamAdapter.selectTeamById(rightPlayerAdapter.getSelectedPlayer().mTeamId);
                rightList.post(new Runnable() {
                    @Override
                    public void run() {
                        rightList.smoothScrollToPosition(rightTeamAdapter.getSelectedPosition());
                    }
                });
            }
        }
    }

    /**
     * Mirror of setLeftTeam for the right badge.
     */
    public void setRightTeam(UEFAStatsCenterTeam team) {
        if (rightTeamBadge != null) {
            if (team == null) {
                clearRightTeam();
            } else {
                rightTeamBadge.animate().alpha(1.f).setDuration(200).start();
                ImageLoader.loadImage(getContext(), team.picHigh, rightTeamBadge);
            }
        }
    }
}
