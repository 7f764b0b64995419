/*
 * Renders one team's starters or substitutes as a vertical stack of player rows, each showing a
 * number, a name, a captain flag and a mirror flag. Attributes may name a rows layout to inflate
 * and give the starting mirror value. The public setData sets the mirror flag, clears all children
 * and passes the chosen player list to the private setData. That method adds one row per missing
 * player, then binds or hides each row by its index.
 */
package com.galvimex.uefa.sdk.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.bo.UEFALineup;
import com.galvimex.uefa.sdk.core.bo.UEFAPlayer;

import java.util.ArrayList;

/**
 * Team lineup and substitute players of header line-up
 */
public class UEFAMatchHeaderLineupView extends LinearLayout {
    /**
     * Mirror flag passed to each player row
     */
    private boolean mirrored = false;

    /**
     * Empty constructor
     *
     * @param context : Application context
     */
    public UEFAMatchHeaderLineupView(Context context) {
        super(context);
        initialize(context, null);
    }

    /**
     * Constructor with attributes
     *
     * @param context Application context
     * @param attrs   Custom attributes
     */
    public UEFAMatchHeaderLineupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    /**
     * Constructor with attributes and style
     *
     * @param context  Application context
     * @param attrs    Custom attributes
     * @param defStyle Custom view style
     */
    public UEFAMatchHeaderLineupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void bindPlayer(UEFAMatchHeaderLineupPlayerRowView lineupPlayerView, UEFAPlayer player) {
        if (lineupPlayerView != null && player != null) {
            lineupPlayerView.setVisibility(View.VISIBLE);
            // The number becomes text through string concatenation, so 7 becomes "7".
            lineupPlayerView.setData("" + player.getNumber(), player.getWebName(), player.isCaptain(), mirrored);
        }
    }

    private void initialize(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, AppResources.Styleable.UEFAMatchHeaderLineupView, 0, 0);
            // The default of -1 means no rows layout. Only positive resource ids are inflated, and
            // the rows are attached directly into this layout.
            int resId = arr.getResourceId(AppResources.Styleable.UEFAMatchHeaderLineupView_rowsLayout, -1);
            mirrored = arr.getBoolean(AppResources.Styleable.UEFAMatchHeaderLineupView_mirrored, false);
            arr.recycle();

            if (resId > 0) {
                LayoutInflater.from(context).inflate(resId, this, true);
            }
        }
    }

    private void setData(ArrayList<UEFAPlayer> players) {

        // Rows are only added here, never removed, so the row count grows to match the longest
        // list bound since the last clear.
        if (players != null && players.size() > getChildCount()) {
            int missing = players.size() - getChildCount();
            for (int i = 0; i < missing; i++) {
                UEFAMatchHeaderLineupPlayerRowView playerView = new UEFAMatchHeaderLineupPlayerRowView(getContext());
                addView(playerView);
            }
        }

        for (int i = 0; i < getChildCount(); i++) {
            UEFAPlayer player = null;
            if (players != null && i < players.size()) {
                player = players.get(i);
            }

            UEFAMatchHeaderLineupPlayerRowView view = (UEFAMatchHeaderLineupPlayerRowView) getChildAt(i);
            // Rows past the end of the list are set GONE so they take no space. bindPlayer fills a
            // row only when a player exists for it.
            view.setVisibility((player != null) ? VISIBLE : GONE);
            bindPlayer(view, player);

        }
    }

    /**
     * Set players data to header line-up view
     *
     * @param lineup posible lineup
     */
    public void setData(UEFALineup lineup, boolean isSubstitutes, boolean mirror) {
        mirrored = mirror;
        // INVISIBLE rather than GONE keeps the space reserved when the lineup is null or has no
        // players.
        if (lineup != null && lineup.getPlayers() != null && lineup.getPlayers().size() != 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
        }
        // erase all data
        removeAllViews();

        // All children were just removed, so the private setData starts from zero rows and creates
        // one per player; for example, 11 starters give 11 new rows. A null lineup leaves the view
        // empty.
        if (lineup != null) {
            if (!isSubstitutes) {
                setData(lineup.getStarters());
            } else {
                setData(lineup.getSubstitutes());
            }
        }
    }
}
