/*
 * Shows calendar fragments in a FeedHost and checks the group stage, knockout and play-off lists
 * once the feed's answers arrive and again after taps on filters. Each test shows a fragment with
 * host.show and waits with host.runUntil on a condition over the shown views before asserting.
 * FeedHost.texts and FeedHost.tap read views and click them by their text. The group stage list is
 * found among the calendar's child fragments, and column collects the texts under one id in view
 * order. The 2000dp height leaves room for a RecyclerView to lay out long lists at once.
 */
package com.galvimex.uefa.sdk.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galvimex.device.DeviceResultReceiver;
import com.galvimex.uefa.calendar.CalendarResourceIds;
import com.galvimex.uefa.sdk.R;
import com.galvimex.uefa.calendar.adapters.KnockoutAdapter;
import com.galvimex.uefa.sdk.core.bo.UEFAMatchDayInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The calendar section: group stage, knockout rounds and play-off, each loading its filters and then
 * the chosen filter's matches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceResultReceiver.class, qualifiers = "h2000dp")
public class CalendarTest {

    @Test
    public void groupStageShowsTheChosenGroupsStandingsInRankOrderOrTheMatchesOfAMatchDay() throws Exception {
        FeedHost host = new FeedHost();
        CalendarFragment calendar = host.show(new CalendarFragment());
        // The list is looked up again on every check because the group stage fragment may not be
        // attached yet. list then returns null, and column turns that into an empty list.
        host.runUntil(() -> column(list(calendar), CalendarResourceIds.Id.cityId).size() > 0);

        RecyclerView list = list(calendar);
        // The standings rows come in rank order: team names under cityId, with the values 3, 1, 1
        // and 0 under captionId.
        assertEquals(Arrays.asList("Northbridge FC", "Harbour City", "Redmoor Athletic", "Eastvale United"),
                column(list, CalendarResourceIds.Id.cityId));
        assertEquals(Arrays.asList("3", "1", "1", "0"), column(list, CalendarResourceIds.Id.captionId));
        assertTrue(FeedHost.texts(list).contains("Group A"));

        // Tapping the B filter reloads the list with group B's three teams and its header. The new
        // list is read through list(calendar) again rather than through the old reference.
        FeedHost.tap(list, "B");
        host.runUntil(() -> column(list(calendar), CalendarResourceIds.Id.cityId).contains("Lakeside Rovers"));
        assertEquals(Arrays.asList("Lakeside Rovers", "Westholm", "Ironhill Town"),
                column(list(calendar), CalendarResourceIds.Id.cityId));
        assertTrue(FeedHost.texts(list(calendar)).contains("Group B"));

        // Clicking the first view with timeId switches from standings to match days. The list then
        // shows matchday headers, the texts 13 and 14, and group A's teams, but no group B team.
        list(calendar).findViewById(CalendarResourceIds.Id.timeId).performClick();
        host.runUntil(() -> FeedHost.texts(list(calendar)).contains("Northbridge FC"));
        List<String> byDate = FeedHost.texts(list(calendar));
        assertTrue(byDate.toString(), byDate.containsAll(Arrays.asList("Matchday 1", "13", "14", "Matchday 2",
                "Northbridge FC", "Eastvale United", "Harbour City", "Redmoor Athletic")));
        assertFalse(byDate.contains("Lakeside Rovers"));
    }

    @Test
    public void groupStageShowsItsStandingsAgainAfterTheLastTab() throws Exception {
        FeedHost host = new FeedHost();
        CalendarFragment calendar = host.show(new CalendarFragment());
        host.runUntil(() -> column(list(calendar), CalendarResourceIds.Id.cityId).size() > 0);

        ViewPager pager = (ViewPager) calendar.getView().findViewById(R.id.view_pager);
        // The pager jumps to the third tab without animation and pumps five rounds before coming
        // back to the first. The same four standings rows must then show again rather than an
        // empty list.
        pager.setCurrentItem(2, false);
        host.pump(5);
        pager.setCurrentItem(0, false);
        host.runUntil(() -> column(list(calendar), CalendarResourceIds.Id.cityId).size() > 0);
        assertEquals(Arrays.asList("Northbridge FC", "Harbour City", "Redmoor Athletic", "Eastvale United"),
                column(list(calendar), CalendarResourceIds.Id.cityId));
    }

