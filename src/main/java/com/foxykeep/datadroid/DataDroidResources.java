package com.foxykeep.datadroid;

import com.galvimex.uefa.sdk.R;

/**
 * Resource ids read by the request library.
 */
public final class DataDroidResources {

    private DataDroidResources() {
    }

    public static final class Bool {
        /** bool: log each request and response. */
        public static final int debugLogging = R.bool.datadroid_debug_logging;
    }
}
