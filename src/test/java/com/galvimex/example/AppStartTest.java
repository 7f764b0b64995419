/*
 * Starts the app under Robolectric and checks which activity is in front after the start, and what
 * text it shows. The class config adds the shadows for ResultReceiver and SurfaceView. Each test
 * starts the feed server first, then drives a Device through launch, start or taps, reads the
 * front activity with current() and checks screen text through assertShows. Changes to the package
 * info, stored preferences or the test's qualifiers lead the start to the tablet home, the forced
 * update dialog or the no-cache dialog.
 */
package com.galvimex.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.galvimex.device.Device;
import com.galvimex.device.DeviceResultReceiver;
import com.galvimex.device.DeviceSurfaceView;
import com.galvimex.stubs.FeedServer;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.phone.HomeActivity;
import com.galvimex.uefa.sdk.phone.MatchCenterPhoneActivity;
import com.galvimex.uefa.sdk.tablet.HomeTabletActivity;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.interfaces.IVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The app as the device runs it from its launcher activity, against the feed stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {DeviceResultReceiver.class, DeviceSurfaceView.class})
public class AppStartTest {

    // RuntimeEnvironment gives the Application of the current test's sandbox, so a test can edit
    // the package info and preferences the app reads before it launches.
    private final Application app = RuntimeEnvironment.getApplication();
    private final Device device = new Device();

    @Before
    public void startFeed() throws Exception {
        // Every test below launches or starts an activity that requests from the feed, so the
        // server has to be answering before any of them runs.
        FeedServer.start();
    }

    // The whole list of visible texts goes into the failure message, so a miss shows what the
    // screen held instead. List.contains matches whole texts only, never substrings.
    private void assertShows(String text) {
        List<String> texts = device.visibleTexts();
        assertTrue(text + " not in " + texts, texts.contains(text));
    }

    @Test
    public void startReachesHomeWithTheFeedsMatches() throws Exception {
        device.launch();
        assertEquals(HomeActivity.class, device.current().getClass());
        assertShows("Northbridge FC");
    }

    // The method's qualifiers give a 600dp smallest width and a 1024x768dp landscape screen, and
    // under them the same start has to pick the tablet home activity.
    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void onATabletStartReachesTheTabletHome() throws Exception {
        device.launch();
        assertEquals(HomeTabletActivity.class, device.current().getClass());
        assertShows("Northbridge FC");
    }

    @Test
    public void anInstalledVersionBelowTheFeedsMinimumGetsTheForcedUpdateDialog() throws Exception {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // A version code of 0 is below the feed's minimum, so the start stops on the splash
        // activity with the forced update message and a Quit choice.
        info.versionCode = 0;
        device.launch();
        assertEquals(SplashStartActivity.class, device.current().getClass());
        assertShows(app.getString(com.galvimex.uefa.sdk.R.string.update_forced_message));
        assertShows("Quit");
    }

    @Test
    public void nothingFromTheFeedAndNothingStoredShowsTheNoCacheDialog() throws Exception {
        // Competition 77 is stored and the splash is started directly with switch_comp set, so the
        // start looks for that competition, for which neither the feed nor storage has data.
        AppPreferences.saveSelectedCompetition(app, 77);
        device.start(new Intent(app, SplashStartActivity.class).putExtra("switch_comp", true));
        assertEquals(SplashStartActivity.class, device.current().getClass());
        assertShows(app.getString(com.galvimex.uefa.sdk.R.string.no_cache_no_internet_message));
    }

    @Test
    public void theSideMenuOpensEachSectionWithItsFeedData() throws Exception {
        device.launch();
        // Each pair is a menu entry and a text the opened section must show. The menu is opened
        // again before each entry.
        String[][] sections = {{"Matches", "Group A"}, {"Stats", "Best team"}, {"Videos", "Goal: Northbridge FC 1-0"},
                {"Home", "Northbridge FC"}, {"Teams and players", "Redmoor Athletic"}};
        for (String[] section : sections) {
            device.tap("Open the menu");
            device.tap(section[0]);
            assertShows(section[1]);
        }
    }

    @Test
    public void switchingCompetitionReloadsTheOtherCompetitionsMenu() throws Exception {
        device.launch();
        device.tap("Open the menu");
        device.tap("Switch competition");
        // The switch stores competition 9, and its mk_menu has 4 items where competition 1's has
        // 5. Home stays in front, now showing the other competition.
        assertEquals(9, AppPreferences.getSelectedCompetition(app));
        assertEquals(4, AppPreferences.findMenu(app, "mk_menu").getItems().size());
        assertEquals(HomeActivity.class, device.current().getClass());
        assertShows("Super Cup");
    }

    @Test
    public void aMatchOpensTheMatchCentreWithItsBox() throws Exception {
        device.launch();
        // Tapping a team name in the home list opens that match in the phone match centre, showing
        // its stage and the line-ups tab.
        device.tap("Northbridge FC");
        assertEquals(MatchCenterPhoneActivity.class, device.current().getClass());
        assertShows("Group stage");
        assertShows("Line-ups");
    }

    @Test
    public void tappedVideosPlayTheirDataStreamsInThePlayerALiveOneToo() throws Exception {
        device.launch();
        device.tap("Open the menu");
        device.tap("Videos");
        device.tap("Goal: Northbridge FC 1-0");
        assertPlays("http://127.0.0.1:8765/diva/streams/v1001_2/index.m3u8");
        // Finishing the player activity and settling brings the earlier screen back to the front,
        // so the menu can be opened again for the switch and the live video.
        device.current().finish();
        device.settle();
        device.tap("Open the menu");
        device.tap("Switch competition");
        device.tap("Watch live");
        assertPlays("http://127.0.0.1:8765/diva/streams/v9001_0/index.m3u8");
    }

    // Reads the front activity's private injector field by reflection and asks it for the video
    // player. The player must be playing, and its URI must equal the stream exactly.
    // getDeclaredField only sees fields declared on the activity's own class, so an inherited
    // injector would not be found.
    private void assertPlays(String stream) throws Exception {
        Field injector = device.current().getClass().getDeclaredField("injector");
        injector.setAccessible(true);
        IVideoPlayer player = ((IInjector) injector.get(device.current())).get(IVideoPlayer.class);
        assertEquals(PlayerStatus.Playing, player.getPlayerStatus());
        assertEquals(stream, player.getUri().toString());
    }
}
