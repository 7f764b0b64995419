/*
 * Lists one team's players vertically and passes taps to a SquadCallback together with the tapped
 * row's photo view. newInstance stores the configuration and the team in the arguments. refresh
 * does nothing while mTeam is null; otherwise it requests the squad for mTeam.mId.
 * onRequestFinishedSuccess fills the adapter and picks view mode 2 for data or 1 for none.
 * onAttach must find the callback on a parent fragment or activity before any tap can be
 * forwarded.
 */
package com.galvimex.uefa.sdk.teams.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterPlayer;
import com.galvimex.uefa.sdk.core.bo.UEFATeamsAndPlayersTeam;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.UEFATeamSquadWorker;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.teams.ResourceIds;
import com.galvimex.uefa.sdk.teams.adapters.UEFATeamSquadAdapter;

import java.util.ArrayList;

public class UEFATeamSquadFragment extends UEFATeamFragment<UEFATeamSquadAdapter, LinearLayoutManager> {

    private SquadCallback squadCallback;

    /**
     * Looks up the player photo inside the clicked row's view and passes it with the adapter's
     * selected player; nothing happens while the adapter or the selection is null.
     */
    private BaseViewHolder.OnItemClickListener playerClickListener = new BaseViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(final View view, final int position) {
            if (mAdapter != null && mAdapter.getSelectedPlayer() != null) {
                UEFATeamSquadFragment.this.onPlayerSelected((ImageView) view.findViewById(ResourceIds.ViewIds.squad_player_photo), mAdapter.getSelectedPlayer());
            }
        }
    };

    /**
     * Only the configuration is checked; the team is stored as given, and a null team makes
     * refresh return early.
     */
    public static Fragment newInstance(final UEFAAppConfiguration appConfiguration, final UEFATeamsAndPlayersTeam team) {
        if (appConfiguration == null) {
            throw new IllegalArgumentException("invalid config");
        }
        final Fragment f = new UEFATeamSquadFragment();
        final Bundle args = new Bundle();
        args.putParcelable("app_configuration", appConfiguration);
        args.putParcelable("team_selection_team", team);
        f.setArguments(args);
        return f;
    }

    @Override
    protected UEFATeamSquadAdapter createAdapter() {
        // Building the adapter through instantiateAdapter lets a subclass supply its own adapter
        // while still getting the click listener attached here.
        final UEFATeamSquadAdapter adapter = instantiateAdapter();
        adapter.setOnItemClickListener(playerClickListener);
        return adapter;
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        return (UEFAAppConfiguration) getArguments().getParcelable("app_configuration");
    }

    protected UEFATeamSquadAdapter instantiateAdapter() {
        return new UEFATeamSquadAdapter(getActivity());
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Like the team selection dialog, this prefers a parent fragment over the activity and
        // throws if neither implements SquadCallback.
        if (getParentFragment() != null && getParentFragment() instanceof SquadCallback) {
            squadCallback = (SquadCallback) getParentFragment();
        } else if (getActivity() != null && getActivity() instanceof SquadCallback) {
            squadCallback = (SquadCallback) getActivity();
        } else {
            throw new IllegalArgumentException("Parent must implements Callback");
        }
    }

    protected void onPlayerSelected(final ImageView startView, final UEFAStatsCenterPlayer selectedPlayer) {
        // squadCallback is set only in onAttach, so this relies on the fragment being attached
        // when a player is tapped.
        squadCallback.onPlayerClicked(startView, selectedPlayer);
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WorkerType workerType, final Bundle extras) {
        switch (workerType) {
            case GET_TEAM_SQUAD:
                if (loadPlayers(extras)) {
                    setViewMode(2);
                } else {
                    setViewMode(1);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown workerType");
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated so that mPlaceHolder is available, then sets the
        // translated squad placeholder text on it.
        mPlaceHolder.setContentText(TranslationManager.getTranslatedString(getContext(), ResourceIds.IdIds.squadPlaceholder));
    }

    @Override
    public void refresh() {
        // Without a team, neither the base refresh nor the request runs.
        if (mTeam == null) {
            return;
        }
        super.refresh();
        loadRequest(DataService.WorkerType.GET_TEAM_SQUAD, UEFATeamSquadWorker.getParameters(getAppConfiguration(), mTeam.mId));
    }

    private boolean loadPlayers(final Bundle extras) {
        // Reads the list under the squad worker's result key; a null or empty list leaves the
        // adapter untouched and leads to view mode 1.
        final ArrayList<UEFAStatsCenterPlayer> players = extras.getParcelableArrayList("team_squad_players");
        if (players != null && !players.isEmpty()) {
            mAdapter.setData(players);
            return true;
        }
        return false;
    }

    public interface SquadCallback {

        void onPlayerClicked(ImageView startView, UEFAStatsCenterPlayer player);
    }
}
