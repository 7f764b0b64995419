package com.galvimex.uefa.sdk.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.galvimex.device.DeviceResultReceiver;
import com.galvimex.uefa.sdk.teams.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceResultReceiver.class)
public class TeamStatsFragmentTest {

    @Test
    public void teamStatsShowTheTeamsFigures() throws Exception {
        TeamScreens screens = new TeamScreens();
        TeamStatsFragment stats = TeamScreens.page(screens.teamsAndPlayers(20), TeamStatsFragment.class);
        List<String> rows = screens.rows((RecyclerView) stats.getView().findViewById(ResourceIds.id.recyclerView));

        // The first row is the ad slot; then the goals section of the 19 stats rows.
        assertEquals(20, rows.size());
        assertEquals("Goals", rows.get(1));
        assertEquals("24 06 32 18", rows.get(2));
        assertEquals("98 38% 37 41 20 16", rows.get(5));
        assertEquals("6200 86.2% 71.4% 90.1%", rows.get(8));
        // Phone holders bind by the adapter's rows: headers at 8 and 16, values from 9, rates at 13 and 15.
        assertEquals("Defence", rows.get(9));
        assertEquals("Goals against 06", rows.get(10));
        assertEquals("Success rate 72%", rows.get(14));
        assertEquals("Success rate 61%", rows.get(16));
        assertEquals("Discipline", rows.get(17));
        assertEquals("09 09 08 00 01 01.3 00 00.2", rows.get(19));
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void onATabletEachHeaderStandsAboveItsSection() throws Exception {
        TeamScreens screens = new TeamScreens();
        TeamStatsFragment stats = TeamScreens.page(screens.teamsAndPlayers(20), TeamStatsFragment.class);
        List<String> rows = screens.rows((RecyclerView) stats.getView().findViewById(ResourceIds.id.recyclerView));

        // The first row is the ad slot; then the ten tablet rows, headers at 3, 5 and 7.
        assertEquals(11, rows.size());
        assertEquals("Defence", rows.get(4));
        assertEquals("06 09 14 02 72% 16 61%", rows.get(5));
        assertEquals("Possession", rows.get(6));
        assertEquals("56.5% 90.1% 71.4% 6200 86.2%", rows.get(7));
        assertEquals("Discipline", rows.get(8));
    }
}
