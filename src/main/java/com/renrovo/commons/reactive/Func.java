/*
 * A one-argument function; Observable uses it for selectors and predicates.
 */
package com.renrovo.commons.reactive;

public interface Func<A, R> {

	R invoke(A argument);

}
