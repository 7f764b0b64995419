package com.renrovo.commons.reactive;

/**
 * The result of {@link Observable#replay(int, IScheduler)}.
 */
public class ConnectableObservable<T> {
	private final IObservable<T> source;
	private final int bufferSize;
	private final IScheduler scheduler;

	private ReplaySubject<T> current;
	private IDisposable connection;
	private int observers;

	ConnectableObservable(IObservable<T> source, int bufferSize, IScheduler scheduler) {
		this.source = source;
		this.bufferSize = bufferSize;
		this.scheduler = scheduler;
	}

	/**
	 * The first observer connects to the source, later ones share that connection and its replayed
	 * values; when the last one leaves the connection is dropped, and the next observer starts a
	 * fresh one.
	 */
	public Observable<T> refCount() {
		return new Observable<T>(new IObservable<T>() {
			@Override
			public IDisposable subscribe(IObserver<T> observer) {
				final ReplaySubject<T> subject;
				boolean connect = false;
				synchronized (ConnectableObservable.this) {
					if (current == null) {
						current = new ReplaySubject<T>(bufferSize);
						connect = true;
					}
					subject = current;
					observers++;
				}
				final IDisposable subscription = new Observable<T>(subject).observeOn(scheduler).subscribe(observer);
				if (connect) {
					IDisposable newConnection = source.subscribe(subject);
					synchronized (ConnectableObservable.this) {
						if (current == subject) {
							connection = newConnection;
							newConnection = null;
						}
					}
					if (newConnection != null)
						newConnection.dispose();
				}
				return new IDisposable() {
					private boolean disposed;

					@Override
					public void dispose() {
						IDisposable toDispose = null;
						synchronized (ConnectableObservable.this) {
							if (disposed)
								return;
							disposed = true;
							if (--observers == 0 && current == subject) {
								current = null;
								toDispose = connection;
								connection = null;
							}
						}
						subscription.dispose();
						if (toDispose != null)
							toDispose.dispose();
					}
				};
			}
		});
	}
}
