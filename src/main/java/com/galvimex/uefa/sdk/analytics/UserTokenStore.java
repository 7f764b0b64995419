package com.galvimex.uefa.sdk.analytics;

import android.content.Context;

/**
 * Keeps the one login token of the user, in the "PREFS" file beside the user name.
 */
public final class UserTokenStore {

    static final String PREFS = "PREFS";
    static final String KEY_USER_TOKEN = "key_user_token";

    private UserTokenStore() {
    }

    /**
     * Replaces any stored token; a null token removes it.
     */
    public static void saveUserToken(Context context, String token) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_USER_TOKEN, token).apply();
    }

    static String getUserToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_USER_TOKEN, null);
    }
}
