/*
 * A source an observer subscribes to; the returned handle ends it.
 */
package com.renrovo.commons.reactive;

public interface IObservable<T> {

	IDisposable subscribe(IObserver<T> observer);

}
