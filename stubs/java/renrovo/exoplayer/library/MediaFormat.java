// Stand-in for the media engine's format description (renrovo.exoplayer.library, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library;

public final class MediaFormat {

    public int maxWidth = -1;
    public int maxHeight = -1;
}
