package com.galvimex.uefa.sdk.analytics;

import android.content.Context;
import android.text.TextUtils;

/**
 * The user counts as logged in while a login token is stored.
 */
public final class LoginStatus {

    private LoginStatus() {
    }

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(UserTokenStore.getUserToken(context));
    }
}
