/*
 * ImageView that loads its picture from a URL through Picasso. When there is no URL, loading is
 * paused or the request fails, it shows a default image instead. setUrl is the single entry point:
 * it stores the URL, builds a request from the transformation and then the addCustomParams hook,
 * and reports the outcome to an OnImageLoadedListener. Pausing keeps the stored URL so
 * setPaused(false) can issue it again; reset cancels the pending request and forgets the URL.
 */
package com.galvimex.asyncimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class AsyncImageView extends ImageView {

    private String mUrl;
    private OnImageLoadedListener mOnImageLoadedListener;
    private boolean mPaused = false;
    private Transformation mTransformation;
    /**
     * Zero means no default resource. When it is non-zero it takes precedence over
     * mDefaultDrawable in every fallback branch of setUrl.
     */
    private int mDefaultResId = 0;
    private Drawable mDefaultDrawable;
    /**
     * Cleared when a request starts and set again by either callback, success or error.
     */
    private boolean mIsLoaded = false;

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.asyncImageViewStyleable);
        String url = ta.getString(ResourceIds.Styleable.urlAttr);
        // Only a non-empty URL starts a load here; otherwise the view shows whatever the default
        // drawable step below sets.
        if (!TextUtils.isEmpty(url)) {
            setUrl(url);
        }
        Drawable defaultId = ta.getDrawable(ResourceIds.Styleable.defaultImageAttr);
        if (defaultId != null) {
            mDefaultDrawable = defaultId;
            setImageDrawable(mDefaultDrawable);
        }
        ta.recycle();
    }

    public boolean setUrl(final String url) {
        return setUrl(url, -1);
    }

    /**
     * Returns true only when a Picasso request was issued; false means a fallback image was shown
     * instead. The URL is stored even while paused, so a later setPaused(false) can load it.
     * Example: paused, with mDefaultResId 0 and a default drawable set, setUrl("x") shows that
     * drawable and returns false.
     */
    public boolean setUrl(final String url, final float ratio) {
        boolean isAnim = false;

        mUrl = url;

        if (!mPaused && !TextUtils.isEmpty(mUrl)) {
            mIsLoaded = false;

            RequestCreator creator = Picasso.with(getContext()).load(url);
            if (mTransformation != null) {
                creator = creator.transform(mTransformation);
            }

            creator = addCustomParams(creator);

            // Captured so the listener reports the URL this request was for, even if mUrl has
            // changed by the time the callback runs.
            final String requestedUrl = mUrl;
            creator.into(this, new Callback() {
                @Override
                public final void onSuccess() {
                    mIsLoaded = true;
                    if (mOnImageLoadedListener != null) {
                        mOnImageLoadedListener.onImageLoaded(AsyncImageView.this, requestedUrl, true);
                    }
                }

                @Override
                public final void onError() {
                    mIsLoaded = true;
                    if (mOnImageLoadedListener != null) {
                        mOnImageLoadedListener.onImageLoaded(AsyncImageView.this, requestedUrl, false);
                    }
                    // Same precedence as the fallback below: resource id, then drawable, then
                    // clearing the image, so a failed load does not leave the previous picture
                    // showing.
                    if (mDefaultResId != 0) {
                        setImageResource(mDefaultResId);
                    } else if (mDefaultDrawable != null) {
                        setImageDrawable(mDefaultDrawable);
                    } else {
                        setImageDrawable(null);
                    }

                }
            });

            isAnim = true;

        } else if (mDefaultResId != 0) {
            setImageResource(mDefaultResId);
        } else if (mDefaultDrawable != null) {
            setImageDrawable(mDefaultDrawable);
        } else {
            setImageDrawable(null);
        }

        return isAnim;
    }

    /**
     * Subclass hook applied after the transformation and before the request starts; returning the
     * creator unchanged adds nothing.
     */
    protected RequestCreator addCustomParams(RequestCreator creator) {
        return creator;
    }

    public void setOnImageLoadedListener(OnImageLoadedListener listener) {
        mOnImageLoadedListener = listener;
    }

    /**
     * Null is ignored, so once a transformation is set it applies to all later requests.
     */
    public void setTransformation(Transformation transformation) {
        if (transformation != null) {
            mTransformation = transformation;
        }
    }

    /**
     * Resuming runs setUrl again with the stored URL. Pausing only sets the flag and does not
     * touch a request already in flight.
     */
    public void setPaused(boolean paused) {
        mPaused = paused;
        if (!mPaused) {
            setUrl(mUrl);
        }
    }

    /**
     * Clears the URL as well, so a later resume shows the default image rather than reloading.
     */
    public void reset() {
        Picasso.with(getContext()).cancelRequest(this);
        setImageBitmap(null);
        mUrl = null;
    }

    /**
     * Shows the default at once, replacing any loaded picture, and makes it win over a default
     * drawable in later fallbacks.
     */
    public void setDefaultImageResource(int resId) {
        mDefaultResId = resId;
        setImageResource(mDefaultResId);
    }

    public void setDefaultImageDrawable(Drawable drawable) {
        mDefaultDrawable = drawable;
        setImageDrawable(mDefaultDrawable);
    }

    public String getUrl() {
        return mUrl;
    }
}
