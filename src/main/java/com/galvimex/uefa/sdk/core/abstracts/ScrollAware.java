package com.galvimex.uefa.sdk.core.abstracts;

/**
 * Contract for views that report whether they are scrolling toward the top and the delta of their
 * current scroll direction.
 */
public interface ScrollAware {

    boolean isScrollingToTop();

    int getScrollDirectionDelta();

}
