// Stand-in for the media engine's decoder description (renrovo.exoplayer.library, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library;

public final class DecoderInfo {

    public final String name;
    public final boolean adaptive;

    DecoderInfo(String name, boolean adaptive) {
        this.name = name;
        this.adaptive = adaptive;
    }
}
