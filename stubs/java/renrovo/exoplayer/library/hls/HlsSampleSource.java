// Stand-in for the media engine's HLS sample source (renrovo.exoplayer.library.hls, a modified ExoPlayer 1.3): loads the chunks its chunk source asks for and reads no samples.
package renrovo.exoplayer.library.hls;

import android.os.Handler;

import java.io.IOException;

import renrovo.exoplayer.library.SampleSource;
import renrovo.exoplayer.library.chunk.Chunk;
import renrovo.exoplayer.library.chunk.ChunkSampleSource;

public class HlsSampleSource implements SampleSource {

    public interface EventListener extends ChunkSampleSource.EventListener {
    }

    private static final int MAX_LOADS = 8;

    private final HlsChunkSource chunkSource;
    private final Handler eventHandler;
    private final EventListener eventListener;
    private final int eventSourceId;
    private boolean prepared;

    /**
     * frameAccurate and downstreamRendererCount are ignored in this stub; the library's
     * HlsSampleSource uses them.
     */
    public HlsSampleSource(HlsChunkSource chunkSource, boolean frameAccurate, int downstreamRendererCount,
            Handler eventHandler, EventListener eventListener, int eventSourceId) {
        this.chunkSource = chunkSource;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.eventSourceId = eventSourceId;
    }

    public HlsSampleSource(HlsChunkSource chunkSource, boolean frameAccurate, int downstreamRendererCount) {
        this(chunkSource, frameAccurate, downstreamRendererCount, null, null, 0);
    }

    @Override
    public synchronized void prepare() throws IOException {
        if (prepared) {
            return;
        }
        // Loads up to eight chunks on the calling thread and reads no samples, where the library's
        // source loads chunks on a background loader.
        Chunk chunk = chunkSource.getChunkOperation(null, 0, 0);
        for (int loads = 0; chunk != null && loads < MAX_LOADS; loads++) {
            try {
                chunk.load();
                chunkSource.onChunkLoadCompleted(chunk);
                final long bytes = chunk.bytesLoaded();
                notify(() -> eventListener.onLoadCompleted(eventSourceId, bytes));
            } catch (final IOException e) {
                notify(() -> eventListener.onLoadError(eventSourceId, e));
                if (!chunkSource.onChunkLoadError(chunk, e)) {
                    throw e;
                }
            }
            chunk = chunkSource.getChunkOperation(null, 0, 0);
        }
        prepared = true;
    }

    private void notify(Runnable event) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(event);
        }
    }

    @Override
    public long getDurationUs() {
        return chunkSource.getDurationUs();
    }

    @Override
    public long getStartTimeUs() {
        return chunkSource.getStarTimeUs();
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
