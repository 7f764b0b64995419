/*
 * Builds the renderers for a Smooth Streaming presentation. buildRenderers loads the manifest once
 * through a fetcher kept in a field, and every chunk source later reuses that fetcher.
 * onSingleManifest turns the manifest into video, audio, text and optional debug renderers, or
 * reports an error through the callback and returns early. When the manifest has a protection
 * element, a DRM session manager is created through V18Compat and shared by the video and audio
 * renderers. All sample sources share one load control and one bandwidth meter.
 */
package renrovo.exoplayer;

import android.annotation.TargetApi;
import android.media.UnsupportedSchemeException;
import android.os.Handler;
import android.widget.TextView;

import renrovo.exoplayer.library.DefaultLoadControl;
import renrovo.exoplayer.library.MediaCodecAudioTrackRenderer;
import renrovo.exoplayer.library.MediaCodecUtil;
import renrovo.exoplayer.library.MediaCodecVideoTrackRenderer;
import renrovo.exoplayer.library.TrackRenderer;
import renrovo.exoplayer.library.chunk.ChunkSampleSource;
import renrovo.exoplayer.library.chunk.ChunkSource;
import renrovo.exoplayer.library.chunk.FormatEvaluator;
import renrovo.exoplayer.library.chunk.MultiTrackChunkSource;
import renrovo.exoplayer.library.drm.DrmSessionManager;
import renrovo.exoplayer.library.drm.MediaDrmCallback;
import renrovo.exoplayer.library.drm.StreamingDrmSessionManager;
import renrovo.exoplayer.library.smoothstreaming.SmoothStreamingChunkSource;
import renrovo.exoplayer.library.smoothstreaming.SmoothStreamingManifest;
import renrovo.exoplayer.library.smoothstreaming.SmoothStreamingManifestParser;
import renrovo.exoplayer.library.text.TextTrackRenderer;
import renrovo.exoplayer.library.text.ttml.TtmlParser;
import renrovo.exoplayer.library.upstream.BufferPool;
import renrovo.exoplayer.library.upstream.DefaultBandwidthMeter;
import renrovo.exoplayer.library.upstream.DefaultHttpDataSource;
import renrovo.exoplayer.library.upstream.UriDataSource;
import renrovo.exoplayer.library.util.ManifestFetcher;
import renrovo.exoplayer.library.util.Util;
import renrovo.playback.exoplayer.DivaExoplayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class SmoothStreamingRendererBuilder implements ManifestFetcher.ManifestCallback<SmoothStreamingManifest>,
        DivaExoplayer.RendererBuilder {

    /**
     * Sample source buffer sizes are a segment count times this size. Video gets 200 × 65536 =
     * 13,107,200 bytes, audio 3,932,160 bytes, and text 131,072 bytes.
     */
    private static final int BUFFER_SEGMENT_SIZE = 65536;
    private static final int VIDEO_BUFFER_SEGMENTS = 200;
    private static final int AUDIO_BUFFER_SEGMENTS = 60;
    private static final int TEXT_BUFFER_SEGMENTS = 2;
    /**
     * Given to every chunk source as its live edge latency in milliseconds, which is 30 seconds.
     */
    private static final int LIVE_EDGE_LATENCY_MS = 30000;

    private final String userAgent;
    private final String url;
    private final MediaDrmCallback drmCallback;
    private final TextView debugTextView;

    private DivaExoplayer player;
    /**
     * Kept as a field so that onSingleManifest can pass the same fetcher to each
     * SmoothStreamingChunkSource.
     */
    private ManifestFetcher<SmoothStreamingManifest> manifestFetcher;
    private DivaExoplayer.RendererBuilderCallback callback;

    public SmoothStreamingRendererBuilder(String userAgent, String url, MediaDrmCallback drmCallback, TextView debugTextView) {
        this.userAgent = userAgent;
        this.url = url;
        this.drmCallback = drmCallback;
        this.debugTextView = debugTextView;
    }

    @Override
    public void buildRenderers(DivaExoplayer player, DivaExoplayer.RendererBuilderCallback callback) {
        this.player = player;
        this.callback = callback;
        SmoothStreamingManifestParser parser = new SmoothStreamingManifestParser();
        manifestFetcher = new ManifestFetcher<>(url, new DefaultHttpDataSource(userAgent, null), parser);
        manifestFetcher.singleLoad(player.getMainHandler().getLooper(), this);
    }

    @Override
    public void onSingleManifestError(IOException e) {
        callback.onRenderersError(e);
    }

    @Override
    public void onSingleManifest(SmoothStreamingManifest manifest) {
        Handler mainHandler = player.getMainHandler();
        // The buffer pool uses the literal 65536, the same value as BUFFER_SEGMENT_SIZE.
        DefaultLoadControl loadControl = new DefaultLoadControl(new BufferPool(65536));
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(mainHandler, player);

        // Check drm support if necessary.
        DrmSessionManager drmSessionManager = null;
        if (manifest.protectionElement != null) {
            // Protected content below API 18 is reported as UnsupportedDrmException code 0, and no
            // renderers are delivered.
            if (Util.SDK_INT < 18) {
                callback.onRenderersError(new UnsupportedDrmException(0));
                return;
            }
            try {
                drmSessionManager =
                        V18Compat.getDrmSessionManager(manifest.protectionElement.uuid, player, drmCallback);
            } catch (UnsupportedDrmException e) {
                callback.onRenderersError(e);
                return;
            }
        }

        // Obtain stream elements for playback.
        int maxDecodableFrameSize;
        try {
            // The limit is compared with width × height, so it is a pixel area. If the decoder
            // query fails, the error is reported and building stops.
            maxDecodableFrameSize = MediaCodecUtil.maxH264DecodableFrameSize();
        } catch (MediaCodecUtil.DecoderQueryException e) {
            callback.onRenderersError(e);
            return;
        }

        // Stream element types: 0 = audio, 1 = video, 2 = text.
        int audioStreamElementCount = 0;
        int textStreamElementCount = 0;
        int videoStreamElementIndex = -1;
        ArrayList<Integer> videoTrackIndices = new ArrayList<>();
        // Only the first element of type 1 becomes the video element. Later video elements and
        // elements of any other type are ignored. Example: a 1920×1080 track (2,073,600 pixels) is
        // kept only if the limit is at least that.
        for (int i = 0; i < manifest.streamElements.length; i++) {
            if (manifest.streamElements[i].type == 0) {
                audioStreamElementCount++;
            } else if (manifest.streamElements[i].type == 2) {
                textStreamElementCount++;
            } else if (videoStreamElementIndex == -1) {
                if (manifest.streamElements[i].type == 1) {
                    videoStreamElementIndex = i;
                    SmoothStreamingManifest.StreamElement element = manifest.streamElements[videoStreamElementIndex];
                    for (int j = 0; j < element.tracks.length; j++) {
                        if (element.tracks[j].maxWidth * element.tracks[j].maxHeight <= maxDecodableFrameSize) {
                            videoTrackIndices.add(j);
                        }
                    }
                }
            }
        }

        // Build the video renderer.
        UriDataSource videoDataSource;
        DebugTrackRenderer debugRenderer;
        SmoothStreamingChunkSource videoChunkSource;
        ChunkSampleSource videoSampleSource;
        MediaCodecVideoTrackRenderer videoRenderer;
        // If there is no video element, or no track fits the limit, the video and debug renderers
        // are both null.
        if (videoTrackIndices.isEmpty()) {
            videoChunkSource = null;
            videoRenderer = null;
            debugRenderer = null;

        } else {
            int[] videoTrackIndicesArray = Util.toArray(videoTrackIndices);

            videoDataSource = new UriDataSource(userAgent, bandwidthMeter);
            // Only the filtered track indices are offered. The adaptive evaluator chooses among
            // them using the shared bandwidth meter.
            videoChunkSource = new SmoothStreamingChunkSource(manifestFetcher, videoStreamElementIndex, videoTrackIndicesArray, videoDataSource,
                    new FormatEvaluator.AdaptiveEvaluator(bandwidthMeter), LIVE_EDGE_LATENCY_MS);
            videoSampleSource = new ChunkSampleSource(videoChunkSource, loadControl, VIDEO_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE,
                    true, mainHandler, player, 0);
            // drmSessionManager is null for unprotected manifests.
            videoRenderer = new MediaCodecVideoTrackRenderer(videoSampleSource, drmSessionManager, true, 1, 5000,
                    null, mainHandler, player, 50);

            if (debugTextView != null) {
                debugRenderer = new DebugTrackRenderer(debugTextView, player, videoRenderer);
            } else {
                debugRenderer = null;
            }
        }

        // Build the audio renderer.
        String[] audioTrackNames;
        MultiTrackChunkSource audioChunkSource;
        ChunkSampleSource audioSampleSource;
        MediaCodecAudioTrackRenderer audioRenderer;
        if (audioStreamElementCount == 0) {
            audioTrackNames = null;
            audioChunkSource = null;
            audioRenderer = null;

        } else {
            // Each audio element gets its own chunk source fixed to its track 0. Names and sources
            // keep manifest order, so audioTrackNames[k] labels audioChunkSources[k].
            audioTrackNames = new String[audioStreamElementCount];
            ChunkSource[] audioChunkSources = new ChunkSource[audioStreamElementCount];
            UriDataSource audioDataSource = new UriDataSource(userAgent, bandwidthMeter);
            FormatEvaluator audioEvaluator = new FormatEvaluator.FixedEvaluator();
            int index = 0;
            for (int i = 0; i < manifest.streamElements.length; i++) {
                if (manifest.streamElements[i].type == 0) {
                    audioTrackNames[index] = manifest.streamElements[i].name;
                    audioChunkSources[index] = new SmoothStreamingChunkSource(manifestFetcher, i, new int[] { 0 },
                            audioDataSource, audioEvaluator, LIVE_EDGE_LATENCY_MS);
                    index++;
                }
            }
            audioChunkSource = new MultiTrackChunkSource(audioChunkSources);
            audioSampleSource = new ChunkSampleSource(audioChunkSource, loadControl, AUDIO_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE,
                    true, mainHandler, player, 1);
            audioRenderer = new MediaCodecAudioTrackRenderer(audioSampleSource, drmSessionManager, true, mainHandler, player);
        }

        // Build the text renderer.
        String[] textTrackNames;
        MultiTrackChunkSource textChunkSource;
        ChunkSampleSource textSampleSource;
        TextTrackRenderer textRenderer;
        if (textStreamElementCount == 0) {
            textTrackNames = null;
            textChunkSource = null;
            textRenderer = null;

        } else {
            textTrackNames = new String[textStreamElementCount];
            ChunkSource[] textChunkSources = new ChunkSource[textStreamElementCount];
            UriDataSource textDataSource = new UriDataSource(userAgent, bandwidthMeter);
            FormatEvaluator textEvaluator = new FormatEvaluator.FixedEvaluator();
            int index = 0;
            for (int i = 0; i < manifest.streamElements.length; i++) {
                if (manifest.streamElements[i].type == 2) {
                    // Text tracks are labelled by language rather than by element name.
                    textTrackNames[index] = manifest.streamElements[i].language;
                    textChunkSources[index] = new SmoothStreamingChunkSource(manifestFetcher, i, new int[] { 0 },
                            textDataSource, textEvaluator, LIVE_EDGE_LATENCY_MS);
                    index++;
                }
            }
            textChunkSource = new MultiTrackChunkSource(textChunkSources);
            textSampleSource = new ChunkSampleSource(textChunkSource, loadControl, TEXT_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE,
                    true, mainHandler, player, 2);
            textRenderer = new TextTrackRenderer(textSampleSource, player, mainHandler.getLooper(), new TtmlParser());
        }

        // Invoke the callback.
        TrackRenderer[] renderers = new TrackRenderer[5];
        renderers[0] = videoRenderer;
        renderers[1] = audioRenderer;
        renderers[2] = textRenderer;
        renderers[4] = debugRenderer;

        // The arrays are indexed like renderers. Only slots 1 and 2 are filled, with null when
        // there is no audio or no text.
        String[][] rendererTracks = new String[5][];
        rendererTracks[1] = audioTrackNames;
        rendererTracks[2] = textTrackNames;

        MultiTrackChunkSource[] multiTrackChunkSources = new MultiTrackChunkSource[5];
        multiTrackChunkSources[1] = audioChunkSource;
        multiTrackChunkSources[2] = textChunkSource;

        callback.onRenderers(rendererTracks, multiTrackChunkSources, renderers);
    }

    /**
     * Kept in a separate class annotated for API 18 and reached only after the SDK check. A
     * rejected scheme maps to UnsupportedDrmException code 1, and any other failure maps to code 2
     * with the cause attached.
     */
    @TargetApi(18)
    private static class V18Compat {

        public static DrmSessionManager getDrmSessionManager(UUID uuid, DivaExoplayer exoplayer,
                MediaDrmCallback drmCallback) throws UnsupportedDrmException {
            try {
                return new StreamingDrmSessionManager(uuid, exoplayer.getPlaybackLooper(), drmCallback, null,
                        exoplayer.getMainHandler(), exoplayer);
            } catch (UnsupportedSchemeException e) {
                throw new UnsupportedDrmException(1);
            } catch (Exception e) {
                throw new UnsupportedDrmException(2, e);
            }
        }
    }
}
