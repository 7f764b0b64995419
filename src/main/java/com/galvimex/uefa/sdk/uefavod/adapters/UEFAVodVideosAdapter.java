/*
 * Lays out videos three to a row for tablets, on top of the one-video base adapter. getItemCount
 * turns the base adapter's video count into a row count. bindVideo reads each row's three videos
 * from the flat data list, starting at position times three. A composite holder then fills three
 * slots, each backed by a UEFAVodVideoViewHolder. Rows alternate between an odd-line layout and an
 * even-line layout, chosen by view type.
 */
package com.galvimex.uefa.sdk.uefavod.adapters;

import android.content.Context;
import android.view.View;

import com.galvimex.uefa.sdk.core.adapters.holders.UEFABaseViewHolder;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.res.ResourceIds;
import com.galvimex.uefa.sdk.uefavod.adapters.holders.UEFAVodVideoViewHolder;

public class UEFAVodVideosAdapter extends UEFAVodBaseVideosAdapter {

	/**
	 * Triple video holder for tablet
	 */
	public static class UEFAVodTabletVideoViewHolder extends UEFABaseViewHolder {

		/**
		 * A slot holder stays null when the layout has no view with that slot's id, so a layout
		 * may carry fewer than three slots.
		 */
		private UEFAVodVideoViewHolder firstHolder = null;
		private UEFAVodVideoViewHolder secondHolder = null;
		private UEFAVodVideoViewHolder thirdHolder = null;

		public UEFAVodTabletVideoViewHolder(final View itemView) {
			super(itemView);

			final View firstView = itemView.findViewById(ResourceIds.ids.vod_video_first);
			if (firstView != null) {
				firstHolder = createVodHolder(firstView);
			}

			final View secondView = itemView.findViewById(ResourceIds.ids.vod_video_second);
			if (secondView != null) {
				secondHolder = createVodHolder(secondView);
			}

			final View thirdView = itemView.findViewById(ResourceIds.ids.vod_video_third);
			if (thirdView != null) {
				thirdHolder = createVodHolder(thirdView);
			}
		}

		/**
		 * Subclasses can override this to fill the slots with another holder class.
		 */
		protected UEFAVodVideoViewHolder createVodHolder(final View view) {
			return new UEFAVodVideoViewHolder(view);
		}

		/**
		 * A missing slot is skipped. A slot with no video is hidden, so a recycled row shows
		 * nothing of what that slot showed before.
		 */
		public void setVideos(final UEFAVideo first, final UEFAVideo second, final UEFAVideo third, final UEFAVodVideoViewHolder.OnVideoClickListener videoClickListener) {
			// The first slot has no visibility toggle. Under the ceiling row count, row r exists
			// only when index 3r falls within the data.
			if (firstHolder != null && first != null) {
				firstHolder.setVideo(first, videoClickListener);
			}

			if (secondHolder != null) {
				// INVISIBLE, unlike GONE, keeps the empty slot's space in the layout.
				secondHolder.itemView.setVisibility(second != null ? View.VISIBLE : View.INVISIBLE);
			}
			if (secondHolder != null && second != null) {
				secondHolder.setVideo(second, videoClickListener);
			}

			if (thirdHolder != null) {
				thirdHolder.itemView.setVisibility(third != null ? View.VISIBLE : View.INVISIBLE);
			}
			if (thirdHolder != null && third != null) {
				thirdHolder.setVideo(third, videoClickListener);
			}
		}
	}

	public UEFAVodVideosAdapter(final Context context, final UEFAVodVideoViewHolder.OnVideoClickListener onVideoClickListener) {
		super(context, onVideoClickListener);
	}

    @Override
	protected int getLayoutResId(int itemViewType) {
        // Odd positions get the odd-line layout and all others get the even-line layout, following
        // getItemViewType.
        if (itemViewType == VOD_VIDEO_ITEM_TYPE_ODD_LINE) {
            return ResourceIds.layouts.vod_videos_odd_line;
        }
        return ResourceIds.layouts.vod_videos_even_line;
	}

    protected UEFAVideo getVideoAt(final int index) {
        // The cast assumes every data item is a UEFAVideo.
        return (UEFAVideo)getItemAt(index);
    }

	@Override
	protected UEFABaseViewHolder createVideoHolder(final View view, int itemViewType) {
		return new UEFAVodTabletVideoViewHolder(view);
	}

	@Override
	protected void bindVideo(UEFABaseViewHolder holder, final UEFAVideo item, int position, int itemViewType) {
        final UEFAVodTabletVideoViewHolder tabletHolder = (UEFAVodTabletVideoViewHolder)holder;
		// For example, row 2 shows videos 6, 7 and 8.
		final int index = position * 3;
		final UEFAVideo firstVideo = getVideoAt(index);
        final UEFAVideo secondVideo = getVideoAt(index + 1);
        final UEFAVideo thirdVideo = getVideoAt(index + 2);
        tabletHolder.setVideos(firstVideo, secondVideo, thirdVideo, videoClickListener);
	}

	@Override
	protected com.galvimex.uefa.sdk.core.recycler.BaseViewHolder createViewHolder(View view, int itemViewType) {
		return createVideoHolder(view, itemViewType);
	}

	@Override
	public int getItemCount() {
        // Rounds up, so a partly filled last row still counts. For example, 7 videos give 7 / 3.0
        // = 2.33, rounded up to 3 rows, and the last row holds one video. No videos give 0 rows.
        return (int)Math.ceil(super.getItemCount() / 3.0F);
	}

    /**
     * These values only need to differ from each other, since they are compared by getLayoutResId.
     */
    private final int VOD_VIDEO_ITEM_TYPE_EVEN_LINE = 1;
    private final int VOD_VIDEO_ITEM_TYPE_ODD_LINE = 2;

	@Override
	public int getItemViewType(final int position) {
		// Position 0 is even, 1 is odd, 2 is even, and so on.
		return (position%2) == 1 ? VOD_VIDEO_ITEM_TYPE_ODD_LINE : VOD_VIDEO_ITEM_TYPE_EVEN_LINE;
	}
}
