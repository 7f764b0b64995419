/*
 * Builds match stats from a names table and from each side's performance object. It checks that
 * each side's distance leader and top-speed leader are looked up separately.
 */
package com.galvimex.uefa.sdk.core.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The stats tab's leaders: each side's distance and top-speed players come from their own entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UEFAMatchStatsTest {

    @Test
    public void aSideWithOnlyOneKindOfLeaderGetsThatLeaderAndNoOther() throws Exception {
        final JSONObject names = new JSONObject("{\"players\":{\"108\":{\"webname\":\"Hale\"},\"311\":{\"webname\":\"Mora\"}}}");
        final JSONObject home = new JSONObject("{\"performance\":{\"distance_player\":{\"idplayer\":108,\"distance\":{\"value\":11.8}}}}");
        final JSONObject away = new JSONObject("{\"performance\":{\"topspeed_player\":{\"idplayer\":311,\"speed\":{\"value\":32}}}}");
        // Home carries only a distance leader and away only a top-speed leader. Leaders resolve to
        // names through their idplayer. The missing kind on each side comes back null rather than
        // being taken from the other side, and the away top speed of 32 reads back as a float.
        final UEFAMatchStats stats = new UEFAMatchStats(RuntimeEnvironment.getApplication(), new JSONObject(), home, away, names);

        assertEquals("Hale", stats.getDistancePlayerA().getName());
        assertNull(stats.getTopSpeedPlayerA());
        assertNull(stats.getDistancePlayerB());
        assertEquals("Mora", stats.getTopSpeedPlayerB().getName());
        assertEquals(32f, stats.getTopSpeed().getAwayValue(), 0f);
    }
}
