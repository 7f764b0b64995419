// Stand-in for the media engine's utilities (renrovo.exoplayer.library.util, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.util;

import android.os.Build;

import java.util.List;

public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }

    public static int[] toArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
