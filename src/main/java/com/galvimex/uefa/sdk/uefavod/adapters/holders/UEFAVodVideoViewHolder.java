/*
 * Fills one video tile with the title, an optional description, the date as day/month/two-digit
 * year, and a thumbnail loaded through Picasso. A placeholder image is hidden once the thumbnail
 * loads and shown again on error. A click handler reports the video and the holder's layout
 * position. The base adapter uses one holder per row, while the tablet holder uses three.
 */
package com.galvimex.uefa.sdk.uefavod.adapters.holders;

import android.view.View;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.views.UEFATextView;
import com.galvimex.uefa.sdk.res.ResourceIds;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class UEFAVodVideoViewHolder extends UEFABaseViewHolder {


    public static interface OnVideoClickListener {
        /**
         * This holder always reports isPlaylist as false.
         */
        public void onVideoClick(UEFAVideo v, boolean isPlaylist, int position);
    }

    protected final View mVideoContainer;
    protected final UEFATextView mDate;
    protected final UEFATextView mTitle;
    private final UEFATextView mDescription;
    protected final ImageView mPlaceHolder;
    protected final ImageView mThumbnail;
    protected final ImageView mFilter;

    /**
     * One formatter per holder, using the device's default locale and the pattern dd/MM/yy.
     */
    protected final SimpleDateFormat mSdf;

    public UEFAVodVideoViewHolder(final View itemView) {
        super(itemView);
        mVideoContainer = itemView.findViewById(ResourceIds.ids.video_container);
        mDate = (UEFATextView) itemView.findViewById(ResourceIds.ids.video_date);
        mTitle = (UEFATextView) itemView.findViewById(ResourceIds.ids.video_title);
        mDescription = (UEFATextView) itemView.findViewById(ResourceIds.ids.video_description);
        mPlaceHolder = (ImageView) itemView.findViewById(ResourceIds.ids.video_placeholder);
        mThumbnail = (ImageView) itemView.findViewById(ResourceIds.ids.video_thumbnail);
        mFilter = (ImageView) itemView.findViewById(ResourceIds.ids.video_filter);
        mSdf = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
    }

    public void setVideo(final UEFAVideo video, final OnVideoClickListener listener) {
        // The whole bind depends on the title view. A layout without it gets no text, no image and
        // no click handler.
        if (mTitle != null) {
            mTitle.setText(video.getTitle());
            if (mDescription != null) {
                mDescription.setText(video.getDescription());
            }
            // A null or empty thumbnail URL starts no load, so the thumbnail and placeholder keep
            // whatever state they already had.
            if (video.getThumbUrl() != null && !video.getThumbUrl().isEmpty()) {
                Picasso.with(mVideoContainer.getContext()).load(video.getThumbUrl()).fit().centerCrop().into(mThumbnail, new Callback() {
                    @Override
                    public void onSuccess() {
                        mPlaceHolder.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        mPlaceHolder.setVisibility(View.VISIBLE);
                    }
                });
            }
            // A null date leaves the date text as it was, possibly from an earlier bind.
            if (video.getDate() != null) {
                mDate.setText(mSdf.format(video.getDate()));
            }

            // The click listener is replaced on every bind, so a recycled container reports the
            // video it currently shows.
            mVideoContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getLayoutPosition is read when the tap happens, not when the row is
                        // bound.
                        listener.onVideoClick(video, false, getLayoutPosition());
                    }

                }
            });
        }
    }


}
