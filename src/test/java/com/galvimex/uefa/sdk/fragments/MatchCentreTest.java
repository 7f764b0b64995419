/*
 * Each test gets a fresh FeedHost, then opens a match centre activity whose intent carries a match
 * with only an id, or builds HomeActivity after selecting competition 9, or shows an events
 * fragment in the host's activity. runUntil drives DataService and the main looper until a marker
 * text or state appears. Assertions read header text views, the intent given to the video player,
 * and the drawing calls recorded by Robolectric's legacy canvas shadow. openTab taps a tab and
 * waits for its page, and statsList finds the stats list anywhere in the view tree.
 */
package com.galvimex.uefa.sdk.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.device.DeviceResultReceiver;
import com.galvimex.uefa.sdk.R;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.matchcenter.adapters.UEFAMatchStatsAdapter;
import com.galvimex.uefa.sdk.phone.HomeActivity;
import com.galvimex.uefa.sdk.phone.MatchCenterPhoneActivity;
import com.galvimex.uefa.sdk.tablet.MatchCenterActivity;
import com.renrovo.core.ExtraKeys;
import com.renrovo.diva.presentation.DivaLauncher;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The match centre as the app opens it (a tapped match, or the super cup home page of the other
 * competitions): header, events, line-ups, stats and videos, each loaded through DataService from
 * the feed stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceResultReceiver.class)
