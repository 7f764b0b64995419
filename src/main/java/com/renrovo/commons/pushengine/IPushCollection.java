package com.renrovo.commons.pushengine;

import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;

/**
 * Holds a collection and provides notifications on changes
 */
public interface IPushCollection<T> extends IDisposable, IObservable<CollectionEvent<T>>, Iterable<T> {

}
