// Stand-in for the media engine's renderer base class (renrovo.exoplayer.library, a modified ExoPlayer 1.3): renders nothing.
package renrovo.exoplayer.library;

import java.io.IOException;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    private final SampleSource source;

    protected TrackRenderer(SampleSource source) {
        this.source = source;
    }

    SampleSource getSource() {
        return source;
    }

    void prepare() throws IOException {
        if (source != null) {
            source.prepare();
        }
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
