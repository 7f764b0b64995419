// Stand-in for the Widevine test licence callback (renrovo.exoplayer demo builder classes of a modified ExoPlayer 1.3): the engine stand-in never asks it for a licence.
package renrovo.exoplayer;

import renrovo.exoplayer.library.drm.MediaDrmCallback;

public final class WidevineTestMediaDrmCallback implements MediaDrmCallback {

    public WidevineTestMediaDrmCallback(String videoId) {
    }
}
