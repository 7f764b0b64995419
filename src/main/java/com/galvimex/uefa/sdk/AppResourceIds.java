package com.galvimex.uefa.sdk;

/**
 * Resource ids the code reads through this holder; each field points at the generated R.
 */
public final class AppResourceIds {

    public static final class AnimIds {
    }

    public static final class AttrRes {
    }

    public static final class BoolIds {
    }

    public static final class BoolRes {
    }

    public static final class ColorIds {
    }

    public static final class DimenIds {
    }

    public static final class DimenRes {
    }

    public static final class Dimens {
    }

    public static final class DrawableRes2 {
    }

    public static final class IdRes {
        public static final int cam_label = R.id.cam_label;
    }

    public static final class LayoutIds {
        public static final int ad_view_item = R.layout.ad_view_item;
        public static final int ads_item = R.layout.ads_item;
    }

    public static final class StringIds {
    }

    public static final class StringRes2 {
        public static final int calendar_group_stage = R.string.calendar_group_stage;
        public static final int calendar_knockout = R.string.calendar_knockout;
        public static final int calendar_playoff = R.string.calendar_playoff;
        public static final int calendar_supercup = R.string.calendar_supercup;
        public static final int matches = R.string.matches;
        public static final int news = R.string.news;
        public static final int results = R.string.results;
        public static final int vod = R.string.vod;
    }

    public static final class StyleableIds {
    }

    public static final class DrawableRes {
        public static final int ic_cam_label = R.drawable.ic_cam_label;
    }
}
