/*
 * Dialog showing one player's statistics. newInstance stores the player in the arguments, and
 * onAttach insists on it, throwing when it is missing. onCreateView extends the base view with a
 * stats header tied to an extension view and anchors the window to the end edge. The base's
 * onResume calls refresh, which shows the loader and requests GET_PLAYER_STATS for the player's
 * URL; the success callback hands the bundle's stats to the header and adapter, then shows the
 * list or the placeholder.
 */
package com.galvimex.uefa.sdk.teams.fragments;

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

import com.galvimex.uefa.sdk.core.bo.UEFAPlayerStats;
import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterPlayer;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.UEFAPlayerStatsWorker;
import com.galvimex.uefa.sdk.teams.ResourceIds;
import com.galvimex.uefa.sdk.teams.adapters.UEFAGoalkeeperStatsAdapter;
import com.galvimex.uefa.sdk.teams.adapters.UEFATeamPlayerStatsAdapter;
import com.galvimex.uefa.sdk.teams.views.UEFATeamPlayerStatsHeader;
import com.galvimex.uefa.sdk.teams.views.UEFATeamPlayerStatsHeaderExtension;

public class UEFATeamPlayerDialogFragment extends UEFATeamDialogFragment<UEFATeamPlayerStatsAdapter> {

    /**
     * Derived from the class name, so it stays unique to this dialog when used as a fragment tag.
     */
    public static final String TAG = UEFATeamPlayerDialogFragment.class.getName();

    private AppBarLayout appBarLayout;
    private UEFATeamPlayerStatsHeader statsHeader;

    @NonNull
    private UEFAStatsCenterPlayer player;

    /**
     * Returns false when the bundle is null or holds no stats under the key, which leads the
     * caller to show the placeholder.
     */
    private boolean applyPlayerStats(Bundle b) {
        boolean hasPlayerStats = false;
        if (b != null) {
            UEFAPlayerStats playerStats = b.getParcelable("stats_center_player_stats");
            if (playerStats != null) {
                statsHeader.setTeamLogo(playerStats.getLogo());
                // The player's goalkeeper flag is passed along with the stats to the adapter.
                mAdapter.updateStats(player.isGoalkeeper(), playerStats);
                hasPlayerStats = true;
            }
        }
        return hasPlayerStats;
    }

    public static DialogFragment newInstance(@NonNull UEFAStatsCenterPlayer player) {
        UEFATeamPlayerDialogFragment dialog = new UEFATeamPlayerDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("bundle_key_player", player);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected UEFATeamPlayerStatsAdapter createAdapter() {
        return mIsTablet ? new UEFATeamPlayerStatsAdapter(getActivity()) :
                new UEFAGoalkeeperStatsAdapter(getActivity());
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.teamPlayerDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A missing key and a null stored player are rejected with the same exception, before any
        // view is built.
        if (getArguments() == null || !getArguments().containsKey("bundle_key_player")) {
            throw new IllegalArgumentException("Invalid arguments for this dialog");
        }
        UEFAStatsCenterPlayer player = getArguments().getParcelable("bundle_key_player");
        if (player == null) {
            throw new IllegalArgumentException("Invalid arguments for this dialog");
        }
        this.player = player;
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base inflates the teamPlayerDialog layout returned by getLayoutId and looks up the
        // list, loader and placeholder.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        appBarLayout = (AppBarLayout) view.findViewById(ResourceIds.id.appBar);
        statsHeader = (UEFATeamPlayerStatsHeader) view.findViewById(ResourceIds.id.playerStatsHeader);
        UEFATeamPlayerStatsHeaderExtension headerExtension =
                (UEFATeamPlayerStatsHeaderExtension) view.findViewById(ResourceIds.id.playerStatsHeaderExtension);
        statsHeader.setHeaderExtension(headerExtension);
        statsHeader.setPositionName(player);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // END combined with CENTER_VERTICAL puts the dialog at the trailing edge, vertically
            // centred.
            getDialog().getWindow().setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        return view;
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WorkerType workerType, Bundle b) {
        // Only GET_PLAYER_STATS is expected here; any other worker type throws.
        switch (workerType) {
            case GET_PLAYER_STATS:
                if (applyPlayerStats(b)) {
                    setViewMode(RECYCLER);
                } else {
                    setViewMode(PLACEHOLDER);
                }
                break;
            default:
                throw new IllegalArgumentException("Invalid workerType");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base has built the adapter; appBarLayout and statsHeader were found in
        // onCreateView, so the header reacts to the app bar's offset.
        appBarLayout.addOnOffsetChangedListener(statsHeader.getOffsetListener());
    }

    @Override
    protected void refresh() {
        // The base call shows the loader before the request starts.
        super.refresh();
        loadRequest(DataService.WorkerType.GET_PLAYER_STATS, UEFAPlayerStatsWorker.getParameters(player.mUrl));
    }
}
