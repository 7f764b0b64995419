package com.galvimex.uefa.sdk.core.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galvimex.uefa.sdk.core.bo.UEFAMatchVideo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads values from feed JSON. Every method accepts a null object or array.
 */
public final class JsonPathReader {

    private JsonPathReader() {
    }

    /**
     * Follows a slash-separated path of object keys, e.g. "Version/Android". Returns null when the
     * root is null or any step is missing or not an object.
     */
    @Nullable
    public static JSONObject findObject(JSONObject root, String path) {
        JSONObject current = root;
        for (String key : path.split("/")) {
            if (current == null) {
                return null;
            }
            current = current.optJSONObject(key);
        }
        return current;
    }

    /**
     * Reads the text at a slash-separated path, e.g. "Diva/config_url"; null when any step is
     * missing.
     */
    @Nullable
    public static String findString(JSONObject root, String path) {
        final int slash = path.lastIndexOf('/');
        final JSONObject parent = slash < 0 ? root : findObject(root, path.substring(0, slash));
        return readOptionalString(parent, path.substring(slash + 1));
    }

    /**
     * The value as text, or null when the object is null or the key is missing.
     */
    @Nullable
    public static String readOptionalString(JSONObject json, String key) {
        return json != null ? json.optString(key, null) : null;
    }

    /**
     * The value as text, or "" when the object is null or the key is missing.
     */
    @NonNull
    public static String readRequiredString(JSONObject json, String key) {
        return json != null ? json.optString(key) : "";
    }

    /**
     * One entry per object of the "MatchVideos" array; an empty list for a null array.
     */
    @NonNull
    public static ArrayList<UEFAMatchVideo> parseMatchVideos(JSONArray array) {
        final ArrayList<UEFAMatchVideo> videos = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                final JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    videos.add(new UEFAMatchVideo(item));
                }
            }
        }
        return videos;
    }
}
