/*
 * Turns a DASH manifest URL into audio and video renderers for DivaExoplayer. buildRenderers
 * starts a single fetch of the MPD, and PresentationParser reads it into a Presentation.
 * onSingleManifest then creates a DRM session manager when the presentation is protected, wraps it
 * in a chunk source shared by both renderers, and hands them to the callback. A failed fetch or
 * DRM setup goes to onRenderersError instead.
 */
package renrovo.exoplayer;

import android.media.UnsupportedSchemeException;
import android.os.Handler;
import android.widget.TextView;

import org.w3c.dom.Element;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import renrovo.exoplayer.library.DefaultLoadControl;
import renrovo.exoplayer.library.MediaCodecAudioTrackRenderer;
import renrovo.exoplayer.library.MediaCodecVideoTrackRenderer;
import renrovo.exoplayer.library.TrackRenderer;
import renrovo.exoplayer.library.chunk.ChunkSampleSource;
import renrovo.exoplayer.library.chunk.ChunkSource;
import renrovo.exoplayer.library.drm.MediaDrmCallback;
import renrovo.exoplayer.library.drm.StreamingDrmSessionManager;
import renrovo.exoplayer.library.upstream.BufferPool;
import renrovo.exoplayer.library.upstream.DefaultHttpDataSource;
import renrovo.exoplayer.library.util.ManifestFetcher;
import renrovo.exoplayer.library.util.ManifestParser;
import renrovo.exoplayer.library.util.Util;
import renrovo.playback.exoplayer.DivaExoplayer;

/**
 * Builds the DASH renderers: reads the presentation description for its duration, liveness and
 * lowest bitrate; protected content needs a DRM session first, and a scheme the device refuses fails
 * the build.
 */
