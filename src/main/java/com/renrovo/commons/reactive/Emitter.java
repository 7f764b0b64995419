package com.renrovo.commons.reactive;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Delivers notifications to one observer one at a time and in the order they were offered, on the
 * given scheduler or, without one, on whichever offering thread finds it idle. Nothing is
 * delivered after the first error or completion, or after dispose.
 */
final class Emitter<T> implements IObserver<T>, IDisposable {
	private static final Object COMPLETED = new Object();

	private static final class Value {
		final Object value;

		Value(Object value) {
			this.value = value;
		}
	}

	private final IObserver<T> observer;
	private final IScheduler scheduler;
	private final Queue<Object> queue = new ConcurrentLinkedQueue<Object>();
	private final AtomicInteger pending = new AtomicInteger();
	private volatile boolean stopped;

	Emitter(IObserver<T> observer, IScheduler scheduler) {
		this.observer = observer;
		this.scheduler = scheduler;
	}

	@Override
	public void onNext(T value) {
		offer(new Value(value));
	}

	@Override
	public void onError(Exception error) {
		offer(error);
	}

	@Override
	public void onCompleted() {
		offer(COMPLETED);
	}

	@Override
	public void dispose() {
		stopped = true;
	}

	private void offer(Object notification) {
		if (stopped)
			return;
		queue.offer(notification);
		if (pending.getAndIncrement() == 0) {
			if (scheduler == null)
				drain();
			else
				scheduler.schedule(new Runnable() {
					@Override
					public void run() {
						drain();
					}
				});
		}
	}

	@SuppressWarnings("unchecked")
	private void drain() {
		do {
			Object notification = queue.poll();
			if (stopped)
				continue;
			try {
				if (notification instanceof Value) {
					observer.onNext((T) ((Value) notification).value);
				} else if (notification == COMPLETED) {
					stopped = true;
					observer.onCompleted();
				} else {
					stopped = true;
					observer.onError((Exception) notification);
				}
			} catch (RuntimeException e) {
				stopped = true;
				queue.clear();
				pending.set(0);
				throw e;
			}
		} while (pending.decrementAndGet() != 0);
	}
}
