/*
 * Declares a loggable, disposable binding that exposes a typed value to read and write, and
 * reports its changes as an observable stream.
 */
package com.renrovo.commons.binding.interfaces;

import com.renrovo.commons.common.ILoggable;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;

/**
 * 
 * 
 * BINDING INTERFACE
 * 
 * 
 * wraps functionalities of binding
 */
public interface IBinding extends ILoggable, IDisposable {

	/**
	 * One shared instance that is distinct by reference from every other object.
	 */
	static final Object noValue = new Object();

	boolean hasChanges();

	IObservable<Object> getChanges();

	Class<?> getType();

	Object getValue();

	void setValue(Object value);

}
