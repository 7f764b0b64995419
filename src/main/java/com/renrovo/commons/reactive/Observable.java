/*
 * Builds operator chains over an IObservable: each operator wraps the source in a new Observable
 * that subscribes upstream once for each observer. Single-source operators go through lift, where
 * a Relay forwards a terminal once and disposes a Link to the upstream. Operators that combine
 * sources or threads pass output through an Emitter, so the observer gets one call at a time, and
 * their returned handle disposes the upstream subscriptions.
 */
package com.renrovo.commons.reactive;

import java.util.concurrent.TimeUnit;

/**
 * An observable with operators. Each operator returns a new observable that subscribes to this one
 * once per observer. An exception thrown by a selector or a predicate ends that observer's stream
 * with onError.
 */
public class Observable<T> implements IObservable<T> {
	private final IObservable<T> source;

	Observable(IObservable<T> source) {
		this.source = source;
	}

	@Override
	public IDisposable subscribe(IObserver<T> observer) {
		return source.subscribe(observer);
	}

	/**
	 * Base of lift's operators: done turns later values and terminals into no-ops, and a terminal
	 * notification disposes the upstream link before telling downstream.
	 */
	private abstract static class Relay<T, R> implements IObserver<T> {
		final IObserver<R> downstream;
		final Link link;
		boolean done;

		Relay(IObserver<R> downstream, Link link) {
			this.downstream = downstream;
			this.link = link;
		}

		abstract void next(T value);

		@Override
		public final void onNext(T value) {
			if (!done)
				next(value);
		}

		@Override
		public void onError(Exception error) {
			if (done)
				return;
			done = true;
			// If the terminal comes while source.subscribe is still running, the link is not set
			// yet; Link.set then disposes the subscription when it arrives.
			link.dispose();
			downstream.onError(error);
		}

		@Override
		public void onCompleted() {
			if (done)
				return;
			done = true;
			link.dispose();
			downstream.onCompleted();
		}
	}

	private interface RelayFactory<T, R> {
		Relay<T, R> create(IObserver<R> downstream, Link link);
	}

	/**
	 * The Link exists before subscribing so a relay can end the subscription during subscribe; the
	 * Link is also the handle given to the observer.
	 */
	private <R> Observable<R> lift(final RelayFactory<T, R> factory) {
		return new Observable<R>(new IObservable<R>() {
			@Override
			public IDisposable subscribe(IObserver<R> observer) {
				Link link = new Link();
				link.set(source.subscribe(factory.create(observer, link)));
				return link;
			}
		});
	}

	public <K> Observable<K> select(final Func<T, K> selector) {
		return lift(new RelayFactory<T, K>() {
			@Override
			public Relay<T, K> create(IObserver<K> downstream, Link link) {
				return new Relay<T, K>(downstream, link) {
					@Override
					void next(T value) {
						K result;
						try {
							result = selector.invoke(value);
						} catch (RuntimeException e) {
							// A failing selector ends the stream with onError, and the value is
							// not forwarded.
							onError(e);
							return;
						}
						downstream.onNext(result);
					}
				};
			}
		});
	}

	public Observable<T> where(final Func<T, Boolean> predicate) {
		return lift(new RelayFactory<T, T>() {
			@Override
			public Relay<T, T> create(IObserver<T> downstream, Link link) {
				return new Relay<T, T>(downstream, link) {
					@Override
					void next(T value) {
						boolean passes;
						try {
							// A null result counts as false.
							passes = Boolean.TRUE.equals(predicate.invoke(value));
						} catch (RuntimeException e) {
							onError(e);
							return;
						}
						if (passes)
							downstream.onNext(value);
					}
				};
			}
		});
	}

	/**
	 * Drops each value equal to the one before it.
	 */
	public Observable<T> distinctUntilChanged() {
		return lift(new RelayFactory<T, T>() {
			@Override
			public Relay<T, T> create(IObserver<T> downstream, Link link) {
				return new Relay<T, T>(downstream, link) {
					private boolean hasLast;
					private T last;

					@Override
					void next(T value) {
						// Values are compared with equals, and two nulls count as equal: 1, 1, 2,
						// 1 gives 1, 2, 1.
						boolean same = hasLast && (last == null ? value == null : last.equals(value));
						hasLast = true;
						last = value;
						if (!same)
							downstream.onNext(value);
					}
				};
			}
		});
	}

