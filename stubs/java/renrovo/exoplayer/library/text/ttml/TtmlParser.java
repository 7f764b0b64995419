// Stand-in for the media engine's TTML parser (renrovo.exoplayer.library.text.ttml, a modified ExoPlayer 1.3): the stand-in reads no samples, so there is nothing to parse.
package renrovo.exoplayer.library.text.ttml;

import renrovo.exoplayer.library.text.SubtitleParser;

public final class TtmlParser implements SubtitleParser {
}
