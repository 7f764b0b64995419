// Stand-in for the crash-reporting kit's initialiser (obfuscated b.a.a.a.c): starts each kit once per process.
package b.a.a.a;

import android.content.Context;
import android.util.Log;

import com.b.a.a_2;

public final class c {

    private static boolean started;

    private c() {
    }

    public static synchronized void a(Context context, Object... kits) {
        if (started) {
            return;
        }
        started = true;
        for (Object kit : kits) {
            if (kit instanceof a_2) {
                ((a_2) kit).a(context.getApplicationContext());
            }
            Log.i("CrashKit", "started " + kit.getClass().getName());
        }
    }
}
