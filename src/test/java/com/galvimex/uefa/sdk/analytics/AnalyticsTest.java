package com.galvimex.uefa.sdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galvimex.uefa.sdk.core.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void storeAppInit() {
        AppPreferences.saveAppInit(context, "{\"Analytics\":{\"google_id\":\"UA-77\"}}");
        ShadowLog.clear();
    }

    private String lastHit() {
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GAv4");
        return hits.get(hits.size() - 1).msg;
    }

    @Test
    public void screenAndEventHitsCarryTheFieldsPassedInToTheStoredTracker() {
        AnalyticsHelper.trackScreen(context, "mk_calendar", "mi_knockout", "8/25/2016", "A - B");
        assertEquals("hit {&cd=mk_calendar/mi_knockout, &cd1=8/25/2016, &cd2=A - B, &t=screenview, &tid=UA-77}", lastHit());

        AnalyticsHelper.mapOf("screenName", "EURO VOD", "eventCategory", "EURO VOD", "eventAction", "Category",
                "eventLabel", "goals", "footballCountry", "X");
        AnalyticsHelper.sendEvent();
        assertEquals("hit {&cd=EURO VOD, &ea=Category, &ec=EURO VOD, &el=goals, &t=event, &tid=UA-77, footballCountry=X}", lastHit());
    }

    @Test
    public void withoutAStoredGoogleIdNothingIsSent() {
        AppPreferences.saveAppInit(context, "{}");
        AnalyticsHelper.mapOf("screenName", "EURO Home");
        AnalyticsHelper.ensureTracker();
        assertTrue(ShadowLog.getLogsForTag("GAv4").isEmpty());
    }
}
