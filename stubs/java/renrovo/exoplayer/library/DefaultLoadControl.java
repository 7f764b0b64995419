// Stand-in for the media engine's buffer control (renrovo.exoplayer.library, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library;

import renrovo.exoplayer.library.upstream.BufferPool;

public final class DefaultLoadControl {

    public DefaultLoadControl(BufferPool bufferPool) {
    }
}
