/*
 * Constant resource ids for the image views: two styleable arrays with index constants into them,
 * a default layout, and the image and progress view ids.
 */
package com.galvimex.asyncimageview;

public final class ResourceIds {

    public static final class Styleable {
        public static final int[] asyncImageViewStyleable = {0x7f0100b6, 0x7f0100b7};
        /**
         * Indexes into asyncImageViewStyleable for TypedArray getters; they must match the array's
         * order.
         */
        public static final int defaultImageAttr = 0;
        public static final int urlAttr = 1;

        public static final int[] asyncImageViewWithLoaderStyleable = {0x7f0100b8};
        public static final int layoutAttr = 0;
    }

    public static final class Layout2 {
        public static final int defaultLayout = 0x7f040019;
    }

    public static final class Id {
        public static final int progressId = 0x7f0e00a3;
        public static final int imageId = 0x7f0e00a4;
    }
}
