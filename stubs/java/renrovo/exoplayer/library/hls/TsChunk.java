// Stand-in for the media engine's transport stream chunk (renrovo.exoplayer.library.hls, a modified ExoPlayer 1.3): the stand-in loads no media, so none is made.
package renrovo.exoplayer.library.hls;

import renrovo.exoplayer.library.chunk.Chunk;

public abstract class TsChunk extends Chunk {
}
