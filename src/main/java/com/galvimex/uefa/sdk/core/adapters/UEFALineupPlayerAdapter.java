/*
 * Shows a lineup's starting players, each in a UEFAMatchLineUpPlayerPhoneView created in code
 * rather than inflated from a layout. The three holder factories all build the same ViewHolder
 * around a new view, which is why getLayoutResId returns 0. bindItem passes the number, image and
 * events to the view, starts its stats animation, and sends taps to OnPlayerClickListener with the
 * position and whether the row is the last one.
 */
package com.galvimex.uefa.sdk.core.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.uefa.sdk.core.bo.UEFALineup;
import com.galvimex.uefa.sdk.core.bo.UEFAPlayer;
import com.galvimex.uefa.sdk.core.bo.UEFAPlayerEvent;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;
import com.galvimex.uefa.sdk.core.views.UEFAMatchLineUpPlayerPhoneView;

import java.util.ArrayList;

public final class UEFALineupPlayerAdapter extends RecyclerDataAdapter {

    OnPlayerClickListener clickListener;

    /**
     * Fixed at construction and applied to the number, the image and every click callback.
     */
    boolean numbersVisible;

    public UEFALineupPlayerAdapter(Context context, UEFALineup lineup, OnPlayerClickListener clickListener,
                                   boolean numbersVisible) {
        // Only the starters are handed to the base list, and the lineup must not be null here.
        super(context, lineup.getStarters());
        this.numbersVisible = numbersVisible;
        this.clickListener = clickListener;
    }

    private static ViewHolder newPlayerViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(new UEFAMatchLineUpPlayerPhoneView(viewGroup.getContext()));
    }

    /**
     * Overridden so that no layout is inflated; the view is built directly.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return newPlayerViewHolder(viewGroup);
    }

    @Override
    public final BaseViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        return newPlayerViewHolder(viewGroup);
    }

    @Override
    protected final BaseViewHolder createViewHolder(View view, int viewType) {
        // The passed view is used only for its context, and a new player view replaces it.
        return new ViewHolder(new UEFAMatchLineUpPlayerPhoneView(view.getContext()));
    }

    @Override
    protected final int getLayoutResId(int viewType) {
        // No layout is ever inflated, because every creation path builds the view in code.
        return 0;
    }

    @Override
    protected final void bindItem(BaseViewHolder holder, Object item, final int position, int viewType) {
        final ViewHolder playerViewHolder = (ViewHolder) holder;
        final UEFAPlayer player = (UEFAPlayer) item;

        // Reassigned on each bind so the callback uses this bind's player and position. With 11
        // starters, a tap at position 10 reports isLast true.
        playerViewHolder.playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onPlayerClick(player, numbersVisible, position, position == (getItemCount() - 1));
            }
        });

        playerViewHolder.setPlayerNumber(player.getNumber(), numbersVisible);
        playerViewHolder.setPlayerImageUrl(player.getBestThumbUrl(), numbersVisible);
        playerViewHolder.setPlayerEvents(player.getEvents());
        // Runs on every bind, so a rebound row replays its stats animation.
        playerViewHolder.animate();
    }

    public final UEFAPlayer getPlayer(int position) {
        // The position must lie within the starters list, or get throws.
        return (UEFAPlayer) getItems().get(position);
    }

    public static class ViewHolder extends BaseViewHolder {

        private UEFAMatchLineUpPlayerPhoneView playerView;

        public ViewHolder(View view) {
            super(view);
            // The view must be a UEFAMatchLineUpPlayerPhoneView, which every factory in this
            // adapter guarantees.
            playerView = (UEFAMatchLineUpPlayerPhoneView) view;
        }

        public void animate() {
            playerView.animateStats();
        }

        public void setPlayerNumber(int playerNumber, boolean numbersVisible) {
            playerView.setPlayerNumber(playerNumber, numbersVisible);
        }

        public void setPlayerImageUrl(String imageUrl, boolean numbersVisible) {
            playerView.setPlayerImageUrl(imageUrl, numbersVisible);
        }

        public void setPlayerEvents(ArrayList<UEFAPlayerEvent> playerEvents) {
            playerView.setPlayerEvents(playerEvents);
        }
    }

    public interface OnPlayerClickListener {
        void onPlayerClick(UEFAPlayer player, boolean numbersVisible, int position, boolean isLast);
    }
}
