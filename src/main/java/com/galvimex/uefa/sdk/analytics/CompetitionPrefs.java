package com.galvimex.uefa.sdk.analytics;

import android.content.Context;

import com.galvimex.uefa.sdk.core.bo.UEFATeamsAndPlayersTeam;
import com.galvimex.uefa.sdk.core.util.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the competition and team choices the app has stored.
 */
public final class CompetitionPrefs {

    private CompetitionPrefs() {
    }

    /**
     * The selected competition, as AppPreferences stores it; 0 when none was chosen.
     */
    public static long getCompetitionId(Context context) {
        return AppPreferences.getSelectedCompetition(context);
    }

    /**
     * The team last chosen in Teams and Players (DEFAULT_PREFS "pref_key_current_team"), or null
     * when none is stored or the stored JSON cannot be read.
     */
    public static UEFATeamsAndPlayersTeam getCurrentTeam(Context context) {
        final String json = context.getSharedPreferences("DEFAULT_PREFS", Context.MODE_PRIVATE)
                .getString("pref_key_current_team", null);
        if (json == null) {
            return null;
        }
        try {
            return new UEFATeamsAndPlayersTeam(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }
}
