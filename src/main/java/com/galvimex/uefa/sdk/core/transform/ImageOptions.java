package com.galvimex.uefa.sdk.core.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops an image to the circle centred in it (player photos, team badges).
 */
public class ImageOptions implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        final int size = Math.min(source.getWidth(), source.getHeight());
        final Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        final float dx = (source.getWidth() - size) / 2f;
        final float dy = (source.getHeight() - size) / 2f;
        final Matrix matrix = new Matrix();
        matrix.setTranslate(-dx, -dy);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        final float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        decorate(canvas, radius);
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    /**
     * Draws over the cropped circle of the given radius; nothing by default.
     */
    protected void decorate(Canvas canvas, float radius) {
    }

    @Override
    public String key() {
        return getClass().getName();
    }
}
