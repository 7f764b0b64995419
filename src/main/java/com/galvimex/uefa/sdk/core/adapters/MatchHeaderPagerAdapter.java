/*
 * Pages a match header through its videos first and then its stats, unless the hideVideos boolean
 * resource is set, in which case only stat pages are produced. setVideosAndStats replaces both
 * lists and forces a rebuild, since getItemPosition returns POSITION_NONE. instantiateItem maps a
 * pager position to a video page, a live-stat view or an empty page, using the same ordering that
 * getCount counts. Video pages forward taps to the listener given to setMatchClickListener.
 */
package com.galvimex.uefa.sdk.core.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.bo.UEFAStat;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.listener.ClickListener;
import com.galvimex.uefa.sdk.core.util.ImageLoader;
import com.galvimex.uefa.sdk.core.views.UEFAMatchHeaderLiveStatsView;

import java.util.List;

public class MatchHeaderPagerAdapter extends PagerAdapter {

	private final Context mContext;
	private ClickListener matchClickListener;

    protected List<UEFAVideo> videos;
    private List<UEFAStat> stats;
    private boolean hideVideos;

    /**
     * Connect adapter to activity/fragment
     *
     * @param context Activity/fragment context
     */
	public MatchHeaderPagerAdapter(Context context) {
        // Read once here, and both getCount and instantiateItem branch on it.
        hideVideos = context.getResources().getBoolean(AppResources.BoolIds.hideVideos);
		mContext = context;
	}

    public final void setVideosAndStats(List<UEFAVideo> videos, List<UEFAStat> stats) {
        this.videos = videos;
        this.stats = stats;
        notifyDataSetChanged();
    }

	@Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // With videos shown, 2 videos and 3 stats give 5 pages. If both lists are null or empty, 1
        // is returned so the empty layout appears. With videos hidden, the count can be zero.
        int count = stats != null ? stats.size() : 0;
		if (hideVideos) {
			return count;
		} else {
			count += (videos != null ? videos.size() : 0);
			return count != 0 ? count : 1;
		}
    }

    /**
     * Fills an already inflated video page in place and returns the same view. The position must
     * index videos, which instantiateItem checks before calling.
     */
    protected View bindVideo(View currentView, final int position) {
        final UEFAVideo video = videos.get(position);
        final ImageView thumbnail = (ImageView) currentView.findViewById(AppResources.IdRes.image);
        final TextView videoTitle = (TextView) currentView.findViewById(AppResources.IdRes.video_title);
        if (video.getThumbUrl() != null) {
            currentView.getContext().getApplicationContext();
            ImageLoader.loadCenteredImage(currentView.getContext(), video.getThumbUrl(),
		            thumbnail);
        }
        videoTitle.setText(video.getTitle());
        // The listener field is read at tap time, so a listener set after binding still receives
        // clicks.
        currentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (matchClickListener != null) {
                	matchClickListener.onVideoClick(video, false);
                }
            }
        });
        return currentView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // Positions below the video count are video pages. The view is added to the container
        // before binding, and the bound view is returned as the page key.
        if (hideVideos == false && videos != null && position < videos.size()) {
				view = LayoutInflater.from(container.getContext()).inflate(AppResources.LayoutIds.videoItem, null,
				false);
			container.addView(view);
            view = bindVideo(view, position);
        } else {
            if (stats != null && !stats.isEmpty()) {
                // Skips past the video pages. With 2 videos, position 3 maps to stat index 1. With
                // videos hidden, no shift is applied.
                final int currentPosition = position - (!hideVideos && videos != null ? videos.size() : 0);
				view = new UEFAMatchHeaderLiveStatsView(mContext);
                // A shifted index past the stats list falls back to placeholder data rather than
                // reading out of range.
                if (currentPosition < stats.size()) {
                    final UEFAStat stat = stats.get(currentPosition);
                    ((UEFAMatchHeaderLiveStatsView) view).setData(stat.getName(), Math.round(stat.getHomeValue()),
                            Math.round(stat.getAwayValue()));
                    // Add view to the container
                    container.addView(view);
                } else {
                    ((UEFAMatchHeaderLiveStatsView) view).setDummyData();
                    // Add view to the container
                    container.addView(view);
                }
            } else {
				// Reached when there is no stat to show, for example the single fallback page
				// counted when both lists are empty.
				view = LayoutInflater.from(container.getContext()).inflate(AppResources.LayoutIds.emptyPage, null,
						false);
				container.addView(view);
            }
        }
        return view;
    }

    public final void setMatchClickListener(ClickListener listener) {
    	matchClickListener = listener;
	}
}
