// Stand-in for the media engine's text output interface (renrovo.exoplayer.library.text, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.text;

public interface TextRenderer {
    void onText(String text);
}
