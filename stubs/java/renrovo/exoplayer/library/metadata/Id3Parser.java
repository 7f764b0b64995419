// Stand-in for the media engine's ID3 parser (renrovo.exoplayer.library.metadata, a modified ExoPlayer 1.3): the stand-in reads no samples, so there is no tag to parse.
package renrovo.exoplayer.library.metadata;

import java.util.Map;

public final class Id3Parser implements MetadataParser<Map<String, Object>> {
}
