// The device's part of the start command (not app code): launches the app's launcher activity on
// Robolectric, prints what each screen shows and saves a screenshot, then taps the texts it is given.
package com.galvimex.device;

import com.galvimex.stubs.FeedServer;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

/**
 * Native graphics mode lets screenshots hold real pixels. Paused looper mode leaves advancing the
 * main looper to Device, and the two listed shadow classes are installed for the run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {DeviceResultReceiver.class, DeviceSurfaceView.class})
public class AppLauncher {

    // System property holding the labels to tap, separated by the unit separator character U+001F.
    static final String TAPS = "device.taps";

    /** The player's log lines already read: each step prints the player's last state since then. */
    private static int playerLines;

    @Test
    public void run() throws Exception {
        // An optional qualifier string from the command line overrides the one from @Config before
        // anything is launched.
        String qualifiers = System.getProperty("device.qualifiers");
        if (qualifiers != null && !qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        // The feed stub starts before the launch so that the app's first requests can reach it.
        FeedServer.start();
        ShadowLog.setLoggable("Diva", Log.DEBUG);
        Device device = new Device();
        device.launch();
        show(device, 0, "launch");
        String taps = System.getProperty(TAPS, "");
        int step = 0;
        // An empty property gives no taps, because splitting an empty string would yield one empty
        // label. Steps count from 1, since step 0 is the launch.
        for (String label : taps.isEmpty() ? new String[0] : taps.split("\u001f")) {
            device.tap(label);
            show(device, ++step, "tap \"" + label + "\"");
        }
    }

    private static void show(Device device, int step, String what) throws Exception {
        String name = device.current() != null ? device.current().getClass().getSimpleName() : "none";
        System.out.println("== " + what + ": " + name);
        for (String text : device.visibleTexts()) {
            System.out.println("  " + text);
        }
        // Only log lines written since the previous call are scanned, and the last one mentioning
        // playbackState is printed. playerLines is static, so it carries this position from one
        // step to the next.
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("Diva/diva_exoplayer");
        String state = null;
        for (ShadowLog.LogItem line : lines.subList(playerLines, lines.size())) {
            if (line.msg.contains("playbackState")) {
                state = line.msg;
            }
        }
        playerLines = lines.size();
        if (state != null) {
            System.out.println("  [player] " + state);
        }
        if (device.current() != null) {
            // Step 3 on an activity gives "03-" plus its simple class name plus ".png"; the
            // two-digit padding keeps steps 1 to 99 in order.
            File png = device.screenshot(new File(System.getProperty("device.screenshots", "target/screenshots"),
                    String.format("%02d-%s.png", step, name)));
            System.out.println("  [screenshot " + png.getPath() + "]");
        }
    }
}
