/*
 * Builds one video and one audio renderer for a single URI, both fed by one shared sample source
 * that opens the URI and lets the extractor read its duration in microseconds. The source reads
 * the stream on prepare only while its duration is still -1. That value is also what it reports
 * before the first read and after a failed one. The renderers reach the player's callback in the
 * array slots the player defines for each type, and the callback's other two arguments are null.
 */
package renrovo.exoplayer;

import android.net.Uri;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import renrovo.exoplayer.library.MediaCodecAudioTrackRenderer;
import renrovo.exoplayer.library.MediaCodecVideoTrackRenderer;
import renrovo.exoplayer.library.SampleSource;
import renrovo.exoplayer.library.TrackRenderer;
import renrovo.exoplayer.library.extractor.mp4.Mp4Extractor;
import renrovo.exoplayer.library.upstream.DefaultBandwidthMeter;
import renrovo.exoplayer.library.upstream.UriDataSource;
import renrovo.playback.exoplayer.DivaExoplayer;

/**
 * Builds the renderers of a progressive file: reads the file's movie header for its duration.
 */
public class ExtractorRendererBuilder implements DivaExoplayer.RendererBuilder {

    private final String userAgent;
    private final Uri uri;
    private final Mp4Extractor extractor;

    public ExtractorRendererBuilder(String userAgent, Uri uri, TextView debugTextView, Mp4Extractor extractor) {
        this.userAgent = userAgent;
        this.uri = uri;
        this.extractor = extractor;
    }

    @Override
    public void buildRenderers(DivaExoplayer player, DivaExoplayer.RendererBuilderCallback callback) {
        SampleSource source = new FileSource(new UriDataSource(userAgent, new DefaultBandwidthMeter(player.getMainHandler(), player)));
        // The array is sized by the player's renderer count; any slot not set below stays null.
        TrackRenderer[] renderers = new TrackRenderer[DivaExoplayer.RENDERER_COUNT];
        renderers[DivaExoplayer.TYPE_VIDEO] = new MediaCodecVideoTrackRenderer(source, 1, 5000, player.getMainHandler(), player, 50);
        renderers[DivaExoplayer.TYPE_AUDIO] = new MediaCodecAudioTrackRenderer(source, null, true, player.getMainHandler(), player);
        callback.onRenderers(null, null, renderers);
    }

    private final class FileSource implements SampleSource {

        private final UriDataSource dataSource;
        private long durationUs = -1;

        FileSource(UriDataSource dataSource) {
            this.dataSource = dataSource;
        }

        @Override
        public synchronized void prepare() throws IOException {
            // -1 marks the duration as unread. Because the method is synchronized, two renderers
            // preparing at once cannot both open the URI. If readDurationUs itself returns -1, the
            // next prepare reads again.
            if (durationUs == -1) {
                // try-with-resources closes the stream even when the extractor throws; the
                // IOException then reaches the caller and durationUs stays -1.
                try (InputStream in = dataSource.open(uri.toString())) {
                    durationUs = extractor.readDurationUs(in);
                }
            }
        }

        @Override
        public synchronized long getDurationUs() {
            return durationUs;
        }

        /**
         * Fixed values: the media starts at time zero, the source is never live, and the bitrate
         * is reported as 0.
         */
        @Override
        public long getStartTimeUs() {
            return 0;
        }

        @Override
        public boolean isLive() {
            return false;
        }

        @Override
        public int getBitrate() {
            return 0;
        }
    }
}
