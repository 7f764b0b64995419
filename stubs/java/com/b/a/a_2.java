// Stand-in for the crash-reporting kit (obfuscated com.b.a.a_2): logs uncaught exceptions, reports nothing.
package com.b.a;

import android.content.Context;
import android.util.Log;

public class a_2 {

    public void a(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        final String app = context.getPackageName();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                Log.e("CrashKit", "crash in " + app + " on " + thread.getName(), error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }
}
