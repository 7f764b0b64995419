package com.renrovo.commons.reactive;

/**
 * Base observer: only onNext must be written. Errors arrive through onError(Exception), which
 * hands them on to onError(Throwable), so a subclass may override either one.
 */
public abstract class Observer<T> implements IObserver<T> {

	@Override
	public void onError(Exception error) {
		onError((Throwable) error);
	}

	public void onError(Throwable error) {
	}

	@Override
	public void onCompleted() {
	}

}
