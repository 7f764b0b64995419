package com.renrovo.commons.reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Instance fields, of a class and its superclasses, made accessible.
 */
public final class Reflector {

	private Reflector() { }

	public static class FieldInfo {
		public final String name;
		public final Class<?> type;
		public final Field original;

		FieldInfo(Field field) {
			field.setAccessible(true);
			this.name = field.getName();
			this.type = field.getType();
			this.original = field;
		}
	}

	/**
	 * The instance field with that name, the most derived one first; null when there is none.
	 */
	public static FieldInfo getField(Class<?> type, String name) {
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.getName().equals(name) && isInstanceField(field))
					return new FieldInfo(field);
			}
		}
		return null;
	}

	/**
	 * All instance fields, keyed by the hash of their name; a field of a subclass hides one of
	 * the same name further up.
	 */
	public static SparseArray<FieldInfo> getAllFields(Class<?> type) {
		SparseArray<FieldInfo> fields = new SparseArray<FieldInfo>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int key = field.getName().hashCode();
				if (isInstanceField(field) && fields.get(key) == null)
					fields.put(key, new FieldInfo(field));
			}
		}
		return fields;
	}

	/**
	 * Calls the constructor with exactly these parameter types, whatever its visibility.
	 */
	public static Object createInstance(Class<?> type, Class<?>[] parameterTypes, Object[] arguments) throws Exception {
		Constructor<?> constructor = type.getDeclaredConstructor(parameterTypes);
		constructor.setAccessible(true);
		return constructor.newInstance(arguments);
	}

	private static boolean isInstanceField(Field field) {
		return !Modifier.isStatic(field.getModifiers()) && !field.isSynthetic();
	}
}
