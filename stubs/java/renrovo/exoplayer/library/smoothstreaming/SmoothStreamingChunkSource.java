// Stand-in for the media engine's Smooth Streaming chunk source (renrovo.exoplayer.library.smoothstreaming, a modified ExoPlayer 1.3): describes one stream element of the manifest.
package renrovo.exoplayer.library.smoothstreaming;

import renrovo.exoplayer.library.chunk.ChunkSource;
import renrovo.exoplayer.library.chunk.FormatEvaluator;
import renrovo.exoplayer.library.upstream.UriDataSource;
import renrovo.exoplayer.library.util.ManifestFetcher;

public class SmoothStreamingChunkSource implements ChunkSource {

    private final ManifestFetcher<SmoothStreamingManifest> manifestFetcher;
    private final int streamElementIndex;
    private final int[] trackIndices;
    private final FormatEvaluator formatEvaluator;

    /**
     * dataSource and liveEdgeLatencyMs are ignored; this stub makes no chunks and only answers
     * duration, liveness and bitrate, where the library's chunk source loads media chunks through
     * the data source.
     */
    public SmoothStreamingChunkSource(ManifestFetcher<SmoothStreamingManifest> manifestFetcher, int streamElementIndex,
            int[] trackIndices, UriDataSource dataSource, FormatEvaluator formatEvaluator, long liveEdgeLatencyMs) {
        this.manifestFetcher = manifestFetcher;
        this.streamElementIndex = streamElementIndex;
        this.trackIndices = trackIndices;
        this.formatEvaluator = formatEvaluator;
    }

    @Override
    public long getDurationUs() {
        SmoothStreamingManifest manifest = manifestFetcher.getManifest();
        if (manifest == null) {
            return -1;
        }
        return manifest.isLive ? manifest.streamElements[streamElementIndex].durationUs : manifest.durationUs;
    }

    @Override
    public boolean isLive() {
        SmoothStreamingManifest manifest = manifestFetcher.getManifest();
        return manifest != null && manifest.isLive;
    }

    @Override
    public int getBitrate() {
        SmoothStreamingManifest manifest = manifestFetcher.getManifest();
        if (manifest == null || trackIndices.length == 0) {
            return 0;
        }
        SmoothStreamingManifest.TrackElement[] tracks = manifest.streamElements[streamElementIndex].tracks;
        int[] bitrates = new int[trackIndices.length];
        for (int i = 0; i < trackIndices.length; i++) {
            bitrates[i] = tracks[trackIndices[i]].bitrate;
        }
        return bitrates[formatEvaluator.evaluate(bitrates)];
    }
}
