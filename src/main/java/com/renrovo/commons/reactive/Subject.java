package com.renrovo.commons.reactive;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hot subject: observers get the values sent after they subscribed. After an error or completion
 * it sends nothing more, and late observers get that end at once. After dispose it drops its
 * observers and ignores everything.
 */
public class Subject<T> implements ISubject<T> {
	private final List<IObserver<T>> observers = new CopyOnWriteArrayList<IObserver<T>>();
	private boolean completed;
	private Exception error;
	private boolean disposed;

	@Override
	public synchronized void onNext(T value) {
		if (completed || error != null || disposed)
			return;
		for (IObserver<T> observer : observers)
			observer.onNext(value);
	}

	@Override
	public synchronized void onError(Exception error) {
		if (completed || this.error != null || disposed)
			return;
		this.error = error;
		for (IObserver<T> observer : observers)
			observer.onError(error);
		observers.clear();
	}

	@Override
	public synchronized void onCompleted() {
		if (completed || error != null || disposed)
			return;
		completed = true;
		for (IObserver<T> observer : observers)
			observer.onCompleted();
		observers.clear();
	}

	@Override
	public synchronized IDisposable subscribe(final IObserver<T> observer) {
		if (disposed)
			return new Link();
		if (error != null) {
			observer.onError(error);
			return new Link();
		}
		if (completed) {
			observer.onCompleted();
			return new Link();
		}
		observers.add(observer);
		return new IDisposable() {
			@Override
			public void dispose() {
				observers.remove(observer);
			}
		};
	}

	@Override
	public synchronized void dispose() {
		disposed = true;
		observers.clear();
	}
}
