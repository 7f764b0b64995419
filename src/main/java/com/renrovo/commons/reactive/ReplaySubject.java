/*
 * Keeps recent values in a bounded queue and passes everything on to an inner Subject, which holds
 * the live observers and the end of the stream. Each method takes the same lock, so no value can
 * slip in between a new observer's replay and its live subscription.
 */
package com.renrovo.commons.reactive;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Subject that keeps its last {@code size} values and sends them to each new observer, followed by
 * the end of the stream if it has ended.
 */
public class ReplaySubject<T> implements ISubject<T> {
	private final int size;
	private final ArrayDeque<Object[]> buffer = new ArrayDeque<Object[]>();
	private final Subject<T> live = new Subject<T>();
	private boolean completed;
	private Exception error;
	private boolean disposed;

	public ReplaySubject(int size) {
		this.size = size;
	}

	@Override
	public synchronized void onNext(T value) {
		if (completed || error != null || disposed)
			return;
		if (size > 0) {
			if (buffer.size() == size)
				buffer.removeFirst();
			// Each value is boxed in a one-element array, because ArrayDeque refuses null
			// elements; a null value is stored and replayed like any other.
			buffer.addLast(new Object[] { value });
		}
		live.onNext(value);
	}

	@Override
	public synchronized void onError(Exception error) {
		if (completed || this.error != null)
			return;
		this.error = error;
		live.onError(error);
	}

	@Override
	public synchronized void onCompleted() {
		if (completed || error != null)
			return;
		completed = true;
		live.onCompleted();
	}

	@Override
	@SuppressWarnings("unchecked")
	public synchronized IDisposable subscribe(IObserver<T> observer) {
		// Replay runs over a copy, so an observer that calls onNext on this subject during replay
		// does not disturb the loop.
		List<Object[]> replay = new ArrayList<Object[]>(buffer);
		for (Object[] value : replay)
			observer.onNext((T) value[0]);
		return live.subscribe(observer);
	}

	@Override
	public synchronized void dispose() {
		disposed = true;
		buffer.clear();
		live.dispose();
	}
}
