// The device's part of the start command (not app code): a SurfaceView's surface as the device's
// window gives it. Its holder's surface is not valid until the view is attached to a window; then
// it is made in the device's graphics mode and the holder's callbacks hear surfaceCreated and
// surfaceChanged with the view's size.
package com.galvimex.device;

import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

@Implements(SurfaceView.class)
public class DeviceSurfaceView extends ShadowSurfaceView {

    @RealObject
    private SurfaceView view;
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        view.post(holder::create);
    }

    private final class Holder extends FakeSurfaceHolder {
        private Surface surface = new Surface();

        void create() {
            if (surface.isValid()) {
                return;
            }
            int width = Math.max(view.getWidth(), 1);
            int height = Math.max(view.getHeight(), 1);
            surface = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2).getSurface();
            for (SurfaceHolder.Callback callback : new ArrayList<>(getCallbacks())) {
                callback.surfaceCreated(this);
            }
            emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
        }

        @Override
        public Surface getSurface() {
            return surface;
        }
    }
}
