package com.galvimex.uefa.sdk.core.imaging;

import com.galvimex.uefa.sdk.core.transform.ImageOptions;

/**
 * The circular crop of core.transform, under the name the player stats header uses.
 */
public class ImageTransformation extends ImageOptions {
}
