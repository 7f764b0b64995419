/*
 * Ends a subscription or scheduled work; operators and schedulers return it.
 */
package com.renrovo.commons.reactive;

public interface IDisposable {

	void dispose();

}
