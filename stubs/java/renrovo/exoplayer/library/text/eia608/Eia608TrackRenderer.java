// Stand-in for the media engine's closed-caption renderer (renrovo.exoplayer.library.text.eia608, a modified ExoPlayer 1.3): renders nothing.
package renrovo.exoplayer.library.text.eia608;

import android.os.Looper;

import renrovo.exoplayer.library.SampleSource;
import renrovo.exoplayer.library.TrackRenderer;
import renrovo.exoplayer.library.text.TextRenderer;

public class Eia608TrackRenderer extends TrackRenderer {

    public Eia608TrackRenderer(SampleSource source, TextRenderer textRenderer, Looper textRendererLooper) {
        super(source);
    }
}
