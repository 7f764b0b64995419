/*
 * Keeps case-insensitive name-to-value entries and fills "{name}" placeholders from a snapshot of
 * them, overlaid by the per-call entries. The snapshot is copied under the lock, so the matching
 * itself runs unlocked and cannot see a half-made change from setEntry.
 */
package com.renrovo.path;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Placeholders without a value stay as written; "{Run.Random}" is a new random number each time.
 */
public class PathComposer implements IPathComposer {

	/**
	 * Matches a brace pair with no brace inside, so in "{a{b}}" only "{b}" is a placeholder and
	 * "{}" is never one.
	 */
	private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^{}]+)\\}");
	private static final String RANDOM = "Run.Random";

	private final Map<String, String> entries = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	private final Random random = new Random();

	@Override
	public String compose(String path) {
		return compose(path, new PathEntry[0]);
	}

	@Override
	public String compose(String path, PathEntry... extra) {
		if (path == null)
			return null;
		Map<String, String> values;
		synchronized (this) {
			values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			values.putAll(entries);
		}
		// Later extra entries override earlier ones and stored entries of the same name, ignoring
		// case.
		for (PathEntry entry : extra)
			values.put(entry.key, entry.value);
		Matcher m = PLACEHOLDER.matcher(path);
		StringBuffer composed = new StringBuffer();
		while (m.find()) {
			String name = m.group(1);
			String value = values.get(name);
			// A stored or extra value named Run.Random wins over the generated number, which lies
			// in 0 to Integer.MAX_VALUE - 1.
			if (value == null && name.equalsIgnoreCase(RANDOM))
				value = Integer.toString(random.nextInt(Integer.MAX_VALUE));
			// quoteReplacement keeps '$' and '\' in values literal; an unknown name is put back as
			// matched, so "{x}" stays "{x}".
			m.appendReplacement(composed, Matcher.quoteReplacement(value != null ? value : m.group()));
		}
		m.appendTail(composed);
		return composed.toString();
	}

	@Override
	public synchronized String getEntry(String name) {
		return entries.get(name);
	}

	@Override
	public synchronized void setEntry(String name, String value) {
		entries.put(name, value);
	}

	@Override
	public synchronized Map<String, String> getEntries() {
		// The copy uses natural order, so lookups on it are case-sensitive, unlike the entries
		// themselves.
		return new TreeMap<String, String>(entries);
	}
}