public class DashRendererBuilder implements DivaExoplayer.RendererBuilder,
        ManifestFetcher.ManifestCallback<DashRendererBuilder.Presentation> {

    /**
     * The scheme id given to the StreamingDrmSessionManager for protected presentations.
     */
    private static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
    /**
     * The ISO 8601 duration form of mediaPresentationDuration, with optional days, hours, minutes
     * and fractional seconds. "PT1H2M3.5S" gives 3600 + 120 + 3.5 = 3723.5 s, stored as 3723500000
     * microseconds.
     */
    private static final Pattern DURATION = Pattern.compile("P(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?)?");

    private final String userAgent;
    private final String url;
    private final MediaDrmCallback drmCallback;
    private final Handler eventHandler;
    private DivaExoplayer player;
    /**
     * Set by buildRenderers before the fetch starts; the manifest callbacks read both.
     */
    private DivaExoplayer.RendererBuilderCallback callback;

    public DashRendererBuilder(String userAgent, String url, MediaDrmCallback drmCallback, TextView debugTextView,
            Handler eventHandler) {
        this.userAgent = userAgent;
        this.url = url;
        this.drmCallback = drmCallback;
        this.eventHandler = eventHandler;
    }

    @Override
    public void buildRenderers(DivaExoplayer player, DivaExoplayer.RendererBuilderCallback callback) {
        this.player = player;
        this.callback = callback;
        // Fetches and parses the description once, on the looper of the player's main handler,
        // with this builder receiving the result.
        new ManifestFetcher<Presentation>(url, new DefaultHttpDataSource(userAgent, null), new PresentationParser())
                .singleLoad(player.getMainHandler().getLooper(), this);
    }

    @Override
    public void onSingleManifestError(IOException e) {
        callback.onRenderersError(e);
    }

    @Override
    public void onSingleManifest(final Presentation presentation) {
        // DRM and renderer events go to the caller's handler when one was given, otherwise to the
        // player's main handler.
        Handler handler = eventHandler != null ? eventHandler : player.getMainHandler();
        StreamingDrmSessionManager drmSessionManager = null;
        if (presentation.contentProtected) {
            // Protected content needs API level 18 or later; below that, the build ends with
            // REASON_NO_DRM and no renderers.
            if (Util.SDK_INT < 18) {
                callback.onRenderersError(new UnsupportedDrmException(UnsupportedDrmException.REASON_NO_DRM));
                return;
            }
            try {
                drmSessionManager = new StreamingDrmSessionManager(WIDEVINE_UUID, player.getPlaybackLooper(), drmCallback, null, handler, player);
            } catch (UnsupportedSchemeException e) {
                callback.onRenderersError(new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME, e));
                return;
            } catch (RuntimeException e) {
                callback.onRenderersError(new UnsupportedDrmException(UnsupportedDrmException.REASON_UNKNOWN, e));
                return;
            }
        }
        // Both sample sources read duration, liveness and the lowest bitrate from this one
        // presentation.
        ChunkSource chunkSource = new ChunkSource() {
            @Override
            public long getDurationUs() {
                return presentation.durationUs;
            }

            @Override
            public boolean isLive() {
                return presentation.live;
            }

            @Override
            public int getBitrate() {
                return presentation.bitrate;
            }
        };
        DefaultLoadControl loadControl = new DefaultLoadControl(new BufferPool(65536));
        // Only the video and audio slots are filled; any other slot stays null.
        TrackRenderer[] renderers = new TrackRenderer[DivaExoplayer.RENDERER_COUNT];
        renderers[DivaExoplayer.TYPE_VIDEO] = new MediaCodecVideoTrackRenderer(
                new ChunkSampleSource(chunkSource, loadControl, 200 * 65536, true, handler, player, DivaExoplayer.TYPE_VIDEO),
                drmSessionManager, true, 1, 5000, null, handler, player, 50);
        renderers[DivaExoplayer.TYPE_AUDIO] = new MediaCodecAudioTrackRenderer(
                new ChunkSampleSource(chunkSource, loadControl, 60 * 65536, true, handler, player, DivaExoplayer.TYPE_AUDIO),
                drmSessionManager, true, handler, player);
        // Reached only when no error was reported, so the callback gets either the renderers or
        // one error.
        callback.onRenderers(null, null, renderers);
    }

    static final class Presentation {
        /**
         * Stays -1 when the duration attribute is missing or does not match DURATION.
         */
        long durationUs = -1;
        boolean live;
        boolean contentProtected;
        /**
         * Stays 0 until a Representation with a bandwidth is seen.
         */
        int bitrate;
    }

    private static final class PresentationParser implements ManifestParser<Presentation> {

        @Override
        public Presentation parse(String connectionUrl, InputStream inputStream) throws IOException {
            Element mpd;
            // Any XML failure, or a root element other than MPD, becomes an IOException naming the
            // URL.
            try {
                mpd = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream).getDocumentElement();
            } catch (Exception e) {
                throw new IOException("unreadable presentation description " + connectionUrl, e);
            }
            if (!"MPD".equals(mpd.getTagName())) {
                throw new IOException("not a presentation description: " + connectionUrl);
            }
            Presentation presentation = new Presentation();
            // Only type "dynamic" marks the presentation live; any other type, or none, leaves
            // live false.
            presentation.live = "dynamic".equals(mpd.getAttribute("type"));
            String duration = mpd.getAttribute("mediaPresentationDuration");
            Matcher matcher = DURATION.matcher(duration);
            if (matcher.matches()) {
                double seconds = number(matcher.group(1)) * 86400 + number(matcher.group(2)) * 3600
                        + number(matcher.group(3)) * 60 + number(matcher.group(4));
                presentation.durationUs = (long) (seconds * 1000000);
            }
            // A ContentProtection element anywhere in the document marks the whole presentation as
            // protected.
            presentation.contentProtected = mpd.getElementsByTagName("ContentProtection").getLength() > 0;
            for (int i = 0; i < mpd.getElementsByTagName("Representation").getLength(); i++) {
                String bandwidth = ((Element) mpd.getElementsByTagName("Representation").item(i)).getAttribute("bandwidth");
                // Keeps the smallest bandwidth: 800000, 400000 and 1200000 give 400000.
                // Representations without a bandwidth are skipped.
                if (!bandwidth.isEmpty() && (presentation.bitrate == 0 || Integer.parseInt(bandwidth) < presentation.bitrate)) {
                    presentation.bitrate = Integer.parseInt(bandwidth);
                }
            }
            return presentation;
        }

        private static double number(String text) {
            // An absent group, such as the days in "PT30S", counts as 0.
            return text == null ? 0 : Double.parseDouble(text);
        }
    }
}
