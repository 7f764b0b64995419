/*
 * A callback that takes one argument and returns nothing.
 */
package com.renrovo.commons.reactive;

public interface Action<T> {

	void invoke(T argument);

}
