/*
 * Base for schedulers backed by one ScheduledThreadPoolExecutor; every action is wrapped by guard,
 * and every Future becomes an IDisposable that cancels it.
 */
package com.renrovo.commons.reactive;

import android.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on a pool of daemon threads. A failing action is logged; a periodic one keeps running.
 */
abstract class ExecutorScheduler implements IScheduler {
	private final ScheduledThreadPoolExecutor executor;

	ExecutorScheduler(int threads, final String name) {
		executor = new ScheduledThreadPoolExecutor(threads, new ThreadFactory() {
			private int count;

			@Override
			public synchronized Thread newThread(Runnable runnable) {
				// Threads are named name-1, name-2 and so on; daemon threads do not keep the
				// process alive.
				Thread thread = new Thread(runnable, name + "-" + (++count));
				thread.setDaemon(true);
				return thread;
			}
		});
		// Cancelled delayed tasks leave the work queue at once instead of at their due time.
		executor.setRemoveOnCancelPolicy(true);
	}

	@Override
	public IDisposable schedule(Runnable action) {
		return disposableOf(executor.submit(guard(action)));
	}

	@Override
	public IDisposable schedule(Runnable action, long initialDelay, long period, TimeUnit unit) {
		// The executor stops a periodic task after its first exception, which guard prevents by
		// catching any RuntimeException.
		return disposableOf(executor.scheduleAtFixedRate(guard(action), initialDelay, period, unit));
	}

	IDisposable scheduleOnce(Runnable action, long delay, TimeUnit unit) {
		return disposableOf(executor.schedule(guard(action), delay, unit));
	}

	private static Runnable guard(final Runnable action) {
		return new Runnable() {
			@Override
			public void run() {
				try {
					action.run();
				} catch (RuntimeException e) {
					Log.e("Scheduler", "scheduled action failed", e);
				}
			}
		};
	}

	private static IDisposable disposableOf(final Future<?> future) {
		return new IDisposable() {
			@Override
			public void dispose() {
				// false lets a run already in progress finish; only later runs are prevented.
				future.cancel(false);
			}
		};
	}
}