	/**
	 * Passes the first {@code count} values, then completes and unsubscribes.
	 */
	public Observable<T> take(final int count) {
		return lift(new RelayFactory<T, T>() {
			@Override
			public Relay<T, T> create(IObserver<T> downstream, Link link) {
				Relay<T, T> relay = new Relay<T, T>(downstream, link) {
					private int taken;

					@Override
					void next(T value) {
						taken++;
						downstream.onNext(value);
						// With count 2 and values a, b, c: a and b pass, then completion follows;
						// c meets done and is dropped.
						if (taken >= count)
							onCompleted();
					}
				};
				// A count of zero or less completes before subscribing upstream; the link is then
				// already disposed, so the subscription set later is disposed at once.
				if (count <= 0)
					relay.onCompleted();
				return relay;
			}
		});
	}

	/**
	 * Delivers values, in order, through the scheduler.
	 */
	public Observable<T> observeOn(final IScheduler scheduler) {
		return new Observable<T>(new IObservable<T>() {
			@Override
			public IDisposable subscribe(IObserver<T> observer) {
				final Emitter<T> emitter = new Emitter<T>(observer, scheduler);
				final IDisposable subscription = source.subscribe(emitter);
				return new IDisposable() {
					@Override
					public void dispose() {
						// The emitter stops first, so notifications already queued for the
						// scheduler are dropped rather than delivered after dispose.
						emitter.dispose();
						subscription.dispose();
					}
				};
			}
		});
	}

	/**
	 * Values of both sources as they arrive; completes when both have completed.
	 */
	public Observable<T> merge(final IObservable<T> other) {
		return new Observable<T>(new IObservable<T>() {
			@Override
			public IDisposable subscribe(IObserver<T> observer) {
				// An Emitter without a scheduler serialises calls coming from both sources on
				// different threads.
				final Emitter<T> emitter = new Emitter<T>(observer, null);
				final CompositeDisposable subscriptions = new CompositeDisposable();
				final int[] completed = new int[1];
				IObserver<T> inner = new IObserver<T>() {
					@Override
					public void onNext(T value) {
						emitter.onNext(value);
					}

					@Override
					public void onError(Exception error) {
						emitter.onError(error);
						// An error from either source disposes both subscriptions.
						subscriptions.dispose();
					}

					@Override
					public void onCompleted() {
						synchronized (completed) {
							// Completion is counted under a lock: the first source to complete
							// returns here, and the second makes the count 2 and completes the
							// output.
							if (++completed[0] < 2)
								return;
						}
						emitter.onCompleted();
					}
				};
				// If an error arrives during these subscribes, subscriptions is already disposed,
				// and add disposes the new subscription right away.
				subscriptions.add(source.subscribe(inner));
				subscriptions.add(other.subscribe(inner));
				return new IDisposable() {
					@Override
					public void dispose() {
						emitter.dispose();
						subscriptions.dispose();
					}
				};
			}
		});
	}

	/**
	 * Once both sources have sent a value, sends the latest pair each time either sends one.
	 * Completes when both have completed, or when one completes without having sent anything.
	 */
	public <K> Observable<Tuple.Pair<T, K>> combineLatest(final IObservable<K> other) {
		return new Observable<Tuple.Pair<T, K>>(new IObservable<Tuple.Pair<T, K>>() {
			@Override
			public IDisposable subscribe(IObserver<Tuple.Pair<T, K>> observer) {
				final Emitter<Tuple.Pair<T, K>> emitter = new Emitter<Tuple.Pair<T, K>>(observer, null);
				final CompositeDisposable subscriptions = new CompositeDisposable();
				final Object lock = new Object();
				// Slot 0 holds this source's state and slot 1 the other's; each Side writes only
				// its own slot, under lock.
				final Object[] latest = new Object[2];
				final boolean[] has = new boolean[2];
				final boolean[] completed = new boolean[2];

				abstract class Side<V> implements IObserver<V> {
					private final int index;

					Side(int index) {
						this.index = index;
					}

					@Override
					@SuppressWarnings("unchecked")
					public void onNext(V value) {
						synchronized (lock) {
							latest[index] = value;
							has[index] = true;
							// A sends a1: nothing is sent; B sends b1: (a1, b1) is sent; A sends
							// a2: (a2, b1) is sent.
							if (has[0] && has[1])
								emitter.onNext(new Tuple.Pair<T, K>((T) latest[0], (K) latest[1]));
						}
					}

					@Override
					public void onError(Exception error) {
						emitter.onError(error);
						subscriptions.dispose();
					}

					@Override
					public void onCompleted() {
						synchronized (lock) {
							completed[index] = true;
							// Returns only when this side has sent a value and the other is still
							// running; a side that never sent makes a pair impossible, so the
							// output completes.
							if (has[index] && !(completed[0] && completed[1]))
								return;
						}
						emitter.onCompleted();
						subscriptions.dispose();
					}
				}

				subscriptions.add(source.subscribe(new Side<T>(0) { }));
				subscriptions.add(other.subscribe(new Side<K>(1) { }));
				return new IDisposable() {
					@Override
					public void dispose() {
						emitter.dispose();
						subscriptions.dispose();
					}
				};
			}
		});
	}

