/*
 * Value object for a single collection change. Each static factory creates a fresh event, sets its
 * action and fills only the item fields that action uses, leaving the others null. Reset and None
 * carry no items.
 */
package com.renrovo.commons.pushengine;

/**
 * Event raised by {@link IPushCollection} when its collection changes
 */
public class CollectionEvent<T> {

    public ChangedAction action;

    public T newItem;

    public T oldItem;

    public static <T> CollectionEvent<T> add(T newItem) {
        CollectionEvent<T> event = new CollectionEvent<T>();
        event.action = ChangedAction.Add;
        event.newItem = newItem;
        return event;
    }

    /**
     * Both items are set. Update is the only action that carries the previous value and the new
     * value together.
     */
    public static <T> CollectionEvent<T> update(T oldItem, T newItem) {
        CollectionEvent<T> event = new CollectionEvent<T>();
        event.action = ChangedAction.Update;
        event.newItem = newItem;
        event.oldItem = oldItem;
        return event;
    }

    /**
     * Only oldItem is set, so listeners read the removed value from there.
     */
    public static <T> CollectionEvent<T> remove(T oldItem) {
        CollectionEvent<T> event = new CollectionEvent<T>();
        event.action = ChangedAction.Remove;
        event.oldItem = oldItem;
        return event;
    }

    public static <T> CollectionEvent<T> reset() {
        CollectionEvent<T> event = new CollectionEvent<T>();
        event.action = ChangedAction.Reset;
        return event;
    }
    
    public static <T> CollectionEvent<T> none() {
        CollectionEvent<T> event = new CollectionEvent<T>();
        event.action = ChangedAction.None;
        return event;
    }

}
