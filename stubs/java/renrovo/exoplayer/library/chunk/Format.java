// Stand-in for the media engine's stream format (renrovo.exoplayer.library.chunk, a modified ExoPlayer 1.3): only its type is used.
package renrovo.exoplayer.library.chunk;

public final class Format {

    private Format() {
    }
}
