/*
 * Shows one player's statistics in a dialog. newInstance packs the player into the arguments,
 * onAttach unpacks and validates it, view setup binds the header to the app bar, and refresh
 * requests GET_PLAYER_STATS for the player's URL. The success callback fills the header logo and
 * the adapter from the result bundle, then sets the view mode according to whether stats arrived.
 */
package com.galvimex.uefa.sdk.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.adapters.PlayerGoalsStatsAdapter;
import com.galvimex.uefa.sdk.adapters.PlayerStatsAdapter;
import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterPlayer;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.UEFAPlayerStatsWorker;
import com.galvimex.uefa.sdk.teams.fragments.UEFATeamDialogFragment;
import com.galvimex.uefa.sdk.teams.views.UEFATeamPlayerStatsHeader;
import com.galvimex.uefa.sdk.teams.views.UEFATeamPlayerStatsHeaderExtension;

public class TeamPlayerDialogFragment extends UEFATeamDialogFragment<PlayerStatsAdapter> {

    /**
     * The fully qualified class name, usable as a fragment transaction tag.
     */
    public static final String TAG = TeamPlayerDialogFragment.class.getName();

    private static final String BUNDLE_KEY_PLAYER = "bundle_key_player";

    private UEFATeamPlayerStatsHeader mHeader;
    private AppBarLayout mAppBarLayout;

    /**
     * Filled in onAttach from the arguments; the view and request methods read it without checking
     * for null.
     */
    @NonNull
    private UEFAStatsCenterPlayer mPlayer;

    /**
     * Stores the player under BUNDLE_KEY_PLAYER in the arguments, so the framework restores it on
     * recreation and onAttach can read it back.
     */
    public static DialogFragment newInstance(@NonNull UEFAStatsCenterPlayer player) {
        DialogFragment fragment = new TeamPlayerDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_PLAYER, player);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Throws IllegalArgumentException when the arguments are missing, lack the key, or hold null.
     * A dialog without a player therefore fails at attach time, before any view or request uses
     * mPlayer.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getArguments() == null || !getArguments().containsKey(BUNDLE_KEY_PLAYER)) {
            throw new IllegalArgumentException("Invalid arguments for this dialog");
        }
        UEFAStatsCenterPlayer player = getArguments().getParcelable(BUNDLE_KEY_PLAYER);
        if (player == null) {
            throw new IllegalArgumentException("Invalid arguments for this dialog");
        } else {
            mPlayer = player;
        }
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Tablets get the plain PlayerStatsAdapter; other devices get PlayerGoalsStatsAdapter, which
     * the return type requires to be a PlayerStatsAdapter.
     */
    @Override
    protected PlayerStatsAdapter createAdapter() {
        return mIsTablet ? new PlayerStatsAdapter(getActivity()) : new PlayerGoalsStatsAdapter(getActivity());
    }

    /**
     * Relies on the superclass to inflate the layout from getLayoutId. The header receives its
     * extension view and the player for its position name. When a dialog window exists, it is
     * placed at the end edge and centred vertically.
     */
    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mAppBarLayout = (AppBarLayout) view.findViewById(AppResourceIds.IdRes.app_bar_layout);
        mHeader = (UEFATeamPlayerStatsHeader) view.findViewById(AppResourceIds.IdRes.player_stats_header);
        UEFATeamPlayerStatsHeaderExtension extension = (UEFATeamPlayerStatsHeaderExtension) view.findViewById(AppResourceIds.IdRes.player_stats_header_extension);
        mHeader.setHeaderExtension(extension);
        mHeader.setPositionName(mPlayer);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return AppResourceIds.LayoutIds.dialog_team_player;
    }

    /**
     * The offset listener is attached here because mAppBarLayout and mHeader are only looked up in
     * onCreateView, which runs first.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAppBarLayout.addOnOffsetChangedListener(mHeader.getOffsetListener());
    }

    /**
     * Reloads through the inherited loadRequest, using the player's URL as the worker parameter.
     */
    @Override
    protected void refresh() {
        super.refresh();
        loadRequest(DataService.WorkerType.GET_PLAYER_STATS,
                UEFAPlayerStatsWorker.getParameters(mPlayer.mUrl));
    }

    /**
     * Only GET_PLAYER_STATS is expected, and any other worker type throws. View mode 2 is set when
     * the stats were applied, and 1 when the bundle or the stats were missing.
     */
    @Override
    public void onRequestFinishedSuccess(DataService.WorkerType workerType, Bundle results) {
        switch (workerType) {
            case GET_PLAYER_STATS:
                if (handlePlayerStats(results)) {
                    setViewMode(2);
                } else {
                    setViewMode(1);
                }
                break;
            default:
                throw new IllegalArgumentException("Invalid workerType");
        }
    }

    /**
     * Returns false without touching the views when the bundle is null or has no
     * stats_center_player_stats entry. Otherwise it sets the team logo and passes the player's
     * goalkeeper flag, together with the stats, to the adapter.
     */
    private boolean handlePlayerStats(Bundle results) {
        if (results == null) {
            return false;
        }
        UEFAPlayerStats stats = results.getParcelable("stats_center_player_stats");

        if (stats == null) {
            return false;
        }
        mHeader.setTeamLogo(stats.getLogo());
        mAdapter.updateStats(mPlayer.isGoalkeeper(), stats);
        return true;
    }
}
