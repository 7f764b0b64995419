// Stand-in for the media engine's chunk source type (renrovo.exoplayer.library.chunk, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.chunk;

public interface ChunkSource {

    long getDurationUs();

    boolean isLive();

    int getBitrate();
}
