/*
 * Downloads match.json for a match id and builds a single UEFAMatch from its "matchbox" node plus
 * any MatchVideos, storing it under "match". GetMatchEventWorker and GetMatchStatsWorker run it
 * when their bundle has no match parcelable.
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
import org.json.JSONException;
import org.json.JSONObject;

public class GetMatchHeaderWorker extends CoreBaseWorker {

    private static final String FEED_URL = "/match=%d/match.json"; //$NON-NLS-1$
    private static final String MATCHBOX = "matchbox";
    private static final String MATCH_ID = "match_id";

    public GetMatchHeaderWorker(Context context) {
        super(context);
    }

    public static Bundle getParams(long matchId) {
        final Bundle bundle = new Bundle();
        bundle.putLong(MATCH_ID, matchId);
        return bundle;
    }

    @Override
    public String getUrl(Bundle params) {
        // getLong without a default yields 0 when the key is absent.
        final long matchId = params.getLong(MATCH_ID);
        return ApiUrlBuilder.buildUrl(mContext, String.format(FEED_URL, matchId));
    }

    @Override
    public Bundle parseJson(String contentResponse, Bundle bundle) {
        final JSONObject rootObject = parseJsonObject(contentResponse);
        // rootObject is used without a null check, unlike the other workers here.
        final JSONObject matchObject = rootObject.optJSONObject(MATCHBOX);
        final JSONArray matchVideosArray = rootObject.optJSONArray("MatchVideos");
        ArrayList<UEFAMatchVideo> matchVideosBos = new ArrayList<>();

        // MatchVideos may be an array, parsed by JsonPathReader, or one object, wrapped into a
        // one-element list.
        if (matchVideosArray == null) {
            // a single video may come as an object instead of an array
            JSONObject matchVideosJSONObject = rootObject.optJSONObject("MatchVideos");
            if (matchVideosJSONObject != null) {
                // The match_id from the bundle is added only when the video object lacks one. A
                // JSONException is ignored, and the video is then built without it.
                if (!matchVideosJSONObject.has(MATCH_ID)) {
                    long match_id = bundle.getLong(MATCH_ID);
                    try {
                        matchVideosJSONObject.put(MATCH_ID, match_id);
                    } catch (JSONException e) {
                    }
                }
                matchVideosBos.add(new UEFAMatchVideo(matchVideosJSONObject));
            }
        } else {
            matchVideosBos = JsonPathReader.parseMatchVideos(matchVideosArray);
        }

        // matchObject is passed as found and is null when "matchbox" is absent.
        final UEFAMatch matchBo =
                new UEFAMatch(mContext, matchObject, TranslationManager.getInstance(mContext).getTranslations
                        (mContext),
                        matchVideosBos);
        bundle.putParcelable("match", matchBo);
        return bundle;
    }

}
