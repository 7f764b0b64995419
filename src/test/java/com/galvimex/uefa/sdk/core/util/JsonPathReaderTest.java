package com.galvimex.uefa.sdk.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.foxykeep.datadroid.c.b_2;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayDateInfo;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * JSON readers on missing objects, keys and values, and the matchday dates built on them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonPathReaderTest {

    @Test
    public void pathsAndStringsTolerateMissingObjectsAndKeys() throws Exception {
        final JSONObject init = new JSONObject("{\"Version\":{\"Android\":{\"min_version\":2}},\"Diva\":{\"master_key\":\"k\"}}");
        assertEquals(2, JsonPathReader.findObject(init, "Version/Android").optInt("min_version"));
        assertNull(JsonPathReader.findObject(init, "Version/iOS"));
        assertNull(JsonPathReader.findObject(null, "Season"));
        assertEquals("k", JsonPathReader.findString(init, "Diva/master_key"));
        assertNull(JsonPathReader.findString(init, "Diva/config_url"));
        assertNull(JsonPathReader.readOptionalString(null, "teamPic"));
        assertEquals("", JsonPathReader.readRequiredString(null, "name"));
        assertTrue(JsonPathReader.parseMatchVideos(null).isEmpty());
    }

    @Test
    public void libraryHelperReadsFlagsAndNulls() throws Exception {
        final JSONObject player = new JSONObject("{\"iscaptain\":\"1\",\"isgk\":\"true\",\"sub\":0,\"name\":null,\"w\":\"75\"}");
        assertTrue(b_2.d(player, "iscaptain"));
        assertTrue(b_2.d(player, "isgk"));
        assertFalse(b_2.d(player, "sub"));
        assertFalse(b_2.d(null, "isgk"));
        assertNull(b_2.b(player, "name"));
        assertEquals(75, b_2.c(player, "w"));
    }

    @Test
    public void matchdayDatesGiveTheRangeTexts() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final UEFAMatchDayInfo sameMonth = new UEFAMatchDayInfo(app, new JSONObject(
                "{\"matchday_id\":1,\"dates\":[\"20160913\",\"20160914\"]}"));
        final UEFAMatchDayDateInfo first = sameMonth.getDates().get(0);
        assertEquals("13", first.getDay());
        assertEquals("13 - 14 September 2016", sameMonth.getDateRange());
        final UEFAMatchDayInfo twoMonths = new UEFAMatchDayInfo(app, new JSONObject(
                "{\"matchday_id\":2,\"dates\":[\"20160930\",\"20161001\"]}"));
        assertEquals("30 September - 1 October", twoMonths.getDateRange());
        assertEquals(0, new UEFAMatchDayDateInfo("8/16/2016", null).getTimestamp());
    }
}
