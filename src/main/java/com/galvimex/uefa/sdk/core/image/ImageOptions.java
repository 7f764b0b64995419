package com.galvimex.uefa.sdk.core.image;

/**
 * The circular crop of core.transform, under the name the stats and teams screens use.
 */
public class ImageOptions extends com.galvimex.uefa.sdk.core.transform.ImageOptions {
}
