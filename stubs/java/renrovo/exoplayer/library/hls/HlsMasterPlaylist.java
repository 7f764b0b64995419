// Stand-in for the media engine's HLS master playlist (renrovo.exoplayer.library.hls, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.hls;

import java.util.List;

public final class HlsMasterPlaylist extends HlsPlaylist {

    public static final class Variant {
        public final String url;
        public final int bitrate;
        public final int width;
        public final int height;

        Variant(String url, int bitrate, int width, int height) {
            this.url = url;
            this.bitrate = bitrate;
            this.width = width;
            this.height = height;
        }
    }

    public final List<Variant> variants;
    public final List<AlternateMedia> alternateAudio;

    HlsMasterPlaylist(String baseUri, List<Variant> variants, List<AlternateMedia> alternateAudio) {
        super(baseUri, TYPE_MASTER);
        this.variants = variants;
        this.alternateAudio = alternateAudio;
    }
}
