/*
 * Drives the teams-and-players section through the TeamScreens helper to check the season tab's
 * match rows, and how a refresh broadcast reloads the season and squad tabs for another team. Each
 * test builds a fresh TeamScreens, opens the section for a team id, takes a tab page from it and
 * reads that page's RecyclerView rows as text. The refresh test gets both tabs' lists before the
 * broadcast, so both are in place when the new team's data arrives.
 */
package com.galvimex.uefa.sdk.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import com.galvimex.device.DeviceResultReceiver;
import com.galvimex.uefa.sdk.teams.ResourceIds;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceResultReceiver.class)
public class TeamSeasonFragmentTest {

    @Test
    public void seasonListsTheTeamsFixturesAndResults() throws Exception {
        TeamScreens screens = new TeamScreens();
        TeamSeasonFragment season = TeamScreens.page(screens.teamsAndPlayers(10), TeamSeasonFragment.class);
        // Rows 1 to 3 hold the three matches checked below: two results and one fixture that shows
        // its kick-off time instead of a score. Row 0 is left unchecked.
        List<String> rows = screens.rows((RecyclerView) season.getView().findViewById(ResourceIds.id.recyclerView));

        // Passing rows.toString() as the message prints every row if the count is wrong.
        assertEquals(rows.toString(), 4, rows.size());
        assertTrue(rows.get(1), rows.get(1).contains("Northbridge FC 2 1 Eastvale United"));
        assertTrue(rows.get(2), rows.get(2).contains("Redmoor Athletic 0 0 Northbridge FC"));
        assertTrue(rows.get(3), rows.get(3).contains("Northbridge FC 18:45 Harbour City"));
    }

    @Test
    public void refreshBroadcastReloadsEveryTabForTheNewTeam() throws Exception {
        TeamScreens screens = new TeamScreens();
        TeamsAndPlayersFragment section = screens.teamsAndPlayers(10);
        RecyclerView season = (RecyclerView) TeamScreens.page(section, TeamSeasonFragment.class).getView()
                .findViewById(ResourceIds.id.recyclerView);
        RecyclerView squad = (RecyclerView) TeamScreens.page(section, TeamSquadFragment.class).getView()
                .findViewById(ResourceIds.id.recyclerView);
        // The squad list is read once here, before the broadcast, and the result is not used.
        screens.rows(squad);

        Intent refresh = new Intent(TeamsAndPlayersFragment.UEFA_TEAM_AND_PLAYER_REFRESH);
        // The extra under "team_selection_team" carries the new team, built from JSON with id 20,
        // the name Harbour City and an empty logo object.
        refresh.putExtra("team_selection_team", new com.galvimex.uefa.sdk.core.bo.UEFATeamsAndPlayersTeam(
                new JSONObject("{\"id\":20,\"name\":\"Harbour City\",\"team_logo\":{}}")));
        LocalBroadcastManager.getInstance(screens.app).sendBroadcast(refresh);
        // Waits until both adapters hold team 20's counts, 3 season rows and 7 squad rows, so the
        // checks below cannot read team 10's old rows.
        screens.runUntil(() -> season.getAdapter().getItemCount() == 3 && squad.getAdapter().getItemCount() == 7);

        assertTrue(screens.rows(season).get(1).contains("Harbour City 3 2 Redmoor Athletic"));
        assertTrue(screens.rows(squad).get(2).contains("Raul Vega"));
    }
}
