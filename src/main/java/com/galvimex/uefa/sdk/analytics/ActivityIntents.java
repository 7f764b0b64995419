package com.galvimex.uefa.sdk.analytics;

import android.content.Context;
import android.content.Intent;

import com.galvimex.uefa.sdk.AppResourceIds;
import com.galvimex.uefa.sdk.phone.HomeActivity;
import com.galvimex.uefa.sdk.tablet.HomeTabletActivity;
import com.galvimex.uefa.sdk.tablet.LoginWebViewActivity;

/**
 * Intents for the screens the splash opens.
 */
public final class ActivityIntents {

    private ActivityIntents() {
    }

    /**
     * The tablet home on a tablet configuration (bool is_tablet), the phone home otherwise.
     */
    public static Intent createHomeIntent(Context context) {
        final boolean tablet = context.getResources().getBoolean(AppResourceIds.BoolIds.isTablet);
        return new Intent(context, tablet ? HomeTabletActivity.class : HomeActivity.class);
    }

    public static Intent createLoginIntent(Context context) {
        return new Intent(context, LoginWebViewActivity.class);
    }
}
