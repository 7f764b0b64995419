/*
 * Covers two ways the section starts. With no stored team, showing the section brings up the
 * TeamSelectionFragment dialog, and a click on a team row stores that team in the preferences and
 * dismisses the dialog. For team 30, the feed has no data, and each of the season, squad and stats
 * tabs ends on its placeholder.
 */
package com.galvimex.uefa.sdk.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvimex.device.DeviceResultReceiver;
import com.galvimex.uefa.sdk.analytics.CompetitionPrefs;
import com.galvimex.uefa.sdk.teams.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceResultReceiver.class)
public class TeamsAndPlayersFragmentTest {

    @Test
    public void withNoTeamTheSectionAsksForOneAndStoresThePickedTeam() throws Exception {
        TeamScreens screens = new TeamScreens();
        screens.show(new TeamsAndPlayersFragment());
        TeamSelectionFragment selection = (TeamSelectionFragment) screens.activity.getSupportFragmentManager()
                .findFragmentByTag(TeamSelectionFragment.TAG);
        View dialog = selection.getDialog().getWindow().getDecorView();
        RecyclerView teams = (RecyclerView) dialog.findViewById(ResourceIds.id.recyclerView);
        // Waits for the dialog list to lay out five team rows; child 2 is Harbour City, whose id
        // 20 is checked after the click.
        screens.runUntil(() -> teams.getChildCount() == 5);
        assertEquals("Harbour City", FeedHost.texts(teams.getChildAt(2)).get(0));

        teams.getChildAt(2).performClick();
        // Lets pending work run after the click, before the stored team is read.
        screens.pump(5);

        assertEquals(20, CompetitionPrefs.getCurrentTeam(screens.app).mId);
        // The team is kept as JSON text under pref_key_current_team in DEFAULT_PREFS, so its name
        // appears there in quotes.
        assertTrue(screens.app.getSharedPreferences("DEFAULT_PREFS", Context.MODE_PRIVATE)
                .getString("pref_key_current_team", "").contains("\"Harbour City\""));
        // Either state counts as dismissed, because the removal may still be in progress when this
        // runs.
        assertTrue(selection.isRemoving() || !selection.isAdded());
    }

    @Test
    public void aTeamTheFeedHasNoDataForShowsEachTabsPlaceholder() throws Exception {
        TeamScreens screens = new TeamScreens();
        TeamsAndPlayersFragment section = screens.teamsAndPlayers(30);
        View season = TeamScreens.page(section, TeamSeasonFragment.class).getView();
        View squad = TeamScreens.page(section, TeamSquadFragment.class).getView();
        View stats = TeamScreens.page(section, TeamStatsFragment.class).getView();
        // All three placeholders must be shown together, because each tab loads on its own.
        screens.runUntil(() -> season.findViewById(ResourceIds.id.placeholder).isShown()
                && squad.findViewById(ResourceIds.id.placeholder).isShown()
                && stats.findViewById(ResourceIds.id.placeholder).isShown());

        assertTrue(FeedHost.texts(season).contains("No matches for this team"));
        assertTrue(FeedHost.texts(squad).contains("No squad for this team"));
        // The stats tab is checked by its list being hidden rather than by its placeholder text.
        assertEquals(View.GONE, stats.findViewById(ResourceIds.id.recyclerView).getVisibility());
    }
}
