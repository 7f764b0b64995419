/*
 * Turns a relative endpoint path into a full API address by joining a base URL, an API path and
 * the given path. The first two come from the SDK settings when present and from string resources
 * otherwise.
 */
package com.galvimex.uefa.sdk.core.data;

import android.content.Context;
import android.text.TextUtils;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.SdkConfiguration;
import com.galvimex.uefa.sdk.core.bo.configuration.UEFASettingsAPI;
import com.galvimex.uefa.sdk.core.util.FormatUtils;

import java.util.Locale;

public final class ApiUrlBuilder {

    public static String buildUrl(final Context context, final String url) {
        // Either input being null gives null rather than a partial address.
        if (url == null || context == null) {
            return null;
        }

        UEFASettingsAPI settingsAPI = SdkConfiguration.getInstance().getSettingsApi();
        String baseUrl = settingsAPI != null ? settingsAPI.getFullUrl() : null;
        // An empty or missing configured base URL falls back to the two default resource strings
        // placed end to end.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = String.format(Locale.ENGLISH, "%s%s", context.getString(AppResources.string.default_base_url_start), context
                    .getString(AppResources.string.default_base_url_end));
        }

        settingsAPI = SdkConfiguration.getInstance().getSettingsApi();
        String api = settingsAPI != null ? settingsAPI.getSecondaryUrl() : null;
        if (TextUtils.isEmpty(api)) {
            api = context.getResources().getString(AppResources.string.default_api_path);
        }

        baseUrl = FormatUtils.joinUrl(baseUrl, api);
        return FormatUtils.joinUrl(baseUrl, url);
    }
}
