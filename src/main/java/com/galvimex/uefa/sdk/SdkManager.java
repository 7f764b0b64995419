/*
 * Keeps one process-wide manager that holds the SdkConfig for the SDK. initialize must run before
 * getInstance returns anything useful, and only the first initialize call decides which config is
 * kept.
 */
package com.galvimex.uefa.sdk;

import android.util.Log;

public final class SdkManager {

    private SdkConfig config;

    private static SdkManager instance;

    private SdkManager(SdkConfig config) {
        this.config = config;
    }

    /**
     * Only the first call builds the manager; later calls ignore their config argument and return
     * the existing instance, so the config cannot be replaced after startup.
     */
    public static synchronized SdkManager initialize(SdkConfig config) {
        if (instance == null) {
            Log.d("UefaSdkManager", "New instance of UefaSdkManager is created");
            instance = new SdkManager(config);
        }
        return instance;
    }

    /**
     * Returns null, after logging a hint, when initialize has not run yet; callers must handle the
     * null.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            Log.d("UefaSdkManager", "No UefaSdkManager instance was found, did you forget to initialize it?");
        }
        return instance;
    }

    public SdkConfig getConfig() {
        return config;
    }
}
