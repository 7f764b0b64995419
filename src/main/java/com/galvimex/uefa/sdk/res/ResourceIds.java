/*
 * Collects the ids that the video list rows and the filter rows need, copied from the shared SDK
 * R. The groups are named animations, ids and layouts rather than R's anim, id and layout, so
 * callers write ResourceIds.ids.video_title. A second class also named ResourceIds sits in the
 * sibling package resources, so an import must pick the package that holds the wanted field.
 */
package com.galvimex.uefa.sdk.res;

import com.galvimex.uefa.sdk.R;

/**
 * Resource ids of the video lists and the video filter rows; each field points at the generated R.
 */
public final class ResourceIds {

    /**
     * This holds only the entry animation of a filter item, taken from R.anim.
     */
    public static final class animations {
        public static final int filter_item_entry = R.anim.filter_item_entry;
    }

    /**
     * Match rows get a logo, name and score for each side, and a line of videos fills three fixed
     * slots, vod_video_first to vod_video_third.
     */
    public static final class ids {
        public static final int away_team_logo = R.id.away_team_logo;
        public static final int away_team_name = R.id.away_team_name;
        public static final int away_team_score = R.id.away_team_score;
        public static final int category_title = R.id.category_title;
        public static final int home_team_logo = R.id.home_team_logo;
        public static final int home_team_name = R.id.home_team_name;
        public static final int home_team_score = R.id.home_team_score;
        public static final int video_container = R.id.video_container;
        public static final int video_date = R.id.video_date;
        public static final int video_description = R.id.video_description;
        public static final int video_filter = R.id.video_filter;
        public static final int video_placeholder = R.id.video_placeholder;
        public static final int video_thumbnail = R.id.video_thumbnail;
        public static final int video_title = R.id.video_title;
        public static final int vod_video_first = R.id.vod_video_first;
        public static final int vod_video_second = R.id.vod_video_second;
        public static final int vod_video_third = R.id.vod_video_third;
    }

    /**
     * Lines of videos come as even and odd layouts, alongside the category, match and single-video
     * item layouts.
     */
    public static final class layouts {
        public static final int vod_category_item = R.layout.vod_category_item;
        public static final int vod_match_item = R.layout.vod_match_item;
        public static final int vod_video_item = R.layout.vod_video_item;
        public static final int vod_videos_even_line = R.layout.vod_videos_even_line;
        public static final int vod_videos_odd_line = R.layout.vod_videos_odd_line;
    }
}
