// Stand-in for the media engine's metadata renderer (renrovo.exoplayer.library.metadata, a modified ExoPlayer 1.3): renders nothing.
package renrovo.exoplayer.library.metadata;

import android.os.Looper;

import renrovo.exoplayer.library.SampleSource;
import renrovo.exoplayer.library.TrackRenderer;

public class MetadataTrackRenderer<T> extends TrackRenderer {

    public interface MetadataRenderer<T> {
        void onMetadata(T metadata);
    }

    public MetadataTrackRenderer(SampleSource source, MetadataParser<T> metadataParser,
            MetadataRenderer<T> metadataRenderer, Looper metadataRendererLooper) {
        super(source);
    }
}
