/*
 * Wraps a push collection, which pairs an iterable of current items with a stream of add, remove,
 * update and reset events, so it can be filtered, mapped, merged and throttled like a query
 * pipeline. Each operator builds a new instance: its items come from the source items through the
 * transformation, and its events come from the source events through the matching transformation,
 * so iteration and notifications agree. The overload of where that takes an observable predicate
 * also compares the visible items each time the filter changes, and it pushes synthetic add and
 * remove events for the difference.
 */
package com.renrovo.playback.viewmodels;

import com.renrovo.commons.common.Iterables;
import com.renrovo.commons.pushengine.CollectionEvent;
import com.renrovo.commons.pushengine.IPushCollection;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.IObserver;
import com.renrovo.commons.reactive.IScheduler;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.Predicate;
import com.renrovo.commons.reactive.Subject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stores no items of its own. Iteration and subscriptions always go to the two source fields, so
 * results show the source as it is when they are read.
 */
public class TransformableCollection<T> implements IPushCollection<T> {	
	
	/**
	 * Returns the argument itself when it is already a TransformableCollection, which avoids a
	 * second wrapper. Otherwise the same object serves as both the item source and the event
	 * source.
	 */
	public static <T> TransformableCollection<T> from(final IPushCollection<T> sourceCollection)
	{
		if (sourceCollection instanceof TransformableCollection)
			return ((TransformableCollection<T>) sourceCollection);
		else
			return new TransformableCollection<T>(sourceCollection);
	}
	
	public static <T> TransformableCollection<T> from(Iterable<T> sourceItems, IObservable<CollectionEvent<T>> sourceChanges)
	{
		return new TransformableCollection<T>(sourceItems, sourceChanges);
	}
	
	/**
	 * Builds the item list from events alone. The list starts empty, so it holds only items from
	 * events emitted after this call.
	 */
	public static <T> TransformableCollection<T> fromChanges(IObservable<CollectionEvent<T>> sourceChanges)
	{
		final ArrayList<T> items = new ArrayList<T>();
        sourceChanges.subscribe(new Observer<CollectionEvent<T>>() {
            @Override public final void onNext(CollectionEvent<T> elem) {
                switch (elem.action) {
                    case Add:
                        items.add(elem.newItem);
                        break;

                    case Remove:
                        // Removes only the first equal element, so an item added twice needs two
                        // Remove events.
                        items.remove(elem.oldItem);
                        break;

                    case Reset:
                        items.clear();
                        break;

                    case Update:
                        // Replaces the old item in place and keeps its position. An Update whose
                        // old item is absent is ignored. Example: [a, b, c] with old b and new x
                        // becomes [a, x, c].
                        int index = items.indexOf(elem.oldItem);
                        if (index >= 0) {
                            items.remove(index);
                            items.add(index, elem.newItem);
                        }
                        break;
                }
            }

            // Source errors are swallowed and the list stays as it was.
            @Override public final void onError(Exception e) { }
        });
		
		return new TransformableCollection<T>(items, sourceChanges);
	}
	
	private Iterable<T> sourceItems;
	private IObservable<CollectionEvent<T>> sourceChanges;

	private TransformableCollection(IPushCollection<T> sourceCollection)
	{
		this.sourceItems = sourceCollection;
		this.sourceChanges = sourceCollection;
	}

	private TransformableCollection(Iterable<T> sourceItems, IObservable<CollectionEvent<T>> sourceChanges)
	{
		this.sourceItems = sourceItems;
		this.sourceChanges = sourceChanges;
	}
	
	@Override
	public Iterator<T> iterator() {
		return (this.sourceItems.iterator());
	}

	@Override
	public IDisposable subscribe(IObserver<CollectionEvent<T>> observer) {
        return this.sourceChanges.subscribe(observer);
	}

	@Override
	public void dispose() {
	}
	
