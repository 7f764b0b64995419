// Stand-in for the media engine's buffer pool (renrovo.exoplayer.library.upstream, a modified ExoPlayer 1.3): the stand-in buffers no media.
package renrovo.exoplayer.library.upstream;

public final class BufferPool {

    public BufferPool(int bufferLength) {
    }
}
