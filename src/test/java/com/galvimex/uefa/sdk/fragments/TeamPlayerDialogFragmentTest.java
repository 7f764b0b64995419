/*
 * TeamScreens runs the start-up request, stores team 10 as the current team and shows the teams
 * section. The tests then tap a squad row to open a player's stats. On a phone the tap starts
 * PlayerStatsActivity, which is built from the recorded intent. With the tablet qualifier a dialog
 * fragment is found by its tag. Each stats screen is read as one joined string per row.
 */
package com.galvimex.uefa.sdk.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.galvimex.device.DeviceResultReceiver;
import com.galvimex.uefa.sdk.phone.PlayerStatsActivity;
import com.galvimex.uefa.sdk.teams.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceResultReceiver.class)
public class TeamPlayerDialogFragmentTest {

    @Test
    public void outfieldPlayerAndGoalkeeperGetTheirOwnStatsLayouts() throws Exception {
        TeamScreens screens = new TeamScreens();
        // page throws an AssertionError if the section has no squad page among its child
        // fragments.
        TeamSquadFragment squad = TeamScreens.page(screens.teamsAndPlayers(10), TeamSquadFragment.class);
        RecyclerView list = (RecyclerView) squad.getView().findViewById(ResourceIds.id.recyclerView);

        // The player at row 10 has an outfield layout with 20 rows.
        List<String> forward = statsOfPlayerAt(screens, list, 10);
        assertEquals(20, forward.size());
        assertEquals("Attacking", forward.get(1));
        // rows joins the label and value of a row with one space.
        assertEquals("Goals 05", forward.get(6));
        assertEquals("Top speed 33.1km/h", forward.get(9));

        // The player at row 2 gets the goalkeeper layout with 18 rows.
        List<String> goalkeeper = statsOfPlayerAt(screens, list, 2);
        assertEquals(18, goalkeeper.size());
        assertEquals("Goalkeeping", goalkeeper.get(1));
        assertEquals("Saves 03.2", goalkeeper.get(5));
        assertEquals("Passes completed 140", goalkeeper.get(11));
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void onATabletThePlayerStatsOpenInADialog() throws Exception {
        TeamScreens screens = new TeamScreens();
        TeamsAndPlayersFragment section = screens.teamsAndPlayers(10);
        RecyclerView squad = (RecyclerView) TeamScreens.page(section, TeamSquadFragment.class).getView()
                .findViewById(ResourceIds.id.recyclerView);
        screens.row(squad, 2);
        squad.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Five rounds run the click's work and the dialog's requests.
        screens.pump(5);
        TeamPlayerDialogFragment dialog = (TeamPlayerDialogFragment) screens.activity.getSupportFragmentManager()
                .findFragmentByTag(TeamPlayerDialogFragment.TAG);
        // rows waits for the dialog list to show more than one item before reading every row.
        List<String> goalkeeper = screens.rows((RecyclerView) dialog.getDialog().findViewById(ResourceIds.id.recyclerView));

        // The dialog has 13 rows, against 18 for the same goalkeeper on a phone, with two values
        // per stat row.
        assertEquals(13, goalkeeper.size());
        assertEquals("Goalkeeping", goalkeeper.get(1));
        assertEquals("03.2 04", goalkeeper.get(5));
        assertEquals("Disciplinary", goalkeeper.get(9));
        assertEquals("Red cards 00", goalkeeper.get(11));
    }

    /** Taps the squad row and returns the rows of the player stats screen the phone opens. */
    private static List<String> statsOfPlayerAt(TeamScreens screens, RecyclerView squad, int position) throws Exception {
        screens.row(squad, position);
        // On a phone the click starts an activity, which is recorded but not built.
        squad.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity removes the recorded intent, so each call gets this tap's start.
        PlayerStatsActivity activity = Robolectric.buildActivity(PlayerStatsActivity.class,
                shadowOf(screens.app).getNextStartedActivity()).setup().get();
        return screens.rows((RecyclerView) activity.findViewById(ResourceIds.id.recyclerView));
    }
}
