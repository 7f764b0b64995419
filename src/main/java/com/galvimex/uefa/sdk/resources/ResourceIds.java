/*
 * Collects the resources of the video screens and their header, copied from the shared SDK R under
 * the same group names R uses. The styleable group pairs each attribute array with the indexes of
 * its attributes within that array. Code reads these indexes from the TypedArray obtained with the
 * matching array.
 */
package com.galvimex.uefa.sdk.resources;

import com.galvimex.uefa.sdk.R;

/**
 * Resource ids of the video screens and their filter header; each field points at the generated R.
 */
public final class ResourceIds {

    /**
     * The menu uses four animations: opening and closing, each anchored either at the left centre
     * or at the left top.
     */
    public static final class anim {
        public static final int close_left_center = R.anim.close_left_center;
        public static final int close_left_top = R.anim.close_left_top;
        public static final int open_left_center = R.anim.open_left_center;
        public static final int open_left_top = R.anim.open_left_top;
    }

    public static final class color {
        public static final int refresh_color = R.color.refresh_color;
    }

    /**
     * These dimension resource ids are resolved to pixels by the caller, for example through
     * getDimensionPixelSize.
     */
    public static final class dimen {
        public static final int height_offset = R.dimen.height_offset;
        public static final int menu_button_left_margin = R.dimen.menu_button_left_margin;
        public static final int vod_item_spacing = R.dimen.vod_item_spacing;
    }

    /**
     * The screen's views include the refresh layout, the recycler view, a view flipper, the header
     * with its menu button and overlay, and the day and month fields of the date container.
     */
    public static final class id {
        public static final int categories_tab = R.id.categories_tab;
        public static final int date_container = R.id.date_container;
        public static final int day = R.id.day;
        public static final int filter_recycler_view = R.id.filter_recycler_view;
        public static final int matchdays_tab = R.id.matchdays_tab;
        public static final int menu_button = R.id.menu_button;
        public static final int menu_overlay = R.id.menu_overlay;
        public static final int month = R.id.month;
        public static final int recycler_view = R.id.recycler_view;
        public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
        public static final int view_flipper = R.id.view_flipper;
        public static final int vod_header = R.id.vod_header;
    }

    /**
     * There are two fragment layouts, with and without the header, plus the header view's own
     * layout.
     */
    public static final class layout {
        public static final int fragment_vod = R.layout.fragment_vod;
        public static final int fragment_vod_with_header = R.layout.fragment_vod_with_header;
        public static final int vod_header_view = R.layout.vod_header_view;
    }

    /**
     * Each int field is an index into the int[] array of the same prefix, valid only for a
     * TypedArray obtained with that array.
     */
    public static final class styleable {
        public static final int[] UEFAVodHeaderView = R.styleable.UEFAVodHeaderView;
        public static final int UEFAVodHeaderView_menuAlignment = R.styleable.UEFAVodHeaderView_menuAlignment;
        public static final int[] UEFAVodRatioRelativeLayout = R.styleable.UEFAVodRatioRelativeLayout;
        /**
         * The field is called ratio, but the attribute it indexes is vodRatio, so layouts must set
         * vodRatio.
         */
        public static final int UEFAVodRatioRelativeLayout_ratio = R.styleable.UEFAVodRatioRelativeLayout_vodRatio;
        public static final int UEFAVodRatioRelativeLayout_subtractHeightOffset = R.styleable.UEFAVodRatioRelativeLayout_subtractHeightOffset;
    }
}
