/*
 * Holds the Android resource identifiers that the schedules fragments pass to layout inflation,
 * view lookup, integer, dimension, string, color and drawable lookups, grouped by resource kind
 * into nested classes. Each field is assigned in a static initializer.
 */
package com.galvimex.uefa.sdk.schedules;

public final class ScheduleIds {

    public static final class DimenIds {
        /**
         * Because these fields are assigned in static blocks, they are not compile-time constants
         * and cannot serve as switch case labels.
         */
        public static final int itemSpacing;

        static {
            itemSpacing = 2131361910;
        }
    }

    public static final class IntegerIds {
        public static final int gridSpanCount;

        static {
            gridSpanCount = 2131492866;
        }
    }

    public static final class LayoutIds {
        public static final int matchesLayout;

        static {
            matchesLayout = 2130968719;
        }
    }

    /**
     * View ids looked up in the inflated matches layout; placeHolderView is also read by the
     * results fragment.
     */
    public static final class ViewIds {
        public static final int recyclerViewId;
        public static final int placeHolderView;
        public static final int viewFlipperId;
        public static final int drawViewId;
        public static final int swipeRefreshId;

        static {
            recyclerViewId = 2131624401;
            placeHolderView = 2131624423;
            viewFlipperId = 2131624434;
            drawViewId = 2131624436;
            swipeRefreshId = 2131624435;
        }
    }

    public static final class StringIds {
        public static final int noResultsText;

        static {
            noResultsText = 2131230810;
        }
    }

    public static final class ColorIds {
        public static final int refreshColor;

        static {
            refreshColor = 2131558570;
        }
    }

    public static final class DrawableIds {
        public static final int placeHolderLogo;

        static {
            placeHolderLogo = 2130837722;
        }
    }
}
