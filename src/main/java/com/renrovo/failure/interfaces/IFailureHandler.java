/*
 * Callback the failure manager invokes with each failure of its registered type.
 */
package com.renrovo.failure.interfaces;

import com.renrovo.failure.Failure;

public interface IFailureHandler<T extends Failure> {

	void onFailure(T failure);

}
