package com.renrovo.failure.interfaces;

import com.renrovo.failure.Failure;

/**
 * Hands each failure to the handlers registered for its class or a superclass of it.
 */
public interface IFailureManager {

	void sendFailure(Failure failure);

	<T extends Failure> void addHandler(Class<T> failureType, IFailureHandler<? super T> handler);

}
