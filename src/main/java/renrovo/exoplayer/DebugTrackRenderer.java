/*
 * Supplies a track renderer that takes a text view, the player and the video renderer, yet passes
 * only null to its base and keeps none of them.
 */
package renrovo.exoplayer;

import android.widget.TextView;

import renrovo.exoplayer.library.MediaCodecVideoTrackRenderer;
import renrovo.exoplayer.library.TrackRenderer;
import renrovo.playback.exoplayer.DivaExoplayer;

/**
 * The debug renderer; it renders nothing.
 */
public class DebugTrackRenderer extends TrackRenderer {

    public DebugTrackRenderer(TextView textView, DivaExoplayer player, MediaCodecVideoTrackRenderer renderer) {
        super(null);
    }
}
