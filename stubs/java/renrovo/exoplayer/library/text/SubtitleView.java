// Stand-in for the media engine's caption view (renrovo.exoplayer.library.text, a modified ExoPlayer 1.3): a text view in the caption style, sized in pixels.
package renrovo.exoplayer.library.text;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class SubtitleView extends TextView {

    public SubtitleView(Context context) {
        super(context);
    }

    public void setStyle(CaptionStyleCompat style) {
        setTextColor(style.foregroundColor);
        setBackgroundColor(style.backgroundColor);
    }

    @Override
    public void setTextSize(float sizePx) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    public void setText(String text) {
        super.setText(text);
    }
}
