// Stand-in for the media engine's decoder-backed renderer (renrovo.exoplayer.library, a modified ExoPlayer 1.3): it decodes nothing.
package renrovo.exoplayer.library;

import android.media.MediaCodec;

public abstract class MediaCodecTrackRenderer extends TrackRenderer {

    public static class DecoderInitializationException extends Exception {
        public DecoderInitializationException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public interface EventListener {
        void onDecoderInitializationError(DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
    }

    protected MediaCodecTrackRenderer(SampleSource source) {
        super(source);
    }
}
