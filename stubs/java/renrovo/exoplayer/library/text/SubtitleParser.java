// Stand-in for the media engine's subtitle parser type (renrovo.exoplayer.library.text, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.text;

public interface SubtitleParser {
}
