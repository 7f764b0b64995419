/*
 * A function from a value to a Boolean, used as a test.
 */
package com.renrovo.commons.reactive;

public interface Predicate<T> extends Func<T, Boolean> {

}
