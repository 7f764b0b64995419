/*
 * Shows a header box for one match id, switching between a loading view and the bound header.
 * onCreate reads the id from the arguments and registers a 30-second auto refresh that calls
 * refresh. Each refresh also registers a 30-second header auto refresh and loads GET_MATCH_HEADER;
 * a successful result reaches setData, which binds it into the MatchBoxHeaderViewHolder. Match,
 * team and video clicks are forwarded to a ClickListener taken from the parent fragment or,
 * failing that, from the hosting context.
 */
package com.galvimex.uefa.sdk.matchcenter.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galvimex.uefa.sdk.core.abstracts.DataFragment;
import com.galvimex.uefa.sdk.core.adapters.holders.MatchBoxHeaderViewHolder;
import com.galvimex.uefa.sdk.core.adapters.holders.MatchHeaderViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetMatchHeaderWorker;
import com.galvimex.uefa.sdk.core.listener.ClickListener;
import com.galvimex.uefa.sdk.core.util.MatchFormatter;
import com.galvimex.uefa.sdk.matchcenter.R;
import com.galvimex.uefa.sdk.matchcenter.interfaces.MatchIdSetter;

public class UEFAMatchBoxFragment extends DataFragment implements ClickListener, MatchIdSetter {

    protected View mHeader;
    protected MatchBoxHeaderViewHolder holder;
    /**
     * Stays -1 until the arguments or setMatchId supply an id, and is passed to every header
     * request.
     */
    private long matchId = -1;
    private UEFAMatch match;
    private ClickListener listener;

    private boolean mIsPhone;

    protected View mViewSwitcher;

    @Override
    protected int getContentViewId() {
        return R.layout.lay_match_box;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An already set listener is kept across re-attachment, and the parent fragment is
        // preferred over the context.
        if (listener == null) {
            if (getParentFragment() != null && getParentFragment() instanceof ClickListener) {
                listener = (ClickListener) getParentFragment();
            } else if (context != null && context instanceof ClickListener) {
                listener = (ClickListener) context;
            }
        }
    }

    public static UEFAMatchBoxFragment getInstance(Context context, long matchId) {
        Bundle bundle = new Bundle();
        // Stored under "match_id", which onCreate reads back with -1 as the default.
        bundle.putLong("match_id", matchId);
        UEFAMatchBoxFragment fragment = new UEFAMatchBoxFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected void onBindViewHolder(UEFAMatch match, MatchHeaderViewHolder holder) {

        this.holder.setHomeLogoUrl(getActivity(), match.getHomeLogoUrl(getContext()));
        this.holder.setAwayLogoUrl(getActivity(), match.getAwayLogoUrl(getContext()));

        this.holder.setHomeTeamName(match.getHomeTeamName());
        this.holder.setHomeTeamClickListener(null, match.getHomeTeamId());

        this.holder.setAwayTeamName(match.getAwayTeamName());
        this.holder.setAwayTeamClickListener(null, match.getAwayTeamId());

        this.holder.setScoreHome(match.getHomeScore());
        this.holder.setScoreAway(match.getAwayScore());

        this.holder.setMatchStartTime(match.getStartTime());

        this.holder.setLiveVideoClick(this, match);

        this.holder.setMatchReferee(MatchFormatter.getMatchRound(match));
        this.holder.setMatchDate(MatchFormatter.getMatchTitle(match));
        this.holder.setMatchStatus(this, match);
        // The winner is marked only when the match reports one; otherwise the holder keeps
        // whatever was bound before.
        if (match.hasWinner()) {
            this.holder.setWinner(match);
        }
        this.holder.setAGRInfo(match);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeader = findViewById(R.id.match_header);
        // setData binds into this holder, so header results are displayed only after the view has
        // been created.
        holder = new MatchBoxHeaderViewHolder(getActivity(), null, mHeader, null);
        mViewSwitcher = findViewById(R.id.view_switcher);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsPhone = getResources().getBoolean(R.bool.is_phone);
        if (getArguments() != null) {
            matchId = getArguments().getLong("match_id", -1);
        }
        // The interval is 30,000 ms. The runnable calls refresh, which also registers the header
        // auto refresh again with the current matchId.
        addAutoRefresh(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, 30_000, DataService.WorkerType.GET_MATCH_EVENTS);
    }

    @Override
    public void onMatchClick(UEFAMatch match) {
        if (listener != null) {
            listener.onMatchClick(match);
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WorkerType type, Bundle bundle) {
        // Header errors are ignored, so the current loader or header stays as it is.
        switch (type) {
            case GET_MATCH_HEADER:
                break;
        }
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WorkerType type, Bundle bundle) {
        switch (type) {
            case GET_MATCH_HEADER:
                // The parsed match arrives under the "match" key; a null value is stored but
                // leaves the display unchanged.
                setData((UEFAMatch) bundle.getParcelable("match"));
                break;
        }
    }

    @Override
    public void onTeamClick(long teamId) {

        if (listener != null) {
            listener.onTeamClick(teamId);
        }
    }

    @Override
    public void onVideoClick(UEFAVideo video, boolean isMatchPage) {
        if (listener != null) {
            listener.onVideoClick(video, isMatchPage);
        }
    }

    @Override
    public void refresh() {
        // The loader is shown only while no match has been bound, so an existing header stays
        // visible during a reload.
        if (match == null) {
            setDisplayedChild(0);
        } else {
            setDisplayedChild(1);
        }
        scheduleHeaderRefresh();
        invalidateRequest(DataService.WorkerType.GET_MATCH_HEADER);
        loadRequest(DataService.WorkerType.GET_MATCH_HEADER, GetMatchHeaderWorker.getParams(matchId));
    }

    /**
     * Child 0 shows the switcher and makes the header INVISIBLE, which keeps its layout space; any
     * other value removes the switcher with GONE and shows the header. Nothing happens until both
     * views are found.
     */
    public void setDisplayedChild(int id) {
        if (mViewSwitcher != null && mHeader != null) {
            if (id == 0) {
                mViewSwitcher.setVisibility(View.VISIBLE);
                mHeader.setVisibility(View.INVISIBLE);
            } else {
                mViewSwitcher.setVisibility(View.GONE);
                mHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setMatchId(long matchId) {
        // Only a changed id triggers a reload; setting the same id is a no-op.
        if (this.matchId != matchId) {
            this.matchId = matchId;
            refresh();
        }
    }

    private void scheduleHeaderRefresh() {
        addAutoRefresh(GetMatchHeaderWorker.getParams(matchId), 30_000,
                DataService.WorkerType.GET_MATCH_HEADER);
    }

    private void setData(UEFAMatch match) {
        this.match = match;
        if (this.match != null) {
            onBindViewHolder(this.match, holder);
            setDisplayedChild(1);
        }
    }
}
