/*
 * Holds process-wide SDK settings, the settings API and custom menu items. A caller creates a
 * configuration with Builder, passes it to initialize, and later reads it through getInstance.
 * initialize creates the singleton only on the first call; later calls return the existing
 * instance and ignore their argument. getInstance logs a hint and returns null before
 * initialization.
 */
package com.galvimex.uefa.sdk.core;

import android.util.Log;

import com.galvimex.uefa.sdk.core.bo.UEFACustomMenuItem;
import com.galvimex.uefa.sdk.core.bo.configuration.UEFASettingsAPI;

import java.util.List;

public final class SdkConfiguration {

    private static SdkConfiguration instance;
    private UEFASettingsAPI settingsApi;
    private List<UEFACustomMenuItem> menuItems;

    private SdkConfiguration(final Builder builder) {
        settingsApi = builder.settingsApi;
        menuItems = builder.menuItems;
    }

    /**
     * Copies the field references, so the menu list object is shared with the source
     * configuration.
     */
    private SdkConfiguration(final SdkConfiguration source) {
        this.settingsApi = source.settingsApi;
        this.menuItems = source.menuItems;
    }

    /**
     * Synchronized so two threads calling this concurrently cannot both create the singleton.
     */
    public static synchronized SdkConfiguration initialize(SdkConfiguration sdkConfiguration) {

        if (instance == null) {
            Log.d("UefaCoreSdkConfiguration", "New instance UefaCoreSdkConfiguration is created");
            instance = new SdkConfiguration(sdkConfiguration);
        }

        return instance;
    }

    public static SdkConfiguration getInstance() {
        if (instance == null) {
            Log.d("UefaCoreSdkConfiguration", "No UefaCoreSdkConfiguration instance was found, did you forget to initialize it?");
        }
        return instance;
    }

    public final List<UEFACustomMenuItem> getMenuItems() {
        return menuItems;
    }

    public final UEFASettingsAPI getSettingsApi() {
        return settingsApi;
    }

    /**
     * Collects values before building; build can be called repeatedly, and each call gives a new
     * configuration with the builder's current fields.
     */
    public static final class Builder {
        private UEFASettingsAPI settingsApi;
        private List<UEFACustomMenuItem> menuItems;

        public final Builder setSettingsApi(UEFASettingsAPI settingsApi){
            this.settingsApi = settingsApi;
            return this;
        }

        public final SdkConfiguration build(){
            return new SdkConfiguration(this);
        }
    }
}