    @Test
    public void knockoutShowsTheFirstRoundsMatchesThenTheChosenRounds() throws Exception {
        FeedHost host = new FeedHost();
        CalendarKnockoutFragment knockout = host.show(new CalendarKnockoutFragment());
        // The first round loads along with the round filters. Its texts include both round names,
        // the scores 3 and 0, and four teams.
        host.runUntil(() -> FeedHost.texts(knockout.getRecyclerView()).contains("Ironhill Town"));

        List<String> shown = FeedHost.texts(knockout.getRecyclerView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Round of 16", "Quarter-finals",
                "Northbridge FC", "3", "0", "Ironhill Town", "Lakeside Rovers", "Harbour City")));

        // Choosing Quarter-finals replaces the shown matches, so a team that appeared only in the
        // first round is gone.
        FeedHost.tap(knockout.getRecyclerView(), "Quarter-finals");
        host.runUntil(() -> FeedHost.texts(knockout.getRecyclerView()).contains("Eastvale United"));
        assertFalse(FeedHost.texts(knockout.getRecyclerView()).contains("Ironhill Town"));
    }

    @Test
    public void playOffShowsTheMatchesOfTheChosenDate() throws Exception {
        FeedHost host = new FeedHost();
        CalendarPlayOffFragment playOff = host.show(new CalendarPlayOffFragment());
        // The first date's matches show along with the date filters. Tapping 17 swaps in that
        // date's matches and drops the first date's team.
        host.runUntil(() -> FeedHost.texts(playOff.getRecyclerView()).contains("Stonegate SC"));

        List<String> shown = FeedHost.texts(playOff.getRecyclerView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Matchday 5", "16", "17", "Matchday 6",
                "Stonegate SC", "Westholm", "Ironhill Town", "Redmoor Athletic")));
        assertFalse(shown.contains("Eastvale United"));

        FeedHost.tap(playOff.getRecyclerView(), "17");
        host.runUntil(() -> FeedHost.texts(playOff.getRecyclerView()).contains("Eastvale United"));
        assertFalse(FeedHost.texts(playOff.getRecyclerView()).contains("Stonegate SC"));
    }

    @Test
    public void aRoundGivenAsADrawShowsTheDraw() throws Exception {
        FeedHost host = new FeedHost();
        // For competition 3 the feed gives the round as a draw. The footnote flipper must reach
        // child 2, which shows the next draw texts.
        FeedHost.selectCompetition(3);
        CalendarKnockoutFragment knockout = host.show(new CalendarKnockoutFragment());
        ViewFlipper flipper = (ViewFlipper) knockout.getView().findViewById(CalendarResourceIds.Id.footnoteId);
        host.runUntil(() -> flipper.getDisplayedChild() == 2);

        assertTrue(FeedHost.texts(flipper).toString(), FeedHost.texts(flipper).containsAll(
                Arrays.asList("Next draw", "Round of 16 draw")));
    }

    @Test
    public void anEmptyRoundShowsLoadingOnlyUntilItsAnswerArrives() {
        // A single filter built from an empty object, with no data yet, puts a loading row at
        // position 1. setData with an empty list must replace that row even though there are no
        // matches.
        KnockoutAdapter adapter = new KnockoutAdapter(RuntimeEnvironment.getApplication());
        adapter.setFilters(new ArrayList<>(Arrays.asList(new UEFAMatchDayInfo(RuntimeEnvironment.getApplication(), new JSONObject()))));
        assertEquals(KnockoutAdapter.VIEW_TYPE_LOADING, adapter.getItemViewType(1));
        adapter.setData(new ArrayList<>());
        assertFalse(adapter.getItemViewType(1) == KnockoutAdapter.VIEW_TYPE_LOADING);
    }

    /**
     * Returns the RecyclerView of the first group stage fragment among the calendar's child
     * fragments, or null when none is attached. Null entries fail instanceof and are skipped.
     */
    private static RecyclerView list(CalendarFragment calendar) {
        for (Fragment f : calendar.getChildFragmentManager().getFragments()) {
            if (f instanceof CalendarGroupStageFragment) {
                return ((CalendarGroupStageFragment) f).getRecyclerView();
            }
        }
        return null;
    }

    /** The texts of the shown views with this id, in order. */
    private static List<String> column(View root, int id) {
        List<String> texts = new ArrayList<>();
        // The walk is depth first with the parent before its children, so texts come out in layout
        // order. Anything that is not VISIBLE, whether GONE or INVISIBLE, cuts off its whole
        // subtree, and a null root gives an empty list.
        if (root != null && root.getVisibility() == View.VISIBLE) {
            // A matching id counts only on a TextView. Other views carrying the id are still
            // walked into if they are groups.
            if (root.getId() == id && root instanceof TextView) {
                texts.add(((TextView) root).getText().toString());
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    texts.addAll(column(((ViewGroup) root).getChildAt(i), id));
                }
            }
        }
        return texts;
    }
}