	/**
	 * Sends a value only once {@code duration} has passed without a newer one (the last of each
	 * burst).
	 */
	public Observable<T> throttle(long duration, TimeUnit unit) {
		return throttle(false, duration, unit);
	}

	/**
	 * As {@link #throttle(long, TimeUnit)}; with {@code emitFirst} the first value of a burst is
	 * also sent at once, and the last one follows after the quiet time if it is another value.
	 */
	public Observable<T> throttle(final boolean emitFirst, final long duration, final TimeUnit unit) {
		return new Observable<T>(new IObservable<T>() {
			@Override
			public IDisposable subscribe(IObserver<T> observer) {
				final Emitter<T> emitter = new Emitter<T>(observer, null);
				final Object lock = new Object();
				final Link link = new Link();
				IObserver<T> throttler = new IObserver<T>() {
					// burst is true from a value until its quiet time ends; with emitFirst it
					// decides whether a value opens a new burst.
					private boolean burst;
					private boolean hasPending;
					private T pending;
					private IDisposable timer;
					private Runnable timerTask;

					@Override
					public void onNext(T value) {
						synchronized (lock) {
							// With emitFirst, a at 0 ms and b at 10 ms with a 100 ms duration: a
							// is sent at once, b is held and sent at 110 ms; without emitFirst
							// only b is sent.
							if (!burst && emitFirst) {
								hasPending = false;
								emitter.onNext(value);
							} else {
								hasPending = true;
								pending = value;
							}
							burst = true;
							// Each value cancels the previous timer and starts a new one, so the
							// quiet time counts from the latest value.
							if (timer != null)
								timer.dispose();
							// A fresh task each time lets quiet tell a stale timer, one already
							// running or waiting on the lock when it was replaced, from the
							// current one.
							timerTask = new Runnable() {
								@Override
								public void run() {
									quiet(this);
								}
							};
							timer = ThreadPoolScheduler.instance.scheduleOnce(timerTask, duration, unit);
						}
					}

					private void quiet(Runnable expected) {
						synchronized (lock) {
							if (expected != timerTask)
								return;
							timerTask = null;
							burst = false;
							if (hasPending) {
								hasPending = false;
								T value = pending;
								pending = null;
								emitter.onNext(value);
							}
						}
					}

					@Override
					public void onError(Exception error) {
						synchronized (lock) {
							if (timer != null)
								timer.dispose();
							timerTask = null;
							// An error drops the held value.
							hasPending = false;
						}
						emitter.onError(error);
					}

					@Override
					public void onCompleted() {
						synchronized (lock) {
							if (timer != null)
								timer.dispose();
							timerTask = null;
							// On completion a held value is sent first, without waiting for the
							// quiet time.
							if (hasPending) {
								hasPending = false;
								emitter.onNext(pending);
							}
						}
						emitter.onCompleted();
					}
				};
				link.set(source.subscribe(throttler));
				return new IDisposable() {
					@Override
					public void dispose() {
						emitter.dispose();
						link.dispose();
					}
				};
			}
		});
	}

	/**
	 * Shares one subscription to this observable and keeps its last {@code bufferSize} values for
	 * observers; they are served on the scheduler.
	 */
	public ConnectableObservable<T> replay(int bufferSize, IScheduler scheduler) {
		// Only stores the settings; the source is first subscribed when an observer subscribes to
		// the observable returned by refCount.
		return new ConnectableObservable<T>(this, bufferSize, scheduler);
	}
}
