package com.foxykeep.datadroid.util;

import org.json.JSONObject;

/**
 * Null-safe readers for JSON values.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * Returns the value as text, or null when the object is null or the key is missing or null.
     */
    public static String getString(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }

    /**
     * Returns the value as an int (numbers and numeric text), or 0.
     */
    public static int getInt(JSONObject json, String key) {
        return json != null ? json.optInt(key, 0) : 0;
    }

    /**
     * Returns true for true, "true" (any case) and non-zero numbers, else false.
     */
    public static boolean getBoolean(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return false;
        }
        final Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        final String text = String.valueOf(value).trim();
        return "true".equalsIgnoreCase(text) || (text.matches("-?\\d+") && !text.matches("-?0+"));
    }
}
