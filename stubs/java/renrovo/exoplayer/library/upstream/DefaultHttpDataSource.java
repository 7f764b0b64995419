// Stand-in for the media engine's HTTP data source (renrovo.exoplayer.library.upstream, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.upstream;

import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DefaultHttpDataSource {

    private static final int TIMEOUT_MS = 8000;

    private final String userAgent;
    private final DefaultBandwidthMeter bandwidthMeter;

    public DefaultHttpDataSource(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }

    /**
     * Opens the url for reading; answers other than 2xx fail.
     */
    public InputStream open(String url) throws IOException {
        // Takes a plain url and returns the response stream, where the library's open takes a
        // DataSpec, returns the length and is read through the source itself.
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty("User-Agent", userAgent);
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code < 200 || code > 299) {
                ((HttpURLConnection) connection).disconnect();
                throw new IOException("HTTP " + code + " for " + url);
            }
        }
        return connection.getInputStream();
    }

    /**
     * Reads the whole body of the url, and reports the transfer to the bandwidth meter.
     */
    public byte[] load(String url) throws IOException {
        long start = SystemClock.elapsedRealtime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = open(url)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
        }
        if (bandwidthMeter != null) {
            bandwidthMeter.onTransfer(body.size(), SystemClock.elapsedRealtime() - start);
        }
        return body.toByteArray();
    }
}
