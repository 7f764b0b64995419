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
    }

    public static final class LayoutIds {
    }

    public static final class StringIds {
    }

    public static final class StringRes2 {
    }

    public static final class StyleableIds {
    }
}
