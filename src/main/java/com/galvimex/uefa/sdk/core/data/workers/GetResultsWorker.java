/*
 * Fetches the homepage results feed for the configured cup and season and turns it into a Bundle
 * of parcelable objects. getParameters packs the app configuration under "app_configuration",
 * getUrl reads it back to fill the path template, and parseJson reads the "Homepagematches" node.
 * When its match list has entries, matches in the kept statuses are stored under "match";
 * otherwise the draws list, if it has entries, is stored under "draw". A caller therefore finds at
 * most one of the two keys.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFADraw;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch.Status;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchVideo;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;
import com.galvimex.uefa.sdk.core.util.JsonPathReader;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetResultsWorker extends CoreBaseWorker {

    /**
     * The configuration type fills the %d cup number and the display name fills the season; for
     * example, type 1 and name "2015" give "/cup=1/season=2015/homepage/results.json", which is
     * then passed to ApiUrlBuilder.buildUrl with the context.
     */
    private static final String URL = "/cup=%d/season=%s/homepage/results.json";

    private static final String HOMEPAGEMATCHES = "Homepagematches";
    private static final String TRANSLATIONS = "translations";
    private static final String MATCHBOX = "matchbox";
    private static final String DRAWS = "draws";

    public GetResultsWorker(final Context context) {
        super(context);
    }

    /**
     * The key must match the one getUrl reads; otherwise getParcelable there returns null for the
     * configuration.
     */
    public static Bundle getParameters(final UEFAAppConfiguration appConfiguration) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("app_configuration", appConfiguration);
        return bundle;
    }

    @Override
    public final String getUrl(final Bundle parameters) {
        final UEFAAppConfiguration appConfiguration = parameters.getParcelable("app_configuration");
        return ApiUrlBuilder.buildUrl(mContext, String.format(URL, appConfiguration.getType(), appConfiguration.getDisplayName()));
    }

    @Override
    public Bundle parseJson(final String json, Bundle output) {
        final JSONObject jsonObject = parseJsonObject(json);
        // Precondition: results is used without a null check, so the feed must contain a
        // "Homepagematches" object.
        final JSONObject results = jsonObject.optJSONObject(HOMEPAGEMATCHES);
        final JSONArray matchBox = results.optJSONArray(MATCHBOX);
        // Videos are parsed once, up front, and the same list is passed to every UEFAMatch built
        // below.
        final ArrayList<UEFAMatchVideo> matchVideos = JsonPathReader.parseMatchVideos(results.optJSONArray("MatchVideos"));
        // A missing or empty match list sends parsing to the draws branch instead.
        if (matchBox != null && matchBox.length() > 0) {
            final ArrayList<UEFAMatch> matches = new ArrayList<UEFAMatch>();
            for (int i = 0; i < matchBox.length(); i++) {
                final JSONObject matchObj = matchBox.optJSONObject(i);
                if (matchObj != null) {
                    // Translations come from TranslationManager on each iteration, not from this
                    // response.
                    final UEFAMatch match = new UEFAMatch(mContext, matchObj, TranslationManager.getInstance(mContext).getTranslations(mContext), matchVideos);
                    // Only these three statuses are kept; a match in any other status is dropped.
                    if (match.getStatus() == Status.ABANDONED || match.getStatus() == Status.PLAYED || match.getStatus() == Status.SUSPENDED) {
                        matches.add(match);
                    }
                }
            }

            // The list is stored even when the status filter drops every match, so the key can
            // hold an empty list.
            output.putParcelableArrayList("match", matches);
        } else {
            // Draws are read only when no matches were present. If both are absent, nothing is
            // added and the Bundle is returned as passed in.
            final JSONArray draw = results.optJSONArray(DRAWS);
            if (draw != null && draw.length() > 0) {
                final ArrayList<UEFADraw> draws = new ArrayList<UEFADraw>();
                for (int i = 0; i < draw.length(); i++) {
                    final JSONObject matchObj = draw.optJSONObject(i);
                    if (matchObj != null) {
                        TranslationManager.getInstance(mContext).getTranslations(mContext);
                        // Each non-null draw entry is kept; draws have no status filter.
                        final UEFADraw uefaDraw = new UEFADraw(mContext, matchObj);
                        draws.add(uefaDraw);
                    }
                }
                output.putParcelableArrayList("draw", draws);
            }
        }

        return output;
    }
}
