/*
 * Stores SDK settings in the UEFA_PREFS shared preferences file and reads them back, through
 * static savers and getters that mostly open the file via the given Context. Two results are also
 * cached in static fields: the advertising config parsed from stored JSON, and one app
 * configuration object filled from the stored competition and season strings. Menus are kept as
 * raw JSON by saveSections and parsed again on each findMenu call, with one built-in menu added
 * after the saved ones. When nothing was saved, getters fall back to -1, null, 0, "2016" or
 * built-in login addresses.
 */
package com.galvimex.uefa.sdk.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAMenu;
import com.galvimex.uefa.sdk.core.bo.advertising.AdvertisingConfig;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppPreferences {

    /**
     * Parsed form of the "uefa_app_init" JSON. getAppInit fills it lazily and saveAppInit resets
     * it. It stays null while nothing is stored or the stored text fails to parse.
     */
    private static AdvertisingConfig appInit;
    /**
     * The single instance returned by getAppConfiguration. It is built on the first call and
     * updated in place on later calls, so any held reference sees the newest stored values after
     * the next call.
     */
    private static UEFAAppConfiguration appConfiguration;

    public static long sectionIdOne = 1;
    public static long sectionIdTwo = 14;
    public static long sectionIdThree = 3;
    public static long sectionIdFour = 9;

    @Nullable
    public static AdvertisingConfig getAppInit(Context context) {
        // Parses only once. Later calls return the cached object without touching preferences
        // until saveAppInit clears it.
        if (appInit == null) {
            SharedPreferences sp = context.getSharedPreferences("UEFA_PREFS", 0);

            String appInitJson = sp.getString("uefa_app_init", null);
            // Nothing is stored yet, so this returns null and leaves the cache empty so that a
            // later call tries again.
            if (appInitJson == null) return null;
            JSONObject appInitObj;
            try {
                appInitObj = new JSONObject(appInitJson);
                appInit = new AdvertisingConfig(appInitObj);
            } catch (JSONException e) {
                // On malformed JSON the cache stays null, so this returns null and reparses on
                // every call until valid JSON is saved.
                e.printStackTrace();
            }
        }

        return appInit;
    }

    public static void saveAppInit(Context context, String appInit) {
        SharedPreferences sp = context.getSharedPreferences("UEFA_PREFS", 0);

        SharedPreferences.Editor ed = sp.edit();
        ed.putString("uefa_app_init", appInit);
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // which lets the getAppInit call below read the new string.
        ed.apply();

        // The cached object is dropped first; otherwise getAppInit would return the old config and
        // never parse the new string.
        AppPreferences.appInit = null;
        getAppInit(context);
    }

    /**
     * Rebuilds the menu list from the "init_sections" JSON on each call. It returns null when
     * nothing is saved, when the text is not a JSON object, or when its "menus" array is missing
     * or empty. Entries that are not objects are skipped. Example: a saved "menus" array with two
     * objects yields those two menus plus the built-in one, three in all.
     */
    private static ArrayList<UEFAMenu> loadMenus(Context context) {
        SharedPreferences sp = context.getSharedPreferences("UEFA_PREFS", 0);

        String savedMenus = sp.getString("init_sections", null);
        // parseJsonObject yields null on malformed text, which falls through to the final null
        // return.
        JSONObject initObj = savedMenus != null ? parseJsonObject(savedMenus) : null;

        if (initObj != null) {
            JSONArray menusArray = initObj.optJSONArray("menus");
            if (menusArray != null && menusArray.length() > 0) {
                ArrayList<UEFAMenu> menuList = new ArrayList<>();
                for (int i = 0; i < menusArray.length(); i++) {
                    JSONObject menuObj = menusArray.optJSONObject(i);
                    if (menuObj != null) {
                        UEFAMenu uefaMenu = new UEFAMenu(menuObj);
                        menuList.add(uefaMenu);
                    }
                }

                // The built-in menu is added after the saved entries. If its JSON fails to parse,
                // the saved menus are still returned without it.
                try {
                    // Built-in teams and players menu appended to the saved menus
                    final String quizMenuConfig = "{\n" +
                            "  menuKey: \"mk_teamsplayers\",\n" +
                            "  defaultIndex: \"0\",\n" +
                            "  item: [\n" +
                            "    {\n" +
                            "      key: \"mi_teams_selection\",\n" +
                            "      isactive: \"false\",\n" +
                            "      displayContent: \"false\"\n" +
                            "    },\n" +
                            "    {\n" +
                            "      key: \"mi_teams_season\",\n" +
                            "      isactive: \"true\",\n" +
                            "      displayContent: \"true\"\n" +
                            "    },\n" +
                            "    {\n" +
                            "      key: \"mi_teams_stats\",\n" +
                            "      isactive: \"true\",\n" +
                            "      displayContent: \"true\"\n" +
                            "    },\n" +
                            "    {\n" +
                            "      key: \"mi_teams_squad\",\n" +
                            "      isactive: \"true\",\n" +
                            "      displayContent: \"true\"\n" +
                            "    }\n" +
                            "  ]\n" +
                            "}";

                    JSONObject quizMenuObj = null;
                    quizMenuObj = new JSONObject(quizMenuConfig);
                    UEFAMenu uefaMenu = new UEFAMenu(quizMenuObj);
                    menuList.add(uefaMenu);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return menuList;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Both version getters return -1 until saveVersionRange has stored a value.
     */
    public static int getMinVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences("UEFA_PREFS", 0);
        return sp.getInt("uefa_min_version", -1);
    }

    public static int getMaxVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences("UEFA_PREFS", 0);
        return sp.getInt("uefa_max_version", -1);
    }

    public static String getUpdateUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences("UEFA_PREFS", 0);
        return sp.getString("uefa_update_url", null);
    }

    public static String getConfigUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences("UEFA_PREFS", 0);
        return sp.getString("uefa_config_url", null);
    }

    public static String getMasterKey(Context context) {
        SharedPreferences sp = context.getSharedPreferences("UEFA_PREFS", 0);
        return sp.getString("uefa_master_key", null);
    }

    /**
     * Both bounds are written in the same edit, so they are stored together.
     */
    public static void saveVersionRange(Context context, int minVersion, int maxVersion) {
        SharedPreferences sp = context.getSharedPreferences("UEFA_PREFS", 0);
        SharedPreferences.Editor ed = sp.edit();
        ed.putInt("uefa_min_version", minVersion);
        ed.putInt("uefa_max_version", maxVersion);
        ed.apply();
    }

    public static void saveSelectedCompetition(Context context, long id) {
        SharedPreferences sp = context.getSharedPreferences("UEFA_PREFS", 0);
        SharedPreferences.Editor ed = sp.edit();
        ed.putLong("uefa_selected_competition", id);
        ed.apply();
    }

    public static void saveConfig(Context context, String configUrl, String masterKey) {
        SharedPreferences sp = context.getSharedPreferences("UEFA_PREFS", 0);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("uefa_config_url", configUrl);
        ed.putString("uefa_master_key", masterKey);
        ed.apply();
    }

    /**
     * Each season passes through normalizeSeason before it is stored, so a null or empty argument
     * is saved as "2016".
     */
    public static void saveSeasons(Context context, String uclCupSeason, String superCupSeason, String uelCupSeason,
                                   String euroSeason) {
        SharedPreferences sp = context.getSharedPreferences("UEFA_PREFS", 0);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("uefa_ucl_cup_season", normalizeSeason(uclCupSeason));
        ed.putString("uefa_super_cup_season", normalizeSeason(superCupSeason));
        ed.putString("uefa_uel_cup_season", normalizeSeason(uelCupSeason));
        ed.putString("uefa_euro_season", normalizeSeason(euroSeason));
        ed.apply();
    }

    private static String normalizeSeason(final String season) {
        // Pattern.quote makes replaceAll treat "season=" as literal text. Every occurrence is
        // removed, so "season=2017" becomes "2017", while null or empty input becomes "2016".
        return !TextUtils.isEmpty(season) ? season.replaceAll(Pattern.quote("season="), "") : "2016";
    }

    /**
     * Removing init_sections makes loadMenus, and so findMenu, return null until saveSections
     * stores new text.
     */
    public static void clearSections(Context context) {
        SharedPreferences sp = context.getSharedPreferences("UEFA_PREFS", 0);
        SharedPreferences.Editor ed = sp.edit();
        ed.remove("init_sections");
        ed.apply();
    }

    public static long getSelectedCompetition(Context context) {
        // A null context and a competition that was never saved both give 0.
        return context != null ? context.getSharedPreferences("UEFA_PREFS", 0).getLong("uefa_selected_competition", 0) : 0;
    }

    /**
     * Each season getter falls back to "2016" when the context is null or no season was saved.
     */
    private static String getUclSeason(Context context) {
        return context != null ? context.getSharedPreferences("UEFA_PREFS", 0).getString("uefa_ucl_cup_season", "2016")
                : "2016";
    }

    private static String getSuperCupSeason(Context context) {
        return context != null
                ? context.getSharedPreferences("UEFA_PREFS", 0).getString("uefa_super_cup_season", "2016") : "2016";
    }

    private static String getUelSeason(Context context) {
        return context != null ? context.getSharedPreferences("UEFA_PREFS", 0).getString("uefa_uel_cup_season", "2016")
                : "2016";
    }

    private static String getEuroSeason(Context context) {
        return context != null ? context.getSharedPreferences("UEFA_PREFS", 0).getString("uefa_euro_season", "2016")
                : "2016";
    }

    /**
     * Every call rereads the competition and the four seasons from preferences. The UCL season
     * goes into name, the Super Cup season into label, the UEL season into text and the Euro
     * season into description.
     */
    public static UEFAAppConfiguration getAppConfiguration(Context context) {
        if (appConfiguration == null) {
            appConfiguration = new UEFAAppConfiguration.Builder(context).setType(getSelectedCompetition(context))
                    .setName(getUclSeason(context))
                    .setLabel(getSuperCupSeason(context))
                    .setText(getUelSeason(context))
                    .setDescription(getEuroSeason(context))
                    .build();
        } else {
            // Later calls mutate the cached instance instead of building a new one, so any
            // reference returned earlier changes too.
            appConfiguration.setType(getSelectedCompetition(context));
            appConfiguration.setName(getUclSeason(context));
            appConfiguration.setLabel(getSuperCupSeason(context));
            appConfiguration.setText(getUelSeason(context));
            appConfiguration.setDescription(getEuroSeason(context));
        }
        return appConfiguration;
    }

    /**
     * Returns the saved login page address. A built-in default is returned when the context is
     * null or saveLoginUrls never ran, and the login API getter below works the same way.
     */
    public static String getLoginPageUrl(Context context) {
        return context != null ? context.getSharedPreferences("UEFA_PREFS", 0)
                .getString("uefa_login_page_webview_url", "https://static.example/login/login.html")
                : "https://static.example/login/login.html";
    }

    public static String getLoginApiUrl(Context context) {
        return context != null ? context.getSharedPreferences("UEFA_PREFS", 0).getString(
                "uefa_login_page_login_api_url", "https://static.example/code/Listeners/LogInManager.aspx") :
                "https://static.example/code/Listeners/LogInManager.aspx";
    }

    public static void saveLoginUrls(Context context, String loginPageUrl, String loginApiUrl) {
        SharedPreferences sp = context.getSharedPreferences("UEFA_PREFS", 0);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("uefa_login_page_webview_url", loginPageUrl);
        ed.putString("uefa_login_page_login_api_url", loginApiUrl);
        ed.apply();
    }

    /**
     * The result comes from advertising.buildUrl, called with the given category and key on the
     * stored config. It is null when no config is stored, when the config does not parse, or when
     * it has no advertising section.
     */
    @Nullable
    public static String getAppTranslation(@NonNull Context context, @NonNull String category, @NonNull String key) {
        AdvertisingConfig appInit = getAppInit(context);
        if (appInit != null && appInit.advertising != null) {
            return appInit.advertising.buildUrl(category, key);
        }

        return null;
    }

    public static void saveUpdateUrl(Context context, String updateUrl) {
        SharedPreferences sp = context.getSharedPreferences("UEFA_PREFS", 0);

        SharedPreferences.Editor ed = sp.edit();
        ed.putString("uefa_update_url", updateUrl);
        ed.apply();
    }

    /**
     * The text is stored raw and is only parsed when loadMenus runs. Invalid JSON is accepted here
     * and later yields null menus.
     */
    public static void saveSections(Context context, String sections) {
        SharedPreferences sp = context.getSharedPreferences("UEFA_PREFS", 0);

        SharedPreferences.Editor ed = sp.edit();
        ed.putString("init_sections", sections);
        ed.apply();
    }

    /**
     * Returns null instead of throwing when the text is not a JSON object.
     */
    private static JSONObject parseJsonObject(String jsonString) {
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(jsonString);
        } catch (JSONException ignored) {
        }
        return jObject;
    }

    /**
     * Searches a freshly loaded menu list and returns the first menu whose key equals the given
     * key. Because the built-in "mk_teamsplayers" menu comes last, a saved menu with that key is
     * found first. Returns null when no menus are stored or none match.
     */
    @Nullable
    public static UEFAMenu findMenu(Context context, String key) {
        ArrayList<UEFAMenu> menuList = loadMenus(context);

        if (menuList != null && menuList.size() > 0) {
            for (UEFAMenu uefaMenu : menuList) {
                if (uefaMenu.getMenuKey().equals(key)) {
                    return uefaMenu;
                }
            }
        }

       return null;
    }

}
