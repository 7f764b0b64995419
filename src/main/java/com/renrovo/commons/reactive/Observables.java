package com.renrovo.commons.reactive;

import com.renrovo.commons.common.INotifyPropertyChanged;

import java.util.concurrent.TimeUnit;

public final class Observables {
	private Observables() {
	}

	public static <T> Observable<T> from(IObservable<T> source) {
		return source instanceof Observable ? (Observable<T>) source : new Observable<T>(source);
	}

	/**
	 * The names of the properties that change.
	 */
	public static Observable<String> from(INotifyPropertyChanged source) {
		return from(source.onPropertyChanged());
	}

	/**
	 * Wraps the source so that only its observable side shows (a subject cannot be fed through
	 * it).
	 */
	public static <T> Observable<T> asObservable(final IObservable<T> source) {
		return new Observable<T>(new IObservable<T>() {
			@Override
			public IDisposable subscribe(IObserver<T> observer) {
				return source.subscribe(observer);
			}
		});
	}

	/**
	 * Sends start, start + 1, ... ({@code count} values) on the scheduler, then completes.
	 */
	public static Observable<Long> range(final long start, final long count, final IScheduler scheduler) {
		return new Observable<Long>(new IObservable<Long>() {
			@Override
			public IDisposable subscribe(final IObserver<Long> observer) {
				final Link link = new Link();
				link.set(scheduler.schedule(new Runnable() {
					@Override
					public void run() {
						for (long i = start; i < start + count; i++) {
							if (link.isDisposed())
								return;
							observer.onNext(i);
						}
						if (!link.isDisposed())
							observer.onCompleted();
					}
				}));
				return link;
			}
		});
	}

	/**
	 * Sends 0, 1, 2, ... on the scheduler, the first at once and then one each period.
	 */
	public static Observable<Long> every(long period, TimeUnit unit, IScheduler scheduler) {
		return ticks(0, period, unit, scheduler);
	}

	/**
	 * Sends 0, 1, 2, ... on the thread pool, the first after {@code initialDelay}.
	 */
	public static Observable<Long> interval(long initialDelay, long period, TimeUnit unit) {
		return ticks(initialDelay, period, unit, ThreadPoolScheduler.instance);
	}

	private static Observable<Long> ticks(final long initialDelay, final long period, final TimeUnit unit, final IScheduler scheduler) {
		return new Observable<Long>(new IObservable<Long>() {
			@Override
			public IDisposable subscribe(final IObserver<Long> observer) {
				final Link link = new Link();
				link.set(scheduler.schedule(new Runnable() {
					private long tick;

					@Override
					public void run() {
						if (!link.isDisposed())
							observer.onNext(tick++);
					}
				}, initialDelay, period, unit));
				return link;
			}
		});
	}
}
