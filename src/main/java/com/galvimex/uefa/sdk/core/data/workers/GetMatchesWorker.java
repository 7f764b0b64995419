/*
 * Fetches the upcoming homepage matches for a cup type and season display name. It reads the node
 * named by getMainNodeName and builds a "match" list of UEFAMatch objects, or a "draw" list of
 * UEFADraw objects when there are no matches. The MatchVideos array is parsed once, and that same
 * list is given to every match. Translations come from the "translations" object inside
 * "Homepagematches".
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.util.JsonPathReader;
import com.galvimex.uefa.sdk.core.util.TranslationManager;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFADraw;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchVideo;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMatchesWorker extends CoreBaseWorker {

    private static final String URL = "/cup=%d/season=%s/homepage/upcoming.json"; //$NON-NLS-1$
    private static final String HOMEPAGEMATCHES = "Homepagematches";
    private static final String MATCHBOX = "matchbox";
    private static final String TRANSLATIONS = "translations";
    private static final String DRAWS = "draws";

    public GetMatchesWorker(Context pContext) {
        super(pContext);
    }

    /**
     * The configuration must be present, since getUrl dereferences it without a check.
     */
    public static Bundle getParameters(final UEFAAppConfiguration pAppConfiguration) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("app_configuration", pAppConfiguration);
        return bundle;
    }

    /**
     * This protected hook names the node parseJson reads. getTranslations reads "Homepagematches"
     * directly, whatever this returns.
     */
    protected String getMainNodeName() {
        return HOMEPAGEMATCHES;
    }

    @Override
    protected JSONObject getTranslations(JSONObject rootObject) {
        JSONObject matchesStats = rootObject.optJSONObject(HOMEPAGEMATCHES);
        return matchesStats != null ? matchesStats.optJSONObject(TRANSLATIONS) : null;
    }

    @Override
    public String getUrl(Bundle pParams) {
        // The type fills the cup number and the display name the season, so type 3 with display
        // name "x" gives /cup=3/season=x/homepage/upcoming.json.
        final UEFAAppConfiguration appConfiguration = (UEFAAppConfiguration) pParams.getParcelable("app_configuration");
        return ApiUrlBuilder
                .buildUrl(mContext, String.format(URL, appConfiguration.getType(), appConfiguration.getDisplayName()));
    }

    @Override
    public Bundle parseJson(String pContentResponse, Bundle pBundle) {
        final JSONObject rootObject = parseJsonObject(pContentResponse);
        // Neither the root nor the main node is null-checked before use.
        final JSONObject matchesJSONObject = rootObject.optJSONObject(getMainNodeName());
        final JSONArray matchListJSON = matchesJSONObject.optJSONArray(MATCHBOX);

        final JSONArray matchVideosArray = matchesJSONObject.optJSONArray("MatchVideos");
        final ArrayList<UEFAMatchVideo> matchVideosBos = JsonPathReader.parseMatchVideos(matchVideosArray);

        // Draws are read only when "matchbox" is absent or empty.
        if (matchListJSON != null && matchListJSON.length() > 0) {
            ArrayList<UEFAMatch> matchList = new ArrayList<UEFAMatch>();
            for (int i = 0; i < matchListJSON.length(); i++) {

                JSONObject matchObject = matchListJSON.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (matchObject != null) {
                    matchList.add(new UEFAMatch(mContext, matchObject,
                            TranslationManager.getInstance(mContext).getTranslations(mContext), matchVideosBos));
                }
            }
            // Here "match" holds a list, whereas the header worker stores one UEFAMatch under the
            // same key.
            pBundle.putParcelableArrayList("match", matchList);
        } else {
            final JSONArray draws = matchesJSONObject.optJSONArray(DRAWS);
            if (draws != null && draws.length() > 0) {
                ArrayList<UEFADraw> uefaDraws = new ArrayList<UEFADraw>();
                for(int i = 0; i < draws.length(); i++){
                    JSONObject jsonChild = draws.optJSONObject(i);
                    if(jsonChild != null) {
                        TranslationManager.getInstance(mContext).getTranslations(mContext);
                        uefaDraws.add(new UEFADraw(mContext, jsonChild));
                    }
                }
                pBundle.putParcelableArrayList("draw", uefaDraws);
            }
        }
        return pBundle;
    }
}
