/*
 * Fetches the video category list for the configured cup and season and turns each element of the
 * root JSON array into a UEFAVodCategory.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAVodCategory;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;

public class GetVodCategoriesWorker extends CoreBaseWorker {

    /**
     * The configuration type fills %d and the display name fills the season segment.
     */
    private static final String URL = "/cup=%d/season=%s/videos/video/categories.json";

    public GetVodCategoriesWorker(final Context context) {
        super(context);
    }

    @Override
    public String getUrl(final Bundle parameters) {
        final UEFAAppConfiguration appConfiguration = parameters.getParcelable("app_configuration");
        return ApiUrlBuilder.buildUrl(mContext, String.format(URL, appConfiguration.getType(), appConfiguration.getDisplayName()));
    }

    @Override
    public Bundle parseJson(final String json, Bundle output) {
        // The response must be a top-level JSON array, because the loop reads its length without a
        // null check.
        final JSONArray jsonArray = parseJsonArray(json);
        final ArrayList<UEFAVodCategory> categoryList = new ArrayList<UEFAVodCategory>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject yields null for a non-object element, and that null is passed to the
            // constructor as is.
            categoryList.add(new UEFAVodCategory(jsonArray.optJSONObject(i)));
        }

        // The list goes into a new Bundle under "vod_categories"; the output Bundle passed in is
        // neither filled nor returned.
        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("vod_categories", categoryList);

        return bundle;
    }
}
