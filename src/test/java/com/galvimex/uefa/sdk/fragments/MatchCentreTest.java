package com.galvimex.uefa.sdk.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galvimex.stubs.FeedServer;
import com.galvimex.uefa.sdk.R;
import com.galvimex.uefa.sdk.abstracts.ToolbarHost;
import com.galvimex.uefa.sdk.core.bo.UEFAMatch;
import com.galvimex.uefa.sdk.core.data.DataService;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * The match centre screens, each started in a host activity with its request going through
 * DataService to the feed stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchCentreTest {

    public static class Host extends AppCompatActivity implements ToolbarHost {
        @Override
        public void setToolbar(Toolbar toolbar) {
            setSupportActionBar(toolbar);
        }
    }

    private Host host;

    @Before
    public void setUp() throws Exception {
        FeedServer.start();
        host = Robolectric.buildActivity(Host.class).setup().get();
        host.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    }

    private void useCompetition(long cup) throws Exception {
        host.getSharedPreferences("UEFA_PREFS", 0).edit().putLong("uefa_selected_competition", cup).commit();
        final String path = "/translations/cup=" + cup + "/season=2016/translations.json";
        final java.net.URLConnection c = new java.net.URL("http://127.0.0.1:" + FeedServer.PORT + path).openConnection();
        final String body = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        TranslationManager.getInstance(host).saveTranslations(host, new JSONObject(body).getJSONObject("translations"));
    }

    private static UEFAMatch match(long id, long homeId) throws Exception {
        return new UEFAMatch(RuntimeEnvironment.getApplication(),
                new JSONObject("{\"id\":" + id + ",\"status\":\"PLAYED\",\"home\":{\"id\":" + homeId + "}}"), null, null);
    }

    private Fragment show(Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Runs the services the app starts, as the device does, until the condition holds. */
    private void runUntil(Callable<Boolean> done) throws Exception {
        final long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            final Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null) {
                assertEquals(DataService.class.getName(), started.getComponent().getClassName());
                Robolectric.buildService(DataService.class, started).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView.Adapter adapter(Fragment f, int id) {
        return ((RecyclerView) f.getView().findViewById(id)).getAdapter();
    }

    @Test
    public void eventListKeepsTaggedEventsAndItsFilterKeepsTheChosenKind() throws Exception {
        useCompetition(1);
        final MatchEventsFragment events = (MatchEventsFragment) show(MatchEventsFragment.newInstance(match(1001, 10)));
        runUntil(() -> adapter(events, R.id.recycler_view).getItemCount() > 0);
        assertEquals(6, adapter(events, R.id.recycler_view).getItemCount());

        events.onFABMenuItemClick(null, 2);
        runUntil(() -> adapter(events, R.id.recycler_view).getItemCount() == 3);
        events.onFABMenuItemClick(null, 1);
        runUntil(() -> adapter(events, R.id.recycler_view).getItemCount() == 2);
        events.onFABMenuItemClick(null, 1);
        runUntil(() -> adapter(events, R.id.recycler_view).getItemCount() == 6);
    }

}
