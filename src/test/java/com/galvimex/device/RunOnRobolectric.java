// The device's part of the start command (not app code): `mvn -q test-compile exec:java
// [-Dexec.args="TEXT ..."]` runs AppLauncher on Robolectric; each argument taps the first shown
// view reading that text. Exits 0, or 1 after printing the failure.
package com.galvimex.device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class RunOnRobolectric {

    private RunOnRobolectric() {
    }

    public static void main(String[] args) {
        System.setProperty(AppLauncher.TAPS, String.join("\u001f", args));
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() && result.getRunCount() > 0 ? 0 : 1);
    }
}
