/*
 * Fetches the video matchday filter list for the configured cup and season and builds a
 * UEFAMatchDayInfo from each element of the root JSON array.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;

public class GetVodMatchdayWorker extends CoreBaseWorker {

    private static final String URL = "/cup=%d/season=%s/videos/filters/matchdaylist.json";

    public GetVodMatchdayWorker(final Context context) {
        super(context);
    }

    @Override
    public final String getUrl(final Bundle parameters) {
        final UEFAAppConfiguration appConfiguration = parameters.getParcelable("app_configuration");
        return ApiUrlBuilder.buildUrl(mContext, String.format(URL, appConfiguration.getType(), appConfiguration.getDisplayName()));
    }

    @Override
    public Bundle parseJson(final String json, Bundle output) {
        // A top-level array is required, because its length is read without a null check.
        final JSONArray jsonArray = parseJsonArray(json);
        final ArrayList<UEFAMatchDayInfo> matchDayInfoList = new ArrayList<UEFAMatchDayInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element goes through optJSONObject, so a non-object element reaches the
            // constructor as null.
            matchDayInfoList.add(new UEFAMatchDayInfo(mContext, jsonArray.optJSONObject(i)));
        }

        // A new Bundle carries the list under "vod_matchday", the key GetVodHeaderFiltersWorker
        // reads; the incoming output Bundle is not used.
        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("vod_matchday", matchDayInfoList);

        return bundle;
    }
}
