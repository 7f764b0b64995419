// Stand-in for the media engine's audio renderer (renrovo.exoplayer.library, a modified ExoPlayer 1.3): it keeps the volume it is given and plays nothing.
package renrovo.exoplayer.library;

import android.os.Handler;

import renrovo.exoplayer.library.audio.AudioTrack;
import renrovo.exoplayer.library.drm.DrmSessionManager;

public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {

    public static final int MSG_SET_VOLUME = 1;

    public interface EventListener extends MediaCodecTrackRenderer.EventListener {
        void onAudioTrackInitializationError(AudioTrack.InitializationException e);

        void onAudioTrackWriteError(AudioTrack.WriteException e);
    }

    private volatile float volume = 1f;

    public MediaCodecAudioTrackRenderer(SampleSource source) {
        super(source);
    }

    public MediaCodecAudioTrackRenderer(SampleSource source, DrmSessionManager drmSessionManager,
            boolean playClearSamplesWithoutKeys, Handler eventHandler, EventListener eventListener) {
        super(source);
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_VOLUME) {
            // This stub only stores the volume, while ExoPlayer applies it to the audio track it
            // plays through.
            volume = (Float) message;
        }
    }
}
