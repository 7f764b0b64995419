/*
 * Loads images into ImageView widgets through Picasso and builds absolute image addresses from
 * relative paths. Every load helper funnels into loadImageFull, which scales with fit and
 * centerCrop and clears the view when the request cannot be made. The URL builders pass absolute
 * http or https addresses through unchanged. They join relative paths onto a base from the SDK
 * settings API, or onto a string resource when that base is empty.
 */
package com.galvimex.uefa.sdk.core.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.galvimex.uefa.sdk.core.AppResources;
import com.galvimex.uefa.sdk.core.SdkConfiguration;
import com.galvimex.uefa.sdk.core.bo.configuration.UEFASettingsAPI;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public final class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImageFull(context, url, imageView, null, null, null);
    }

    public static void loadImageWithTransform(Context context, String url, ImageView imageView, Transformation transform) {
        loadImageFull(context, url, imageView, null, transform, null);
    }

    /**
     * A null context or url jumps to the catch block through the thrown Exception, as does any
     * exception while the request is built. In both cases the view's drawable is cleared. A null
     * imageView does nothing.
     */
    public static void loadImageFull(Context context, String url, ImageView imageView, Object tag, Transformation transform, Callback callback) {
        if (imageView != null) {
            try {
                if (context == null || url == null)
                    throw new Exception();
                RequestCreator rqc = Picasso.with(context).load(url);
                if (tag != null)
                    rqc.tag(tag);
                // fit() sizes the image to the view's measured bounds, and centerCrop fills those
                // bounds, cropping whatever overflows.
                rqc.fit().centerCrop();
                if (transform != null)
                    rqc.transform(transform);
                if (callback != null)
                    rqc.into(imageView, callback);
                else
                    rqc.into(imageView);

                // This return skips the clearing below, which only runs after an exception.
                return;
            } catch (Exception ignored) {
            }
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Makes the same request as loadImage, with fit and centerCrop and no tag, transform or
     * callback.
     */
    public static void loadCenteredImage(Context context, String url, ImageView imageView) {
        loadImageFull(context, url, imageView, null, null, null);
    }

    /**
     * Returns null for null or empty input and returns absolute http or https input unchanged.
     * Example: base "cdn/img/" and path "/a.png" give "cdn/img/a.png", because joinUrl trims one
     * slash from each side before joining with one slash.
     */
    public static String buildImageUrl(Context context, String imageUrl) {
        String url = null;
        if (imageUrl == null || !(imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))) {
            if (!TextUtils.isEmpty(imageUrl)) {
                String baseUrl = null;
                UEFASettingsAPI api = SdkConfiguration.getInstance().getSettingsApi();
                if (api != null) {
                    baseUrl = api.getBaseUrl();
                }
                // An empty base from the settings API is treated like a missing one, so the
                // imageBaseUrl resource is used.
                if (TextUtils.isEmpty(baseUrl)) {
                    baseUrl = context.getString(AppResources.string.imageBaseUrl);
                }
                url = FormatUtils.joinUrl(baseUrl, imageUrl);
            }
        } else {
            url = imageUrl;
        }
        return url;
    }

    public static String buildImageUrlOrEmpty(Context context, String imageUrl) {
        String url = null;
        if (imageUrl == null || !imageUrl.startsWith("http://")) {
            url = ImageLoader.buildImageUrl(context, imageUrl);
            if (url == null) {
                url = "";
            }
        } else {
            url = imageUrl;
        }
        return url;
    }

    /**
     * Follows the same steps as buildImageUrl, except that the fallback base is the
     * altImageBaseUrl resource. A non-empty settings API base still takes precedence.
     */
    public static String buildAltImageUrl(Context context, String imageUrl) {
        String url = null;
        if (imageUrl == null || !(imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))) {
            if (!TextUtils.isEmpty(imageUrl)) {
                String baseUrl = null;
                UEFASettingsAPI api = SdkConfiguration.getInstance().getSettingsApi();
                if (api != null) {
                    baseUrl = api.getBaseUrl();
                }
                if (TextUtils.isEmpty(baseUrl)) {
                    baseUrl = context.getString(AppResources.string.altImageBaseUrl);
                }
                url = FormatUtils.joinUrl(baseUrl, imageUrl);
            }
        } else {
            url = imageUrl;
        }
        return url;
    }

    /**
     * A null address is replaced by the empty string before it is handed to Picasso.
     */
    public static RequestCreator createRequest(Context context, String imageUrl) {
        return Picasso.with(context).load(imageUrl != null ? imageUrl : "");
    }

}
