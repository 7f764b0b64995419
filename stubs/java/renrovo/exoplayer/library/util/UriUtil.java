// Stand-in for the media engine's URI helper (renrovo.exoplayer.library.util, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.util;

import android.net.Uri;

import java.net.URI;

public final class UriUtil {

    private UriUtil() {
    }

    public static Uri resolveToUri(String baseUri, String referenceUri) {
        return Uri.parse(URI.create(baseUri).resolve(referenceUri).toString());
    }
}
