/*
 * Helpers for lazy query chains over any Iterable. monoFrom wraps a source once, and each operator
 * returns a new wrapper whose iterator pulls from the one before it, so nothing runs until
 * iteration and every iteration reads the source again. Only toList and firstOrDefault consume
 * elements themselves.
 */
package com.renrovo.commons.common;

import com.renrovo.commons.reactive.Func;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class Iterables {

	private Iterables() { }

	public static <T> MonoIterable<T> monoFrom(Iterable<T> source) {
		// An existing MonoIterable is returned as is rather than wrapped again.
		return source instanceof MonoIterable ? (MonoIterable<T>) source : new MonoIterable<T>(source);
	}

	/**
	 * An iterable of one element type whose operators are lazy: they read the source, and call
	 * their functions, only while being iterated, and again on every iteration.
	 */
	public static class MonoIterable<T> implements Iterable<T> {

		private final Iterable<T> source;

		MonoIterable(Iterable<T> source) {
			this.source = source;
		}

		@Override
		public Iterator<T> iterator() {
			return source.iterator();
		}

		public MonoIterable<T> where(final Func<T, Boolean> predicate) {
			return new MonoIterable<T>(new Iterable<T>() {
				@Override
				public Iterator<T> iterator() {
					final Iterator<T> it = source.iterator();
					return new Iterator<T>() {
						private boolean ready;
						private T next;

						@Override
						public boolean hasNext() {
							// Advances the source until a match is found and holds it, so repeated
							// hasNext calls do not skip elements; a predicate returning null
							// counts as false.
							while (!ready && it.hasNext()) {
								T candidate = it.next();
								if (Boolean.TRUE.equals(predicate.invoke(candidate))) {
									next = candidate;
									ready = true;
								}
							}
							return ready;
						}

						@Override
						public T next() {
							if (!hasNext())
								throw new NoSuchElementException();
							// Clearing ready makes the next hasNext search again; clearing next
							// drops the reference to the returned element.
							ready = false;
							T result = next;
							next = null;
							return result;
						}

						@Override
						public void remove() {
							throw new UnsupportedOperationException();
						}
					};
				}
			});
		}

		public <K> MonoIterable<K> select(final Func<T, K> selector) {
			return new MonoIterable<K>(new Iterable<K>() {
				@Override
				public Iterator<K> iterator() {
					final Iterator<T> it = source.iterator();
					return new Iterator<K>() {
						@Override
						public boolean hasNext() {
							return it.hasNext();
						}

						@Override
						public K next() {
							// The selector runs on each next call, so iterating twice calls it
							// twice for every element.
							return selector.invoke(it.next());
						}

						@Override
						public void remove() {
							throw new UnsupportedOperationException();
						}
					};
				}
			});
		}

		public MonoIterable<T> concat(final Iterable<T> other) {
			return new MonoIterable<T>(new Iterable<T>() {
				@Override
				public Iterator<T> iterator() {
					final Iterator<T> first = source.iterator();
					return new Iterator<T>() {
						private Iterator<T> current = first;

						@Override
						public boolean hasNext() {
							// Switches to the second source only once, after the first is
							// exhausted, and creates its iterator only then; [1, 2] concat [3]
							// yields 1, 2, 3.
							if (!current.hasNext() && current == first)
								current = other.iterator();
							return current.hasNext();
						}

						@Override
						public T next() {
							if (!hasNext())
								throw new NoSuchElementException();
							return current.next();
						}

						@Override
						public void remove() {
							throw new UnsupportedOperationException();
						}
					};
				}
			});
		}

		public List<T> toList() {
			List<T> list = new ArrayList<T>();
			for (T item : source)
				list.add(item);
			return list;
		}

		/**
		 * The first element, or null when there is none.
		 */
		public T firstOrDefault() {
			Iterator<T> it = source.iterator();
			// A null first element also gives null, the same as an empty source.
			return it.hasNext() ? it.next() : null;
		}
	}
}
