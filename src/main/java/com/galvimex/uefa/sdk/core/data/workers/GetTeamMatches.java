/*
 * Fetches one team's calendar for the configured cup and season. It extends GetMatchesWorker and
 * supplies only the calendar URL and, through getMainNodeName, the root node name "Calendar".
 */
package com.galvimex.uefa.sdk.core.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.data.ApiUrlBuilder;

public class GetTeamMatches extends GetMatchesWorker {

    private static final String URL = "/cup=%d/season=%s/team=%d/teamcalendar.json";

    private static final String CALENDAR = "Calendar";

    public GetTeamMatches(final Context context) {
        super(context);
    }

    /**
     * The team id is stored under "team_comparison_team_id", the same key getUrl reads.
     */
    public static Bundle getParameters(final UEFAAppConfiguration appConfiguration, final long teamId) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("app_configuration", appConfiguration);
        bundle.putLong("team_comparison_team_id", teamId);
        return bundle;
    }

    @Override
    protected String getMainNodeName() {
        return CALENDAR;
    }

    @Override
    public String getUrl(final Bundle parameters) {
        final UEFAAppConfiguration appConfiguration = parameters.getParcelable("app_configuration");
        final long teamId = parameters.getLong("team_comparison_team_id");
        // The id fills the third placeholder; for example, type 1, name "2015" and team 52 give
        // "/cup=1/season=2015/team=52/teamcalendar.json". If the key is missing, getLong returns
        // 0.
        return ApiUrlBuilder.buildUrl(mContext, String.format(URL, appConfiguration.getType(), appConfiguration.getDisplayName(), teamId));
    }
}
