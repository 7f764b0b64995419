// Stand-in for the media engine's subtitle renderer (renrovo.exoplayer.library.text, a modified ExoPlayer 1.3): renders nothing.
package renrovo.exoplayer.library.text;

import android.os.Looper;

import renrovo.exoplayer.library.SampleSource;
import renrovo.exoplayer.library.TrackRenderer;

public class TextTrackRenderer extends TrackRenderer {

    public TextTrackRenderer(SampleSource source, TextRenderer textRenderer, Looper textRendererLooper,
            SubtitleParser subtitleParser) {
        super(source);
    }
}
