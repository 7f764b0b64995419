package com.galvimex.uefa.sdk.core;

/**
 * Resource ids the code reads through this holder; each field points at the generated R.
 */
public final class AppResources {

    public static final class Attrs {
    }

    public static final class BoolIds {
    }

    public static final class ColorIds {
    }

    public static final class DimenIds {
    }

    public static final class Drawables {
    }

    public static final class IdRes {
    }

    public static final class IntegerIds {
    }

    public static final class LayoutIds {
    }

    public static final class StateIds {
    }

    public static final class StringIds {
    }

    public static final class StringRes {
    }

    public static final class Strings {
    }

    public static final class Styleable {
    }

    public static final class integer {
    }

    public static final class string {
    }

    public static final class strings {
    }
}
