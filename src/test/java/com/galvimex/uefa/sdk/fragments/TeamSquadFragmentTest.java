/*
 * Opens the squad tab for team 10 and checks that players are grouped under position headers,
 * ordered goalkeepers, defenders, midfielders, forwards. Each player row reads as shirt number,
 * name and four two-digit figures.
 */
package com.galvimex.uefa.sdk.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.galvimex.device.DeviceResultReceiver;
import com.galvimex.uefa.sdk.teams.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceResultReceiver.class)
public class TeamSquadFragmentTest {

    @Test
    public void squadIsGroupedByPositionFromGoalkeepersToForwards() throws Exception {
        TeamScreens screens = new TeamScreens();
        TeamSquadFragment squad = TeamScreens.page(screens.teamsAndPlayers(10), TeamSquadFragment.class);
        // The expected list has 11 rows: the empty ad slot, four headers and six players.
        List<String> rows = screens.rows((RecyclerView) squad.getView().findViewById(ResourceIds.id.recyclerView));

        // The first row is the ad slot of the squad.
        assertEquals(Arrays.asList("", "Goalkeepers", "N°1 Tom Hale 06 00 00 00", "N°12 Ned Fox 00 00 00 00",
                "Defenders", "N°4 Sam Reed 06 02 01 00", "N°5 Max Dunn 04 03 00 01", "Midfielders",
                "N°8 Ian Cole 05 01 02 03", "Forwards", "N°9 Leo Marsh 06 01 05 02"), rows);
    }
}
