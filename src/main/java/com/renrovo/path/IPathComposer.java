package com.renrovo.path;

import java.util.Map;

/**
 * Replaces the placeholders "{name}" of a text with their values. Names ignore case.
 */
public interface IPathComposer {

	String compose(String path);

	/**
	 * As compose(path), the given entries taking precedence.
	 */
	String compose(String path, PathEntry... entries);

	String getEntry(String name);

	void setEntry(String name, String value);

	Map<String, String> getEntries();

}
