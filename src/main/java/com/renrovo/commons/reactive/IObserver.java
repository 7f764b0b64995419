/*
 * Receives values through onNext, then an error or a completion.
 */
package com.renrovo.commons.reactive;

public interface IObserver<T> {

	void onNext(T value);

	void onError(Exception error);

	void onCompleted();

}
