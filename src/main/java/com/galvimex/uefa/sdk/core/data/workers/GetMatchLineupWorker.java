/*
 * Fetches lineups.json for a match id and builds a UEFAMatch from the whole root object, the
 * "eventsforplayer" node and the MatchVideos array, storing it under "match". A response that does
 * not parse to an object leaves the bundle unchanged.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.util.JsonPathReader;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchVideo;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMatchLineupWorker extends CoreBaseWorker {

    private static final String URL = "/match=%d/lineups.json";
    private static final String EVENTS_FOR_PLAYER = "eventsforplayer";

    public GetMatchLineupWorker(Context pContext) {
        super(pContext);
    }

    public static Bundle getParameters(long pMatchId) {
        Bundle bundle = new Bundle();
        bundle.putLong("match_id", pMatchId);
        return bundle;
    }

    @Override
    public String getUrl(Bundle params) {
        // An absent id stays -1 and is formatted into the path as is; there is no fallback to a
        // parcelled match.
        long match_id = params.getLong("match_id", -1);

        return ApiUrlBuilder.buildUrl(mContext, String.format(URL, match_id));
    }

    @Override
    public Bundle parseJson(String pContentResponse, Bundle pBundle) {
        final JSONObject rootObject = parseJsonObject(pContentResponse);
        if (rootObject != null) {
            // root
            final JSONObject eventsForPlayerObject = rootObject.optJSONObject(EVENTS_FOR_PLAYER);
            // This is null when the array is absent, and it is still passed to parseMatchVideos.
            final JSONArray matchVideosArray = rootObject.optJSONArray("MatchVideos");

            final ArrayList<UEFAMatchVideo> matchVideosBos = JsonPathReader.parseMatchVideos(matchVideosArray);
            // match
            final UEFAMatch match =
                    new UEFAMatch(mContext, rootObject, eventsForPlayerObject, TranslationManager.getInstance
                            (mContext).getTranslations(mContext), matchVideosBos);
            pBundle.putParcelable("match", match);
        }
        return pBundle;
    }

}
