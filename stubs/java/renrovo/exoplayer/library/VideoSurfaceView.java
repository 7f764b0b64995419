// Stand-in for the media engine's video surface (renrovo.exoplayer.library, a modified ExoPlayer 1.3): a SurfaceView that keeps the video's aspect ratio.
package renrovo.exoplayer.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView {

    private static final float MAX_ASPECT_RATIO_DEFORMATION = 0.01f;

    private float videoAspectRatio;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoWidthHeightRatio(float widthHeightRatio) {
        if (videoAspectRatio != widthHeightRatio) {
            videoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (videoAspectRatio != 0 && width != 0 && height != 0) {
            float viewAspectRatio = (float) width / height;
            float deformation = videoAspectRatio / viewAspectRatio - 1;
            if (deformation > MAX_ASPECT_RATIO_DEFORMATION) {
                height = (int) (width / videoAspectRatio);
            } else if (deformation < -MAX_ASPECT_RATIO_DEFORMATION) {
                width = (int) (height * videoAspectRatio);
            }
        }
        setMeasuredDimension(width, height);
    }
}
