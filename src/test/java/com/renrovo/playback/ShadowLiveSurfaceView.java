/*
 * Shadows SurfaceView so getHolder returns one holder per view, whose getSurface yields a Surface
 * backed by a SurfaceTexture, letting player code get a surface without any layout pass.
 */
package com.renrovo.playback;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's surface view: its holder has a live surface, as a laid-out SurfaceView has.
 */
@Implements(SurfaceView.class)
public class ShadowLiveSurfaceView extends ShadowSurfaceView {

	private final LiveHolder holder = new LiveHolder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	private static class LiveHolder extends FakeSurfaceHolder {
		/**
		 * Built once per holder, so every getSurface call returns the same Surface.
		 */
		private final Surface surface = new Surface(new SurfaceTexture(0));

		@Override
		public Surface getSurface() {
			return surface;
		}
	}
}
