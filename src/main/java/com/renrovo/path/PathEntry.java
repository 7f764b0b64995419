package com.renrovo.path;

/**
 * A placeholder name and its value, for one composition.
 */
public final class PathEntry {

	public final String key;
	public final String value;

	private PathEntry(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public static PathEntry of(String key, String value) {
		return new PathEntry(key, value);
	}
}
