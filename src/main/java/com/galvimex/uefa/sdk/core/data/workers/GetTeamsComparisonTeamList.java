/*
 * Fetches the teams-comparison team list for the configured cup and season and builds a
 * UEFAStatsCenterTeam for each object in its "teams" array. The list is stored under
 * "stats_center_team_list". The configuration travels from getParameters to getUrl under
 * "app_configuration".
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAStatsCenterTeam;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTeamsComparisonTeamList extends CoreBaseWorker {

    private static final String JSON_KEY_TEAMS = "teams";

    /**
     * The cup number goes through %s here; for an integer type this prints the same digits as %d
     * would.
     */
    private static final String URL = "/cup=%s/season=%s/teamscomparisonteamlist.json";

    public GetTeamsComparisonTeamList(final Context context) {
        super(context);
    }

    public static Bundle getParameters(final UEFAAppConfiguration appConfiguration) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("app_configuration", appConfiguration);
        return bundle;
    }

    @Override
    public String getUrl(final Bundle parameters) {
        final UEFAAppConfiguration appConfiguration = parameters.getParcelable("app_configuration");
        return ApiUrlBuilder.buildUrl(mContext, String.format(URL, appConfiguration.getType(), appConfiguration.getDisplayName()));
    }

    @Override
    public Bundle parseJson(String json, Bundle output) {
        JSONObject jsonObject = parseJsonObject(json);
        // If the root object is null or has no "teams" array, the key is not added; an empty array
        // yields an empty list.
        if (jsonObject != null) {
            final JSONArray jsonArray = jsonObject.optJSONArray(JSON_KEY_TEAMS);
            if (jsonArray != null) {
                final ArrayList<UEFAStatsCenterTeam> output1 = new ArrayList<UEFAStatsCenterTeam>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject teamObj = jsonArray.optJSONObject(i);
                    // Non-object entries are skipped; each kept entry is built from the context as
                    // well as its JSON.
                    if (teamObj != null) {
                        output1.add(new UEFAStatsCenterTeam(mContext, teamObj));
                    }
                }
                output.putParcelableArrayList("stats_center_team_list", output1);
            }
        }

        return output;
    }
}
