/*
 * Combines two requests into one result for the video header filters. start runs
 * GetVodCategoriesWorker and then GetVodMatchdayWorker with the same input Bundle, and puts both
 * lists back into that Bundle. It makes no request of its own, and this start never calls getUrl
 * or parseJson.
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAVodCategory;

import java.util.ArrayList;

public class GetVodHeaderFiltersWorker extends CoreBaseWorker {

    public GetVodHeaderFiltersWorker(Context context) {
        super(context);
    }

    public static Bundle getParameters(final UEFAAppConfiguration appConfiguration) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("app_configuration", appConfiguration);
        return bundle;
    }

    private ArrayList<UEFAVodCategory> getVodCategories(final Bundle input) {
        // Runs the categories worker with the same input; a null result Bundle becomes a null
        // list.
        final Bundle output = new GetVodCategoriesWorker(mContext).start(input);

        if (output != null) {
            return output.getParcelableArrayList("vod_categories");
        } else {
            return null;
        }
    }

    private ArrayList<UEFAMatchDayInfo> getVodMatchday(final Bundle input) {
        // Same pattern for the matchday list, read from the "vod_matchday" key that
        // GetVodMatchdayWorker writes.
        final Bundle output = new GetVodMatchdayWorker(mContext).start(input);

        if (output != null) {
            return output.getParcelableArrayList("vod_matchday");
        } else {
            return null;
        }
    }

    @Override
    public String getUrl(Bundle parameters) {
        return null;
    }

    @Override
    public Bundle start(final Bundle input) {
        // The two fetches run one after the other. The input must hold "app_configuration",
        // because both sub-workers build their URLs from it.
        final ArrayList<UEFAVodCategory> categoryList = getVodCategories(input);
        final ArrayList<UEFAMatchDayInfo> matchDayInfos = getVodMatchday(input);

        // Results are written into the caller's input Bundle, which is then returned; a fetch that
        // returned no Bundle leaves null under its key.
        input.putParcelableArrayList("vod_categories", categoryList);
        input.putParcelableArrayList("vod_matchday", matchDayInfos);

        return input;
    }

    @Override
    public Bundle parseJson(String json, Bundle bundle) {
        return null;
    }
}
