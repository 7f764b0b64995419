// Stand-in for the media engine's HLS playlist (renrovo.exoplayer.library.hls, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.hls;

public abstract class HlsPlaylist {

    public static final int TYPE_MASTER = 0;
    public static final int TYPE_MEDIA = 1;

    public final String baseUri;
    public final int type;

    protected HlsPlaylist(String baseUri, int type) {
        this.baseUri = baseUri;
        this.type = type;
    }
}
