/*
 * Each test builds a FeedHost, shows the stats centre fragment in its activity and switches its
 * pager to one tab. Pumping between these steps lets DataService run the page's requests. Lists
 * are read through row, which waits until the adapter has enough items, scrolls, waits for the
 * view holder and returns its texts. The comparison tests tap a row in each of the two side lists
 * and then the action button, and wait for a stats list of a fixed size.
 */
package com.galvimex.uefa.sdk.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvimex.device.DeviceResultReceiver;
import com.galvimex.uefa.sdk.statscenter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The stats centre as the app opens it: the "mk_stats" tabs, each page loading its data through
 * DataService from the feed stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceResultReceiver.class)
public class StatsCenterFragmentTest {

    private FeedHost host;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        host = new FeedHost();
        // Every view lookup below goes through the host's activity, where the fragment is added.
        activity = host.activity;
    }

    @Test
    public void tournamentShowsTheBestTeamAndPlayerOfEachCategoryFromTheFeed() throws Exception {
        openStatsCentre(0);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Rows 3, 12 and 16 are read, and containsAll ignores the order inside each row.
        final List<String> goals = row(list, 3);
        assertTrue(goals.toString(), goals.containsAll(Arrays.asList("Northbridge FC", "14", "Hale", "07")));
        final List<String> bestPlayers = row(list, 12);
        assertTrue(bestPlayers.toString(), bestPlayers.containsAll(Arrays.asList("Hale", "07", "Mora", "05")));
        final List<String> cards = row(list, 16);
        assertTrue(cards.toString(), cards.containsAll(Arrays.asList("Redmoor Athletic", "Lakeside Rovers")));
    }

    @Test
    public void comparingTwoTeamsPutsEachTeamsValuesOnItsSide() throws Exception {
        openStatsCentre(1);
        final RecyclerView left = (RecyclerView) activity.findViewById(R.id.teams_comparison_left_list);
        final RecyclerView right = (RecyclerView) activity.findViewById(R.id.teams_comparison_right_list);
        // More than one laid-out child on each side means positions 0 and 1 can both be tapped.
        host.runUntil(() -> left.getChildCount() > 1 && right.getChildCount() > 1);
        left.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picks a different team on each side before the compare button.
        right.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.teams_comparison_fab).performClick();
        final RecyclerView stats = (RecyclerView) activity.findViewById(R.id.teams_comparison_stats_list);
        // The comparison is expected to have 20 rows.
        host.runUntil(() -> stats.getAdapter().getItemCount() == 20);
        // Called only to scroll and bind row 3, and its texts are ignored.
        row(stats, 3);
        final View goals = stats.findViewHolderForAdapterPosition(3).itemView;
        // The combined text puts the left team's value first.
        assertEquals("12 / 24", ((TextView) goals.findViewById(R.id.goals_score_text)).getText().toString());
        assertEquals("12", ((TextView) goals.findViewById(R.id.home_goals_text)).getText().toString());
        assertEquals("24", ((TextView) goals.findViewById(R.id.away_goals_text)).getText().toString());
    }

    @Test
    public void comparingTwoPlayersShowsBothPlayersStats() throws Exception {
        openStatsCentre(2);
        final RecyclerView left = (RecyclerView) activity.findViewById(R.id.leftList);
        final RecyclerView right = (RecyclerView) activity.findViewById(R.id.rightList);
        host.runUntil(() -> left.getChildCount() > 1 && right.getChildCount() > 1);
        left.findViewHolderForAdapterPosition(0).itemView.performClick();
        right.findViewHolderForAdapterPosition(1).itemView.performClick();
        // After a team is picked on each side, each list is expected to hold 6 items, with players
        // at position 5.
        host.runUntil(() -> left.getAdapter().getItemCount() == 6 && right.getAdapter().getItemCount() == 6);
        row(left, 5);
        row(right, 5);
        assertTrue(FeedHost.texts(left.findViewHolderForAdapterPosition(5).itemView).contains("Hale"));
        left.findViewHolderForAdapterPosition(5).itemView.performClick();
        right.findViewHolderForAdapterPosition(5).itemView.performClick();
        activity.findViewById(R.id.phoneFloatingButton).performClick();
        final RecyclerView stats = (RecyclerView) activity.findViewById(R.id.statsList);
        // The player comparison is expected to have 27 rows.
        host.runUntil(() -> stats.getAdapter().getItemCount() == 27);
        row(stats, 8);
        final View goals = stats.findViewHolderForAdapterPosition(8).itemView;
        assertEquals("01 / 02", ((TextView) goals.findViewById(R.id.goals_score_text)).getText().toString());
    }

    private void openStatsCentre(int tab) throws Exception {
        host.show(new StatsCenterFragment());
        // Five rounds let the fragment's requests run and the pager build its pages before the tab
        // switch.
        host.pump(5);
        ((ViewPager) activity.findViewById(com.galvimex.uefa.sdk.R.id.view_pager)).setCurrentItem(tab, false);
        // A second five rounds load the newly selected page, since setCurrentItem with false
        // switches without smooth scrolling.
        host.pump(5);
    }

    /** Scrolls the list to the row and returns the texts it shows once the row is bound. */
    private List<String> row(final RecyclerView list, final int position) throws Exception {
        // The adapter can still be null here, and a count above position keeps the index valid.
        host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        host.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return FeedHost.texts(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
