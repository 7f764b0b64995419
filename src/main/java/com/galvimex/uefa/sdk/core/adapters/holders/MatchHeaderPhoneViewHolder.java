/*
 * Phone variant of the match header that always hides the match location and shows the live button
 * only when the match has a live video. That button's click is sent to the ClickListener given at
 * bind time.
 */
package com.galvimex.uefa.sdk.core.adapters.holders;

import android.view.View;

import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.listener.ClickListener;
import com.galvimex.uefa.sdk.core.recycler.BaseViewHolder;
import com.galvimex.uefa.sdk.core.recycler.RecyclerDataAdapter;

public class MatchHeaderPhoneViewHolder extends MatchHeaderViewHolder {

    /**
     * Location is hidden once at construction; nothing here shows it again.
     */
    public MatchHeaderPhoneViewHolder(RecyclerDataAdapter mAdapter, View itemView, final BaseViewHolder.OnItemClickListener listener) {
        super(mAdapter, itemView, listener);
        if (matchLocation != null) {
            matchLocation.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLiveVideoClick(final ClickListener clickListener, final UEFAMatch match) {
        // A null match or missing live button makes this a no-op, leaving the button as it was.
        if (match == null || liveButton == null) {
            return;
        }
        // Visibility depends only on whether a live video exists, not on the match status.
        if (match.getLiveVideo() != null) {
            liveButton.setVisibility(View.VISIBLE);
            liveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onVideoClick(match.getLiveVideo(), true);
                    }
                }
            });
        } else {
            liveButton.setVisibility(View.GONE);
        }
    }
}
