// Stand-in for the media engine's caption style (renrovo.exoplayer.library.text, a modified ExoPlayer 1.3).
package renrovo.exoplayer.library.text;

import android.graphics.Color;

public final class CaptionStyleCompat {

    public static final CaptionStyleCompat DEFAULT = new CaptionStyleCompat(Color.WHITE, Color.BLACK);

    public final int foregroundColor;
    public final int backgroundColor;

    public CaptionStyleCompat(int foregroundColor, int backgroundColor) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
    }
}