	/**
	 * Filters by a predicate that can change over time. Until the first predicate arrives,
	 * currentPredicate rejects everything, so the result is empty and no events pass. Disposing
	 * the result releases both inner subscriptions.
	 */
	public TransformableCollection<T> where(IObservable<Predicate<T>> predicates)
	{
        // Shared mutable cell read by the item filter, the event filter and the predicate
        // observer. Anonymous classes need a final reference, hence the holder.
        final Holder<Predicate<T>> lastPredicate = new Holder<Predicate<T>>();
        final ISubject<CollectionEvent<T>> changes = new Subject<CollectionEvent<T>>();
        final Predicate<T> currentPredicate = new Predicate<T>() {
            @Override public Boolean invoke(T elem) {
                return lastPredicate.getValue() != null ? lastPredicate.getValue().invoke(elem) : false;
            }
        };

        // Source events pass only when the current predicate matches, so changes to items outside
        // the filter are dropped.
        final IDisposable changesSubscription = Observables.from(this.sourceChanges)
        		.where(TransformableCollection.<T>eventPredicate(currentPredicate))
                .subscribe(new Observer<CollectionEvent<T>>() {
                    @Override public void onNext(CollectionEvent<T> elem) { changes.onNext(elem); }
                });

        final IDisposable windowsSubscription = Observables.from(predicates)
        		.subscribe(new Observer<Predicate<T>>() {
                    @Override public void onNext(Predicate<T> newFilter) {
                    	// The difference is computed against the previous predicate before the
                    	// swap. If the value were set first, both arguments would be the same and
                    	// no events would be emitted. While these events go out, iterating the
                    	// result still applies the old predicate.
                    	for (CollectionEvent<T> change : computeChanges(sourceItems, lastPredicate.getValue(), newFilter))
                            changes.onNext(change);

                        lastPredicate.setValue(newFilter);
                    }
                });

        // Items are filtered through currentPredicate, which reads the holder, so they follow the
        // latest predicate. The subclass adds the release of both subscriptions.
        return new TransformableCollection<T>(
        		Iterables.monoFrom(this.sourceItems).where(currentPredicate),
                changes)
                {
        			@Override public void dispose() {
        				super.dispose();
                        changesSubscription.dispose();
                        windowsSubscription.dispose();
        			}
                };
	}

	/**
	 * Fixed filter: the same predicate applies to items and, through eventPredicate, to events.
	 * Nothing is subscribed here, so there is nothing to dispose.
	 */
	public TransformableCollection<T> where(Predicate<T> predicate)
	{
		return new TransformableCollection<T>(
				Iterables.monoFrom(this.sourceItems).where(predicate), 
				Observables.from(this.sourceChanges)
					.where(TransformableCollection.<T>eventPredicate(predicate)));
	}
	
	/**
	 * This collection's items come before those of the other collection. Events from both streams
	 * are interleaved as they arrive.
	 */
	public TransformableCollection<T> merge(TransformableCollection<T> collection)
	{
		return new TransformableCollection<T>(
				Iterables.monoFrom(this.sourceItems).concat(Iterables.monoFrom(collection.sourceItems)),
				Observables.from(this.sourceChanges).merge(collection.sourceChanges));
	}
	
	/**
	 * Maps items and events with the same selector. An event's newItem and oldItem are mapped
	 * separately, and a null side stays null. The selector runs again for every event, so
	 * subscribers can match a removal to an earlier item only if the selector gives equal results
	 * for equal inputs.
	 */
	public <K> TransformableCollection<K> select(final Func<T, K> selector)
	{
		return new TransformableCollection<K>(
				Iterables.monoFrom(this.sourceItems).select(selector),
				Observables.from(this.sourceChanges)
					.select(new Func<CollectionEvent<T>,CollectionEvent<K>>() {
						@Override
						public CollectionEvent<K> invoke(CollectionEvent<T> elem) {
							CollectionEvent<K> transformed = new CollectionEvent<K>();
							transformed.action = elem.action;
							if (elem.newItem != null)
								transformed.newItem = selector.invoke(elem.newItem);
							if (elem.oldItem != null)
								transformed.oldItem = selector.invoke(elem.oldItem);
							return transformed;
						}
					}));
	}

