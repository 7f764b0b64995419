// Stand-in for the media engine's Smooth Streaming manifest (renrovo.exoplayer.library.smoothstreaming, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.smoothstreaming;

import java.util.UUID;

public class SmoothStreamingManifest {

    public static class ProtectionElement {
        public final UUID uuid;

        /**
         * Holds only the system UUID; the library's ProtectionElement also carries the header
         * data.
         */
        public ProtectionElement(UUID uuid) {
            this.uuid = uuid;
        }
    }

    public static class TrackElement {
        public final int bitrate;
        public final int maxWidth;
        public final int maxHeight;

        public TrackElement(int bitrate, int maxWidth, int maxHeight) {
            this.bitrate = bitrate;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }
    }

    public static class StreamElement {
        public static final int TYPE_AUDIO = 0;
        public static final int TYPE_VIDEO = 1;
        public static final int TYPE_TEXT = 2;

        public final int type;
        public final String name;
        public final String language;
        public final TrackElement[] tracks;
        /**
         * One summed duration per element, kept instead of the chunk start times the library's
         * StreamElement holds.
         */
        public final long durationUs;

        public StreamElement(int type, String name, String language, TrackElement[] tracks, long durationUs) {
            this.type = type;
            this.name = name;
            this.language = language;
            this.tracks = tracks;
            this.durationUs = durationUs;
        }
    }

    public final long durationUs;
    public final boolean isLive;
    public final ProtectionElement protectionElement;
    public final StreamElement[] streamElements;

    public SmoothStreamingManifest(long durationUs, boolean isLive, ProtectionElement protectionElement,
            StreamElement[] streamElements) {
        this.durationUs = durationUs;
        this.isLive = isLive;
        this.protectionElement = protectionElement;
        this.streamElements = streamElements;
    }
}
