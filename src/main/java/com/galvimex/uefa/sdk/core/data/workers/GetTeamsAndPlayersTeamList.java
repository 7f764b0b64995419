/*
 * Fetches the team list for the configured cup and season and converts each object in its "teams"
 * array into a UEFATeamsAndPlayersTeam. getParameters and getUrl share the "app_configuration"
 * key, and parseJson stores the list under "teams_and_players_team_list".
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFATeamsAndPlayersTeam;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTeamsAndPlayersTeamList extends CoreBaseWorker {

    private static final String JSON_KEY_TEAMS = "teams";

    /**
     * The cup segment uses %s here, so String.format writes the type through its string form; for
     * an integer type this gives the same text as %d.
     */
    private static final String URL = "/cup=%s/season=%s/teamslist.json";

    public GetTeamsAndPlayersTeamList(final Context context) {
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
    public Bundle parseJson(final String json, Bundle output) {
        final JSONObject jsonObject = parseJsonObject(json);
        // A null root object leaves the output Bundle unchanged.
        if (jsonObject != null) {
            final JSONArray jsonArray = jsonObject.optJSONArray(JSON_KEY_TEAMS);
            // A missing "teams" array also leaves the key unset, whereas a present but empty array
            // stores an empty list.
            if (jsonArray != null) {
                final ArrayList<UEFATeamsAndPlayersTeam> output1 = new ArrayList<UEFATeamsAndPlayersTeam>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject teamObj = jsonArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the array.
                    if (teamObj != null) {
                        output1.add(new UEFATeamsAndPlayersTeam(teamObj));
                    }
                }
                output.putParcelableArrayList("teams_and_players_team_list", output1);
            }
        }

        return output;
    }
}
