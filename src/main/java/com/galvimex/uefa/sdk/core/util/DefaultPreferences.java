/*
 * Reads a boolean flag from the DEFAULT_PREFS preferences file, giving false when the key is
 * absent.
 */
package com.galvimex.uefa.sdk.core.util;

import android.content.Context;

public final class DefaultPreferences {

    public static boolean getDefaultBoolean(Context context, String key) {
        return context.getSharedPreferences("DEFAULT_PREFS", 0).getBoolean(key, false);
    }

}
