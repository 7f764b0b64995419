/*
 * Team season tab listing a team's matches in a grid of one column on phones and two otherwise.
 * newInstance stores the app configuration and team in the arguments. refresh, when a team is
 * present, shows the loader and reissues GET_TEAM_MATCHES for the team's id; on success the
 * matches fill the adapter, or the placeholder appears when there are none. Item clicks are
 * resolved to matches and, like team and video clicks, forwarded to the host activity when it
 * implements ClickListener.
 */
package com.galvimex.uefa.sdk.teams.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.galvimex.uefa.sdk.core.adapters.MatchesListAdapter;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFATeamsAndPlayersTeam;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.listener.ClickListener;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetTeamMatches;
import com.galvimex.uefa.sdk.core.decoration.SpacingItemDecoration;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.teams.ResourceIds;

import java.util.ArrayList;

public class UEFATeamSeasonFragment
        extends UEFATeamFragment<MatchesListAdapter, GridLayoutManager>
        implements ClickListener, BaseViewHolder.OnItemClickListener {

    /**
     * Host activity listener; null when the activity does not implement ClickListener, in which
     * case clicks are dropped.
     */
    private ClickListener listener;

    @Override
    public void refresh() {
        // Without a team no request is made and the current view mode is left as it is.
        if (mTeam != null) {
            super.refresh();
            invalidateRequest(DataService.WorkerType.GET_TEAM_MATCHES);
            loadRequest(DataService.WorkerType.GET_TEAM_MATCHES,
                    GetTeamMatches.getParameters(getAppConfiguration(), mTeam.mId));
        }
    }

    private boolean applyMatches(Bundle bundle) {
        // A null or empty list both return false; the adapter is then left untouched and the
        // caller shows the placeholder.
        ArrayList<UEFAMatch> matches = bundle.getParcelableArrayList("match");
        boolean hasMatches = false;
        if (matches != null && !matches.isEmpty()) {
            mAdapter.setData(matches);
            hasMatches = true;
        }
        return hasMatches;
    }

    public static Fragment newInstance(UEFAAppConfiguration appConfiguration, UEFATeamsAndPlayersTeam team) {
        // Only the configuration is checked; a null team is stored anyway, and refresh then does
        // nothing.
        if (appConfiguration == null) {
            throw new IllegalArgumentException("invalid config");
        }
        UEFATeamSeasonFragment seasonFragment = new UEFATeamSeasonFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("app_configuration", appConfiguration);
        arguments.putParcelable("team_selection_team", team);
        seasonFragment.setArguments(arguments);
        return seasonFragment;
    }

    @Override
    protected MatchesListAdapter createAdapter() {
        MatchesListAdapter adapter = new MatchesListAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected GridLayoutManager createLayoutManager() {
        // One span on phones, two otherwise; each position's width comes from the adapter, so an
        // item spanning 2 fills a whole row on a tablet.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), mIsPhone ? 1 : 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // The layout manager is created before the adapter, so this lookup checks mAdapter
                // for null.
                return mAdapter != null ? mAdapter.getSpanSize(position) : 0;
            }
        });
        return layoutManager;
    }

    @Override
    public UEFAAppConfiguration getAppConfiguration() {
        // Assumes the arguments exist, as they do when the fragment comes from newInstance.
        return getArguments().getParcelable("app_configuration");
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The instanceof test already fails for null, and only an activity, not a parent fragment,
        // is taken as the listener.
        if (activity != null && activity instanceof ClickListener) {
            listener = (ClickListener) activity;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (mAdapter != null) {
            // Casts the item at the position to UEFAMatch; a null item is ignored.
            UEFAMatch match = (UEFAMatch) mAdapter.getItemAt(position);
            if (match != null) {
                onMatchClick(match);
            }
        }
    }

    @Override
    public void onMatchClick(UEFAMatch match) {
        if (listener != null) {
            listener.onMatchClick(match);
        }
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WorkerType workerType, Bundle b) {
        // Only GET_TEAM_MATCHES is expected; any other worker type throws.
        switch (workerType) {
            case GET_TEAM_MATCHES:
                if (applyMatches(b)) {
                    setViewMode(RECYCLER);
                } else {
                    setViewMode(PLACEHOLDER);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown workerType");
        }
    }

    @Override
    public void onTeamClick(long id) {
        if (listener != null) {
            listener.onTeamClick(id);
        }
    }

    @Override
    public void onVideoClick(UEFAVideo video, boolean external) {
        if (listener != null) {
            listener.onVideoClick(video, external);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base has found the views and set the adapter, then adds spacing between
        // items and top padding to the list.
        int spacingDecor = getResources().getDimensionPixelSize(ResourceIds.dimen.matchListSpacing);
        int paddingTop = getResources().getDimensionPixelSize(ResourceIds.dimen.matchListPaddingTop);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(spacingDecor));
        mRecyclerView.setPadding(0, paddingTop, 0, 0);
        // The placeholder shows the translated no-matches text when a request fails or returns an
        // empty list.
        mPlaceHolder.setContentText(TranslationManager.getTranslatedString(getActivity(), ResourceIds.string.noMatchesPlaceholder));
    }
}
