// Stand-in for the media engine's alternate rendition entry (renrovo.exoplayer.library.hls, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.hls;

public final class AlternateMedia {

    public final int index;
    public final String name;
    public final String uri;

    public AlternateMedia(int index, String name, String uri) {
        this.index = index;
        this.name = name;
        this.uri = uri;
    }
}
