// Stand-in for the media engine's DRM session manager (renrovo.exoplayer.library.drm, a modified ExoPlayer 1.3): the stand-in decrypts nothing, so every scheme is refused.
package renrovo.exoplayer.library.drm;

import android.media.UnsupportedSchemeException;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public final class StreamingDrmSessionManager implements DrmSessionManager {

    public interface EventListener {
        void onDrmSessionManagerError(Exception e);
    }

    public StreamingDrmSessionManager(UUID uuid, Looper playbackLooper, MediaDrmCallback callback,
            HashMap<String, String> optionalKeyRequestParameters, Handler eventHandler, EventListener eventListener)
            throws UnsupportedSchemeException {
        throw new UnsupportedSchemeException("DRM scheme " + uuid + " is not available on this media engine");
    }
}
