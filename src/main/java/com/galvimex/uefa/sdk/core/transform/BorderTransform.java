package com.galvimex.uefa.sdk.core.transform;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Crops an image to a circle and rings it with a border of the given colour and width in pixels.
 */
public class BorderTransform extends ImageOptions {

    private final int color;
    private final int width;

    public BorderTransform(int color, int width) {
        this.color = color;
        this.width = width;
    }

    @Override
    protected void decorate(Canvas canvas, float radius) {
        if (width > 0) {
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(color);
            paint.setStrokeWidth(width);
            canvas.drawCircle(radius, radius, radius - width / 2f, paint);
        }
    }

    @Override
    public String key() {
        return super.key() + "(" + Integer.toHexString(color) + "," + width + ")";
    }
}
