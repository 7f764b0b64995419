/*
 * Starts the video player for one video: builds a DivaPlayerConfiguration from the config URL and
 * master key held by AppPreferences, the video id, and two localized error messages, then hands it
 * to D3DivaStarter.
 */
package com.galvimex.uefa.sdk.analytics;

import android.app.Activity;

import com.galvimex.uefa.sdk.R;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.renrovo.diva.presentation.instantiation.project.D3DivaStarter;
import com.renrovo.diva.presentation.instantiation.project.DivaPlayerConfiguration;

/**
 * Opens a video in the player, with the player configuration that app-init stored.
 */
public final class PlayerNavigator {

    private PlayerNavigator() {
    }

    public static void launchVideo(Activity activity, UEFAVideo video) {
        final DivaPlayerConfiguration configuration = new DivaPlayerConfiguration();
        // URL and key are read again on every launch, so a value changed in AppPreferences applies
        // to the next video opened.
        configuration.configurationFileUrl = AppPreferences.getConfigUrl(activity);
        configuration.configurationKey = AppPreferences.getMasterKey(activity);
        configuration.videoId = video.getVideoId();
        configuration.missingConfigurationErrorMsg = activity.getString(R.string.video_error_message);
        configuration.networkErrorMsg = activity.getString(R.string.video_network_error_message);
        D3DivaStarter.startDivaPlayer(activity, configuration);
    }
}
