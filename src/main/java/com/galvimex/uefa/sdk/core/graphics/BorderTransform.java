package com.galvimex.uefa.sdk.core.graphics;

/**
 * The circular crop with a border of core.transform, under the name the match centre uses.
 */
public class BorderTransform extends com.galvimex.uefa.sdk.core.transform.BorderTransform {

    public BorderTransform(int color, int width) {
        super(color, width);
    }
}
