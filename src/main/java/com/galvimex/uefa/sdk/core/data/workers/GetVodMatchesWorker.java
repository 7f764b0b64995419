/*
 * Fetches a video session feed from a path the caller supplies and turns its "matchbox" array into
 * UEFAMatch objects, stored under "match". getParameters stores that path under "vod_api_url", and
 * getUrl passes it to ApiUrlBuilder. getTranslations takes the "translations" object directly from
 * the root rather than from a nested node.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchVideo;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;
import com.galvimex.uefa.sdk.core.util.JsonPathReader;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetVodMatchesWorker extends CoreBaseWorker {

    private static final String URL = "/cup=%d/season=%s/videos/filters/round=%d/matchday=-%d/session=%d/session.json";

    private static final String TRANSLATIONS = "translations";
    private static final String MATCHBOX = "matchbox";

    public GetVodMatchesWorker(final Context context) {
        super(context);
    }

    /**
     * The path is stored as given; no cup or season is filled in here, so the caller must build
     * the full path.
     */
    public static Bundle getParameters(final String url) {
        final Bundle bundle = new Bundle();
        bundle.putString("vod_api_url", url);
        return bundle;
    }

    @Override
    protected JSONObject getTranslations(final JSONObject jsonObject) {
        // Reads "translations" straight from the root; the root must be non-null, since it is used
        // without a check.
        return jsonObject.optJSONObject(TRANSLATIONS);
    }

    @Override
    public final String getUrl(final Bundle parameters) {
        final String apiUrl = parameters.getString("vod_api_url");
        return ApiUrlBuilder.buildUrl(mContext, apiUrl);
    }

    @Override
    public Bundle parseJson(final String json, Bundle output) {
        final JSONObject jsonObject = parseJsonObject(json);
        // The root object is used without a null check, so the response must parse as a JSON
        // object.
        final JSONArray matchBox = jsonObject.optJSONArray(MATCHBOX);
        // The video list is parsed once and passed to every match, as in the homepage workers.
        final ArrayList<UEFAMatchVideo> matchVideos = JsonPathReader.parseMatchVideos(jsonObject.optJSONArray("MatchVideos"));
        final ArrayList<UEFAMatch> matches = new ArrayList<UEFAMatch>();
        // With no matchbox entries nothing is stored, so the caller sees no "match" key rather
        // than an empty list.
        if (matchBox != null && matchBox.length() > 0) {
            for (int i = 0; i < matchBox.length(); i++) {
                final JSONObject matchObj = matchBox.optJSONObject(i);
                if (matchObj != null) {
                    final UEFAMatch match = new UEFAMatch(mContext, matchObj,
                            TranslationManager.getInstance(mContext).getTranslations(mContext), matchVideos);
                    matches.add(match);
                }
            }

            // Null elements are skipped, so the list can be shorter than the array; it is empty
            // only when every element was null.
            output.putParcelableArrayList("match", matches);
        }

        return output;
    }
}
