/*
 * Fetches the Super Cup homepage feed and reduces it to a single match. getParameters reads the
 * stored app configuration from AppPreferences, and getUrl builds the path from its type and
 * display name. parseJson builds a UEFAMatch for each entry of the "matchbox" array and stores
 * only the first under "match". getTranslations is overridden to return the "translations" object
 * nested inside "Homepagematches".
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchVideo;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.util.JsonPathReader;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSuperCupWorker extends CoreBaseWorker {

    private static final String URL = "/cup=%d/season=%s/homepage/supercup.json";

    private static final String HOMEPAGEMATCHES = "Homepagematches";
    private static final String TRANSLATIONS = "translations";
    private static final String MATCHBOX = "matchbox";

    public GetSuperCupWorker(final Context context) {
        super(context);
    }

    /**
     * Unlike the results worker, the caller passes only a Context, and the configuration comes
     * from saved preferences.
     */
    public static Bundle getParameters(final Context context) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("app_configuration", AppPreferences.getAppConfiguration(context));
        return bundle;
    }

    @Override
    protected JSONObject getTranslations(final JSONObject jsonObject) {
        final JSONObject matchDay = jsonObject.optJSONObject(HOMEPAGEMATCHES);
        // Returns null when the "Homepagematches" node is absent, so no translations object is
        // produced in that case.
        return matchDay != null ? matchDay.optJSONObject(TRANSLATIONS) : null;
    }

    @Override
    public final String getUrl(final Bundle parameters) {
        final UEFAAppConfiguration appConfiguration = parameters.getParcelable("app_configuration");
        return ApiUrlBuilder.buildUrl(mContext, String.format(URL, appConfiguration.getType(), appConfiguration.getDisplayName()));
    }

    @Override
    public Bundle parseJson(final String json, Bundle output) {
        final JSONObject jsonObject = parseJsonObject(json);
        // As with the results feed, "Homepagematches" must be present, because results is used
        // without a check.
        final JSONObject results = jsonObject.optJSONObject(HOMEPAGEMATCHES);
        final JSONArray matchBox = results.optJSONArray(MATCHBOX);
        final ArrayList<UEFAMatchVideo> matchVideos = JsonPathReader.parseMatchVideos(results.optJSONArray("MatchVideos"));
        if (matchBox != null && matchBox.length() > 0) {
            final ArrayList<UEFAMatch> matches = new ArrayList<UEFAMatch>();
            for (int i = 0; i < matchBox.length(); i++) {
                final JSONObject matchObj = matchBox.optJSONObject(i);
                if (matchObj != null) {
                    // Each match gets translations from TranslationManager plus the full video
                    // list parsed above.
                    final UEFAMatch match = new UEFAMatch(mContext, matchObj, TranslationManager.getInstance(mContext)
                            .getTranslations(mContext), matchVideos);
                    matches.add(match);
                }
            }
            // Only the first parsed match is kept. If every entry was null, the key is set to
            // null; if the array is empty or missing, the key is not set at all.
            output.putParcelable("match", matches.size() > 0 ? matches.get(0) : null);
        }

        return output;
    }
}