public class MatchCentreTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private FeedHost host;

    @Before
    public void setUp() throws Exception {
        // The constructor also builds a plain activity, which show uses for the events fragment.
        host = new FeedHost();
    }

    /** Opens the match centre on a match, as a tap on a match in the home lists does. */
    private View open(Class<? extends Activity> centre, long matchId) throws Exception {
        // For matchId 1001 the JSON is {"id":1001}, so the match centre has to fetch every other
        // field itself.
        final UEFAMatch match = new UEFAMatch(app, new JSONObject("{\"id\":" + matchId + "}"), null, null);
        final Intent intent = new Intent(app, centre).putExtra("match", match);
        // setup runs create, start and resume, so the fragments exist and have queued their
        // requests before any wait.
        return Robolectric.buildActivity(centre, intent).setup().get().getWindow().getDecorView();
    }

    private View openTab(View centre, String tab, String shownOnceLoaded) throws Exception {
        // The search is limited to the tab strip, so a page text with the same label is not
        // tapped.
        FeedHost.tap(centre.findViewById(R.id.tabs), tab);
        host.runUntil(() -> FeedHost.texts(centre).contains(shownOnceLoaded));
        return centre;
    }

    private static String text(View root, int id) {
        // A missing id gives a NullPointerException, and a view that is not a TextView gives a
        // ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The video the player was started with. */
    private String playedVideo() {
        // getNextStartedActivity removes the intent it returns, so each call reads the next start.
        final Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DivaLauncher.class.getName(), player.getComponent().getClassName());
        return player.getStringExtra(ExtraKeys.EXTRA_VIDEO_ID);
    }

    private static RecyclerView statsList(View view) {
        // Depth-first search that returns the first RecyclerView backed by the stats adapter, or
        // null.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof UEFAMatchStatsAdapter) {
            return (RecyclerView) view;
        }
        // The instanceof test in the loop condition makes a leaf view skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            final RecyclerView found = statsList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ShadowLegacyCanvas draw(View view) {
        // The bitmap takes the view's laid-out size, and createBitmap throws if the width or
        // height is zero.
        final Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // The extracted shadow keeps the text and rectangles drawn on this canvas.
        return Shadow.extract(canvas);
    }

    @Test
    public void superCupHomeLoadsTheCupsMatchAndShowsItLive() throws Exception {
        // Stored before HomeActivity is built, so the activity reads competition 9.
        FeedHost.selectCompetition(9);
        final View home = Robolectric.buildActivity(HomeActivity.class).setup().get().getWindow().getDecorView();
        final View box = home.findViewById(R.id.match_header);
        // Both conditions are needed: the header can become visible before the events list has
        // loaded.
        host.runUntil(() -> box.getVisibility() == View.VISIBLE && FeedHost.texts(home).contains("Goal Harbour City"));

        assertEquals("Harbour City", text(box, R.id.name_home));
        assertEquals("Redmoor Athletic", text(box, R.id.name_away));
        assertEquals(Arrays.asList("1", "1"), Arrays.asList(text(box, R.id.score_home), text(box, R.id.score_away)));
        assertEquals("Second half", text(box, R.id.match_half));
        // tap climbs from the label to its nearest clickable parent.
        FeedHost.tap(box, "Watch live");
        assertEquals("v9001_0", playedVideo());
    }

    @Test
    public void playedMatchBoxShowsTheResultAndOpensTheReplay() throws Exception {
        final View box = open(MatchCenterPhoneActivity.class, 1001).findViewById(R.id.match_header);
        host.runUntil(() -> box.getVisibility() == View.VISIBLE);

        assertEquals("Northbridge FC", text(box, R.id.name_home));
        assertEquals("Eastvale United", text(box, R.id.name_away));
        assertEquals(Arrays.asList("2", "1"), Arrays.asList(text(box, R.id.score_home), text(box, R.id.score_away)));
        // A played match shows an empty half label and hides the countdown.
        assertEquals("", text(box, R.id.match_half));
        assertEquals(View.GONE, box.findViewById(R.id.countdown_container).getVisibility());
        FeedHost.tap(box, "Watch video");
        assertEquals("v1001_9", playedVideo());
    }

    @Test
    public void eventListKeepsTaggedEventsAndItsFilterKeepsTheChosenKind() throws Exception {
        final MatchEventsFragment events = host.show((MatchEventsFragment) MatchEventsFragment.newInstance(
                new UEFAMatch(app, new JSONObject("{\"id\":1001}"), null, null)));
        final RecyclerView.Adapter list = ((RecyclerView) events.getView().findViewById(R.id.recycler_view)).getAdapter();
        // Six events are expected before any filter.
        host.runUntil(() -> list.getItemCount() == 6);

        // Menu item 2 leaves three events.
        events.onFABMenuItemClick(null, 2);
        host.runUntil(() -> list.getItemCount() == 3);
        // A one-element array lets the anonymous observer set a flag the lambda can read.
        final boolean[] polled = {false};
        list.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                polled[0] = true;
            }
        });
        // Advances the main looper clock by 31 s so tasks posted with delays up to that long run.
        // The observer was added after the filter, so only a later change sets the flag, and the
        // count must still be 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        host.runUntil(() -> polled[0]);
        assertEquals(3, list.getItemCount());
        events.onFABMenuItemClick(null, 1);
        host.runUntil(() -> list.getItemCount() == 2);
        // Choosing item 1 a second time is expected to bring back all six events.
        events.onFABMenuItemClick(null, 1);
        host.runUntil(() -> list.getItemCount() == 6);
    }

    @Test
    public void lineUpsPlacePlayersByPitchPositionAndShowBenchCoachesAndReferees() throws Exception {
        // "Adler" appearing marks the line-ups as loaded.
        final View centre = openTab(open(MatchCenterPhoneActivity.class, 1001), "Line-ups", "Adler");
        final List<String> shown = FeedHost.texts(centre);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Keller", "Xavi", "Ian Moss", "Olga Petrov", "Ana Ruiz")));

        // numbers are drawn team by team (home first), each from its own goal towards the halfway line
        final ShadowLegacyCanvas pitch = draw(centre.findViewById(R.id.phone_lineup_field));
        // 22 numbers: the home side's 11 first, then the away side's 11.
        assertEquals(22, pitch.getTextHistoryCount());
        float homeKeeper = 0;
        float awayKeeper = 0;
        float homeFront = 0;
        // The home front starts at 0 for max and the away front at Float.MAX_VALUE for min.
        float awayFront = Float.MAX_VALUE;
        for (int i = 0; i < 22; i++) {
            final ShadowLegacyCanvas.TextHistoryEvent number = pitch.getDrawnTextEvent(i);
            // The "1" in each half is taken as the keeper; every other number updates that side's
            // front-most x.
            if (number.text.equals("1")) {
                if (i < 11) {
                    homeKeeper = number.x;
                } else {
                    awayKeeper = number.x;
                }
            } else if (i < 11) {
                homeFront = Math.max(homeFront, number.x);
            } else {
                awayFront = Math.min(awayFront, number.x);
            }
        }
        // Left to right: home keeper, home front, away front, away keeper.
        assertTrue(homeKeeper < homeFront && homeFront < awayFront && awayFront < awayKeeper);

        // The Bench tab is looked up under the home line-up tabs only.
        FeedHost.tap(centre.findViewById(R.id.tabs_home_lineup), "Bench");
        assertTrue(FeedHost.texts(centre).containsAll(Arrays.asList("Lund", "Moretti")));
    }

    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp")
    public void tabletLineUpTabsShowTheStartersFirstAndTheBenchOnRequest() throws Exception {
        // The tablet qualifiers load the tablet layout, and "Ian Moss" marks the tab as loaded.
        final View centre = openTab(open(MatchCenterActivity.class, 1001), "Line-ups", "Ian Moss");
        final View homeList = centre.findViewById(R.id.item_lineups_home);
        assertTrue(FeedHost.texts(homeList).containsAll(Arrays.asList("Adler", "Keller")));
        assertFalse(FeedHost.texts(homeList).contains("Lund"));

        FeedHost.tap(centre.findViewById(R.id.item_lineups_home_tabs), "Bench");
        // Exact order: each bench player's position, number, name and role label.
        assertEquals(Arrays.asList("Goalkeeper", "12", "Lund", "Goalkeeper", "Midfielder", "16", "Moretti", "Midfielder"),
                FeedHost.texts(homeList));
    }

    @Test
    public void statsBarShowsTheHomeAndAwayValuesOfAStat() throws Exception {
        final View centre = openTab(open(MatchCenterPhoneActivity.class, 1001), "Stats", "Total attempts");
        final RecyclerView list = statsList(centre);
        list.scrollToPosition(4);
        host.runUntil(() -> list.findViewHolderForAdapterPosition(4) != null);
        // A further second of looper time runs delayed main-thread tasks before the bar is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        final View corners = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(Arrays.asList("Corners", "07", "03"),
                Arrays.asList(text(corners, R.id.title), text(corners, R.id.home_value), text(corners, R.id.away_value)));
        // the home part grows from the left and the away part from the right, 7 and 3 tenths of the bar
        final View bar = corners.findViewById(R.id.compare_bar);
        final ShadowLegacyCanvas drawn = draw(bar);
        // Rect 0 is not checked; rect 1 is the home part and rect 2 the away part.
        assertEquals(3, drawn.getRectPaintHistoryCount());
        final float width = bar.getWidth();
        // For a 300 px bar: home runs from 0 to ceil(30 × 7) = 210, and away from 300 − ceil(30 ×
        // 3) = 210 to 300.
        assertEquals(Arrays.asList(0f, (float) Math.ceil(width / 10 * 7)),
                Arrays.asList(drawn.getDrawnRect(1).left, drawn.getDrawnRect(1).right));
        assertEquals(Arrays.asList(width - (float) Math.ceil(width / 10 * 3), width),
                Arrays.asList(drawn.getDrawnRect(2).left, drawn.getDrawnRect(2).right));

        // the saves rate row shows each side's rate
        list.scrollToPosition(14);
        host.runUntil(() -> list.findViewHolderForAdapterPosition(14) != null);
        assertEquals("67%", text(list.findViewHolderForAdapterPosition(14).itemView, R.id.homeSavesValue));
    }

    @Test
    public void videosTabListsTheMatchVideosAndPlaysTheTappedOne() throws Exception {
        final View centre = openTab(open(MatchCenterPhoneActivity.class, 1001), "Videos", "Video 2 of match 1001");
        assertTrue(FeedHost.texts(centre).containsAll(Arrays.asList("Highlights", "Video 1 of match 1001", "Goals")));

        // The tap is limited to the pager so the tab label is not hit.
        FeedHost.tap(centre.findViewById(R.id.view_pager), "Goals");
        assertEquals("v1001_2", playedVideo());
    }
}
