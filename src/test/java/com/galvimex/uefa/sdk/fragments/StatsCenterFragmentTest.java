package com.galvimex.uefa.sdk.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.activity.RequestListener;
import com.foxykeep.datadroid.activity.RequestTracker;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.galvimex.stubs.FeedServer;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.data.workers.GetMenuInitWorker;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.statscenter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stats centre as the app opens it: the "mk_stats" tabs, each page loading its data through
 * DataService from the feed stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsCenterFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        FeedServer.start();
        final boolean[] done = new boolean[1];
        new RequestTracker(app, null, new RequestListener() {
            @Override
            public boolean saveInSoftMemoryRequest(int requestType) {
                return false;
            }

            @Override
            public void onRequestFinishedSuccess(int requestType, Bundle resultData) {
                done[0] = true;
            }

            @Override
            public void onRequestFinishedError(int requestType, Bundle resultData) {
                done[0] = true;
            }
        }).loadRequest(DataService.WorkerType.GET_MENU_INIT.ordinal(),
                GetMenuInitWorker.getParameters(AppPreferences.getAppConfiguration(app), false), false, false);
        pumpUntil(() -> done[0]);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void tournamentShowsTheBestTeamAndPlayerOfEachCategoryFromTheFeed() throws Exception {
        openStatsCentre(0);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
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
        pumpUntil(() -> left.getChildCount() > 1 && right.getChildCount() > 1);
        left.findViewHolderForAdapterPosition(0).itemView.performClick();
        right.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.teams_comparison_fab).performClick();
        final RecyclerView stats = (RecyclerView) activity.findViewById(R.id.teams_comparison_stats_list);
        pumpUntil(() -> stats.getAdapter().getItemCount() == 20);
        row(stats, 3);
        final View goals = stats.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("12 / 24", ((TextView) goals.findViewById(R.id.goals_score_text)).getText().toString());
        assertEquals("12", ((TextView) goals.findViewById(R.id.home_goals_text)).getText().toString());
        assertEquals("24", ((TextView) goals.findViewById(R.id.away_goals_text)).getText().toString());
    }

    @Test
    public void comparingTwoPlayersShowsBothPlayersStats() throws Exception {
        openStatsCentre(2);
        final RecyclerView left = (RecyclerView) activity.findViewById(R.id.leftList);
        final RecyclerView right = (RecyclerView) activity.findViewById(R.id.rightList);
        pumpUntil(() -> left.getChildCount() > 1 && right.getChildCount() > 1);
        left.findViewHolderForAdapterPosition(0).itemView.performClick();
        right.findViewHolderForAdapterPosition(1).itemView.performClick();
        pumpUntil(() -> left.getAdapter().getItemCount() == 6 && right.getAdapter().getItemCount() == 6);
        row(left, 5);
        row(right, 5);
        assertTrue(texts(left.findViewHolderForAdapterPosition(5).itemView).contains("Hale"));
        left.findViewHolderForAdapterPosition(5).itemView.performClick();
        right.findViewHolderForAdapterPosition(5).itemView.performClick();
        activity.findViewById(R.id.phoneFloatingButton).performClick();
        final RecyclerView stats = (RecyclerView) activity.findViewById(R.id.statsList);
        pumpUntil(() -> stats.getAdapter().getItemCount() == 27);
        row(stats, 8);
        final View goals = stats.findViewHolderForAdapterPosition(8).itemView;
        assertEquals("07 / 05", ((TextView) goals.findViewById(R.id.goals_score_text)).getText().toString());
    }

    private void openStatsCentre(int tab) throws InterruptedException {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StatsCenterFragment()).commitNow();
        pump(5);
        ((ViewPager) activity.findViewById(com.galvimex.uefa.sdk.R.id.view_pager)).setCurrentItem(tab, false);
        pump(5);
    }

    /** Scrolls the list to the row and returns the texts it shows once the row is bound. */
    private List<String> row(final RecyclerView list, final int position) throws InterruptedException {
        pumpUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        pumpUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    static List<String> texts(View view) {
        final List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    interface Condition {
        boolean holds();
    }

    /** Runs the services the app started, as the device would, and idles the main looper. */
    void pumpUntil(Condition condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + 20000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            pump(1);
        }
        assertTrue(condition.holds());
    }

    void pump(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                // The request's receiver posts to the main thread's handler on a device; the
                // shadow of ResultReceiver would call it on the worker thread instead.
                final ResultReceiver receiver = started.getParcelableExtra(RequestManager.EXTRA_RECEIVER);
                started.putExtra(RequestManager.EXTRA_RECEIVER, new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(final int resultCode, final Bundle resultData) {
                        new Handler(Looper.getMainLooper()).post(() -> receiver.send(resultCode, resultData));
                    }
                });
                Robolectric.buildService(DataService.class, started).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
