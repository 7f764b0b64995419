/*
 * Checks that when the stored app init has no google id, building a hit and ensuring the tracker
 * write nothing to the GAv4 log.
 */
package com.galvimex.uefa.sdk.analytics;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galvimex.uefa.sdk.core.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void storeAppInit() {
        // Each test starts from an app init that holds a google id and from an empty log. The test
        // then replaces the init with an empty object, so the missing id is the only difference.
        AppPreferences.saveAppInit(context, "{\"Analytics\":{\"google_id\":\"UA-77\"}}");
        ShadowLog.clear();
    }

    @Test
    public void withoutAStoredGoogleIdNothingIsSent() {
        AppPreferences.saveAppInit(context, "{}");
        AnalyticsHelper.mapOf("screenName", "EURO Home");
        AnalyticsHelper.ensureTracker();
        assertTrue(ShadowLog.getLogsForTag("GAv4").isEmpty());
    }
}
