// Stand-in for the media engine's sample source type (renrovo.exoplayer.library, a modified ExoPlayer 1.3): it loads what describes the stream, never samples.
package renrovo.exoplayer.library;

import java.io.IOException;

public interface SampleSource {

    /**
     * Blocks while the stream description is loaded; runs on the player's loading thread.
     */
    void prepare() throws IOException;

    long getDurationUs();

    long getStartTimeUs();

    boolean isLive();

    int getBitrate();
}
