/*
 * Holds the SDK's settings as read-only values, copied once from a Builder by the package-private
 * constructor and read through getters. The Builder shown only sets mode, through withMode; every
 * other Builder field keeps its Java default (0 or null), so a config built from it carries null
 * intents, a null settings access, a null tracker source and an icon of 0. The constructor copies
 * iconRes only when it is positive.
 */
package com.galvimex.uefa.sdk;

import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.util.Log;

import com.galvimex.uefa.sdk.analytics.TrackerSource;
import com.galvimex.uefa.sdk.core.bo.configuration.UEFASettingsAccess;

public final class SdkConfig {

    @DrawableRes
    private int iconRes;
    private Intent launchIntent;
    private int mode;
    private Intent settingsIntent;
    private UEFASettingsAccess settingsAccess;
    private Intent helpIntent;
    private Intent camIntent;
    private String sdkName;
    private TrackerSource networkHandler;

    /**
     * Copies every Builder field as-is except iconRes, which is taken only when above zero; a zero
     * or negative value leaves the field at its default 0, which callers can treat as "no icon".
     */
    SdkConfig(Builder builder) {
        if (builder.iconRes > 0) {
            this.iconRes = builder.iconRes;
        }
        this.launchIntent = builder.launchIntent;
        this.mode = builder.mode;
        this.settingsIntent = builder.settingsIntent;
        this.settingsAccess = builder.settingsAccess;
        this.helpIntent = builder.helpIntent;
        this.camIntent = builder.camIntent;
        this.sdkName = builder.sdkName;
        this.networkHandler = builder.networkHandler;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Intent getLaunchIntent() {
        return launchIntent;
    }

    public int getMode() {
        return mode;
    }

    public Intent getSettingsIntent() {
        return settingsIntent;
    }

    public UEFASettingsAccess getSettingsAccess() {
        return settingsAccess;
    }

    public Intent getHelpIntent() {
        return helpIntent;
    }

    public Intent getCamIntent() {
        return camIntent;
    }

    public TrackerSource getNetworkHandler() {
        return networkHandler;
    }

    public final static class Builder {

        @DrawableRes
        private int iconRes;
        private Intent launchIntent;
        private int mode;
        private Intent settingsIntent;
        private UEFASettingsAccess settingsAccess;
        private Intent helpIntent;
        private Intent camIntent;
        private String sdkName;
        private TrackerSource networkHandler;

        /**
         * Sets mode to Log.VERBOSE, the most detailed Android log priority, and returns the same
         * Builder so calls can be chained before passing it to the SdkConfig constructor.
         */
        public Builder withMode() {
            mode = Log.VERBOSE;
            return this;
        }
    }
}
