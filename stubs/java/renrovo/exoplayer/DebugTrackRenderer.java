// Stand-in for the player's debug renderer (renrovo.exoplayer demo builder classes of a modified ExoPlayer 1.3): renders nothing.
package renrovo.exoplayer;

import android.widget.TextView;

import renrovo.exoplayer.library.MediaCodecVideoTrackRenderer;
import renrovo.exoplayer.library.TrackRenderer;
import renrovo.playback.exoplayer.DivaExoplayer;

public class DebugTrackRenderer extends TrackRenderer {

    public DebugTrackRenderer(TextView textView, DivaExoplayer player, MediaCodecVideoTrackRenderer renderer) {
        super(null);
    }
}
