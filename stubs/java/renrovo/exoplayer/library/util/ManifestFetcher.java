// Stand-in for the media engine's manifest loader (renrovo.exoplayer.library.util, a modified ExoPlayer 1.3): loads and parses on a background thread, answers on the given looper.
package renrovo.exoplayer.library.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import renrovo.exoplayer.library.upstream.DefaultHttpDataSource;

public class ManifestFetcher<T> {

    public interface ManifestCallback<T> {
        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }

    private final String manifestUrl;
    private final DefaultHttpDataSource dataSource;
    private final ManifestParser<T> parser;
    private volatile T manifest;

    public ManifestFetcher(String manifestUrl, DefaultHttpDataSource dataSource, ManifestParser<T> parser) {
        this.manifestUrl = manifestUrl;
        this.dataSource = dataSource;
        this.parser = parser;
    }

    public void singleLoad(Looper callbackLooper, final ManifestCallback<T> callback) {
        final Handler handler = new Handler(callbackLooper);
        // Each call starts a new daemon thread for one load; this stub has no way to refresh the
        // manifest, unlike the library's fetcher.
        Thread thread = new Thread(() -> {
            try {
                final T loaded = parser.parse(manifestUrl, new ByteArrayInputStream(dataSource.load(manifestUrl)));
                manifest = loaded;
                handler.post(() -> callback.onSingleManifest(loaded));
            } catch (IOException e) {
                handler.post(() -> callback.onSingleManifestError(e));
            } catch (RuntimeException e) {
                final IOException error = new IOException("unreadable manifest " + manifestUrl, e);
                handler.post(() -> callback.onSingleManifestError(error));
            }
        }, "ManifestFetcher");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The manifest of the last successful load, or null.
     */
    public T getManifest() {
        return manifest;
    }
}
