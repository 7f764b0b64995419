/*
 * Sends requests through RequestTracker to DataService and checks the results that reach this test
 * as its RequestListener. setUp starts the feed server and initialises SdkConfiguration with a
 * settings API before any request. After loading a request, runStartedServicesUntilFinished builds
 * a DataService for each started intent, runs its start command and idles the main looper. It
 * repeats this until a finish callback sets finishedType or 20 seconds pass. The callbacks record
 * the type and the outcome in fields that the asserts read, and saveInSoftMemoryRequest answers
 * from softMemory.
 */
package com.galvimex.uefa.sdk.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.foxykeep.datadroid.activity.RequestListener;
import com.foxykeep.datadroid.activity.RequestTracker;
import com.galvimex.stubs.FeedServer;
import com.galvimex.uefa.sdk.core.SdkConfiguration;
import com.galvimex.uefa.sdk.core.bo.UEFAAppConfiguration;
import com.galvimex.uefa.sdk.core.bo.configuration.UEFASettingsAPI;
import com.galvimex.uefa.sdk.core.data.workers.GetMenuInitWorker;
import com.galvimex.uefa.sdk.core.data.workers.GetResultsWorker;
import com.galvimex.uefa.sdk.core.util.AppPreferences;
import com.galvimex.uefa.sdk.core.util.TranslationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Requests go from the request library to DataService (run as the device runs a started service),
 * the worker reads the feed stand-in, and the result comes back to the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataServiceTest implements RequestListener {

    private final Application app = RuntimeEnvironment.getApplication();
    private boolean success;
    private boolean softMemory;
    /**
     * A value of -1 means no callback has arrived yet. The wait loop spins on it, so a test that
     * sends a second request must reset it first.
     */
    private int finishedType = -1;

    @Before
    public void setUp() throws Exception {
        FeedServer.start();
        SdkConfiguration.initialize(new SdkConfiguration.Builder().setSettingsApi(new UEFASettingsAPI(app)).build());
    }

    @Test
    public void startUpRequestStoresMenuTranslationsAndCompetition() throws Exception {
        final RequestTracker tracker = new RequestTracker(app, null, this);
        tracker.loadRequest(DataService.WorkerType.GET_MENU_INIT.ordinal(),
                GetMenuInitWorker.getParameters(AppPreferences.getAppConfiguration(app), false), false, false);
        runStartedServicesUntilFinished();

        // The start-up request leaves stored state behind: competition 1 is selected, mk_menu has
        // 5 items, mk_teamsplayers exists, and team 10's name and a home translation path are
        // saved.
        assertTrue(success);
        assertEquals(DataService.WorkerType.GET_MENU_INIT.ordinal(), finishedType);
        assertEquals(1, AppPreferences.getSelectedCompetition(app));
        assertEquals(5, AppPreferences.findMenu(app, "mk_menu").getItems().size());
        assertNotNull(AppPreferences.findMenu(app, "mk_teamsplayers"));
        assertEquals("Northbridge FC", TranslationManager.getInstance(app).getTeamName("10").name);
        assertEquals("/champions-app/home_results", AppPreferences.getAppTranslation(app, "mk_home", "mi_results"));
    }

    @Test
    public void feedAnswering404EndsInTheErrorCallback() throws Exception {
        final UEFAAppConfiguration configuration = AppPreferences.getAppConfiguration(app);
        // With type 77 the feed answers the results request with 404. That answer has to come back
        // through onRequestFinishedError, carrying the same request type.
        configuration.setType(77);
        final RequestTracker tracker = new RequestTracker(app, null, this);
        tracker.loadRequest(DataService.WorkerType.GET_RESULTS.ordinal(), GetResultsWorker.getParameters(configuration),
                false, false);
        runStartedServicesUntilFinished();

        assertFalse(success);
        assertEquals(DataService.WorkerType.GET_RESULTS.ordinal(), finishedType);
    }

    @Test
    public void softMemoryResultIsServedAgainWithoutStartingTheService() throws Exception {
        // The listener now asks for soft-memory storage and the last loadRequest argument is true,
        // so the first result is kept. The identical second request must then be answered with no
        // service started, only by idling the main looper.
        softMemory = true;
        final UEFAAppConfiguration configuration = AppPreferences.getAppConfiguration(app);
        configuration.setType(1);
        final RequestTracker tracker = new RequestTracker(app, null, this);
        final Bundle parameters = GetResultsWorker.getParameters(configuration);
        tracker.loadRequest(DataService.WorkerType.GET_RESULTS.ordinal(), parameters, false, true);
        runStartedServicesUntilFinished();
        assertTrue(success);

        // Both fields are reset so the second answer can't be mistaken for the first.
        finishedType = -1;
        success = false;
        tracker.loadRequest(DataService.WorkerType.GET_RESULTS.ordinal(), parameters, false, true);
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(success);
        assertEquals(DataService.WorkerType.GET_RESULTS.ordinal(), finishedType);
    }

    private void runStartedServicesUntilFinished() throws InterruptedException {
        // The 20 second limit ends the loop when a request never finishes, instead of hanging the
        // test. finishedType then stays -1 and the type asserts fail.
        final long end = System.currentTimeMillis() + 20000;
        while (finishedType < 0 && System.currentTimeMillis() < end) {
            final Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                // Only DataService may be started. The intent goes to a newly built service whose
                // start command, with flags 0 and start id 1, does the work.
                assertEquals(DataService.class.getName(), started.getComponent().getClassName());
                Robolectric.buildService(DataService.class, started).create().startCommand(0, 1);
            }
            // Idling runs the callbacks posted to the main looper, and the short sleep gives other
            // threads time to move on between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Override
    public boolean saveInSoftMemoryRequest(int requestType) {
        return softMemory;
    }

    @Override
    public void onRequestFinishedSuccess(int requestType, Bundle resultData) {
        finishedType = requestType;
        success = true;
    }

    @Override
    public void onRequestFinishedError(int requestType, Bundle resultData) {
        finishedType = requestType;
        success = false;
    }
}
