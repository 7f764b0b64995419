package com.galvimex.utils;

import com.galvimex.uefa.sdk.R;

/**
 * Styleables of the pagers in this package; each field points at the generated R.
 */
public final class Attrs {

    private Attrs() {
    }

    public static final class StyleIds {
        public static final int[] CAROUSEL = R.styleable.Carousel;
        public static final int FREQUENCY = R.styleable.Carousel_frequency;
        public static final int[] RATIO_VIEW_PAGER = R.styleable.RatioViewPager;
        public static final int RATIO = R.styleable.RatioViewPager_ratio;
    }
}