	/**
	 * The throttle overloads slow only the event stream. Iteration still reads the source items
	 * directly, so the items can be newer than the last event delivered.
	 */
	public TransformableCollection<T> throttle(long duration, TimeUnit timeUnit) {
		return new TransformableCollection<T>(
				this.sourceItems,
				Observables.from(this.sourceChanges)
					.throttle(duration, timeUnit));
	}

	/**
	 * Throttles as above, then delivers events on the given scheduler.
	 */
	public TransformableCollection<T> throttle(long duration, TimeUnit timeUnit, IScheduler scheduler) {
		return new TransformableCollection<T>(
				this.sourceItems,
				Observables.from(this.sourceChanges)
					.throttle(duration, timeUnit)
					.observeOn(scheduler));
	}

	public TransformableCollection<T> throttle(boolean emitLast, long duration, TimeUnit timeUnit, IScheduler scheduler) {
		return new TransformableCollection<T>(
				this.sourceItems,
				Observables.from(this.sourceChanges)
					.throttle(emitLast, duration, timeUnit)
					.observeOn(scheduler));
	}

	public TransformableCollection<T> throttle(boolean emitFirst, long duration, TimeUnit timeUnit) {
		return new TransformableCollection<T>(
				this.sourceItems,
				Observables.from(this.sourceChanges)
					.throttle(emitFirst, duration, timeUnit));
	}
	
	private static class Holder<K> {
        private K value;

        public K getValue() {
            return value;
        }

        public void setValue(K value) {
            this.value = value;
        }
    }
	
	/**
	 * Decides whether an event concerns the filter. Add checks the new item, Remove checks the old
	 * one, and Update checks either, so an item moving into or out of the filter still reaches
	 * subscribers. A null predicate or a null event lets nothing through.
	 */
	private static <T> Predicate<CollectionEvent<T>> eventPredicate(final Predicate<T> predicate)
    {
		return new Predicate<CollectionEvent<T>>() {
			@Override public final Boolean invoke(CollectionEvent<T> elem) {
				if (predicate == null || elem == null)
					return false;

				switch (elem.action) {
					case Add:
						return predicate.invoke(elem.newItem);
					case Remove:
						return predicate.invoke(elem.oldItem);
					case Update:
						return predicate.invoke(elem.newItem) || predicate.invoke(elem.oldItem);
					// Reset, and any action not listed above, always passes because it can't be
					// tested against a single item.
					case Reset:
					default:
						return true;
				}
			}
		};
    }
	
	/**
	 * Compares the matches of two predicates over the current items. It gives Add for items newly
	 * matched and Remove for items no longer matched, with all adds first; a null predicate
	 * matches nothing. Example: items [1,2,3,4], old predicate "even" gives [2,4], new predicate
	 * "greater than 2" gives [3,4], so the result is add 3 then remove 2.
	 */
	private static <T> List<CollectionEvent<T>> computeChanges(Iterable<T> items, Predicate<T> oldPredicate, Predicate<T> newPredicate) {
        List<T> oldItems = oldPredicate != null ? Iterables.monoFrom(items).where(oldPredicate).toList()
                                                    : new ArrayList<T>();
        
        List<T> newItems = newPredicate != null ? Iterables.monoFrom(items).where(newPredicate).toList()
                                                    : new ArrayList<T>();

        // generate changes
        List<CollectionEvent<T>> changes = new ArrayList<CollectionEvent<T>>();
        // contains scans a list, so the cost grows with the product of the two match counts.
        for (T item : newItems)
            if (!oldItems.contains(item))
                changes.add(CollectionEvent.<T>add(item));

        for (T item : oldItems)
            if (!newItems.contains(item))
                changes.add(CollectionEvent.<T>remove(item));

        return changes;
    }
}
