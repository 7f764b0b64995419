// Stand-in for the media engine's chunked sample source (renrovo.exoplayer.library.chunk, a modified ExoPlayer 1.3): it describes its chunk source and loads no media.
package renrovo.exoplayer.library.chunk;

import android.os.Handler;

import java.io.IOException;

import renrovo.exoplayer.library.DefaultLoadControl;
import renrovo.exoplayer.library.SampleSource;

public class ChunkSampleSource implements SampleSource {

    public interface EventListener {
        void onLoadStarted(int sourceId, long length, int type, int trigger, Format format, int mediaStartTimeMs, int mediaEndTimeMs);

        void onLoadCompleted(int sourceId, long bytesLoaded);

        void onLoadCanceled(int sourceId, long bytesLoaded);

        void onLoadError(int sourceId, IOException e);

        void onUpstreamDiscarded(int sourceId, int mediaStartTimeMs, int mediaEndTimeMs);

        void onDownstreamFormatChanged(int sourceId, Format format, int trigger, int mediaTimeMs);
    }

    private final ChunkSource chunkSource;

    public ChunkSampleSource(ChunkSource chunkSource, DefaultLoadControl loadControl, int bufferSizeContribution,
            boolean frameAccurate, Handler eventHandler, EventListener eventListener, int eventSourceId) {
        // Load control, handler and listener are ignored, so no load events ever reach the
        // listener, unlike ExoPlayer, which reports each chunk load through them.
        this.chunkSource = chunkSource;
    }

    @Override
    public void prepare() throws IOException {
    }

    @Override
    public long getDurationUs() {
        return chunkSource.getDurationUs();
    }

    @Override
    public long getStartTimeUs() {
        return 0;
    }

    @Override
    public boolean isLive() {
        return chunkSource.isLive();
    }

    @Override
    public int getBitrate() {
        return chunkSource.getBitrate();
    }
}
