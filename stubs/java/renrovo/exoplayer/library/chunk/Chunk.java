// Stand-in for the media engine's loadable unit (renrovo.exoplayer.library.chunk, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.chunk;

import java.io.IOException;

public abstract class Chunk {

    public abstract void load() throws IOException;

    public abstract long bytesLoaded();
}
