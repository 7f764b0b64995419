package com.galvimex.uefa.sdk;

/**
 * Resource ids the code reads through this holder; each field points at the generated R.
 */
public final class AppResourceIds {

    public static final class AnimIds {
        public static final int TOUCH_DOWN_ANIM = R.anim.touch_down;
        public static final int TOUCH_UP_ANIM = R.anim.touch_up;
    }

    public static final class AttrRes {
        public static final int headerBackground = R.attr.headerBackground;
    }

    public static final class BoolIds {
        public static final int isTablet = R.bool.is_tablet;
    }

    public static final class BoolRes {
        public static final int isPhone = R.bool.is_phone;
    }

    public static final class ColorIds {
        public static final int SHADOW_COLOR = R.color.cup_menu_shadow_color;
        public static final int BACKGROUND_COLOR = R.color.cup_menu_background_color;
    }

    public static final class DimenIds {
        public static final int SHADOW_SIZE = R.dimen.cup_menu_shadow_size;
        public static final int PATH_MARGIN = R.dimen.cup_menu_path_margin;
        public static final int IMAGE_MARGIN = R.dimen.cup_menu_image_margin;
    }

    public static final class DimenRes {
        public static final int headerMargin = R.dimen.headerMargin;
        public static final int logoMaxHeight = R.dimen.logoMaxHeight;
    }

    public static final class Dimens {
    }

    public static final class DrawableRes2 {
    }

    public static final class IdRes {
        public static final int selectedCompImage = R.id.selectedCompImage;
        public static final int fakeSelectedComp = R.id.fakeSelectedComp;
        public static final int otherComp = R.id.otherComp;
        public static final int fakeSelectedCompContainer = R.id.fakeSelectedCompContainer;
        public static final int selectedCompContainer = R.id.selectedCompContainer;
        public static final int otherCompContainer = R.id.otherCompContainer;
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
        public static final int[] UEFA_CUP_MENU_VIEW = R.styleable.UEFACupMenuView;
        public static final int ORIENTATION = R.styleable.UEFACupMenuView_menuOrientation;
        public static final int STEP_DECREASE_PERCENT = R.styleable.UEFACupMenuView_stepDecreasePercent;
        public static final int ITEM_OVERLAP = R.styleable.UEFACupMenuView_itemOverlap;
        public static final int VERTICAL_WIDTH_STEP_DECREASE = R.styleable.UEFACupMenuView_verticalWidthStepDecrease;
    }

    public static final class DrawableRes {
        public static final int ic_cam_label = R.drawable.ic_cam_label;
    }
}
