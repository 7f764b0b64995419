/*
 * Sets up the SDK when the process starts, before any activity runs. It initialises the shared
 * SdkConfiguration with a settings API, then SdkManager with a config built from a Builder that
 * only sets verbose mode, then the tracker registry.
 */
package com.galvimex.uefa.sdk;

import android.support.multidex.MultiDexApplication;

import com.galvimex.uefa.sdk.core.SdkConfiguration;
import com.galvimex.uefa.sdk.core.bo.configuration.UEFASettingsAPI;

import java.util.ArrayList;

public class UEFANetcoApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ArrayList<Class<?>> objectIds = new ArrayList<>();

        SdkConfiguration.initialize(new SdkConfiguration.Builder()
                .setSettingsApi(new UEFASettingsAPI(this))
                .build());

        // Only mode is set, so every other SdkConfig field is null or zero.
        SdkConfig.Builder configBuilder = new SdkConfig.Builder().withMode();
        // Because SdkManager keeps the first config it receives, this becomes the config for the
        // whole process.
        SdkManager.initialize(new SdkConfig(configBuilder));

        TrackerRegistry.getInstance(this);
    }
}
