/*
 * Fetches a list of videos from a path chosen either by match or by VOD category and converts each
 * element into a UEFAVideo, stored under "vod_videos". Both getParameters overloads only store a
 * path under "vod_api_url", which getUrl passes to ApiUrlBuilder. parseJson accepts either an
 * object with a "videos" array or a bare array.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAVideo;
import com.galvimex.uefa.sdk.core.bo.UEFAVodCategory;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVodVideosWorker extends CoreBaseWorker {

    private static final String URL_VIDEO_MATCH = "/cup=%d/season=%s/videos/video/match=%d/videoslist.json";

    public GetVodVideosWorker(final Context context) {
        super(context);
    }

    /**
     * Builds the match path from the configuration and the match id; for example, type 1, name
     * "2015" and match 2015000 give
     * "/cup=1/season=2015/videos/video/match=2015000/videoslist.json".
     */
    public static Bundle getParameters(final Context context, final UEFAAppConfiguration appConfiguration, final UEFAMatch match) {
        final String url = String.format(URL_VIDEO_MATCH, appConfiguration.getType(), appConfiguration.getDisplayName(), match.getMatchId());
        final Bundle parameters = new Bundle();
        parameters.putString("vod_api_url", url);
        return parameters;
    }


    /**
     * Uses the category's own URL unchanged, so its form depends on how the category was parsed.
     */
    public static Bundle getParameters(final UEFAVodCategory category) {
        final String url = category.getUrl();
        final Bundle parameters = new Bundle();
        parameters.putString("vod_api_url", url);
        return parameters;
    }

    @Override
    public final String getUrl(final Bundle parameters) {
        final String apiUrl = parameters.getString("vod_api_url");
        return ApiUrlBuilder.buildUrl(mContext, apiUrl);
    }

    @Override
    public Bundle parseJson(final String json, Bundle output) {
        JSONArray jsonArray;
        try {
            // getJSONArray throws when "videos" is missing or not an array, which also sends
            // control to the fallback below.
            final JSONObject jsonObject = new JSONObject(json);
            jsonArray = jsonObject.getJSONArray("videos");
        } catch (JSONException e) {
            // Fall back to a plain JSON array
            try {
                // If the text is neither shape, the output Bundle is returned untouched, with no
                // "vod_videos" key.
                jsonArray = new JSONArray(json);
            } catch (JSONException ex) {
                return output;
            }
        }
        try {
            final ArrayList<UEFAVideo> uefaVideos = new ArrayList<UEFAVideo>();
            // getJSONObject throws on the first non-object element. The catch then skips the put,
            // so one bad element discards the whole list.
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                final UEFAVideo video = new UEFAVideo(jsonObject);
                uefaVideos.add(video);
            }

            output.putParcelableArrayList("vod_videos", uefaVideos);
        } catch (JSONException e) {
            // Do nothing
        }
        return output;
    }
}
