/*
 * Each test builds a FeedHost, which finishes the start-up request and creates the activity, then
 * shows a section fragment in it. runUntil pumps started DataService intents and the main looper
 * until a list or flipper reaches the wanted state, and the visible texts are then compared. The
 * page helper finds a tab's fragment among the home's child fragments by type, and rows counts
 * that page's laid-out list children.
 */
package com.galvimex.uefa.sdk.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ViewFlipper;

import com.galvimex.device.DeviceResultReceiver;
import com.galvimex.uefa.sdk.schedules.ScheduleIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The home section: its tabs list the upcoming matches and the results of the stored competition.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceResultReceiver.class, qualifiers = "h2000dp")
public class HomeListsTest {

    @Test
    public void resultsTabKeepsPlayedAbandonedAndSuspendedMatchesWithTheirScores() throws Exception {
        FeedHost host = new FeedHost();
        HomeFragment home = host.show(new HomeFragment());
        // rows returns 0 until the results page exists, so the loop keeps pumping until matches
        // are laid out after the first row.
        host.runUntil(() -> rows(home, ResultsFragment.class) > 1);

        RecyclerView list = page(home, ResultsFragment.class).getRecyclerView();
        // texts keeps only visible, non-empty text views in layout order, so the sub-list bounds
        // below depend on each row's layout.
        List<String> shown = FeedHost.texts(list);
        // the ad row (never filled) and the four kept matches; postponed and unplayed ones are dropped
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Northbridge FC", "2", "1", "Eastvale United", "Full time", "Group stage", "Highlights", "Goals"),
                shown.subList(1, 9));
        // Indices 9 and 14 to 16 hold texts this test does not check.
        assertEquals(Arrays.asList("Harbour City", "0", "0", "Redmoor Athletic"), shown.subList(10, 14));
        assertEquals(Arrays.asList("Lakeside Rovers", "1", "1", "Westholm"), shown.subList(17, 21));
    }

    @Test
    public void aCompetitionWithOnlyADrawShowsTheDrawInsteadOfMatches() throws Exception {
        FeedHost host = new FeedHost();
        // Written after the start-up request and before the fragment is created, so the fragment
        // reads competition 3.
        FeedHost.selectCompetition(3);
        MatchesFragment matches = host.show(new MatchesFragment());
        ViewFlipper flipper = (ViewFlipper) matches.getView().findViewById(ScheduleIds.ViewIds.viewFlipperId);
        // The wait ends only when child 3 of the flipper is shown.
        host.runUntil(() -> flipper.getDisplayedChild() == 3);

        // The message prints every text under the flipper if the check fails.
        assertTrue(FeedHost.texts(flipper).toString(), FeedHost.texts(flipper).contains("Round of 16 draw"));
    }

    /**
     * Returns null while the page is not yet added, and callers must allow for that.
     */
    private static <T extends Fragment> T page(HomeFragment home, Class<T> type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static int rows(HomeFragment home, Class<? extends android.support.v4.app.Fragment> type) {
        Fragment page = page(home, type);
        // getChildCount counts laid-out views, not adapter items.
        return page == null ? 0 : ((com.galvimex.uefa.sdk.schedules.fragments.UEFAMatchesFragment) page)
                .getRecyclerView().getChildCount();
    }
}
