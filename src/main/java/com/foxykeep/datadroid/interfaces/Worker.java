package com.foxykeep.datadroid.interfaces;

import android.os.Bundle;

/**
 * A worker: builds the URL of a request, runs it and parses the answer into a result bundle.
 */
public interface Worker {

    /**
     * Runs the request with these parameters; null when it failed.
     */
    Bundle start(Bundle bundle);

    String getUrl(Bundle bundle);

    Bundle parseJson(String json, Bundle bundle);
}
