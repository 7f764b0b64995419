// Stand-in for the media engine's HLS chunk source interface (renrovo.exoplayer.library.hls, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.hls;

import java.io.IOException;
import java.util.Date;

import renrovo.exoplayer.library.MediaFormat;
import renrovo.exoplayer.library.chunk.Chunk;

public interface HlsChunkSource {

    long getDurationUs();

    /**
     * Returns the next chunk to load, or null when there is nothing to load.
     */
    Chunk getChunkOperation(TsChunk previousTsChunk, long seekPositionUs, long playbackPositionUs);

    void getMaxVideoDimensions(MediaFormat out);

    /**
     * Returns true when the error was handled and loading can go on.
     */
    boolean onChunkLoadError(Chunk chunk, IOException e);

    void onChunkLoadCompleted(Chunk chunk);

    boolean isLive();

    long getChunkDurationUs();

    long getApplicativeLiveBackOff();

    long getSlidingStartUs();

    long getStarTimeUs();

    Date getProgramDate();

    boolean isProgramDateRead();

    int getBitrate();
}
