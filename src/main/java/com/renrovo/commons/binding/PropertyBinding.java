/*
 * Wraps one named property of an object for binding, found by reflection once at construction.
 * Reads prefer a getter, then an is-method, then a public field; writes look up a one-argument
 * setter on every call and fall back to the field. For sources that notify changes, each matching
 * name is re-read and pushed through the subject that getChanges exposes, until dispose.
 */
package com.renrovo.commons.binding;

import com.renrovo.commons.binding.interfaces.IBinding;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.INotifyPropertyChanged;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Subject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A property of a source object, read through getX()/isX() or a public field X, written through
 * setX(..) or the field. When the source notifies property changes, getChanges sends the new
 * value each time the property's name (case ignored) is raised.
 */
public class PropertyBinding implements IBinding {

	private final Object source;
	private final String name;
	private final Method getter;
	private final Field field;
	private final Subject<Object> changes = new Subject<Object>();
	private IDisposable subscription;
	private ILogger logger = NullLogger.instance;

	public PropertyBinding(Object source, String name) {
		this.source = source;
		this.name = name;
		// With name "Chapters", getChapters() is tried first, then isChapters(); only when neither
		// exists must a public field Chapters exist, else construction fails.
		Method found = method(source.getClass(), "get" + name, 0);
		if (found == null)
			found = method(source.getClass(), "is" + name, 0);
		this.getter = found;
		Field f = null;
		if (found == null) {
			try {
				f = source.getClass().getField(name);
			} catch (NoSuchFieldException e) {
				throw new IllegalArgumentException("no property '" + name + "' on " + source.getClass().getName());
			}
		}
		this.field = f;
		if (source instanceof INotifyPropertyChanged) {
			subscription = Observables.from(((INotifyPropertyChanged) source).onPropertyChanged())
					.where(new Func<String, Boolean>() {
						@Override
						public Boolean invoke(String property) {
							// Names match ignoring case, so raising "chapters" also updates a
							// binding on "Chapters".
							return PropertyBinding.this.name.equalsIgnoreCase(property);
						}
					})
					.select(new Func<String, Object>() {
						@Override
						public Object invoke(String property) {
							// The value is read at notification time, not taken from the event.
							return getValue();
						}
					})
					.subscribe(changes);
		}
	}

	/**
	 * Searches public methods including inherited ones; among overloads with the same name and
	 * parameter count, whichever getMethods lists first wins.
	 */
	static Method method(Class<?> type, String name, int parameters) {
		for (Method m : type.getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == parameters)
				return m;
		}
		return null;
	}

	@Override
	public boolean hasChanges() {
		// True only when the source notifies changes; otherwise nothing feeds the subject and
		// getChanges never emits.
		return subscription != null;
	}

	@Override
	public IObservable<Object> getChanges() {
		return changes;
	}

	@Override
	public Class<?> getType() {
		return getter != null ? getter.getReturnType() : field.getType();
	}

	@Override
	public Object getValue() {
		try {
			return getter != null ? getter.invoke(source) : field.get(source);
		} catch (Exception e) {
			logger.error("reading '" + name + "' failed: " + e);
			// A failed read gives noValue, which the view binder skips, so the view keeps its
			// previous value.
			return noValue;
		}
	}

	@Override
	public void setValue(Object value) {
		try {
			Method setter = method(source.getClass(), "set" + name, 1);
			if (setter != null)
				setter.invoke(source, value);
			else if (field != null)
				field.set(source, value);
			else
				logger.error("property '" + name + "' cannot be written");
		} catch (Exception e) {
			logger.error("writing '" + name + "' failed: " + e);
		}
	}

	@Override
	public void setLogger(ILogger logger) {
		this.logger = logger.getLogger(this);
	}

	@Override
	public void dispose() {
		if (subscription != null)
			subscription.dispose();
		changes.dispose();
	}
}
