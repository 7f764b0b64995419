// Stand-in for the media engine's track switch interface (renrovo.exoplayer.library, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library;

public interface MultiTrackSource {

    int getTrackCount();

    void selectTrack(ExoPlayer player, int trackIndex);
}
