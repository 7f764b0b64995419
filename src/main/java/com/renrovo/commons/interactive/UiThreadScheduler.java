/*
 * Runs actions on the main looper through a new Handler for each call; disposing removes that
 * handler's pending post, so an action that already ran is unaffected.
 */
package com.renrovo.commons.interactive;

import android.os.Handler;
import android.os.Looper;

import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IScheduler;

import java.util.concurrent.TimeUnit;

/**
 * Posts work to the main looper; it always runs later, even when scheduled from the UI thread.
 */
public class UiThreadScheduler implements IScheduler {
	public static final UiThreadScheduler instance = new UiThreadScheduler();

	private UiThreadScheduler() {
	}

	@Override
	public IDisposable schedule(final Runnable action) {
		// A fresh handler per call keeps removeCallbacks from touching other schedulings of the
		// same Runnable.
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(action);
		return new IDisposable() {
			@Override
			public void dispose() {
				handler.removeCallbacks(action);
			}
		};
	}

	@Override
	public IDisposable schedule(final Runnable action, long initialDelay, long period, TimeUnit unit) {
		final Handler handler = new Handler(Looper.getMainLooper());
		final long periodMillis = unit.toMillis(period);
		final Runnable repeating = new Runnable() {
			@Override
			public void run() {
				// Re-posting before the action runs means a dispose made inside the action removes
				// the next run, and the period counts from each start.
				handler.postDelayed(this, periodMillis);
				action.run();
			}
		};
		handler.postDelayed(repeating, unit.toMillis(initialDelay));
		return new IDisposable() {
			@Override
			public void dispose() {
				handler.removeCallbacks(repeating);
			}
		};
	}
}
