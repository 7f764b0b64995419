/*
 * Keeps word tags and their texts in a case-insensitive TreeMap under the instance lock. putWords
 * adds or replaces entries, so a word stored under "Diva_Social" is found by
 * getWord("diva_social").
 */
package com.renrovo.vocabulary;

import com.renrovo.vocabulary.interfaces.IVocabulary;

import java.util.Map;
import java.util.TreeMap;

/**
 * Tags ignore case.
 */
public class Vocabulary implements IVocabulary {

	private final Map<String, String> words = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	@Override
	public synchronized String getWord(String tag) {
		String word = words.get(tag);
		return word != null ? word : tag;
	}

	@Override
	public synchronized Map<String, String> getWords() {
		// Returns a copy, so changes to the result never reach this vocabulary.
		TreeMap<String, String> copy = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		copy.putAll(words);
		return copy;
	}

	public synchronized void putWords(Map<String, String> more) {
		words.putAll(more);
	}
}
