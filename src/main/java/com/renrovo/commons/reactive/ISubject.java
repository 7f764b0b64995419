/*
 * Combines observer, observable and disposable in one type for subjects.
 */
package com.renrovo.commons.reactive;

public interface ISubject<T> extends IObservable<T>, IObserver<T>, IDisposable {

}
