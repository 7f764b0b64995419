package com.foxykeep.datadroid;

import com.galvimex.uefa.sdk.R;

/**
 * Resource ids read by the request library.
 */
public final class a_2 {

    private a_2() {
    }

    public static final class a_3 {
        /** bool: log each request and response. */
        public static final int xP = R.bool.datadroid_debug_logging;
    }
}
