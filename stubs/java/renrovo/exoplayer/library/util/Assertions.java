// Stand-in for the media engine's assertions (renrovo.exoplayer.library.util, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.util;

public final class Assertions {

    private Assertions() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
