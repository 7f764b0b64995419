// Stand-in for the media engine's AC-3 passthrough renderer (renrovo.exoplayer.library, a modified ExoPlayer 1.3): only its listener type is used.
package renrovo.exoplayer.library;

import renrovo.exoplayer.library.audio.AudioTrack;

public final class Ac3PassthroughAudioTrackRenderer {

    public interface EventListener {
        void onAudioTrackInitializationError(AudioTrack.InitializationException e);

        void onAudioTrackWriteError(AudioTrack.WriteException e);
    }

    private Ac3PassthroughAudioTrackRenderer() {
    }
}
