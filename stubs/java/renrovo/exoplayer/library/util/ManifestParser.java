// Stand-in for the media engine's manifest parser type (renrovo.exoplayer.library.util, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.util;

import java.io.IOException;
import java.io.InputStream;

public interface ManifestParser<T> {

    T parse(String connectionUrl, InputStream inputStream) throws IOException;
}
