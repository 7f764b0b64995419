/*
 * Shows the team list in a dialog grid and closes the dialog when a team is tapped. newInstance
 * stores the app configuration in the arguments, and refresh uses it to request the team list
 * through loadRequest. When the request finishes, onRequestFinishedSuccess hands the list to the
 * adapter and switches to view mode 2, or to mode 1 when the list is missing or empty. onAttach
 * requires a parent fragment or activity that implements TeamSelectionCallback, and throws if
 * neither does.
 */
package com.galvimex.uefa.sdk.teams.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.uefa.sdk.core.abstracts.DataDialogFragment;
import com.galvimex.uefa.sdk.core.util.ColorResolver;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFATeamsAndPlayersTeam;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetTeamsAndPlayersTeamList;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.teams.ResourceIds;
import com.galvimex.uefa.sdk.teams.adapters.UEFATeamSelectionAdapter;

import java.util.ArrayList;

public class UEFATeamSelectionFragment extends UEFATeamDialogFragment<UEFATeamSelectionAdapter> {

    /**
     * Argument key read in onCreateView; when it is absent the dialog still closes on an outside
     * touch, because the default passed to getBoolean is true.
     */
    public static final String DISMISS_ON_CLICK_OUTSIDE = "dismiss_on_click_outside";

    public static final String TAG = UEFATeamSelectionFragment.class.getName();

    private TeamSelectionCallback selectionCallback;

    /**
     * Takes the team from the adapter's selection rather than from the clicked position, and
     * ignores the click while the adapter or its selection is null.
     */
    private BaseViewHolder.OnItemClickListener teamClickListener = new BaseViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(final View view, final int position) {
            if (mAdapter != null && mAdapter.getSelectedTeam() != null) {
                UEFATeamSelectionFragment.this.onTeamSelected(mAdapter.getSelectedTeam());
            }
        }
    };

    /**
     * A null config is rejected here, and the config is stored under the same "app_configuration"
     * key that getAppConfiguration reads back.
     */
    public static DataDialogFragment newInstance(final UEFAAppConfiguration config) {
        if (config == null) {
            throw new IllegalArgumentException("invalid config");
        }
        DataDialogFragment f = new UEFATeamSelectionFragment();
        final Bundle args = new Bundle();
        args.putParcelable("app_configuration", config);
        f.setArguments(args);
        return f;
    }

    @Override
    protected UEFATeamSelectionAdapter createAdapter() {
        // The shared teamClickListener is attached here, so every adapter this fragment creates
        // routes taps to onTeamSelected.
        final UEFATeamSelectionAdapter uefaTeamSelectionAdapter = new UEFATeamSelectionAdapter(getActivity());
        uefaTeamSelectionAdapter.setOnItemClickListener(teamClickListener);
        return uefaTeamSelectionAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Uses 2 columns when mIsPhone is set and 4 otherwise. The span lookup gives position 0
        // the full row, so on a phone with 5 teams, item 0 fills row one and items 1 to 4 fill two
        // rows of two.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), mIsPhone ? 2 : 4, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                // The first item spans the whole row
                return mIsTablet ? (position == 0 ? 4 : 1) : (position == 0 ? 2 : 1);
            }
        });
        return layoutManager;
    }

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        // Returns whatever newInstance put into the arguments.
        return (UEFAAppConfiguration) getArguments().getParcelable("app_configuration");
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The parent fragment is checked before the activity, so a parent fragment that implements
        // the callback wins over the activity.
        if (getParentFragment() != null && getParentFragment() instanceof TeamSelectionCallback) {
            selectionCallback = (TeamSelectionCallback) getParentFragment();
        } else if (getActivity() != null && getActivity() instanceof TeamSelectionCallback) {
            selectionCallback = (TeamSelectionCallback) getActivity();
        } else {
            throw new IllegalArgumentException("Parent must implements callback");
        }
    }

    @Override
    @NonNull
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Clears only the left and right padding from the base view and keeps its top and bottom
        // padding.
        view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
        // getDialog is null when the fragment is not being shown as a dialog, so the dialog
        // settings are skipped then.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(getArguments().getBoolean(DISMISS_ON_CLICK_OUTSIDE, true));
            getDialog().getWindow().getAttributes().windowAnimations = ResourceIds.StyleIds.dialogAnimation;
        }
        view.setBackgroundColor(ColorResolver.getColor(getActivity(), ResourceIds.LayoutIds.teamSelectionBackground));
        return view;
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WorkerType workerType, final Bundle extras) {
        // Only the team list request is expected here; any other worker type throws.
        switch (workerType) {
            case GET_TEAMS_AND_PLAYERS_TEAM_LIST:
                // Mode 2 shows the loaded teams, and mode 1 is used when loadTeams found nothing
                // to show.
                if (loadTeams(extras)) {
                    setViewMode(2);
                } else {
                    setViewMode(1);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown workerType");
        }
    }

    /**
     * The chosen team is not used here; this only dismisses the dialog, and subclasses can
     * override it to act on the team.
     */
    protected void onTeamSelected(final UEFATeamsAndPlayersTeam team) {
        dismiss();
    }

    @Override
    public void refresh() {
        // The base refresh runs before the new request is issued.
        super.refresh();
        loadRequest(DataService.WorkerType.GET_TEAMS_AND_PLAYERS_TEAM_LIST, GetTeamsAndPlayersTeamList.getParameters(getAppConfiguration()));
    }

    private boolean loadTeams(final Bundle extras) {
        // The key must match the one the team list worker puts into its result extras; a null or
        // empty list leaves the adapter unchanged.
        final ArrayList<UEFATeamsAndPlayersTeam> teams = extras.getParcelableArrayList("teams_and_players_team_list");
        if (teams != null && !teams.isEmpty()) {
            mAdapter.setData(teams);
            return true;
        }
        return false;
    }

    public interface TeamSelectionCallback {

    }
}
