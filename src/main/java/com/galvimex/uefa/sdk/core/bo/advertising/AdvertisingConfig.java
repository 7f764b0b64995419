/*
 * Parses advertising settings from a config JSON object: an "Advertising" child becomes an
 * AdvertisingUrls, or null when it is missing or not an object, and google_id is read from the
 * "Analytics" child.
 */
package com.galvimex.uefa.sdk.core.bo.advertising;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdvertisingConfig {

    private final String googleId;

    public final AdvertisingUrls advertising;

    public AdvertisingConfig(JSONObject jsonObject) throws JSONException {
        final JSONObject advertisingObject = jsonObject.optJSONObject("Advertising");
        advertising = advertisingObject != null ? new AdvertisingUrls(advertisingObject) : null;

        googleId = com.foxykeep.datadroid.util.JsonUtils.getString(jsonObject.optJSONObject("Analytics"),
                "google_id");
    }

    public final String getGoogleId() {
        return googleId;
    }

}
