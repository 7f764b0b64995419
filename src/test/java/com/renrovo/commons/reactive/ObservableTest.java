/*
 * Exercises the reactive operators and subjects with synchronous sources, so most tests push
 * values through a Subject and compare the full event list a Recorder collected. Recorder turns
 * each callback into one list entry: the value, "error:" plus the message, or "completed". That
 * lets a single assertEquals check order as well as content. CountingSource wraps a Subject and
 * counts subscribe and dispose calls, which shows whether an operator connects to or releases its
 * source. The immediate scheduler runs work inline, while the UI-thread and single-thread
 * schedulers are checked against the Robolectric main looper and a background thread.
 */
package com.renrovo.commons.reactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renrovo.commons.interactive.UiThreadScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObservableTest {
	/**
	 * Runs each action at once on the calling thread and returns a fresh Link as its disposable;
	 * periodic scheduling throws, so only operators that schedule one-off work can use it.
	 */
	private static final IScheduler immediate = new IScheduler() {
		@Override
		public IDisposable schedule(Runnable action) {
			action.run();
			return new Link();
		}

		@Override
		public IDisposable schedule(Runnable action, long initialDelay, long period, TimeUnit unit) {
			throw new UnsupportedOperationException();
		}
	};

	/**
	 * Values, errors and completion go into one synchronized list as plain Objects, so they keep
	 * their arrival order and callbacks from another thread can add to it.
	 */
	private static class Recorder<T> extends Observer<T> {
		final List<Object> events = Collections.synchronizedList(new ArrayList<Object>());

		@Override
		public void onNext(T value) {
			events.add(value);
		}

		@Override
		public void onError(Throwable error) {
			events.add("error:" + error.getMessage());
		}

		@Override
		public void onCompleted() {
			events.add("completed");
		}
	}

	/** A source that counts its subscriptions and the ones disposed. */
	private static class CountingSource<T> implements IObservable<T> {
		final Subject<T> subject = new Subject<T>();
		int subscribed;
		int disposed;

		@Override
		public IDisposable subscribe(IObserver<T> observer) {
			subscribed++;
			final IDisposable inner = subject.subscribe(observer);
			// Each returned disposable increments disposed before releasing the inner Subject
			// subscription, so disposed counts dispose calls rather than distinct subscriptions.
			return new IDisposable() {
				@Override
				public void dispose() {
					disposed++;
					inner.dispose();
				}
			};
		}
	}

	@Test
	public void selectWhereAndDistinctUntilChangedTransformFilterAndDropRepeats() {
		Subject<Integer> source = new Subject<Integer>();
		Recorder<String> recorder = new Recorder<String>();
		Observables.from(source)
				.where(new Predicate<Integer>() {
					@Override
					public Boolean invoke(Integer value) {
						return value > 0;
					}
				})
				.select(new Func<Integer, String>() {
					@Override
					public String invoke(Integer value) {
						if (value == 99)
							throw new IllegalStateException("bad " + value);
						return "v" + value;
					}
				})
				.distinctUntilChanged()
				.subscribe(recorder);
		// Trace: where drops -3, and select maps the rest to v1, v1, v1, v2, v2, v1.
		// distinctUntilChanged keeps v1, v2, v1, because -3 never reaches it and the third 1 still
		// follows a v1. 99 makes select throw, which arrives as onError, and the 5 after it is not
		// delivered.
		for (int value : new int[] { 1, 1, -3, 1, 2, 2, 1, 99, 5 })
			source.onNext(value);
		assertEquals(Arrays.<Object>asList("v1", "v2", "v1", "error:bad 99"), recorder.events);
	}

	@Test
	public void takeCompletesAndUnsubscribesFromItsSource() {
		CountingSource<Integer> source = new CountingSource<Integer>();
		Recorder<Integer> recorder = new Recorder<Integer>();
		Observables.from(source).take(2).subscribe(recorder);
		source.subject.onNext(1);
		source.subject.onNext(2);
		// The third value comes after take(2) has completed, so it is not recorded, and the source
		// has been disposed exactly once.
		source.subject.onNext(3);
		assertEquals(Arrays.<Object>asList(1, 2, "completed"), recorder.events);
		assertEquals(1, source.disposed);
	}

	@Test
	public void replayWithRefCountSharesOneConnectionAndReplaysTheLastValues() {
		CountingSource<Integer> source = new CountingSource<Integer>();
		Observable<Integer> shared = Observables.from(source).replay(1, immediate).refCount();
		Recorder<Integer> first = new Recorder<Integer>();
		Recorder<Integer> second = new Recorder<Integer>();

		// Both subscribers share one source subscription; the replay buffer of one lets the second
		// start with 2, the latest value before it joined.
		IDisposable a = shared.subscribe(first);
		source.subject.onNext(1);
		source.subject.onNext(2);
		IDisposable b = shared.subscribe(second);
		source.subject.onNext(3);
		assertEquals(1, source.subscribed);
		assertEquals(Arrays.<Object>asList(1, 2, 3), first.events);
		assertEquals(Arrays.<Object>asList(2, 3), second.events);

		// Disposing the first subscriber keeps the connection; the source is disposed only when
		// the second one also leaves.
		a.dispose();
		assertEquals(0, source.disposed);
		b.dispose();
		assertEquals(1, source.disposed);

		// A subscriber after the disconnect causes a second source subscription and receives only
		// 4, not the 3 buffered earlier, so the buffer does not carry over to the new connection.
		Recorder<Integer> third = new Recorder<Integer>();
		shared.subscribe(third);
		source.subject.onNext(4);
		assertEquals(2, source.subscribed);
		assertEquals(Arrays.<Object>asList(4), third.events);
	}

	@Test
	public void combineLatestPairsTheLatestValuesOnceBothHaveOne() {
		Subject<String> left = new Subject<String>();
		Subject<Integer> right = new Subject<Integer>();
		Recorder<Tuple.Pair<String, Integer>> recorder = new Recorder<Tuple.Pair<String, Integer>>();
		Observables.from(left).combineLatest(right).subscribe(recorder);
		// Trace: "a" is replaced by "b" before right has a value, so no pair is sent. From then on
		// each value from either side pairs with the other side's latest. Completion of left alone
		// ends nothing: right's 3 still pairs with "c", and "completed" follows only right's
		// completion.
		left.onNext("a");
		left.onNext("b");
		right.onNext(1);
		right.onNext(2);
		left.onNext("c");
		left.onCompleted();
		right.onNext(3);
		right.onCompleted();
		assertEquals(Arrays.<Object>asList(new Tuple.Pair<String, Integer>("b", 1), new Tuple.Pair<String, Integer>("b", 2),
				new Tuple.Pair<String, Integer>("c", 2), new Tuple.Pair<String, Integer>("c", 3), "completed"), recorder.events);

		// When one source completes without ever sending a value, the combined stream completes at
		// once, even though the other source never completes.
		Recorder<Tuple.Pair<String, Integer>> never = new Recorder<Tuple.Pair<String, Integer>>();
		Subject<String> empty = new Subject<String>();
		Observables.from(empty).combineLatest(new Subject<Integer>()).subscribe(never);
		empty.onCompleted();
		assertEquals(Arrays.<Object>asList("completed"), never.events);
	}

	@Test
	public void throttleSendsTheLastOfABurstAndWithEmitFirstAlsoItsFirst() {
		Subject<Integer> source = new Subject<Integer>();
		Recorder<Integer> last = new Recorder<Integer>();
		Recorder<Integer> firstAndLast = new Recorder<Integer>();
		Observables.from(source).throttle(1, TimeUnit.MINUTES).subscribe(last);
		Observables.from(source).throttle(true, 1, TimeUnit.MINUTES).subscribe(firstAndLast);
		// Within the one-minute window the plain throttle sends nothing, while the emit-first form
		// sends the burst's first value at once; completion flushes the last value, 3, to both
		// before "completed".
		source.onNext(1);
		source.onNext(2);
		source.onNext(3);
		assertEquals(Arrays.<Object>asList(), last.events);
		assertEquals(Arrays.<Object>asList(1), firstAndLast.events);
		source.onCompleted();
		assertEquals(Arrays.<Object>asList(3, "completed"), last.events);
		assertEquals(Arrays.<Object>asList(1, 3, "completed"), firstAndLast.events);
	}

	@Test
	public void observeOnTheUiThreadDeliversInOrderOnlyWhenTheMainLooperRuns() {
		Subject<Integer> source = new Subject<Integer>();
		Recorder<Integer> recorder = new Recorder<Integer>();
		Observables.from(source).observeOn(UiThreadScheduler.instance).subscribe(recorder);
		// observeOn with the UI thread scheduler posts each event to the main looper, so nothing
		// reaches the recorder until the paused Robolectric looper is idled, and then all three
		// arrive in order.
		source.onNext(1);
		source.onNext(2);
		source.onCompleted();
		assertTrue(recorder.events.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.<Object>asList(1, 2, "completed"), recorder.events);
	}

	@Test
	public void subjectsServeLateObserversAsTheirKindSays() {
		ReplaySubject<Integer> replay = new ReplaySubject<Integer>(2);
		Subject<Integer> hot = new Subject<Integer>();
		for (int i = 1; i <= 3; i++) {
			// With a buffer size of 2, the replay subject keeps only the latest two values, so a
			// late observer first gets 2 and 3.
			replay.onNext(i);
			hot.onNext(i);
		}
		Recorder<Integer> lateReplay = new Recorder<Integer>();
		Recorder<Integer> lateHot = new Recorder<Integer>();
		replay.subscribe(lateReplay);
		IDisposable hotSubscription = hot.subscribe(lateHot);
		replay.onNext(4);
		hot.onNext(4);
		// The hot subject replays nothing, so lateHot sees only 4; the 5 sent after its
		// subscription is disposed is not delivered.
		hotSubscription.dispose();
		hot.onNext(5);
		replay.onCompleted();
		Recorder<Integer> afterEnd = new Recorder<Integer>();
		// Subscribing after completion still replays the last two values, 3 and 4, followed by
		// "completed".
		replay.subscribe(afterEnd);
		assertEquals(Arrays.<Object>asList(2, 3, 4, "completed"), lateReplay.events);
		assertEquals(Arrays.<Object>asList(4), lateHot.events);
		assertEquals(Arrays.<Object>asList(3, 4, "completed"), afterEnd.events);
	}

	@Test
	public void anErrorSentAsExceptionReachesAnObserverThatOverridesTheThrowableForm() {
		Subject<Integer> source = new Subject<Integer>();
		Recorder<Integer> recorder = new Recorder<Integer>();
		source.subscribe(recorder);
		// An Exception passed to onError reaches the Recorder's Throwable override, and the onNext
		// that follows is not recorded.
		source.onError(new Exception("boom"));
		source.onNext(1);
		assertEquals(Arrays.<Object>asList("error:boom"), recorder.events);
	}

	@Test
	public void rangeRunsOnItsSchedulerAndDisposedCompositesDisposeWhatIsAddedLater() throws Exception {
		final List<Object> seen = Collections.synchronizedList(new ArrayList<Object>());
		final CountDownLatch done = new CountDownLatch(1);
		final Thread test = Thread.currentThread();
		// range(5, 3) yields three values starting at 5. onNext records a marker instead of the
		// value if it runs on the test thread, so the expected list proves delivery happened on
		// the scheduler's thread. The latch waits for completion.
		Observables.range(5L, 3L, SingleThreadScheduler.newInstance()).subscribe(new Observer<Long>() {
			@Override
			public void onNext(Long value) {
				seen.add(Thread.currentThread() == test ? "test thread" : value);
			}

			@Override
			public void onCompleted() {
				done.countDown();
			}
		});
		assertTrue(done.await(1, TimeUnit.MINUTES));
		assertEquals(Arrays.<Object>asList(5L, 6L, 7L), seen);

		CompositeDisposable composite = new CompositeDisposable();
		CountingSource<Integer> source = new CountingSource<Integer>();
		composite.add(source.subscribe(new Recorder<Integer>()));
		composite.dispose();
		// The composite is already disposed, so adding a subscription disposes it right away,
		// which brings the source's disposed count to 2.
		composite.add(source.subscribe(new Recorder<Integer>()));
		assertTrue(composite.isDisposed());
		assertEquals(2, source.disposed);
	}
}
