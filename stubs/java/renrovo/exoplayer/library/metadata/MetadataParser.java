// Stand-in for the media engine's metadata parser type (renrovo.exoplayer.library.metadata, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.metadata;

public interface MetadataParser<T> {
}
