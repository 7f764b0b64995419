/*
 * Holds one process-wide JSON object of translations, grouped by domains such as
 * "apptranslations", "generictags", "teams", "players" and "rounds", and looks keys up in it.
 * getTranslations loads the object from the trads_helper preferences, and saveTranslations
 * replaces it. Until one of these runs, lookups find nothing and return their key or default.
 * saveTranslations also records a save time, which isCacheValid compares against a duration read
 * from an integer resource.
 */
package com.galvimex.uefa.sdk.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.bo.UEFAPlayerName;
import com.galvimex.uefa.sdk.core.bo.UEFATeamName;

import org.json.JSONException;
import org.json.JSONObject;

public final class TranslationManager {

    /**
     * Created by the first getInstance call, using that call's Context; contexts passed to later
     * calls are not used.
     */
    private static TranslationManager instance;

    private JSONObject translations;

    private long lastSaveTime = -1;
    /**
     * Measured in milliseconds, because isCacheValid compares it with a difference of
     * System.currentTimeMillis values.
     */
    private final int cacheDuration;

    private TranslationManager(Context context) {
        cacheDuration = context.getResources().getInteger(AppResources.integer.translationsCacheDuration);
    }

    public static String getTranslatedString(Context context, @StringRes int id) {
        return getTranslatedStringWithFallback(context, id, -1);
    }

    /**
     * Looks up "apptranslations" using the resource's text as the key, and returns the fallback's
     * translation (or that text when no fallback is given) when no translation exists.
     */
    public static String getTranslatedStringWithFallback(Context context, @StringRes int resId, @StringRes int fallbackId) {
        TranslationManager tm = TranslationManager.getInstance(context);
        String originalString = context.getString(resId);
        String translation = null;
        if (tm != null) {
            // An id of 0 or below means there is no fallback; getTranslatedString passes -1.
            if (fallbackId <= 0) {
                translation = tm.translate("apptranslations", originalString);
            } else {
                String fallbackString = context.getString(fallbackId);
                translation = tm.translate("apptranslations", originalString);
                // A translation equal to the original text is treated as missing, so the fallback
                // text is looked up next. Example: "Goals" with no entry and a fallback "Scores"
                // translated as "Points" gives "Points".
                if (TextUtils.equals(translation, originalString)) {
                    translation = tm.translate("apptranslations", fallbackString);
                }
            }
        } else {
            translation = fallbackId > 0 ? context.getString(fallbackId) : originalString;
        }

        return translation;
    }

    public static String getAppTranslationByKey(Context context, String key) {
        TranslationManager tm = TranslationManager.getInstance(context);
        return tm != null ? tm.translate("apptranslations", key) : key;
    }

    public static String getGenericTag(Context context, String key) {
        TranslationManager tm = TranslationManager.getInstance(context);
        return tm != null ? tm.translate("generictags", key) : key;
    }

    public static TranslationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TranslationManager(context);
        }
        return instance;
    }

    /**
     * Returns the key unchanged when translations are not loaded, the domain is absent or not an
     * object, the key is empty, or the domain has no entry for that key.
     */
    private String translate(String domain, String key) {
        if (translations != null && !TextUtils.isEmpty(domain) && translations.has(domain)) {
            JSONObject trads = translations.optJSONObject(domain);
            if (trads != null && !TextUtils.isEmpty(key)) {
                key = trads.optString(key, key);
            }
        }
        return key;
    }

    public final String getGenericTranslation(String key) {
        return translate("generictags", key);
    }

    public final UEFATeamName getTeamName(String teamKey) {
        UEFATeamName teamName;
        if (translations != null && translations.has("teams") && teamKey != null) {
            String domain = "teams";
            JSONObject trads = translations.optJSONObject(domain);
            // When the team key is absent from the domain, optJSONObject passes null, the same
            // argument the other branches pass.
            if (trads != null && !TextUtils.isEmpty(domain)) {
                teamName = new UEFATeamName(trads.optJSONObject(teamKey));
            } else {
                teamName = new UEFATeamName(null);
            }
        } else {
            teamName = new UEFATeamName(null);
        }
        return teamName;
    }

    public final UEFAPlayerName getPlayerName(String playerKey) {
        UEFAPlayerName playerName;
        if (translations != null && translations.has("players") && playerKey != null) {
            String domain = "players";
            JSONObject trads = translations.optJSONObject(domain);
            if (trads != null && !TextUtils.isEmpty(domain)) {
                playerName = new UEFAPlayerName(trads.optJSONObject(playerKey));
            } else {
                playerName = new UEFAPlayerName(null);
            }
        } else {
            playerName = new UEFAPlayerName(null);
        }
        return playerName;
    }

    /**
     * Parses the stored "trads" string once, then returns the in-memory object without rereading.
     * The field stays null, and parsing is retried on the next call, when nothing is stored or
     * parsing fails.
     */
    public final JSONObject getTranslations(Context context) {

        if (translations != null) {
            return translations;
        }

        SharedPreferences sp = context.getSharedPreferences("trads_helper", 0);
        String jsonTrads = sp.getString("trads", null);

        if (jsonTrads != null) {
            try {
                translations = new JSONObject(jsonTrads);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return translations;
    }

    /**
     * This call also loads the translations into memory through getTranslations. The cache is
     * valid only when translations exist and the last save is under cacheDuration ms old. A
     * missing save time of -1 makes the age huge, so the cache counts as invalid.
     */
    public final boolean isCacheValid(Context context) {
        // The save time is read from preferences only once; after that, saveTranslations keeps the
        // field current.
        if (lastSaveTime == -1) {
            SharedPreferences sp = context.getSharedPreferences("trads_helper", 0);
            lastSaveTime = sp.getLong("last_save", -1);
        }

        final JSONObject oldJsonTrads = getTranslations(context);

        return oldJsonTrads != null && System.currentTimeMillis() - lastSaveTime < cacheDuration;
    }

    /**
     * Null is ignored. The in-memory translations and save time change at once, while apply()
     * writes them to disk in the background.
     */
    public final void saveTranslations(Context context, JSONObject trads) {
        if (trads != null) {
            lastSaveTime = System.currentTimeMillis();

            translations = trads;

            SharedPreferences sp = context.getSharedPreferences("trads_helper", 0);
            SharedPreferences.Editor ed = sp.edit();
            ed.putString("trads", trads.toString());
            ed.putLong("last_save", lastSaveTime);
            ed.apply();
        }
    }

    /**
     * Returns defaultValue only when the rounds domain is missing or the key is null. A key absent
     * from the domain yields the empty string from optString instead.
     */
    public final String getRoundName(String key, String defaultValue) {
        if (translations != null && translations.has("rounds") && key != null) {
            String domain = "rounds";
            JSONObject trads = translations.optJSONObject(domain);
            if (trads != null && !TextUtils.isEmpty(domain)) {
                return trads.optString(key);
            }
        }
        return defaultValue;
    }

}
