/*
 * Turns the advertising JSON into URL pieces grouped by app section, then joins them with a shared
 * root path on request. The constructor requires root_path and fills a two-level map by calling
 * one parser per section. Each parser catches JSONException and keeps what it has, so a section
 * may end up partly or fully empty. buildUrl then looks up a section key and an integration key in
 * that map.
 */
package com.galvimex.uefa.sdk.core.bo.advertising;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses Advertising information from the config.
 */

public class AdvertisingUrls {
    private static final String TAG = AdvertisingUrls.class.getName();

    /**
     * Outer key is a section such as mk_home, inner key an integration such as mi_results, and the
     * value is the path suffix appended to rootPath.
     */
    private HashMap<String, HashMap<String, String>> sectionUrls;
    private final String rootPath;


    public AdvertisingUrls(@NonNull JSONObject jsonObject) throws JSONException {
        // Unlike the section entries, a missing root_path throws JSONException out of the
        // constructor, so no instance exists without a root path.
        rootPath = jsonObject.getString("root_path");
        sectionUrls = new HashMap<>();
        // All four section keys are always present in the map, each holding a possibly empty inner
        // map.
        sectionUrls.put("mk_home", parseHome(jsonObject));
        sectionUrls.put("mk_calendar", parseCalendar(jsonObject));
        sectionUrls.put("mk_stats", parseStatsCenter(jsonObject));
        sectionUrls.put("mk_teamsplayers",
                parseTeamsPlayers(jsonObject));
    }

    private static HashMap<String, String> parseTeamsPlayers(@NonNull JSONObject jsonObject) {
        HashMap<String, String> teamsPLayersMapping = new HashMap<>();
        // If teams_players is missing the map stays empty; if squad is present but season is
        // missing, only mi_teams_squad is kept, because the puts run in order until the first
        // failure.
        try {
            JSONObject stats = jsonObject.getJSONObject("teams_players");
            teamsPLayersMapping.put("mi_teams_squad",
                    stats.getString("squad"));
            teamsPLayersMapping.put("mi_teams_season",
                    stats.getString("season"));
            teamsPLayersMapping.put("mi_teams_stats",
                    stats.getString("stats"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return teamsPLayersMapping;

    }

    @SuppressWarnings("SpellCheckingInspection")
    private static HashMap<String, String> parseStatsCenter(@NonNull JSONObject jsonObject) {
        HashMap<String, String> statsCenterMapping = new HashMap<>();
        try {
            JSONObject stats = jsonObject.getJSONObject("stats_center");
            statsCenterMapping.put("mi_tournament",
                    stats.getString("tournament"));
            statsCenterMapping.put("mi_teams",
                    stats.getString("teams_comparison"));
            statsCenterMapping.put("mi_players",
                    stats.getString("players_comparison"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statsCenterMapping;
    }

    @SuppressWarnings("SpellCheckingInspection")
    private static HashMap<String, String> parseHome(@NonNull JSONObject jsonObject) {
        HashMap<String, String> homeMapping = new HashMap<>();
        try {
            JSONObject home = jsonObject.getJSONObject("home");
            homeMapping.put("mi_matches",
                    home.getString("upcoming"));
            homeMapping.put("mi_results",
                    home.getString("results"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return homeMapping;
    }

    @SuppressWarnings("SpellCheckingInspection")
    private static HashMap<String, String> parseCalendar(@NonNull JSONObject jsonObject) {
        HashMap<String, String> calendarMapping = new HashMap<>();
        try {
            JSONObject calendar = jsonObject.getJSONObject("calendar");
            calendarMapping.put("mi_playoff",
                    calendar.getString("playoffs"));
            calendarMapping.put("mi_groupstage",
                    calendar.getString("group_stage"));
            calendarMapping.put("mi_knockout",
                    calendar.getString("knockout_stage"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return calendarMapping;
    }

    /**
     * Returns a string full URL with the integration and the specific part of
     * that integration.
     *
     * @param section     The section of the app
     * @param integration The integration
     */
    @SuppressWarnings({"SpellCheckingInspection", "unused"})
    @Nullable
    public final String buildUrl(@NonNull String section, @NonNull String integration) {
        // Example: rootPath "R" and home.upcoming "U" make buildUrl("mk_home", "mi_matches")
        // return "RU". The parts are joined with no separator, and null comes back for an unknown
        // section or integration.
        HashMap<String, String> urlMap = sectionUrls.get(section);

        if (urlMap != null && urlMap.get(integration) != null) {
            return rootPath + urlMap.get(integration);
        }

        return null;
    }

}
