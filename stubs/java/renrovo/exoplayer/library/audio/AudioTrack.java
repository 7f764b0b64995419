// Stand-in for the media engine's audio output (renrovo.exoplayer.library.audio, a modified ExoPlayer 1.3): only its error types are used.
package renrovo.exoplayer.library.audio;

public final class AudioTrack {

    public static final class InitializationException extends Exception {
    }

    public static final class WriteException extends Exception {
    }

    private AudioTrack() {
    }
}
