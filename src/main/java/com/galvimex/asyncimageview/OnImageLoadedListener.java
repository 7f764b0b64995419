/*
 * Callback receiving the view, the URL it requested, and whether loading succeeded.
 */
package com.galvimex.asyncimageview;

public interface OnImageLoadedListener {

    void onImageLoaded(AsyncImageView view, String url, boolean success);

}
