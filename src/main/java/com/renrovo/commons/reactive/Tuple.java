/*
 * Holds an immutable pair whose equals and hashCode go by the values, with null members equal only
 * to null, so pairs can serve as map keys.
 */
package com.renrovo.commons.reactive;

public final class Tuple {

	private Tuple() { }

	public static final class Pair<A, B> {

		private final A first;
		private final B second;

		public Pair(A first, B second) {
			this.first = first;
			this.second = second;
		}

		public A getFirstValue() {
			return first;
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof Pair))
				return false;
			Pair<?, ?> other = (Pair<?, ?>) obj;
			return (first == null ? other.first == null : first.equals(other.first))
					&& (second == null ? other.second == null : second.equals(other.second));
		}

		@Override
		public int hashCode() {
			// Example: a first hash of 1 and a second hash of 2 give 31 * 1 + 2 = 33; a null
			// member counts as 0.
			return 31 * (first == null ? 0 : first.hashCode()) + (second == null ? 0 : second.hashCode());
		}

		@Override
		public String toString() {
			return "(" + first + ", " + second + ")";
		}
	}
}
