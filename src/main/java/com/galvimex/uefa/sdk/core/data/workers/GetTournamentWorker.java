/*
 * Fetches the competition statistics for the configured cup and season and wraps the whole root
 * object in a single UEFATournament, stored under "tournament".
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.tournament.UEFATournament;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

import org.json.JSONObject;

public class GetTournamentWorker extends CoreBaseWorker {

    /**
     * Filled with the configuration type and display name; for example, type 1 and name "2015"
     * give "/cup=1/season=2015/competitionstats.json".
     */
    private static final String URL = "/cup=%d/season=%s/competitionstats.json";
    private static boolean IS_LOCAL_TEST = true;

    public GetTournamentWorker(final Context context) {
        super(context);
    }

    public static Bundle getParameters(final UEFAAppConfiguration appConfiguration) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("app_configuration", appConfiguration);
        return bundle;
    }

    @Override
    public String getUrl(final Bundle parameters) {
        final UEFAAppConfiguration appConfiguration = parameters.getParcelable("app_configuration");
        return ApiUrlBuilder.buildUrl(mContext, String.format(URL, appConfiguration.getType(), appConfiguration.getDisplayName()));
    }

    @Override
    public Bundle parseJson(final String json, Bundle output) {
        final JSONObject jsonObject = parseJsonObject(json);
        // When parseJsonObject yields null, the Bundle is returned without the "tournament" key.
        if (jsonObject != null) {
            // No node is extracted first: the whole root object goes to the UEFATournament
            // constructor.
            final UEFATournament tournament = new UEFATournament(mContext, jsonObject);
            output.putParcelable("tournament", tournament);
        }
        return output;
    }
}
