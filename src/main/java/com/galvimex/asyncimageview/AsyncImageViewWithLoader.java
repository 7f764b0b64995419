/*
 * ViewSwitcher that pairs an AsyncImageView with a ProgressBar from an inflated layout and flips
 * between its two children as loads start and finish. It registers itself as the image's
 * OnImageLoadedListener. It shows child 0 when a non-empty URL is set, and child 1 when the URL is
 * empty, an image resource is set, or the current request completes either way.
 */
package com.galvimex.asyncimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

public class AsyncImageViewWithLoader extends ViewSwitcher implements OnImageLoadedListener {

    private AsyncImageView mImage;
    private ProgressBar mProgress;
    private int mLayoutId = ResourceIds.Layout2.defaultLayout;

    public AsyncImageViewWithLoader(Context context) {
        super(context);

        init(context);
    }

    public AsyncImageViewWithLoader(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.asyncImageViewWithLoaderStyleable);
        // Read before init because init inflates mLayoutId; the one-argument constructor keeps the
        // default layout.
        mLayoutId = ta.getResourceId(ResourceIds.Styleable.layoutAttr, ResourceIds.Layout2.defaultLayout);
        ta.recycle();

        init(context);

        ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.asyncImageViewStyleable);
        ta.recycle();
    }

    private void init(Context context) {
        // Inflated with attachToRoot true, so v is this switcher. The layout must supply an
        // AsyncImageView with imageId and a ProgressBar with progressId.
        View v = LayoutInflater.from(context).inflate(mLayoutId, this, true);

        mImage = (AsyncImageView) v.findViewById(ResourceIds.Id.imageId);
        mImage.setOnImageLoadedListener(this);

        mProgress = (ProgressBar) v.findViewById(ResourceIds.Id.progressId);
    }

    public void setUrl(String url) {
        if (mImage != null) {
            // Switched before loading so that a callback delivered during mImage.setUrl itself can
            // still move to child 1 afterwards.
            setDisplayedChild(TextUtils.isEmpty(url) ? 1 : 0);
            mImage.setUrl(url);
        }
    }

    public void setImageResource(int resId) {
        if (mImage != null) {
            mImage.setImageResource(resId);
            setDisplayedChild(1);
        }
    }

    @Override
    public void onImageLoaded(AsyncImageView view, String url, boolean success) {
        // Callbacks for a URL that is no longer current are ignored, so a slow earlier request
        // cannot end the progress state of a newer one.
        if (TextUtils.isEmpty(mImage.getUrl()) || mImage.getUrl().equals(url)) {
            setDisplayedChild(1);
        }
    }

    public void setPaused(boolean paused) {
        mImage.setPaused(paused);
    }

    public void setDefaultImageResource(int resId) {
        mImage.setDefaultImageResource(resId);
    }

    public void setDefaultImageDrawable(Drawable drawable) {
        mImage.setDefaultImageDrawable(drawable);
    }
}
