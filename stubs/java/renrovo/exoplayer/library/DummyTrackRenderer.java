// Stand-in for the media engine's empty renderer (renrovo.exoplayer.library, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library;

public final class DummyTrackRenderer extends TrackRenderer {

    public DummyTrackRenderer() {
        super(null);
    }
}
