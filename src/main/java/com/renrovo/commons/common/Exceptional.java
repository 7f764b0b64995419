/*
 * Holds either a successful value or the exception that prevented it. Results are built through
 * right or wrong. Callers check hasValue before reading, since a failure returns null from value
 * and a success returns null from exception. Right also accepts a null value and still reports
 * hasValue as true.
 */
package com.renrovo.commons.common;

public abstract class Exceptional<T> {

	/**
	 * Private, so the nested Right and Wrong are the only subclasses and every instance is one of
	 * the two cases.
	 */
	private Exceptional() { }

	public static <T> Exceptional<T> right(T value) {
		return new Right<T>(value);
	}

	public static <T> Exceptional<T> wrong(Exception exception) {
		return new Wrong<T>(exception);
	}

	public abstract boolean hasValue();

	public abstract T value();

	public abstract Exception exception();

	private static final class Right<T> extends Exceptional<T> {

		Right(T value) {
			this.value = value;
		}

		@Override
		public final boolean hasValue() {
			return true;
		}

		@Override
		public final T value() {
			return value;
		}

		@Override
		public final Exception exception() {
			return null;
		}

		private final T value;

		@Override
		public final int hashCode() {
			final int prime = 31;
			int result = 1;
			// Example: a value whose hash is 5 gives 31 * 1 + 5 = 36; a null value gives 31.
			result = prime * result + ((value == null) ? 0 : value.hashCode());
			return result;
		}

		@Override
		public final boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			// Comparing exact classes keeps a success from ever equalling a failure.
			if (getClass() != obj.getClass())
				return false;
			@SuppressWarnings("unchecked")
			Right<T> other = (Right<T>) obj;
			if (this.value == null) {
				if (other.value != null)
					return false;
			} else if (!this.value.equals(other.value))
				return false;
			return true;
		}
	}

	private static final class Wrong<T> extends Exceptional<T> {

		Wrong(Exception error) {
			this.exception = error;
		}

		@Override
		public final boolean hasValue() {
			return false;
		}

		@Override
		public final T value() {
			return null;
		}

		@Override
		public final Exception exception() {
			return exception;
		}

		private final Exception exception;

		@Override
		public final int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((exception == null) ? 0 : exception.hashCode());
			return result;
		}

		@Override
		public final boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			@SuppressWarnings("unchecked")
			Wrong<T> other = (Wrong<T>) obj;
			if (this.exception == null) {
				if (other.exception != null)
					return false;
			} else if (!this.exception.equals(other.exception))
				return false;
			return true;
		}
	}
}
